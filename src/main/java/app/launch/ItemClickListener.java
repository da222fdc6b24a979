/*
 * Forwards a click on a list item to a Kotlin Function1 callback and passes it the stored item;
 * the clicked View itself is never read.
 */
package app.launch;

import android.view.View;

import app.launcher.model.AppModel;

/**
 * Type 0 hands the clicked AppModel to primaryAction and type 1 hands it to secondaryAction; both
 * actions are cast to Function1.
 */
public final class ItemClickListener implements View.OnClickListener {
    public final int type;
    public final int arg;
    public final Object owner;
    /**
     * Cast to AppModel only when a click arrives, so a wrongly typed item surfaces as
     * ClassCastException at that moment.
     */
    public final Object item;
    public final Object primaryAction;
    public final Object secondaryAction;

    public ItemClickListener(int type, int arg, Object owner, Object item, Object primaryAction, Object secondaryAction) {
        this.type = type;
        this.arg = arg;
        this.owner = owner;
        this.item = item;
        this.primaryAction = primaryAction;
        this.secondaryAction = secondaryAction;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.type;
        if (i == 0) {
            ((kotlin.jvm.functions.Function1) this.primaryAction).invoke((AppModel) this.item);
        } else if (i == 1) {
            ((kotlin.jvm.functions.Function1) this.secondaryAction).invoke((AppModel) this.item);
        } else {
            // Any type other than 0 or 1 raises NullPointerException through throw null, and
            // neither callback runs.
            throw null;
        }
    }
}
