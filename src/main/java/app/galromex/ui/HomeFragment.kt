package app.galromex.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.MutableLiveData
import androidx.navigation.fragment.findNavController
import app.launch.DateTimeVisibilityObserver
import app.launch.DefaultLauncherPromptObserver
import app.launch.HomeActivityClickListener
import app.launch.HomeContentObserver
import app.launch.PhoneUsageObserver
import app.launch.data.PrefsStore
import app.launch.findUserHandle
import app.launch.launchApp
import app.launch.openCompanionApp
import app.launcher.main.ContentOnHome
import app.launcher.main.LauncherViewModel
import `in`.goodapp.launcher.R

/** The home screen: date and time, phone usage, a content card and six home apps. */
class HomeFragment : Fragment() {

    lateinit var prefs: PrefsStore

    val viewModel: LauncherViewModel by createViewModelLazy(
        LauncherViewModel::class, StoreProvider(this), FactoryProvider(this)
    )

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_home, container, false)
    }

    fun findCachedViewById(id: Int): View? = view?.findViewById(id)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        prefs = PrefsStore(requireContext())
        if (!prefs.sharedPrefs.getBoolean("SHOWN_SPLASH", false)) {
            findNavController().navigate(R.id.splashFragment)
        }
        // The tips are set first: the default-launcher prompt shows only while they are hidden.
        viewModel.showMessage.observe(viewLifecycleOwner) {
            view.findViewById<View>(R.id.firstRunTips).visibility = if (it) View.VISIBLE else View.GONE
        }
        MutableLiveData(prefs.isDateTimeVisible()).observe(viewLifecycleOwner, DateTimeVisibilityObserver<Boolean>(this))
        viewModel.usageText.observe(viewLifecycleOwner, PhoneUsageObserver<String>(this))
        viewModel.mixContent.observe(viewLifecycleOwner, HomeContentObserver<ContentOnHome>(this))
        viewModel.launcherIsDefault.observe(viewLifecycleOwner, DefaultLauncherPromptObserver<Boolean>(this))
        viewModel.refreshEvent.observe(viewLifecycleOwner) { showHomeApps() }

        view.findViewById<View>(R.id.setDefaultLauncher).setOnClickListener {
            viewModel.resetHomeLauncher(requireContext())
        }
        view.findViewById<View>(R.id.share).setOnClickListener(HomeActivityClickListener(this))
        view.findViewById<View>(R.id.openApps).setOnClickListener { openApps(100) }
        view.findViewById<View>(R.id.openSettings).setOnClickListener {
            findNavController().navigate(R.id.settingsFragment)
        }
        for (id in listOf(R.id.phone_usage_value, R.id.content_parent_cons_lay, R.id.ic_random_illus)) {
            view.findViewById<View>(id).setOnClickListener { openCompanionApp(requireActivity()) }
        }
        showHomeApps()
    }

    override fun onResume() {
        super.onResume()
        // Back on the home screen stays here.
        viewModel.appListVisible.value = false
        viewModel.isDefaultLauncher()
    }

    /** Opens the drawer: flag 100 to launch an app, or a slot's number to save one into it. */
    fun openApps(flag: Int) {
        findNavController().navigate(R.id.appsFragment, bundleOf("flag" to flag))
    }

    private fun showHomeApps() {
        HOME_APP_IDS.forEachIndexed { index, id ->
            val slot = index + 1
            val textView = findCachedViewById(id) as TextView
            showHomeApp(textView, prefs.homeApp(slot))
            textView.setOnClickListener { launchHomeApp(slot) }
            textView.setOnLongClickListener {
                openApps(slot)
                true
            }
        }
    }

    private fun launchHomeApp(slot: Int) {
        val packageName = prefs.homeApp(slot)
        if (packageName.isEmpty()) {
            openApps(slot)
        } else {
            requireActivity().launchApp(packageName, findUserHandle(requireContext(), prefs.homeAppUser(slot)))
        }
    }
}
