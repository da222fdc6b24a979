package app.galromex

import android.os.Looper
import android.view.View
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import `in`.goodapp.launcher.R

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [RecordingLauncherApps::class])
class SettingsTest {

    private val rows = listOf(R.id.homeApp1, R.id.homeApp2, R.id.homeApp3, R.id.homeApp4, R.id.homeApp5, R.id.homeApp6)
    private val removeIcons = listOf(
        R.id.homeApp1_remove, R.id.homeApp2_remove, R.id.homeApp3_remove,
        R.id.homeApp4_remove, R.id.homeApp5_remove, R.id.homeApp6_remove
    )

    private fun MainActivity.labels() = rows.map { findViewById<TextView>(it).text.toString() }

    private fun MainActivity.removable() = removeIcons.map { findViewById<View>(it).visibility == View.VISIBLE }

    private fun settings(): MainActivity {
        installApp("Alpha", "org.alpha")
        installApp("Beta", "org.beta")
        return launchHome().apply { tap(R.id.openSettings) }
    }

    @Test
    fun rowsShowTheSavedAppsAndARemoveIconOnlyForThem() {
        prefs.edit().putString("APP_PACKAGE_2", "org.alpha").commit()
        val activity = settings()
        assertEquals(listOf("Select app", "Alpha", "Select app", "Select app", "Select app", "Select app"), activity.labels())
        assertEquals(listOf(false, true, false, false, false, false), activity.removable())
    }

    @Test
    fun tappingARowPicksItsAppInTheDrawer() {
        val activity = settings()
        activity.tap(R.id.homeApp4)
        assertEquals(R.id.appsFragment, activity.currentDestination())
        activity.row("Beta").performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.settingsFragment, activity.currentDestination())
        assertEquals("Beta", activity.labels()[3])
        activity.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.mainFragment, activity.currentDestination())
        assertEquals("Beta", activity.labels()[3])
    }

    @Test
    fun eachRemoveIconClearsItsOwnSlot() {
        val editor = prefs.edit()
        (1..6).forEach { editor.putString("APP_PACKAGE_$it", "org.alpha") }
        editor.commit()
        val activity = settings()
        for (slot in listOf(4, 1, 6)) {
            activity.tap(removeIcons[slot - 1])
            assertEquals("Select app", activity.labels()[slot - 1])
            assertEquals(false, activity.removable()[slot - 1])
        }
        assertEquals(listOf("Select app", "Alpha", "Alpha", "Select app", "Alpha", "Select app"), activity.labels())
        activity.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("Select app", "Alpha", "Alpha", "Select app", "Alpha", "Select app"), activity.labels())
    }
}
