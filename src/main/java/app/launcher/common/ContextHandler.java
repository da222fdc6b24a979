package app.launcher.common;

import android.content.Context;
import android.content.ContextWrapper;

/**
 * A context that hands every call to its base context.
 */
public class ContextHandler extends ContextWrapper
{
    public ContextHandler(final Context base) {
        super(base);
    }
}
