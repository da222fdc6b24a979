/*
 * Runs the launcher's single activity: it applies the theme saved in PrefsStore, inflates the
 * navigation host, and connects LauncherViewModel's LiveData to the default-launcher and share
 * observers. The view model lives in this activity's store, so fragments that look it up through
 * their activity get the same instance. Back presses, new intents, stopping and leaving all return
 * navigation to the main fragment. A theme change is stored, sets the night mode and recreates the
 * activity, so onCreate applies the new style.
 */
package app.galromex

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavController
import androidx.navigation.findNavController

import app.launcher.main.DefaultLauncherSettingsObserver
import app.launcher.main.LauncherViewModel
import app.launcher.main.ShareObserver
import app.launch.data.PrefsStore
import app.launch.showToast

import `in`.goodapp.launcher.R

import kotlin.math.sqrt

class MainActivity : AppCompatActivity() {

    private val viewModel: LauncherViewModel by ViewModelLazy(
        LauncherViewModel::class,
        StoreProvider(this),
        FactoryProvider(this)
    )

    private lateinit var prefs: PrefsStore
    private lateinit var navController: NavController

    override fun onBackPressed() {
        // Back only goes through while AppsFragment has posted true to appListVisible; otherwise,
        // including while the value is still null, a toast is shown instead.
        if (viewModel.appListVisible.value == true) {
            super.onBackPressed()
        } else {
            showToast(this, getString(R.string.you_are_on_home))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        prefs = PrefsStore(this)
        // Unknown or missing theme names fall back to LightTheme.
        val theme = when (prefs.getTheme()) {
            "dark" -> R.style.DarkTheme
            "indigo" -> R.style.IndigoTheme
            "purple_dark" -> R.style.DarkPurpleTheme
            "brown" -> R.style.BrownTheme
            "pink" -> R.style.PinkTheme
            else -> R.style.LightTheme
        }
        // setTheme has to run before super.onCreate and setContentView, or the inflated views keep
        // the manifest theme.
        setTheme(theme)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        navController = findNavController(R.id.nav_host_fragment)

        // ViewModelProvider(this) uses the same store and default factory as viewModel, so model
        // is that same instance.
        val model = ViewModelProvider(this).get(LauncherViewModel::class.java)
        // A missing key reads as true, so the welcome message is flagged only on the first launch,
        // after which the key is stored as false.
        val firstRun = prefs.sharedPrefs.getBoolean(prefs.firstRunKey, true)
        if (firstRun) {
            model.showMessage.value = true
            prefs.sharedPrefs.edit().putBoolean(prefs.firstRunKey, false).apply()
        }

        model.defaultLauncher.observe(this, DefaultLauncherSettingsObserver<Boolean>(this))
        model.shareText.observe(this, ShareObserver<String>(this))
        model.refresh()

        val windowManager =
            getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val displayMetrics = android.util.DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(displayMetrics)
        // Pixels divided by dots per inch give inches; for example, 1080 px at 420 dpi is about
        // 2.57 in, and 2340 px is about 5.57 in.
        val width = displayMetrics.widthPixels / displayMetrics.xdpi
        val height = displayMetrics.heightPixels / displayMetrics.ydpi

        // The diagonal decides tablet mode; the example above gives about 6.14 in, under 7.0, so
        // that phone is locked to portrait.
        val isTablet = sqrt(
            Math.pow(
                width.toDouble(),
                2.0
            ) + Math.pow(height.toDouble(), 2.0)
        ) >= 7.0
        if (isTablet || Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            // do nothing, show all orientation
        } else {
            // For mobiles force orientation to portrait
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }

        window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)

        val okGotIt = findViewById<TextView>(R.id.okGotIt)
        // Dismissing the message hides its layout and sets shareText to an empty string, which the
        // ShareObserver above then receives.
        okGotIt.setOnClickListener {
            val messageLayout = findViewById<FrameLayout>(R.id.messageLayout)
            messageLayout.visibility = View.GONE
            model.shareText.value = ""
        }
    }

    /**
     * Pops back to mainFragment without removing it, and does nothing when it is already current.
     */
    private fun navigateHome() {
        if (navController.currentDestination?.id != R.id.mainFragment) {
            navController.popBackStack(R.id.mainFragment, false)
        }
    }

    fun applyThemeColor(themeColor: String) {
        // An unchanged theme returns early, so no needless recreate happens.
        if (prefs.getTheme() == themeColor) {
            return
        }
        prefs.sharedPrefs.edit().putString(prefs.themeKey, themeColor).apply()
        val defaultThemeFlag = AppCompatDelegate.MODE_NIGHT_YES
        // Only "light" turns night mode off; every other theme name forces it on.
        val themeFlag = when (prefs.getTheme()) {
            "light" -> {
                prefs.sharedPrefs.getBoolean(prefs.themeFlagKey, false)
                AppCompatDelegate.MODE_NIGHT_NO
            }
            else -> {
                prefs.sharedPrefs.getBoolean(prefs.themeFlagKey, false)
                defaultThemeFlag
            }
        }
        AppCompatDelegate.setDefaultNightMode(themeFlag)
        // Recreating reruns onCreate, which reads the stored theme and passes it to setTheme.
        recreate()
    }

    /**
     * A new intent reaches the running activity, so the home action lands on the main fragment.
     */
    override fun onNewIntent(intent: Intent) {
        navigateHome()
        super.onNewIntent(intent)
    }

    override fun onStart() {
        super.onStart()
        viewModel.bindToDataService(this)
    }

    override fun onStop() {
        navigateHome()
        super.onStop()
    }

    override fun onUserLeaveHint() {
        navigateHome()
        super.onUserLeaveHint()
    }

    fun shareApp() {
        val i = Intent()
        i.action = Intent.ACTION_SEND
        val url =
            "https://play.google.com/store/apps/details?id=in.goodapp.launcher"
        i.putExtra(
            Intent.EXTRA_TEXT,
            "Try Good Launcher, a minimalistic launcher to boost focus, productivity and motivation\n$url"
        )
        i.type = "text/plain"
        startActivity(Intent.createChooser(i, null))
    }

    fun findCachedViewById(id: Int): View? = findViewById(id)

    companion object {
        const val DEFAULT_STATE = 0
    }
}
