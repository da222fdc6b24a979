/*
 * Observes a Boolean and shows or hides the home screen's date and time block: true makes
 * dateTimeLayout VISIBLE and false makes it GONE. The layout is looked up through the fragment's
 * view cache on each change.
 */
package app.launch;

import android.view.View;
import android.widget.LinearLayout;

import app.galromex.ui.HomeFragment;

import androidx.lifecycle.Observer;

import kotlin.jvm.internal.Intrinsics;

import in.goodapp.launcher.R;

public final class DateTimeVisibilityObserver<T> implements Observer
{
    public final HomeFragment fragment;
    
    public DateTimeVisibilityObserver(final HomeFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public final void onChanged(final Object o) {
        // The value must be a non-null Boolean: null fails the not-null check and any other type
        // fails the cast.
        final Boolean b = (Boolean)o;
        Intrinsics.checkNotNullExpressionValue(b, "it");
        if (b.booleanValue()) {
            final LinearLayout layout = (LinearLayout)this.fragment.findCachedViewById(R.id.dateTimeLayout);
            Intrinsics.checkNotNullExpressionValue(layout, "dateTimeLayout");
            layout.setVisibility(View.VISIBLE);
        }
        else {
            final LinearLayout layout2 = (LinearLayout)this.fragment.findCachedViewById(R.id.dateTimeLayout);
            Intrinsics.checkNotNullExpressionValue(layout2, "dateTimeLayout");
            layout2.setVisibility(View.GONE);
        }
    }
}
