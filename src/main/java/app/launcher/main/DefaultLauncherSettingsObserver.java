package app.launcher.main;

import android.content.Intent;
import android.os.Build;
import android.view.Gravity;
import android.widget.Toast;

import app.galromex.MainActivity;

import androidx.lifecycle.Observer;

import kotlin.jvm.internal.Intrinsics;

import java.util.Objects;

/**
 * Observer that opens the system screen for choosing the default home app when the value is true.
 * A false value does nothing.
 */
public final class DefaultLauncherSettingsObserver<T> implements Observer
{
    public final MainActivity activity;
    
    public DefaultLauncherSettingsObserver(final MainActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onChanged(final Object o) {
        final Boolean value = (Boolean)o;
        final MainActivity activity = this.activity;
        Intrinsics.checkNotNullExpressionValue(value, "it");
        // A null activity throws here, before any intent is built or started.
        Objects.requireNonNull(activity);
        if (value) {
            Intent intent;
            // The default apps settings screen only exists from API 24 on
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intent = new Intent("android.settings.MANAGE_DEFAULT_APPS_SETTINGS");
            }
            else {
                // Below API 24 there is no direct screen, so a long centred toast tells the user
                // what to search for in general settings.
                final Toast toast = Toast.makeText(activity.getApplicationContext(), "Search for launcher or home app", Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                intent = new Intent("android.settings.SETTINGS");
            }
            activity.startActivity(intent);
        }
    }
}
