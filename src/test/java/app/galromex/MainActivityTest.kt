package app.galromex

import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import android.os.Process
import android.view.View
import android.widget.TextView
import app.launcher.main.ContentOnHome
import app.launcher.model.AppModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import `in`.goodapp.launcher.R

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [RecordingLauncherApps::class])
class MainActivityTest {

    private fun MainActivity.shown(id: Int) = findViewById<View>(id).visibility == View.VISIBLE

    private fun MainActivity.text(id: Int) = findViewById<TextView>(id).text.toString()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun startsOnTheHomeScreenInTheSavedTheme() {
        prefs.edit().putString("THEME", "dark").commit()
        val activity = launchHome()
        assertEquals(R.id.mainFragment, activity.currentDestination())
        assertEquals(R.style.DarkTheme, shadowOf(activity).callGetThemeResId())
    }

    @Test
    fun dateAndTimeShowUnlessTurnedOff() {
        assertTrue(launchHome().shown(R.id.dateTimeLayout))
        prefs.edit().putBoolean("DATE_TIME", false).commit()
        assertTrue(!launchHome().shown(R.id.dateTimeLayout))
    }

    @Test
    fun theUsageLineShowsOnlyWhilePhoneUsageIsOn() {
        val activity = launchHome()
        activity.viewModel().usageText.value = "Time 5m  | App open 2 | Screen Unlock 1"
        assertTrue(activity.shown(R.id.phone_usage_group))
        assertEquals("Time 5m  | App open 2 | Screen Unlock 1", activity.text(R.id.phone_usage_value))
        activity.viewModel().usageText.value = ""
        assertTrue(!activity.shown(R.id.phone_usage_group))
        prefs.edit().putBoolean("PHONE_USAGE", false).commit()
        activity.viewModel().usageText.value = "Time 5m"
        assertTrue(!activity.shown(R.id.phone_usage_group))
    }

    @Test
    fun theCardShowsTheContentOrAnIllustration() {
        val activity = launchHome()
        activity.viewModel().mixContent.value = ContentOnHome(R.drawable.ic_quote_white, R.string.motivation_quote, "Keep going")
        assertTrue(activity.shown(R.id.content_parent_cons_lay) && !activity.shown(R.id.ic_random_illus))
        assertEquals("Motivation", activity.text(R.id.content_heading))
        assertEquals("Keep going", activity.text(R.id.content_subheading))
        activity.viewModel().mixContent.value = null
        assertTrue(!activity.shown(R.id.content_parent_cons_lay) && activity.shown(R.id.ic_random_illus))
    }

    @Test
    fun thePromptShowsWhileAnotherAppIsTheDefaultHomeAndResetsIt() {
        prefs.edit().putBoolean("FIRST_RUN", false).commit()
        assertTrue(!launchHome().shown(R.id.setDefaultLauncher))
        defaultHome("org.other.home")
        val activity = launchHome()
        assertTrue(activity.shown(R.id.setDefaultLauncher))
        activity.tap(R.id.setDefaultLauncher)
        assertTrue(activity.startedIntents().any { it.hasCategory(Intent.CATEGORY_HOME) })
    }

    @Test
    fun theFirstLaunchShowsTheSplashThenTheTipsAndLaterLaunchesDoNot() {
        val first = launch().get()
        assertEquals(R.id.splashFragment, first.currentDestination())
        first.tap(R.id.btn_enter)
        assertEquals(R.id.mainFragment, first.currentDestination())
        assertTrue(first.shown(R.id.firstRunTips))
        val later = launch().get()
        assertEquals(R.id.mainFragment, later.currentDestination())
        assertTrue(!later.shown(R.id.firstRunTips))
    }

    @Test
    fun shareOffersTheShareText() {
        val activity = launchHome()
        activity.tap(R.id.share)
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val share = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)!!.contains("id=in.goodapp.launcher"))
    }

    @Test
    fun homeAppsShowLaunchAndArePickedFromTheDrawer() {
        installApp("Alpha", "org.alpha")
        prefs.edit().putString("APP_PACKAGE_3", "org.alpha").putString("APP_USER_3", Process.myUserHandle().toString()).commit()
        val activity = launchHome()
        assertEquals("Alpha", activity.text(R.id.homeApp3))
        assertEquals("Select app", activity.text(R.id.homeApp1))
        activity.tap(R.id.homeApp3)
        assertEquals(listOf(ComponentName("org.alpha", "org.alpha.MainActivity")), RecordingLauncherApps.started.map { it.first })

        activity.findViewById<View>(R.id.homeApp1).performLongClick()
        idle()
        assertEquals(R.id.appsFragment, activity.currentDestination())
        activity.onBackPressed()
        idle()

        // A save into slots 11 to 13 refreshes what home shows.
        prefs.edit().putString("APP_PACKAGE_1", "org.alpha").commit()
        val app = AppModel("Alpha", "org.alpha", "org.alpha.MainActivity", Process.myUserHandle())
        activity.viewModel().saveAppModel(activity, app, 11)
        idle()
        assertEquals("Alpha", activity.text(R.id.homeApp1))
    }

    @Test
    fun controlsOpenTheDrawerAndTheSettings() {
        installApp("Alpha", "org.alpha")
        val activity = launchHome()
        activity.tap(R.id.openApps)
        assertEquals(R.id.appsFragment, activity.currentDestination())
        activity.tap(R.id.ic_back)
        activity.tap(R.id.openSettings)
        assertEquals(R.id.settingsFragment, activity.currentDestination())
    }

    @Test
    fun backStaysOnHomeAndLeavingReturnsHome() {
        installApp("Alpha", "org.alpha")
        val controller = launch().also { prefs.edit().putBoolean("SHOWN_SPLASH", true).commit() }
        val activity = controller.get()
        activity.tap(R.id.btn_enter)
        activity.onBackPressed()
        idle()
        assertEquals(R.id.mainFragment, activity.currentDestination())
        assertEquals("You are on the home screen", ShadowToast.getTextOfLatestToast())

        activity.tap(R.id.openApps)
        activity.onBackPressed()
        idle()
        assertEquals(R.id.mainFragment, activity.currentDestination())

        activity.tap(R.id.openSettings)
        controller.newIntent(Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME))
        idle()
        assertEquals(R.id.mainFragment, activity.currentDestination())
        activity.tap(R.id.openSettings)
        controller.pause().stop()
        assertEquals(R.id.mainFragment, activity.currentDestination())
    }

    @Test
    fun aShareTextShowsInTheMessageBarUntilOkGotIt() {
        val activity = launchHome()
        activity.viewModel().shareText.value = "Shared with a friend"
        assertTrue(activity.shown(R.id.messageLayout))
        assertEquals("Shared with a friend", activity.text(R.id.messageTextView))
        activity.tap(R.id.okGotIt)
        assertTrue(!activity.shown(R.id.messageLayout))
    }
}
