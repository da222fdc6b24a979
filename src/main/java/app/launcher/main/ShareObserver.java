/*
 * Shows a message banner on the main activity from a String. A non-empty value is written into
 * messageTextView and makes messageLayout visible. An empty value changes nothing, so the banner
 * keeps its current state. A null value fails the not-null check.
 */
package app.launcher.main;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.galromex.MainActivity;

import androidx.lifecycle.Observer;

import kotlin.jvm.internal.Intrinsics;

import in.goodapp.launcher.R;

import java.util.Objects;

public final class ShareObserver<T> implements Observer
{
    public final MainActivity activity;
    
    public ShareObserver(final MainActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onChanged(final Object o) {
        final String s = (String)o;
        final MainActivity activity = this.activity;
        Intrinsics.checkNotNullExpressionValue(s, "it");
        Objects.requireNonNull(activity);
        if (s.length() != 0) {
            final TextView messageTextView = (TextView)activity.findCachedViewById(R.id.messageTextView);
            Intrinsics.checkNotNullExpressionValue(messageTextView, "messageTextView");
            messageTextView.setText(s);
            final FrameLayout messageLayout = (FrameLayout)activity.findCachedViewById(R.id.messageLayout);
            Intrinsics.checkNotNullExpressionValue(messageLayout, "messageLayout");
            messageLayout.setVisibility(View.VISIBLE);
        }
    }
}
