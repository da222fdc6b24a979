package app.launch;

import android.content.Context;

import app.galromex.ui.HomeFragment;

import app.launcher.common.ContextHandler;

public final class HomeContextWrapper extends ContextHandler
{
    public final HomeFragment fragment;
    public final Context context;

    public HomeContextWrapper(final HomeFragment fragment, final Context context, final Context context2) {
        // context2 becomes the base for ContextHandler. The fragment and the other context are
        // only kept as fields.
        super(context2);
        this.fragment = fragment;
        this.context = context;
    }
}
