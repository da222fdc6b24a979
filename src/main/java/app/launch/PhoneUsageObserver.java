/*
 * Shows the phone usage text on the home screen when there is some and the user has enabled it. A
 * non-empty string is written into phone_usage_value, and the group is shown only if prefs reports
 * phone usage as enabled. A null or empty string hides the whole group.
 */
package app.launch;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Group;

import app.galromex.ui.HomeFragment;

import app.launch.data.PrefsStore;

import androidx.lifecycle.Observer;

import kotlin.jvm.internal.Intrinsics;

import in.goodapp.launcher.R;

public final class PhoneUsageObserver<T> implements Observer
{
    public final HomeFragment fragment;
    
    public PhoneUsageObserver(final HomeFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public final void onChanged(final Object o) {
        final String s = (String)o;
        if (s != null && s.length() != 0) {
            final TextView usageValue = (AppCompatTextView)this.fragment.findCachedViewById(R.id.phone_usage_value);
            Intrinsics.checkNotNullExpressionValue(usageValue, "phone_usage_value");
            // The value is written before the preference check, so the text is updated even while
            // the group stays hidden.
            usageValue.setText(s);
            final Group usageGroup = (Group)this.fragment.findCachedViewById(R.id.phone_usage_group);
            Intrinsics.checkNotNullExpressionValue(usageGroup, "phone_usage_group");
            // prefs is an uninitialized-property field of the fragment; reading it before it is
            // set throws the uninitialized property exception.
            final PrefsStore prefs = this.fragment.prefs;
            if (prefs == null) {
                Intrinsics.throwUninitializedPropertyAccessException("prefs");
                throw null;
            }
            usageGroup.setVisibility(!prefs.isPhoneUsageEnabled() ? View.GONE : View.VISIBLE);
        }
        else {
            final Group usageGroup2 = (Group)this.fragment.findCachedViewById(R.id.phone_usage_group);
            Intrinsics.checkNotNullExpressionValue(usageGroup2, "phone_usage_group");
            usageGroup2.setVisibility(View.GONE);
        }
    }
}
