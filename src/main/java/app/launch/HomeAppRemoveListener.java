/*
 * Handles a click on one of six remove icons in a SettingsFragment by clearing the stored home app
 * for one slot and refreshing that slot's display. Each branch follows the same order: write an
 * empty string to the slot's preference, hide the slot's remove icon, then redraw the slot's label
 * through updateHomeAppView from the value read back from the prefs. The fragment supplies the
 * prefs, the cached views and the redraw method, so the listener only picks the slot and sequences
 * these calls.
 */
package app.launch;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.galromex.ui.SettingsFragment;

import kotlin.jvm.internal.Intrinsics;

import in.goodapp.launcher.R;

public final class HomeAppRemoveListener implements View.OnClickListener {
    /**
     * Selects the slot, and the mapping is not in slot order: 0 clears slot 4, 1 slot 5, 2 slot 6,
     * 3 slot 1, 4 slot 2 and 5 slot 3.
     */
    public final int type;
    /**
     * Held as Object and cast to SettingsFragment at every use, so a listener built around any
     * other object fails with ClassCastException only when clicked.
     */
    public final Object fragment;

    public HomeAppRemoveListener(int type, Object fragment) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // The nested inequality tests walk type upward from 0. Example: type 3 passes the tests
        // for 0, 1 and 2, then fails i != 3 and lands in the slot 1 branch.
        int i = this.type;
        if (i != 0) {
            if (i != 1) {
                if (i != 2) {
                    if (i != 3) {
                        if (i != 4) {
                            if (i == 5) {
                                // The preference is cleared first because the redraw below reads
                                // it back; doing the redraw earlier would show the app that was
                                // just removed.
                                SettingsFragment.getPrefs((SettingsFragment) this.fragment).setHomeApp3("");
                                ImageView imageView = (ImageView) ((SettingsFragment) this.fragment).findCachedViewById(R.id.homeApp3_remove);
                                // checkNotNullExpressionValue throws a NullPointerException naming
                                // this view if findCachedViewById returned null, so a missing view
                                // stops the handler before any further change.
                                Intrinsics.checkNotNullExpressionValue(imageView, "homeApp3_remove");
                                // GONE rather than INVISIBLE, so the hidden icon also gives up its
                                // layout space.
                                imageView.setVisibility(View.GONE);
                                SettingsFragment settingsFragment = (SettingsFragment) this.fragment;
                                TextView textView = (TextView) settingsFragment.findCachedViewById(R.id.homeApp3);
                                Intrinsics.checkNotNullExpressionValue(textView, "homeApp3");
                                // The label is drawn from the value re-read from the prefs rather
                                // than a literal, so it shows whatever the store now holds for
                                // slot 3.
                                settingsFragment.updateHomeAppView(textView, SettingsFragment.getPrefs((SettingsFragment) this.fragment).getHomeApp3());
                                return;
                            }
                            // Reached for a negative type or one of 6 or more; throw null raises
                            // NullPointerException after no preference has been touched.
                            throw null;
                        } else {
                            // Type 4: the same clear, hide and redraw sequence, applied to slot 2.
                            SettingsFragment.getPrefs((SettingsFragment) this.fragment).setHomeApp2("");
                            ImageView imageView2 = (ImageView) ((SettingsFragment) this.fragment).findCachedViewById(R.id.homeApp2_remove);
                            Intrinsics.checkNotNullExpressionValue(imageView2, "homeApp2_remove");
                            imageView2.setVisibility(View.GONE);
                            SettingsFragment settingsFragment2 = (SettingsFragment) this.fragment;
                            TextView textView2 = (TextView) settingsFragment2.findCachedViewById(R.id.homeApp2);
                            Intrinsics.checkNotNullExpressionValue(textView2, "homeApp2");
                            settingsFragment2.updateHomeAppView(textView2, SettingsFragment.getPrefs((SettingsFragment) this.fragment).getHomeApp2());
                            return;
                        }
                    } else {
                        // Type 3: the same sequence for slot 1.
                        SettingsFragment.getPrefs((SettingsFragment) this.fragment).setHomeApp1("");
                        ImageView imageView3 = (ImageView) ((SettingsFragment) this.fragment).findCachedViewById(R.id.homeApp1_remove);
                        Intrinsics.checkNotNullExpressionValue(imageView3, "homeApp1_remove");
                        imageView3.setVisibility(View.GONE);
                        SettingsFragment settingsFragment3 = (SettingsFragment) this.fragment;
                        TextView textView3 = (TextView) settingsFragment3.findCachedViewById(R.id.homeApp1);
                        Intrinsics.checkNotNullExpressionValue(textView3, "homeApp1");
                        settingsFragment3.updateHomeAppView(textView3, SettingsFragment.getPrefs((SettingsFragment) this.fragment).getHomeApp1());
                        return;
                    }
                } else {
                    // Type 2: the same sequence for slot 6.
                    SettingsFragment.getPrefs((SettingsFragment) this.fragment).setHomeApp6("");
                    ImageView imageView4 = (ImageView) ((SettingsFragment) this.fragment).findCachedViewById(R.id.homeApp6_remove);
                    Intrinsics.checkNotNullExpressionValue(imageView4, "homeApp6_remove");
                    imageView4.setVisibility(View.GONE);
                    SettingsFragment settingsFragment4 = (SettingsFragment) this.fragment;
                    TextView textView4 = (TextView) settingsFragment4.findCachedViewById(R.id.homeApp6);
                    Intrinsics.checkNotNullExpressionValue(textView4, "homeApp6");
                    settingsFragment4.updateHomeAppView(textView4, SettingsFragment.getPrefs((SettingsFragment) this.fragment).getHomeApp6());
                    return;
                }
            } else {
                // Type 1: the same sequence for slot 5.
                SettingsFragment.getPrefs((SettingsFragment) this.fragment).setHomeApp5("");
                ImageView imageView5 = (ImageView) ((SettingsFragment) this.fragment).findCachedViewById(R.id.homeApp5_remove);
                Intrinsics.checkNotNullExpressionValue(imageView5, "homeApp5_remove");
                imageView5.setVisibility(View.GONE);
                SettingsFragment settingsFragment5 = (SettingsFragment) this.fragment;
                TextView textView5 = (TextView) settingsFragment5.findCachedViewById(R.id.homeApp5);
                Intrinsics.checkNotNullExpressionValue(textView5, "homeApp5");
                settingsFragment5.updateHomeAppView(textView5, SettingsFragment.getPrefs((SettingsFragment) this.fragment).getHomeApp5());
                return;
            }
        } else {
            // Type 0: the same sequence for slot 4; as the last branch it needs no explicit
            // return.
            SettingsFragment.getPrefs((SettingsFragment) this.fragment).setHomeApp4("");
            ImageView imageView6 = (ImageView) ((SettingsFragment) this.fragment).findCachedViewById(R.id.homeApp4_remove);
            Intrinsics.checkNotNullExpressionValue(imageView6, "homeApp4_remove");
            imageView6.setVisibility(View.GONE);
            SettingsFragment settingsFragment6 = (SettingsFragment) this.fragment;
            TextView textView6 = (TextView) settingsFragment6.findCachedViewById(R.id.homeApp4);
            Intrinsics.checkNotNullExpressionValue(textView6, "homeApp4");
            settingsFragment6.updateHomeAppView(textView6, SettingsFragment.getPrefs((SettingsFragment) this.fragment).getHomeApp4());
        }
    }
}
