package app.launcher.model

import android.os.UserHandle

/** One launchable activity of one user profile: what the drawer lists and a home slot saves. */
data class AppModel(
    @JvmField val label: String,
    @JvmField val packageName: String,
    @JvmField val className: String,
    @JvmField val user: UserHandle
)
