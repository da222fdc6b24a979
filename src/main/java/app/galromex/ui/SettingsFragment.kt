package app.galromex.ui

import android.content.Context
import android.content.pm.LauncherApps
import android.os.Bundle
import android.os.Process
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import androidx.navigation.fragment.findNavController
import app.launch.HomeAppRemoveListener
import app.launch.data.PrefsStore
import app.launcher.main.LauncherViewModel
import `in`.goodapp.launcher.R

/** The settings screen: the six home-app slots and the way to the hidden apps. */
class SettingsFragment : Fragment() {

    private lateinit var prefs: PrefsStore

    private val viewModel: LauncherViewModel by createViewModelLazy(
        LauncherViewModel::class, StoreProvider(this), FactoryProvider(this)
    )

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_settings, container, false)
    }

    fun findCachedViewById(id: Int): View? = view?.findViewById(id)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        prefs = PrefsStore(requireContext())
        HOME_APP_IDS.forEachIndexed { index, id ->
            val slot = index + 1
            val textView = view.findViewById<TextView>(id)
            updateHomeAppView(textView, prefs.homeApp(slot))
            textView.setOnClickListener {
                findNavController().navigate(R.id.appsFragment, bundleOf("flag" to slot))
            }
            val remove = view.findViewById<View>(REMOVE_IDS[index])
            remove.visibility = if (prefs.homeApp(slot).isEmpty()) View.GONE else View.VISIBLE
            // HomeAppRemoveListener clears slot 4, 5, 6, 1, 2, 3 for types 0 to 5.
            remove.setOnClickListener(HomeAppRemoveListener((slot + 2) % 6, this))
        }
        view.findViewById<View>(R.id.hiddenApps).setOnClickListener {
            findNavController().navigate(R.id.appsFragment, bundleOf("flag" to 101))
        }
    }

    override fun onResume() {
        super.onResume()
        // Back leaves this screen, as it leaves the drawer.
        viewModel.appListVisible.value = true
    }

    fun updateHomeAppView(textView: TextView, packageName: String) {
        showHomeApp(textView, packageName)
    }

    companion object {
        @JvmStatic
        fun getPrefs(fragment: SettingsFragment): PrefsStore = fragment.prefs

        private val REMOVE_IDS = listOf(
            R.id.homeApp1_remove, R.id.homeApp2_remove, R.id.homeApp3_remove,
            R.id.homeApp4_remove, R.id.homeApp5_remove, R.id.homeApp6_remove
        )
    }
}

internal val HOME_APP_IDS =
    listOf(R.id.homeApp1, R.id.homeApp2, R.id.homeApp3, R.id.homeApp4, R.id.homeApp5, R.id.homeApp6)

/** Shows the label of the app saved in a slot, or the word to pick one when the slot is empty. */
internal fun showHomeApp(textView: TextView, packageName: String) {
    if (packageName.isEmpty()) {
        textView.setText(R.string.select_app)
        return
    }
    val launcher = textView.context.getSystemService(Context.LAUNCHER_APPS_SERVICE) as LauncherApps
    val info = launcher.getActivityList(packageName, Process.myUserHandle()).firstOrNull()
    textView.text = info?.label ?: packageName
}
