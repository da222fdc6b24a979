package app.launch;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.launcher.model.AppModel;

public final class AppRemoveClickListener implements View.OnClickListener
{
    public final AppsAdapter adapter;
    public final AppsAdapter.ViewHolder holder;
    public final AppModel appModel;
    
    public AppRemoveClickListener(final AppsAdapter adapter, final AppsAdapter.ViewHolder holder, final AppModel appModel) {
        this.adapter = adapter;
        this.holder = holder;
        this.appModel = appModel;
    }
    
    @Override
    public final void onClick(final View view) {
        // Uses the holder's current position rather than the one at bind time, so it stays correct
        // after earlier removals.
        // A second tap before the removal ends finds no position, and does nothing.
        if (this.holder.getAdapterPosition() == RecyclerView.NO_POSITION) return;
        this.adapter.filteredApps.remove(this.holder.getAdapterPosition());
        // filteredApps is trimmed by index, while apps is trimmed by value.
        this.adapter.apps.remove(this.appModel);
        // Announces one removed row at that position, then tells the listener which list type lost
        // the app.
        this.adapter.notifyItemRangeRemoved(this.holder.getAdapterPosition(), 1);
        this.adapter.selectListener.onRemove(this.adapter.listType, this.appModel);
    }
}
