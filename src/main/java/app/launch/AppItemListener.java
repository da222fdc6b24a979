package app.launch;

import app.galromex.ui.AppsFragment;

import app.launcher.main.LauncherViewModel;

import app.launcher.model.AppModel;

import h.j.b.i_2;

/**
 * Selection callback that saves the picked app at the position given at construction.
 */
public final class AppItemListener extends h.j.b.j implements h.j.a.l<AppModel, h.f_2>
{
    public final AppsFragment fragment;
    public final LauncherViewModel viewModel;
    public final int position;
    
    public AppItemListener(final AppsFragment fragment, final LauncherViewModel viewModel, final int position) {
        super(1);
        this.fragment = fragment;
        this.viewModel = viewModel;
        this.position = position;
    }
    
    @Override
    public Object e(final Object o) {
        final AppModel appModel = (AppModel)o;
        i_2.e(appModel, "appModel");
        final LauncherViewModel viewModel = this.viewModel;
        // requireActivity throws if the fragment is detached, so this must run while it is
        // attached.
        final f.l.b.p activity = this.fragment.requireActivity();
        i_2.d(activity, "requireActivity()");
        viewModel.saveAppModel(activity, appModel, this.position);
        // The save happens before this call, so it is never skipped.
        f.h.b.e_2.s(this.fragment).f();
        return h.f_2.a;
    }
}
