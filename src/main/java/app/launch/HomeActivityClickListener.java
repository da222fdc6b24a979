/*
 * Click handler on the home screen that asks the hosting MainActivity to share the app. If the
 * fragment is detached or its activity is of another type, the click does nothing.
 */
package app.launch;

import android.view.View;

import app.galromex.MainActivity;
import app.galromex.ui.HomeFragment;

public final class HomeActivityClickListener implements View.OnClickListener
{
    public final HomeFragment fragment;
    
    public HomeActivityClickListener(final HomeFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public final void onClick(final View view) {
        // getActivity returns null on a detached fragment instead of throwing, which the null
        // check below covers.
        final androidx.fragment.app.FragmentActivity activity = this.fragment.getActivity();
        MainActivity mainActivity;
        if (!(activity instanceof MainActivity)) {
            mainActivity = null;
        }
        else {
            mainActivity = (MainActivity)activity;
        }
        if (mainActivity != null) {
            mainActivity.shareApp();
        }
    }
}
