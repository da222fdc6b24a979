package app.launch;

import android.view.View;
import android.widget.TextView;

import app.galromex.ui.HomeFragment;

import androidx.lifecycle.Observer;

import kotlin.jvm.internal.Intrinsics;

import in.goodapp.launcher.R;

public final class DefaultLauncherPromptObserver<T> implements Observer
{
    public final HomeFragment fragment;
    
    public DefaultLauncherPromptObserver(final HomeFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public final void onChanged(final Object o) {
        // The observed value is not read. The state comes from the view model's isDefaultLauncher.
        // Only an exact true hides the prompt. A null or false value goes to the else branch.
        if (Intrinsics.areEqual(this.fragment.getViewModel().getLauncherIsDefault().getValue(), true)) {
            final TextView setDefaultLauncher = (TextView)this.fragment.findCachedViewById(R.id.setDefaultLauncher);
            Intrinsics.checkNotNullExpressionValue(setDefaultLauncher, "setDefaultLauncher");
            setDefaultLauncher.setVisibility(View.GONE);
        }
        else {
            final View setDefaultLauncher2 = this.fragment.findCachedViewById(R.id.setDefaultLauncher);
            Intrinsics.checkNotNullExpressionValue(setDefaultLauncher2, "setDefaultLauncher");
            final View firstRunTips = this.fragment.findCachedViewById(R.id.firstRunTips);
            Intrinsics.checkNotNullExpressionValue(firstRunTips, "firstRunTips");
            // The prompt only shows while the first run tips are hidden
            int visibility;
            if (firstRunTips.getVisibility() == View.VISIBLE) {
                visibility = 1;
            }
            else {
                visibility = 0;
            }
            // Flipping the bit turns tips-visible into prompt-visible. Tips VISIBLE gives 1^1 = 0,
            // so the prompt is GONE; otherwise 0^1 = 1, so it is VISIBLE.
            visibility ^= 0x1;
            setDefaultLauncher2.setVisibility(visibility != 0 ? View.VISIBLE : View.GONE);
        }
    }
}
