package app.galromex

import android.app.Application
import android.content.ComponentName
import android.content.Context
import android.content.pm.ActivityInfo
import android.content.pm.ApplicationInfo
import android.content.pm.IncrementalStatesInfo
import android.content.pm.LauncherActivityInfo
import android.content.pm.LauncherActivityInfoInternal
import android.content.pm.LauncherApps
import android.graphics.Rect
import android.os.Bundle
import android.os.IBinder
import android.os.Looper
import android.os.Process
import android.os.UserHandle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.navigation.findNavController
import androidx.test.platform.app.InstrumentationRegistry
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
        started += component to user
    }

    @Implementation
    override fun startAppDetailsActivity(component: ComponentName?, user: UserHandle, bounds: Rect?, opts: Bundle?) {
        details += component
    }

    companion object {
        val started = mutableListOf<Pair<ComponentName, UserHandle>>()
        val details = mutableListOf<ComponentName?>()
    }
}

/** Installs a launchable activity for [user]. */
fun installApp(label: String, packageName: String, user: UserHandle = Process.myUserHandle()) {
    val info = ActivityInfo().apply {
        this.packageName = packageName
        name = "$packageName.MainActivity"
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
