package app.galromex

import android.app.Application
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ApplicationInfo
import android.content.pm.IncrementalStatesInfo
import android.content.pm.LauncherActivityInfo
import android.content.pm.LauncherActivityInfoInternal
import android.content.pm.LauncherApps
import android.content.pm.ResolveInfo
import android.graphics.Rect
import android.os.Bundle
import android.os.IBinder
import android.os.Looper
import android.os.Process
import android.os.UserHandle
import android.view.View
import java.time.Duration
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.appcompat.app.AppCompatDelegate
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.findNavController
import androidx.test.platform.app.InstrumentationRegistry
import app.launcher.main.LauncherViewModel
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowLauncherApps
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter
import `in`.goodapp.launcher.R

/** Test helpers: the device's part (installed apps, launches) and the way a user drives the app. */
val context: Context get() = InstrumentationRegistry.getInstrumentation().targetContext

/** Records what the launcher asks LauncherApps to start, which Robolectric does not implement. */
@Implements(LauncherApps::class)
class RecordingLauncherApps : ShadowLauncherApps() {
    @Implementation
    protected fun startMainActivity(component: ComponentName, user: UserHandle, bounds: Rect?, opts: Bundle?) {
        // A profile's refusal, as a locked or removed profile answers.
        if (user != Process.myUserHandle()) refusal?.let { throw it }
        started += component to user
    }

    @Implementation
    override fun startAppDetailsActivity(component: ComponentName?, user: UserHandle, bounds: Rect?, opts: Bundle?) {
        details += component
    }

    companion object {
        val started = mutableListOf<Pair<ComponentName, UserHandle>>()
        val details = mutableListOf<ComponentName?>()
        var refusal: Exception? = null
    }
}

/** Installs a launchable activity for [user]. */
fun installApp(label: String, packageName: String, user: UserHandle = Process.myUserHandle(), activity: String = "MainActivity") {
    val info = ActivityInfo().apply {
        this.packageName = packageName
        name = "$packageName.$activity"
        nonLocalizedLabel = label
        applicationInfo = ApplicationInfo().apply { this.packageName = packageName }
    }
    val launcherInfo = ReflectionHelpers.callConstructor(
        LauncherActivityInfo::class.java,
        ClassParameter.from(Context::class.java, context),
        ClassParameter.from(
            LauncherActivityInfoInternal::class.java,
            LauncherActivityInfoInternal(info, IncrementalStatesInfo(false, 1f, 0L), user)
        )
    )
    val launcherApps = context.getSystemService(LauncherApps::class.java)
    shadowOf(launcherApps).addActivity(user, launcherInfo)
    val launch = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(packageName)
    shadowOf(context.packageManager).addResolveInfoForIntent(launch, ResolveInfo().apply { activityInfo = info })
}

/** Runs the main looper until [done] holds, letting background threads work between rounds. */
fun waitFor(done: () -> Boolean) {
    repeat(500) {
        shadowOf(Looper.getMainLooper()).idle()
        if (done()) return
        Thread.sleep(10)
    }
    throw AssertionError("condition not reached")
}

val COMPANION = ComponentName("in.goodapps.besuccessful", "in.goodapps.besuccessful.service.DataSharingService")

/** Starts MainActivity as Android does, with the companion app's service, or without the app. */
fun launch(companion: IBinder? = null): ActivityController<MainActivity> {
    // The libraries keep the first test's application, and every earlier test's activities, in statics.
    ReflectionHelpers.setStaticField(ViewModelProvider.AndroidViewModelFactory::class.java, "sInstance", null)
    ReflectionHelpers.getStaticField<MutableCollection<*>>(AppCompatDelegate::class.java, "sActivityDelegates").clear()
    RecordingLauncherApps.started.clear()
    RecordingLauncherApps.details.clear()
    RecordingLauncherApps.refusal = null
    val application = shadowOf(context.applicationContext as Application)
    if (companion == null) application.declareComponentUnbindable(COMPANION)
    else application.setComponentNameAndServiceForBindService(COMPANION, companion)
    return Robolectric.buildActivity(MainActivity::class.java).setup()
}

fun MainActivity.currentFragment(): Fragment =
    supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager.primaryNavigationFragment!!

fun MainActivity.currentDestination(): Int? = findNavController(R.id.nav_host_fragment).currentDestination?.id

fun MainActivity.tap(id: Int) {
    findViewById<View>(id).performClick()
    shadowOf(Looper.getMainLooper()).idle()
}

fun MainActivity.viewModel(): LauncherViewModel =
    ViewModelProvider(this).get(LauncherViewModel::class.java)

val prefs get() = context.getSharedPreferences("app.launcher", 0)

/** Starts MainActivity past the first-run splash. */
fun launchHome(companion: IBinder? = null): MainActivity {
    prefs.edit().putBoolean("SHOWN_SPLASH", true).commit()
    return launch(companion).get()
}

/** The drawer's (or the hidden apps') rows, once the list has loaded. */
fun MainActivity.rows(): List<String> {
    val list = findViewById<RecyclerView>(R.id.recyclerView)
    waitFor { (list.adapter?.itemCount ?: 0) > 0 }
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    return (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.appTitle).text.toString() }
}

fun MainActivity.row(label: String): View {
    rows()
    val list = findViewById<RecyclerView>(R.id.recyclerView)
    return (0 until list.childCount).map { list.getChildAt(it) }
        .first { it.findViewById<TextView>(R.id.appTitle).text == label }
}

/** The intents started since the last look, oldest first. */
fun MainActivity.startedIntents(): List<Intent> =
    generateSequence { shadowOf(this).nextStartedActivity }.toList().reversed()

/** Makes [packageName] the app that answers the home intent, as the system's settings would. */
fun defaultHome(packageName: String, priority: Int = 100) {
    val home = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)
    shadowOf(context.packageManager).addResolveInfoForIntent(home, ResolveInfo().apply {
        activityInfo = ActivityInfo().apply { this.packageName = packageName; name = "$packageName.Home" }
        this.priority = priority
    })
}
