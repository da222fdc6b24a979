package unnamed;

import android.view.View;

import app.launch.model.AppItem;

import h.j.a.l;

/**
 * Type 0 hands the clicked AppItem to primaryAction and type 1 hands it to secondaryAction; both
 * actions are cast to l.
 */
public final class ItemClickListener implements View.OnClickListener {
    public final int type;
    public final int arg;
    public final Object owner;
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
            ((l) this.primaryAction).e((AppItem) this.item);
        } else if (i == 1) {
            ((l) this.secondaryAction).e((AppItem) this.item);
        } else {
            // Any other type throws a NullPointerException on click.
            throw null;
        }
    }
}
