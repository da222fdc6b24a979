/*
 * Links the bind to the data service with LauncherViewModel. On connect it wraps the binder in a
 * Messenger, stores it on the view model, sets the connection flags and sends usage requests at
 * once. On disconnect it clears both flags and drops the service connection and the reply
 * messenger.
 */
package app.launcher.main;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Messenger;
import android.util.Log;

import kotlin.jvm.internal.Intrinsics;

public final class MainServiceConnection implements ServiceConnection
{
    public final LauncherViewModel viewModel;
    
    public MainServiceConnection(final LauncherViewModel viewModel) {
        this.viewModel = viewModel;
    }
    
    @Override
    public void onServiceConnected(final ComponentName componentName, final IBinder binder) {
        Intrinsics.checkNotNullParameter(componentName, "name");
        Intrinsics.checkNotNullParameter(binder, "service");
        Log.i("MainViewModel", "onServiceConnected");
        // Stored first, before the flags change and before the usage requests are sent.
        this.viewModel.serviceMessenger = new Messenger(binder);
        final LauncherViewModel viewModel = this.viewModel;
        // After connecting, connecting ends up true and bound false, and only then are the
        // requests sent.
        viewModel.connecting = true;
        viewModel.bound = false;
        viewModel.sendUsageRequests();
    }
    
    @Override
    public void onServiceDisconnected(final ComponentName componentName) {
        Intrinsics.checkNotNullParameter(componentName, "name");
        Log.i("MainViewModel", "onServiceDisconnected");
        final LauncherViewModel viewModel = this.viewModel;
        viewModel.connecting = false;
        viewModel.bound = false;
        // serviceMessenger is left set here; only the connection and the reply messenger are
        // cleared.
        viewModel.serviceConnection = null;
        viewModel.replyMessenger = null;
    }
}
