/*
 * Shows the appHideLayout overlay on a long press, looking it up afresh in the stored root view
 * each time.
 */
package app.launch;

import android.view.View;
import android.widget.FrameLayout;

import kotlin.jvm.internal.Intrinsics;

import in.goodapp.launcher.R;

public final class AppHideLongClickListener implements View.OnLongClickListener
{
    public final View rootView;
    
    public AppHideLongClickListener(final View rootView) {
        this.rootView = rootView;
    }
    
    @Override
    public final boolean onLongClick(final View view) {
        final FrameLayout layout = this.rootView.findViewById(R.id.appHideLayout);
        Intrinsics.checkNotNullExpressionValue(layout, "appHideLayout");
        layout.setVisibility(View.VISIBLE);
        // Returning true marks the long press as consumed, so no ordinary click follows it.
        return true;
    }
}
