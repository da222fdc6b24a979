package app.galromex

import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageManager
import android.widget.TextView
import androidx.appcompat.app.AppCompatDelegate
import app.galromex.ui.GoodAppActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import `in`.goodapp.launcher.R

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [RecordingLauncherApps::class])
class SplashTest {

    @Test
    fun aThemeButtonStoresItsThemeAndTheActivityRedrawsInIt() {
        val activity = launch().get()
        activity.tap(R.id.themeLight)
        assertEquals(null, prefs.getString("THEME", null))
        assertEquals(AppCompatDelegate.MODE_NIGHT_UNSPECIFIED, AppCompatDelegate.getDefaultNightMode())

        activity.tap(R.id.themePurple)
        assertEquals("purple_dark", prefs.getString("THEME", null))
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
        assertEquals(R.style.DarkPurpleTheme, shadowOf(launch().get()).callGetThemeResId())

        launch().get().tap(R.id.themeLight)
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode())
        prefs.edit().putString("THEME", "sepia").commit()
        assertEquals(R.style.LightTheme, shadowOf(launch().get()).callGetThemeResId())
    }

    @Test
    fun enterStoresTheSplashAndRunsTheHomeChooserWhenAnotherAppIsHome() {
        defaultHome("org.other.home")
        val activity = launch().get()
        activity.tap(R.id.btn_enter)
        assertTrue(prefs.getBoolean("SHOWN_SPLASH", false))
        assertEquals(R.id.mainFragment, activity.currentDestination())
        assertTrue(activity.startedIntents().any { it.hasCategory(Intent.CATEGORY_HOME) })
        val goodApp = ComponentName(context, GoodAppActivity::class.java)
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, context.packageManager.getComponentEnabledSetting(goodApp))
    }

    @Test
    fun theDefaultAppsScreenOpensOnlyWhileADefaultHomeIsStillSet() {
        defaultHome("android")
        val activity = launchHome()
        activity.viewModel().resetHomeLauncher(activity)
        assertTrue(activity.startedIntents().none { it.action == "android.settings.MANAGE_DEFAULT_APPS_SETTINGS" })
        defaultHome("org.other.home", 200)
        activity.viewModel().resetHomeLauncher(activity)
        assertTrue(activity.startedIntents().any { it.action == "android.settings.MANAGE_DEFAULT_APPS_SETTINGS" })
    }

    @Test
    fun goodAppActivityOpensWithItsLayout() {
        val activity = Robolectric.buildActivity(GoodAppActivity::class.java).setup().get()
        val text = activity.findViewById<android.view.ViewGroup>(android.R.id.content).getChildAt(0)
        assertEquals("Good Launcher", (text as android.view.ViewGroup).getChildAt(0).let { (it as TextView).text })
    }
}
