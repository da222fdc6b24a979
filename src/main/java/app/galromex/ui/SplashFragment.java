/*
 * Shows a first-run screen where the user can pick a colour theme or continue into the app. The
 * LauncherViewModel comes from the hosting activity's store through the two provider classes, so
 * the fragment and activity share one instance; onResume sets its loading flag. Each theme button
 * goes through onClick to a fixed theme string, which is passed to MainActivity when that is the
 * host. The enter button records in private preferences that the splash was shown, may reset the
 * home launcher, then pops this screen. View lookups go through a cache that is cleared when the
 * view is destroyed.
 */
package app.galromex.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.galromex.MainActivity;
import app.launcher.main.LauncherViewModel;

import kotlin.jvm.internal.Reflection;

import in.goodapp.launcher.R;

import java.util.HashMap;

import kotlin.Lazy;

public final class SplashFragment extends Fragment implements View.OnClickListener {

    // View model shared with the hosting activity
    public final Lazy viewModelLazy = androidx.fragment.app.FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(LauncherViewModel.class),
            new ViewModelStoreProvider(this),
            new ViewModelFactoryProvider(this));

    /**
     * Maps view ids to found views. findCachedView creates it lazily, and onDestroyView empties it
     * so views from a destroyed layout are not handed out again.
     */
    public HashMap viewCache;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        HashMap cache = this.viewCache;
        if (cache != null) {
            cache.clear();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        ((LauncherViewModel) viewModelLazy.getValue()).getLoading().setValue(true);
    }

    public final void selectTheme(String theme) {
        FragmentActivity activity = getActivity();
        // Theme changes apply only when MainActivity is the host; any other host, or no activity
        // at all, makes the click do nothing.
        MainActivity mainActivity = (MainActivity) (activity instanceof MainActivity ? activity : null);
        if (mainActivity != null) {
            mainActivity.applyThemeColor(theme);
        }
    }

    @Override
    public void onClick(View v) {
        String theme;
        // A null view gives a null id, which fails every comparison below and reaches the early
        // return.
        Integer id = v != null ? v.getId() : null;
        // Each level tests one button id. For example, a click on themePurple fails the light,
        // dark and indigo checks and sets purple_dark. An unknown id returns without changing the
        // theme.
        if (id == null || id != R.id.themeLight) {
            if (id == null || id != R.id.themeDark) {
                if (id == null || id != R.id.themeIndigo) {
                    if (id == null || id != R.id.themePurple) {
                        if (id == null || id != R.id.themeBrown) {
                            if (id == null || id != R.id.themePink) {
                                return;
                            }

                            theme = "pink";
                        } else {
                            theme = "brown";
                        }
                    } else {
                        theme = "purple_dark";
                    }
                } else {
                    theme = "indigo";
                }
            } else {
                theme = "dark";
            }
        } else {
            theme = "light";
        }

        this.selectTheme(theme);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_splash, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        findCachedView(R.id.btn_enter).setOnClickListener(
                view1 -> {
                    // Save to preferences
                    Context context = SplashFragment.this.requireActivity();
                    SharedPreferences sharedPrefs = context.getSharedPreferences("app.launcher", Context.MODE_PRIVATE);
                    // The flag is written before this screen leaves; apply saves it in the
                    // background without blocking the click.
                    sharedPrefs.edit().putBoolean("SHOWN_SPLASH", true).apply();

                    // The home launcher is reset only when the app is not already the default
                    // launcher.
                    if (!((LauncherViewModel) viewModelLazy.getValue()).isDefaultLauncher()) {
                        ((LauncherViewModel) viewModelLazy.getValue()).resetHomeLauncher(SplashFragment.this.requireContext());
                    }
                    // Removes this splash destination from the navigation back stack, returning to
                    // the previous destination.
                    androidx.navigation.fragment.NavHostFragment.findNavController(SplashFragment.this).popBackStack();
                }
        );

        // All six theme buttons share this fragment as their listener, and onClick tells them
        // apart by id.
        findCachedView(R.id.themeLight).setOnClickListener(this);
        findCachedView(R.id.themeDark).setOnClickListener(this);
        findCachedView(R.id.themeIndigo).setOnClickListener(this);
        findCachedView(R.id.themePurple).setOnClickListener(this);
        findCachedView(R.id.themeBrown).setOnClickListener(this);
        findCachedView(R.id.themePink).setOnClickListener(this);
    }

    // Finds a view by id in the fragment's root view, caching the result
    public View findCachedView(int viewId) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }

        // Ids are boxed as Integer keys. A null result for an id missing from the layout is stored
        // as null, so that lookup is retried on every call.
        View cachedView = (View) viewCache.get(viewId);
        if (cachedView == null) {
            View rootView = getView();
            if (rootView == null) {
                // Before the view is created or after it is destroyed there is no root, so nothing
                // is cached. Callers here use the result directly, so this must only be called
                // while the view exists.
                return null;
            }
            cachedView = rootView.findViewById(viewId);
            viewCache.put(viewId, cachedView);
        }

        return cachedView;
    }
}
