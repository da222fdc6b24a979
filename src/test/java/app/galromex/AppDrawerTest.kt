package app.galromex

import android.content.Intent
import android.content.pm.LauncherApps
import android.os.Looper
import android.os.Process
import android.os.UserHandle
import android.os.UserManager
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.RecyclerView
import app.launch.ConfirmDialogFragment
import app.launch.launchApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter
import `in`.goodapp.launcher.R

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [RecordingLauncherApps::class])
class AppDrawerTest {

    private fun drawer(vararg labels: String): MainActivity {
        labels.forEach { installApp(it, "org.${it.lowercase()}") }
        return launchHome().apply { tap(R.id.openApps) }
    }

    private fun started() = RecordingLauncherApps.started.map { it.first.className }

    @Test
    fun listsEveryProfilesAppsByLabelWithoutTheHiddenOnes() {
        val work = UserHandle.of(10)
        shadowOf(context.getSystemService(UserManager::class.java)).addUserProfile(work)
        installApp("Mango", "org.mango", work)
        prefs.edit().putStringSet("HIDDEN_APPS", setOf("org.secret|${Process.myUserHandle()}")).commit()
        val activity = drawer("zebra", "Secret", "Alpha")
        assertEquals(listOf("Alpha", "Mango", "zebra"), activity.rows())
    }

    @Test
    fun searchFiltersByLabelAndSubmitOpensTheFirstMatch() {
        val activity = drawer("Alpha", "Beta", "Alphabet")
        val search = activity.findViewById<SearchView>(R.id.search)
        search.setQuery("zz", false)
        waitFor { activity.findViewById<RecyclerView>(R.id.recyclerView).adapter!!.itemCount == 0 }
        search.setQuery("zz", true)
        assertEquals(emptyList<String>(), started())
        search.setQuery(" ALPH ", false)
        waitFor { activity.rows() == listOf("Alpha", "Alphabet") }
        search.setQuery(" ALPH ", true)
        assertEquals(listOf("org.alpha.MainActivity"), started())
    }

    @Test
    fun tappingARowLaunchesTheAppOrSavesItIntoTheSlot() {
        val activity = drawer("Alpha", "Beta")
        activity.row("Beta").performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("org.beta.MainActivity"), started())
        assertEquals(R.id.mainFragment, activity.currentDestination())

        activity.findViewById<View>(R.id.homeApp2).performLongClick()
        shadowOf(Looper.getMainLooper()).idle()
        activity.row("Alpha").performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.mainFragment, activity.currentDestination())
        assertEquals("Alpha", activity.findViewById<android.widget.TextView>(R.id.homeApp2).text)
    }

    @Test
    fun launchStartsTheLastActivityFallsBackToThisUserAndReportsOtherFailures() {
        installApp("Two", "org.two", activity = "First")
        installApp("Two", "org.two", activity = "Second")
        val work = UserHandle.of(10)
        installApp("Work", "org.work", work)
        val activity = launchHome()
        activity.launchApp("org.two", Process.myUserHandle())
        RecordingLauncherApps.refusal = SecurityException("profile locked")
        activity.launchApp("org.work", work)
        val last = context.getSystemService(LauncherApps::class.java).getActivityList("org.two", Process.myUserHandle()).last()
        assertEquals(listOf(last.name to Process.myUserHandle(), "org.work.MainActivity" to Process.myUserHandle()),
            RecordingLauncherApps.started.map { it.first.className to it.second })
        RecordingLauncherApps.refusal = IllegalStateException("gone")
        activity.launchApp("org.work", work)
        assertEquals("Unable to launch app", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun anAppWithNothingToLaunchOffersItsStorePage() {
        val activity = launchHome()
        activity.launchApp("org.missing", Process.myUserHandle())
        shadowOf(Looper.getMainLooper()).idle()
        fun sheet() = activity.supportFragmentManager.findFragmentByTag("ConfirmDialogFragment") as ConfirmDialogFragment?
        sheet()!!.requireView().findViewById<View>(R.id.negativeCTA).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(null, sheet())
        assertEquals(null, shadowOf(activity).nextStartedActivity)

        activity.launchApp("org.missing", Process.myUserHandle())
        shadowOf(Looper.getMainLooper()).idle()
        sheet()!!.requireView().findViewById<View>(R.id.positiveCTA).performClick()
        val store = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, store.action)
        assertEquals("https://play.google.com/store/apps/details?id=org.missing", store.dataString)
    }

    @Test
    fun aLongPressShowsTheRowsActions() {
        val activity = drawer("Alpha", "Beta")
        val row = activity.row("Alpha")
        val actions = row.findViewById<View>(R.id.appHideLayout)
        row.performLongClick()
        assertEquals(View.VISIBLE, actions.visibility)
        row.findViewById<View>(R.id.appHideClose).performClick()
        assertEquals(View.GONE, actions.visibility)

        // A second tap before the row is gone changes nothing.
        val hide = activity.row("Beta").findViewById<View>(R.id.appHide)
        hide.performClick()
        hide.performClick()
        waitFor { activity.rows() == listOf("Alpha") }
        assertEquals(setOf("org.beta|${Process.myUserHandle()}"), prefs.getStringSet("HIDDEN_APPS", null))

        activity.row("Alpha").findViewById<View>(R.id.appInfo).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("org.alpha"), RecordingLauncherApps.details.map { it?.packageName })
        assertEquals(R.id.mainFragment, activity.currentDestination())
    }

    @Test
    fun hiddenAppsAreListedAndShownAgainFromSettings() {
        installApp("Alpha", "org.alpha")
        installApp("Secret", "org.secret")
        // An older version stored hidden apps without their user: they are migrated once.
        prefs.edit().putStringSet("HIDDEN_APPS", setOf("org.secret")).commit()
        val activity = launchHome()
        activity.tap(R.id.openSettings)
        activity.tap(R.id.hiddenApps)
        assertEquals("Hidden apps", activity.findViewById<SearchView>(R.id.search).queryHint)
        assertEquals(listOf("Secret"), activity.rows())
        activity.row("Secret").findViewById<View>(R.id.appHide).performClick()
        waitFor { activity.currentDestination() == R.id.settingsFragment }
        assertEquals(emptySet<String>(), prefs.getStringSet("HIDDEN_APPS", null))
        activity.tap(R.id.hiddenApps)
        waitFor { activity.currentDestination() == R.id.settingsFragment }
    }

    @Test
    fun backArrowKeyboardAndScrollingCloseTheDrawerAsTheyShould() {
        val activity = drawer(*Array(30) { "App$it" })
        activity.rows()
        val keyboard = shadowOf(context.getSystemService(InputMethodManager::class.java))
        assertTrue(keyboard.isSoftInputVisible)
        val list = activity.findViewById<RecyclerView>(R.id.recyclerView)
        fun scrollState(state: Int) = ReflectionHelpers.callInstanceMethod<Unit>(
            list, "setScrollState", ClassParameter.from(Int::class.javaPrimitiveType, state))
        scrollState(RecyclerView.SCROLL_STATE_DRAGGING)
        assertTrue(!keyboard.isSoftInputVisible)
        scrollState(RecyclerView.SCROLL_STATE_IDLE)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.mainFragment, activity.currentDestination())

        prefs.edit().putBoolean("AUTO_SHOW_KEYBOARD", false).commit()
        activity.tap(R.id.openApps)
        assertTrue(!keyboard.isSoftInputVisible)
        activity.tap(R.id.ic_back)
        assertEquals(R.id.mainFragment, activity.currentDestination())
    }
}
