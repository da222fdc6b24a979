package app.launch.data

import android.content.Context
import android.content.SharedPreferences

/**
 * The launcher's settings, kept in the preferences file "app.launcher" that AppsFragment and
 * SplashFragment also read by name. Slots 1 to 8 and 11 to 13 each hold a package, an activity
 * class and a user; slots 1 to 6 are the home apps.
 */
class PrefsStore(context: Context) {

    val sharedPrefs: SharedPreferences =
        context.getSharedPreferences("app.launcher", Context.MODE_PRIVATE)

    val firstRunKey = "FIRST_RUN"
    val themeKey = "THEME"
    val themeFlagKey = "THEME_FLAG"
    // Hidden apps, stored as "package|user".
    val appEntriesKey = "HIDDEN_APPS"
    val migrationDoneKey = "HIDDEN_APPS_USER_MIGRATED"

    val slot1ClassKey = classKey(1)
    val slot2ClassKey = classKey(2)
    val slot3ClassKey = classKey(3)
    val slot4ClassKey = classKey(4)
    val slot5ClassKey = classKey(5)
    val slot6ClassKey = classKey(6)
    val slot7ClassKey = classKey(7)
    val slot8ClassKey = classKey(8)
    val slot11ClassKey = classKey(11)
    val slot12ClassKey = classKey(12)
    val slot13ClassKey = classKey(13)
    val slot1UserKey = userKey(1)
    val slot2UserKey = userKey(2)
    val slot3UserKey = userKey(3)
    val slot4UserKey = userKey(4)
    val slot5UserKey = userKey(5)
    val slot6UserKey = userKey(6)
    val slot7UserKey = userKey(7)
    val slot8UserKey = userKey(8)
    val slot11UserKey = userKey(11)
    val slot12UserKey = userKey(12)
    val slot7PackageKey = packageKey(7)
    val slot8PackageKey = packageKey(8)
    val slot11PackageKey = packageKey(11)
    val slot12PackageKey = packageKey(12)
    val slot13PackageKey = packageKey(13)

    var homeApp1: String
        get() = homeApp(1)
        set(value) = setHomeApp(1, value)
    var homeApp2: String
        get() = homeApp(2)
        set(value) = setHomeApp(2, value)
    var homeApp3: String
        get() = homeApp(3)
        set(value) = setHomeApp(3, value)
    var homeApp4: String
        get() = homeApp(4)
        set(value) = setHomeApp(4, value)
    var homeApp5: String
        get() = homeApp(5)
        set(value) = setHomeApp(5, value)
    var homeApp6: String
        get() = homeApp(6)
        set(value) = setHomeApp(6, value)

    /** The package saved in [slot], or "" when it holds none. */
    fun homeApp(slot: Int): String = sharedPrefs.getString(packageKey(slot), "") ?: ""

    fun homeAppUser(slot: Int): String = sharedPrefs.getString(userKey(slot), "") ?: ""

    private fun setHomeApp(slot: Int, packageName: String) =
        sharedPrefs.edit().putString(packageKey(slot), packageName).apply()

    fun getTheme(): String = sharedPrefs.getString(themeKey, "light") ?: "light"

    fun getAppEntries(): Set<String> = sharedPrefs.getStringSet(appEntriesKey, null) ?: emptySet()

    fun isPhoneUsageEnabled(): Boolean = sharedPrefs.getBoolean("PHONE_USAGE", true)

    fun isDateTimeVisible(): Boolean = sharedPrefs.getBoolean("DATE_TIME", true)

    fun shouldRequestPhoneUsage(): Boolean = isPhoneUsageEnabled()

    fun shouldRequestMixContent(): Boolean = sharedPrefs.getBoolean("MIX_CONTENT", true)

    private fun packageKey(slot: Int) = "APP_PACKAGE_$slot"

    private fun classKey(slot: Int) = "APP_ACTIVITY_$slot"

    private fun userKey(slot: Int) = "APP_USER_$slot"
}
