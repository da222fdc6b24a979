package app.launch;

import android.content.Context;

import app.galromex.ui.AppsFragment;

import app.launcher.model.AppModel;

import h.j.b.i_2;

import in.goodapp.launcher.R;

/**
 * Callback that opens the details for the chosen app's package and user handle.
 */
public final class AppActionListener extends h.j.b.j implements h.j.a.l<AppModel, h.f_2>
{
    public final AppsFragment fragment;
    
    public AppActionListener(final AppsFragment fragment) {
        super(1);
        this.fragment = fragment;
    }
    
    @Override
    public Object e(final Object o) {
        final AppModel appModel = (AppModel)o;
        i_2.e(appModel, "appModel");
        // requireContext throws when the fragment is detached.
        final Context requireContext = this.fragment.requireContext();
        i_2.d(requireContext, "requireContext()");
        LauncherUtilsKt.openAppDetails(requireContext, appModel.packageName, appModel.userHandle);
        // The details are opened before this call runs.
        f.h.b.e_2.s(this.fragment).g(R.id.mainFragment, false);
        return h.f_2.a;
    }
}
