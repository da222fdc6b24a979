package app.launch

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.launch.data.PrefsStore
import app.launcher.model.AppModel
import `in`.goodapp.launcher.R

/**
 * The drawer's rows. [listType] is the drawer's flag: 101 lists the hidden apps, where the hide
 * control shows an app again. Tapping a row hands it to [itemListener]; its info control hands it
 * to [actionListener].
 */
class AppsAdapter(
    @JvmField val listType: Int,
    private val itemListener: (AppModel) -> Unit,
    private val actionListener: (AppModel) -> Unit,
    @JvmField val selectListener: AppSelectListener,
    prefs: PrefsStore
) : RecyclerView.Adapter<AppsAdapter.ViewHolder>(), Filterable {

    @JvmField
    var apps: List<AppModel?> = mutableListOf()

    // The rows shown: apps, or those of them that match the search.
    @JvmField
    var filteredApps: List<AppModel?> = mutableListOf()

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(R.id.appTitle)
        val appHideLayout: View = view.findViewById(R.id.appHideLayout)
        val info: View = view.findViewById(R.id.appInfo)
        val hide: TextView = view.findViewById(R.id.appHide)
        val close: View = view.findViewById(R.id.appHideClose)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.adapter_app, parent, false))

    override fun getItemCount(): Int = filteredApps.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val app = filteredApps[position] ?: return
        holder.title.text = app.label
        holder.appHideLayout.visibility = View.GONE
        holder.hide.setText(if (listType == 101) R.string.show else R.string.hide)
        holder.itemView.setOnClickListener(ItemClickListener(0, position, this, app, itemListener, actionListener))
        holder.itemView.setOnLongClickListener(AppHideLongClickListener(holder.itemView))
        holder.info.setOnClickListener(ItemClickListener(1, position, this, app, itemListener, actionListener))
        holder.hide.setOnClickListener(AppRemoveClickListener(this, holder, app))
        holder.close.setOnClickListener(AppHideClickListener(holder.itemView))
    }

    /** Keeps the apps whose label holds the query, in any case. */
    override fun getFilter(): Filter = object : Filter() {
        override fun performFiltering(constraint: CharSequence?): FilterResults {
            val query = constraint?.toString().orEmpty()
            return FilterResults().apply {
                values = apps.filter { it != null && it.label.contains(query, ignoreCase = true) }
            }
        }

        @Suppress("UNCHECKED_CAST")
        override fun publishResults(constraint: CharSequence?, results: FilterResults) {
            filteredApps = (results.values as List<AppModel?>).toMutableList()
            notifyDataSetChanged()
        }
    }
}
