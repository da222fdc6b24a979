/*
 * Turns each new app list delivered to an androidx lifecycle Observer into either a refresh of an
 * AppsFragment through its AppsAdapter or a pop of that fragment's navigation back stack. The type
 * field picks the branch and requestCode gates it: type 0 acts only when requestCode is 101, and
 * type 1 only when it is anything else. An instance built with the other pairing ignores every
 * change.
 */
package app.launch;

import app.galromex.ui.AppsFragment;

import androidx.navigation.fragment.NavHostFragment;
import androidx.lifecycle.Observer;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class AppsListObserver<T> implements Observer {

    public final int type;
    public final int requestCode;
    public final Object fragment;
    public final Object adapter;

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object value) {
        // Starts at 1 and is cleared only for a non-null, non-empty list, so a null value takes
        // the same back-stack path as an empty one.
        int empty = 1;
        switch (this.type) {
            case 0:
                List list = (List) value;
                if (this.requestCode == 101) {
                    if (list != null && !list.isEmpty()) {
                        empty = 0;
                    }
                    // An empty result never reaches updateApps; the fragment is handed to findNavController
                    // instead.
                    if (empty != 0) {
                        NavHostFragment.findNavController((AppsFragment) this.fragment).popBackStack();
                    } else {
                        AppsFragment.updateApps((AppsFragment) this.fragment, list, (AppsAdapter) this.adapter);
                    }
                }
                return;
            case 1:
                List list2 = (List) value;
                // Example: requestCode 7 with a two-item list that differs from adapter.apps
                // reaches updateApps, while the same list with requestCode 101 falls through to
                // the outer return untouched.
                if (this.requestCode != 101) {
                    if (list2 != null && !list2.isEmpty()) {
                        empty = 0;
                    }
                    if (empty != 0) {
                        NavHostFragment.findNavController((AppsFragment) this.fragment).popBackStack();
                        return;
                    }
                    // Only refresh when the list differs from what the adapter already holds
                    if (!(!Intrinsics.areEqual(list2, ((AppsAdapter) this.adapter).apps))) {
                        return;
                    }
                    AppsFragment.updateApps((AppsFragment) this.fragment, list2, (AppsAdapter) this.adapter);
                    return;
                }
                return;
            default:
                // Any type other than 0 or 1 raises NullPointerException through throw null.
                throw null;
        }
    }

    public AppsListObserver(int type, int requestCode, Object fragment, Object adapter) {
        this.type = type;
        this.requestCode = requestCode;
        this.fragment = fragment;
        this.adapter = adapter;
    }
}
