package app.galromex

import androidx.appcompat.app.AppCompatActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import `in`.goodapp.launcher.R

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [RecordingLauncherApps::class])
class MainActivityTest {

    @Test
    fun startsOnTheHomeScreenInTheSavedTheme() {
        context.getSharedPreferences("app.launcher", 0).edit()
            .putBoolean("SHOWN_SPLASH", true).putString("THEME", "dark").commit()
        val activity = launch().get()
        assertEquals(R.id.mainFragment, activity.currentDestination())
        val themeId = (activity as AppCompatActivity).let {
            org.robolectric.Shadows.shadowOf(it).callGetThemeResId()
        }
        assertEquals(R.style.DarkTheme, themeId)
    }
}
