/*
 * Receives replies from a bound service and routes them to LauncherViewModel on the looper the
 * handler was built with. A what of 1 carries phone usage data and 2 carries mixed content; other
 * codes are ignored. An exception while handling is printed and swallowed, so one bad message does
 * not end the looper thread.
 */
package app.launcher.main;

import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import kotlin.jvm.internal.Intrinsics;

import in.goodapps.besuccessful.service.DataSharingResponse;

import java.util.Objects;

public final class MainMessageHandler extends Handler
{
    public final LauncherViewModel viewModel;
    
    /**
     * The HandlerThread argument is not stored; only the looper is used.
     */
    public MainMessageHandler(final LauncherViewModel viewModel, final HandlerThread handlerThread, final Looper looper) {
        super(looper);
        this.viewModel = viewModel;
    }
    
    @Override
    public void handleMessage(final Message message) {
        Intrinsics.checkNotNullParameter(message, "msg");
        final LauncherViewModel viewModel = this.viewModel;
        Objects.requireNonNull(viewModel);
        try {
            Log.i("MainViewModel", "onMessageReceived");
            final Bundle data = message.getData();
            Intrinsics.checkNotNullExpressionValue(data, "msg.data");
            // The class loader must be set before the bundle is read, so Parcelable values from
            // DataSharingResponse's package can be unparcelled; without it, reading them can fail.
            data.setClassLoader(DataSharingResponse.class.getClassLoader());
            final int what = message.what;
            if (what != 1) {
                if (what == 2) {
                    // getData returns the same bundle whose class loader was just set.
                    viewModel.onMixContentReceived(message.getData());
                }
            }
            else {
                viewModel.onPhoneUsageReceived(message.getData());
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }
}
