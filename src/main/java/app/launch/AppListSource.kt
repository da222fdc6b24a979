package app.launch

import android.content.Context
import android.content.pm.LauncherApps
import android.os.UserManager
import app.launch.data.PrefsStore
import app.launcher.model.AppModel

/**
 * The launchable activities of every user profile, sorted by label: the hidden apps when [hidden]
 * is true, every other app when it is false.
 */
class AppListSource(context: Context, hidden: Boolean = false) : ArrayList<AppModel>() {

    init {
        val hiddenEntries = PrefsStore(context).getAppEntries()
        val userManager = context.getSystemService(Context.USER_SERVICE) as UserManager
        val launcher = context.getSystemService(Context.LAUNCHER_APPS_SERVICE) as LauncherApps
        for (user in userManager.userProfiles) {
            for (info in launcher.getActivityList(null, user)) {
                val app = AppModel(info.label.toString(), info.componentName.packageName, info.name, user)
                // Hidden apps are stored as "package|user", the form saveUserHandleSet migrates to.
                if (hiddenEntries.contains("${app.packageName}|$user") == hidden) {
                    add(app)
                }
            }
        }
        sortWith(compareBy(String.CASE_INSENSITIVE_ORDER) { it.label })
    }
}
