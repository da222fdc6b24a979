/*
 * Opens the system app-info screen for the app the user picked, then returns navigation to the
 * main screen. invoke passes the fragment's context and the AppModel's user and package name to
 * openAppInfo.
 */
package app.launch;

import android.content.Context;

import app.galromex.ui.AppsFragment;

import app.launcher.model.AppModel;

import kotlin.jvm.internal.Intrinsics;

import in.goodapp.launcher.R;

public final class AppActionListener extends kotlin.jvm.internal.Lambda<kotlin.Unit> implements kotlin.jvm.functions.Function1<AppModel, kotlin.Unit>
{
    public final AppsFragment fragment;
    
    public AppActionListener(final AppsFragment fragment) {
        super(1);
        this.fragment = fragment;
    }
    
    @Override
    public kotlin.Unit invoke(final AppModel appModel) {
        Intrinsics.checkNotNullParameter(appModel, "appModel");
        // requireContext throws if the fragment is not attached, so the listener must only run
        // while the fragment is on screen.
        final Context requireContext = this.fragment.requireContext();
        Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext()");
        LauncherUtilsKt.openAppInfo(requireContext, appModel.user, appModel.packageName);
        // With inclusive false, every destination above mainFragment is popped, and mainFragment
        // itself stays on the stack.
        androidx.navigation.fragment.NavHostFragment.findNavController(this.fragment).popBackStack(R.id.mainFragment, false);
        return kotlin.Unit.INSTANCE;
    }
}
