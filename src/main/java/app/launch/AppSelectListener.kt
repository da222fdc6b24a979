package app.launch

import androidx.lifecycle.ViewModelProvider
import app.galromex.ui.AppsFragment
import app.launch.data.PrefsStore
import app.launcher.main.LauncherViewModel
import app.launcher.model.AppModel

/**
 * The drawer's actions on one app: selecting it (as a search submits its first match) and hiding it
 * from the list, or showing it again from the hidden-apps list (flag 101).
 */
class AppSelectListener(private val fragment: AppsFragment) {

    private val viewModel: LauncherViewModel
        get() = ViewModelProvider(fragment.requireActivity()).get(LauncherViewModel::class.java)

    /** Does what tapping the app's row does. */
    fun onSelect(app: AppModel?) {
        val flag = fragment.arguments?.getInt("flag", 100) ?: 100
        app?.let { AppItemListener(fragment, viewModel, flag).invoke(it) }
    }

    fun onRemove(listType: Int, app: AppModel) {
        val prefs = PrefsStore(fragment.requireContext())
        val entries = LinkedHashSet(prefs.getAppEntries())
        val entry = "${app.packageName}|${app.user}"
        if (listType == 101) entries.remove(entry) else entries.add(entry)
        prefs.sharedPrefs.edit().putStringSet(prefs.appEntriesKey, entries).apply()
        viewModel.refresh()
    }
}
