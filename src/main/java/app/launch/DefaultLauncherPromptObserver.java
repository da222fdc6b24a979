package app.launch;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.galromex.ui.HomeFragment;

import f.n.t;

import h.j.b.i_2;

import in.goodapp.launcher.R;

public final class DefaultLauncherPromptObserver<T> implements t
{
    public final HomeFragment fragment;
    
    public DefaultLauncherPromptObserver(final HomeFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public final void a(final Object o) {
        // The observed value is not read. The state comes from the view model's isDefaultLauncher.
        final Boolean value = (Boolean)o;
        final HomeFragment fragment = this.fragment;
        final int requestCode = HomeFragment.requestCode;
        // Only an exact true hides the prompt. A null or false value goes to the else branch.
        if (i_2.a((Object)(Boolean)fragment.getViewModel().isDefaultLauncher.d(), true)) {
            final TextView setDefaultLauncher = (TextView)this.fragment.findCachedViewById(R.id.setDefaultLauncher);
            i_2.d(setDefaultLauncher, "setDefaultLauncher");
            setDefaultLauncher.setVisibility(8);
        }
        else {
            final View setDefaultLauncher2 = (TextView)this.fragment.findCachedViewById(R.id.setDefaultLauncher);
            i_2.d(setDefaultLauncher2, "setDefaultLauncher");
            final View firstRunTips = (LinearLayout)this.fragment.findCachedViewById(R.id.firstRunTips);
            i_2.d(firstRunTips, "firstRunTips");
            // The prompt only shows while the first run tips are hidden
            int visibility;
            if (firstRunTips.getVisibility() == 0 && true) {
                visibility = 1;
            }
            else {
                visibility = 0;
            }
            // Flipping the bit turns tips-visible into prompt-visible. Tips VISIBLE gives 1^1 = 0,
            // so the prompt is GONE; otherwise 0^1 = 1, so it is VISIBLE.
            visibility ^= 0x1;
            setDefaultLauncher2.setVisibility(visibility != 0 ? 0 : 8);
        }
    }
}
