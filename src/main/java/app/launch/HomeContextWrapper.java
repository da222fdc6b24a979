package app.launch;

import android.content.Context;

import app.galromex.ui.HomeFragment;

import app.launcher.common.ContextHandler;

public final class HomeContextWrapper extends ContextHandler
{
    public final HomeFragment fragment;
    public final Context context;

    public HomeContextWrapper(final HomeFragment fragment, final Context context, final Context base) {
        // base goes to ContextHandler as its base. The fragment and the other context are
        // only kept as fields.
        super(base);
        this.fragment = fragment;
        this.context = context;
    }
}
