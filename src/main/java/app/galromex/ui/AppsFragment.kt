/*
 * Shows the app drawer, or the hidden-app list when its "flag" argument is 101, as a searchable
 * RecyclerView. It shares the activity-scoped LauncherViewModel with MainActivity. Both appList
 * and hiddenApps feed one AppsAdapter through AppsListObserver, which can pass new data to
 * updateApps. On resume the fragment reports the list as visible and may raise the keyboard.
 */
package app.galromex.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.view.inputmethod.InputMethodManager

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.ViewModelLazy
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.launcher.main.LauncherViewModel
import app.launcher.model.AppModel
import app.launch.data.PrefsStore
import app.launch.AppActionListener
import app.launch.AppItemListener
import app.launch.AppSelectListener
import app.launch.AppsAdapter
import app.launch.AppsListObserver
import app.launch.AppsScrollListener

import `in`.goodapp.launcher.R

class AppsFragment : Fragment() {

    /**
     * These StoreProvider and FactoryProvider classes resolve through requireActivity, so this is
     * the activity's view model, and reading it before attachment throws.
     */
    private val viewModel: LauncherViewModel by createViewModelLazy(
        LauncherViewModel::class, StoreProvider(
            this
        ),
        FactoryProvider(this)
    )

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_apps, container, false)
    }

    fun hideKeyboard(view: View) {
        // Focus is cleared from the fragment's root, and the keyboard is hidden using the window
        // token of the given view.
        this.view?.clearFocus()
        val imm =
            view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }

    fun showKeyboard(view: View) {
        val prefs =
            requireContext().getSharedPreferences("app.launcher", Context.MODE_PRIVATE)
        // The setting is read from the "app.launcher" preferences file and defaults to true; when
        // it is off, nothing is focused or shown.
        val showHints = prefs.getBoolean("AUTO_SHOW_KEYBOARD", true)
        if (!showHints) {
            return
        }
        this.view?.requestFocus()
        val imm =
            view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0)
    }

    fun findCachedViewById(id: Int): View? = view?.findViewById(id)

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // postValue hands true to the main thread, where MainActivity's back handling reads it.
        viewModel.appListVisible.postValue(true)
        // Shown once the fragment's start has settled its views' focus, which hides the keyboard.
        val searchView = requireView().findViewById<SearchView>(R.id.search)
        showKeyboard(searchView)
    }

    override fun onStart() {
        super.onStart()
    }

    /**
     * This pairs with onResume, so the keyboard shown there is hidden when the fragment stops.
     */
    override fun onStop() {
        // onStop runs before onDestroyView, so the view still exists and requireView does not
        // throw.
        val searchView = requireView().findViewById<SearchView>(R.id.search)
        hideKeyboard(searchView)
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Missing arguments or a missing key both give 100; only 101 changes the search hint
        // below.
        val flag = if (arguments != null) requireArguments().getInt("flag", 100) else 100
        // Get the view model
        val model = activity?.let {
            val vm: LauncherViewModel by ViewModelLazy(
                LauncherViewModel::class,
                { it.viewModelStore },
                {
                    it.defaultViewModelProviderFactory
                })
            vm
        } ?: throw Exception("Invalid Activity")

        val adapter =
            AppsAdapter(
                flag,
                AppItemListener(this, model, flag),
                AppActionListener(this),
                AppSelectListener(this),
                PrefsStore(requireContext())
            )
        // Both lists feed the same adapter: the hidden apps are tagged 0 and the drawer's apps 1.
        model.appList.observe(viewLifecycleOwner, AppsListObserver<List<AppModel>>(1, flag, this, adapter))
        // Observing with viewLifecycleOwner removes these observers when the view is destroyed, so
        // a recreated view does not register a second pair.
        model.hiddenApps.observe(viewLifecycleOwner, AppsListObserver<List<AppModel>>(0, flag, this, adapter))

        requireView().findViewById<RecyclerView>(R.id.recyclerView).layoutManager =
            LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)

        requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
        requireView().findViewById<RecyclerView>(R.id.recyclerView).addOnScrollListener(
            AppsScrollListener(this)
        )

        if (flag == 101) {
            requireView().findViewById<SearchView>(R.id.search).queryHint =
                "Hidden apps"
        }
        // Each query change refilters the adapter; submitting selects its first match.
        requireView().findViewById<SearchView>(R.id.search).setOnQueryTextListener(
            SearchListener(adapter)
        )

        // The back arrow goes through MainActivity's onBackPressed, which lets back through only
        // while appListVisible is true.
        requireView().findViewById<AppCompatImageView>(R.id.ic_back).setOnClickListener {
            requireActivity().onBackPressed()
        }
    }

    companion object {
        @JvmStatic
        fun updateApps(
            fragment: AppsFragment,
            appsList: List<AppModel?>,
            adapter: AppsAdapter
        ) {
            // The layout animation is set before the data changes, so the next layout pass
            // animates items in from the bottom.
            val controller = AnimationUtils.loadLayoutAnimation(
                fragment.requireContext(), R.anim.layout_anim_from_bottom
            )
            val recyclerView =
                fragment.requireView().findViewById<RecyclerView>(R.id.recyclerView)
            recyclerView.layoutAnimation = controller

            // apps and filteredApps are assigned the same copy of the incoming list, so after each
            // update both hold the full list.
            val apps = appsList.toMutableList()
            adapter.apps = apps
            adapter.filteredApps = apps
            adapter.notifyDataSetChanged()
        }
    }
}
