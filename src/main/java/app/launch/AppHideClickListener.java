/*
 * Hides the appHideLayout overlay on each click by looking it up afresh in the stored root view
 * and setting it GONE, so it takes no space in the layout.
 */
package app.launch;

import android.view.View;
import android.widget.FrameLayout;

import kotlin.jvm.internal.Intrinsics;

import in.goodapp.launcher.R;

public final class AppHideClickListener implements View.OnClickListener
{
    public final View rootView;
    
    public AppHideClickListener(final View rootView) {
        this.rootView = rootView;
    }
    
    @Override
    public final void onClick(final View view) {
        final FrameLayout layout = this.rootView.findViewById(R.id.appHideLayout);
        Intrinsics.checkNotNullExpressionValue(layout, "appHideLayout");
        layout.setVisibility(View.GONE);
    }
}
