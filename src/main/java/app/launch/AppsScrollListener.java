/*
 * Links scroll gestures in the apps list to the search keyboard and to leaving the screen. A drag
 * records in atTop whether it began with the list at its top. When the list comes to rest at its
 * top with more content below, it pops the screen if the drag also began there, or else opens the
 * keyboard on the search field. A list that cannot scroll further down, or a drag that starts at
 * the top, hides the keyboard.
 */
package app.launch;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import app.galromex.ui.AppsFragment;

import kotlin.jvm.internal.Intrinsics;

import in.goodapp.launcher.R;

public final class AppsScrollListener extends RecyclerView.OnScrollListener
{
    /**
     * Written only when a drag starts and read when the scroll comes to rest.
     */
    public boolean atTop;
    public final AppsFragment fragment;

    @Override
    public void onScrollStateChanged(final RecyclerView recyclerView, final int newState) {
        Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
        // SETTLING returns at once. DRAGGING returns unless the list is at its top; a drag at the
        // top falls through to the keyboard hiding at the end.
        if (newState != RecyclerView.SCROLL_STATE_IDLE) {
            // While dragging, remember whether the list was at its top
            if (newState != RecyclerView.SCROLL_STATE_DRAGGING || !(this.atTop = !recyclerView.canScrollVertically(-1))) {
                return;
            }
        }
        else if (recyclerView.canScrollVertically(1)) {
            // Idle with more content below: acts only if the list also cannot scroll up, that is,
            // it rests at its top.
            if (!recyclerView.canScrollVertically(-1)) {
                // True means the drag began at the top, so a further pull there closes the screen.
                // False means the top was reached during this gesture, so the search keyboard
                // opens instead.
                if (this.atTop) {
                    androidx.navigation.fragment.NavHostFragment.findNavController(this.fragment).popBackStack();
                    return;
                }
                final AppsFragment fragment = this.fragment;
                final SearchView searchView = (SearchView)fragment.findCachedViewById(R.id.search);
                Intrinsics.checkNotNullExpressionValue(searchView, "search");
                fragment.showKeyboard(searchView);
            }
            return;
        }
        // Reached when the idle list cannot scroll down, which includes a list too short to
        // scroll, or when a drag begins at the top.
        final AppsFragment fragment = this.fragment;
        final SearchView searchView = (SearchView)fragment.findCachedViewById(R.id.search);
        Intrinsics.checkNotNullExpressionValue(searchView, "search");
        fragment.hideKeyboard(searchView);
    }

    public AppsScrollListener(final AppsFragment fragment) {
        this.fragment = fragment;
    }
}
