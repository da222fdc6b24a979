/*
 * Filters the app adapter as the query text changes and, on submit, selects the first app still
 * shown.
 */
package app.galromex.ui

import androidx.appcompat.widget.SearchView

import app.launch.AppsAdapter

class SearchListener(private val adapter: AppsAdapter) : SearchView.OnQueryTextListener {

    override fun onQueryTextChange(newText: String?): Boolean {
        adapter.getFilter().filter(newText?.trim())
        return false
    }

    override fun onQueryTextSubmit(query: String?): Boolean {
        // With no match, submitting does nothing.
        if (adapter.filteredApps.isNotEmpty()) {
            adapter.selectListener.onSelect(adapter.filteredApps.get(0))
        }
        return false
    }
}
