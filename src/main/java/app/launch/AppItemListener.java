/*
 * Saves a picked app into a fixed slot and closes the picker. invoke passes the host activity, the
 * chosen AppModel and the position captured at construction to the view model's saveAppModel, then
 * pops one entry off the fragment's navigation stack.
 */
package app.launch;

import app.galromex.ui.AppsFragment;

import app.launcher.main.LauncherViewModel;

import app.launcher.model.AppModel;

import kotlin.jvm.internal.Intrinsics;

public final class AppItemListener extends kotlin.jvm.internal.Lambda<kotlin.Unit> implements kotlin.jvm.functions.Function1<AppModel, kotlin.Unit>
{
    public final AppsFragment fragment;
    public final LauncherViewModel viewModel;
    /**
     * Slot index fixed when the listener is made; every invoke reuses it.
     */
    public final int position;
    
    public AppItemListener(final AppsFragment fragment, final LauncherViewModel viewModel, final int position) {
        super(1);
        this.fragment = fragment;
        this.viewModel = viewModel;
        this.position = position;
    }
    
    @Override
    public kotlin.Unit invoke(final AppModel appModel) {
        Intrinsics.checkNotNullParameter(appModel, "appModel");
        final androidx.fragment.app.FragmentActivity activity = this.fragment.requireActivity();
        Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
        // The activity is fetched and the save runs before popBackStack, while the fragment is
        // still attached; requireActivity throws on a detached fragment.
        this.viewModel.saveAppModel(activity, appModel, this.position);
        androidx.navigation.fragment.NavHostFragment.findNavController(this.fragment).popBackStack();
        return kotlin.Unit.INSTANCE;
    }
}
