/*
 * Holds the launcher's screen state as LiveData, fills it from the installed-app lists, the
 * preferences store and a companion app's bound data service, and writes the user's home-slot
 * choices back to preferences. bindToDataService must run before sendUsageRequests, since it
 * creates the reply Messenger that requests name as their replyTo. sendUsageRequests sends message
 * codes 1 and 2 only once serviceMessenger is non-null, and nothing in this class assigns it. The
 * answers are parsed by onPhoneUsageReceived and onMixContentReceived, which publish with
 * postValue so they can run off the main thread. onCleared releases the binding and the reply
 * thread.
 */
package app.launcher.main

import android.app.Application
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.HandlerThread
import android.os.Message
import android.os.Messenger
import android.util.Log
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.galromex.MainActivity
import app.galromex.ui.GoodAppActivity
import app.launch.AppListSource
import app.launch.getDefaultLauncherPackage
import app.launch.launchApp
import app.launch.data.PrefsStore
import app.launch.saveUserHandleSet
import app.launcher.model.AppModel
import `in`.goodapp.launcher.R
import `in`.goodapps.besuccessful.service.DataSharingResponse
import `in`.goodapps.besuccessful.service.MixContentDataSharing
import `in`.goodapps.besuccessful.service.PhoneUsageDataSharing
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.concurrent.TimeUnit

/**
 * App state: home layout, drawer apps, and popups.
 */
class LauncherViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * The application context, not an activity, backs the binding, the preferences and the app
     * lists, so keeping it in the view model does not hold on to any activity.
     */
    val appContext: Context = application.applicationContext
    /**
     * All home-slot choices and the migration flag are read and written through this store and its
     * sharedPrefs.
     */
    val settings = PrefsStore(appContext)

    // UI state.
    val loading = MutableLiveData<Boolean>()
    val appListVisible = MutableLiveData<Boolean>()
    val dialogVisible = MutableLiveData<Boolean>()
    val refreshing = MutableLiveData<Boolean>()
    /** Posted to refresh home bindings after slot changes. */
    val refreshEvent = MutableLiveData<Any>()
    val appList = MutableLiveData<List<AppModel>>()
    val recentAppList = MutableLiveData<List<AppModel>>()

    // Result of the last default-launcher check.
    val launcherIsDefault = MutableLiveData<Boolean>()

    // Home launcher state.
    val defaultLauncher = MutableLiveData<Boolean>()

    // Content shown on the home surface.
    val statusText = MutableLiveData<String>()
    /**
     * Starts as an empty string, and an empty string is posted again whenever there is no usage to
     * show.
     */
    val usageText = MutableLiveData("")
    /**
     * Null means no content card; it is posted as null for unknown content names and when mix
     * content is not requested.
     */
    val mixContent = MutableLiveData<ContentOnHome?>(null)

    // First-run tips on the home screen, and a text for the activity's message bar.
    val showMessage = MutableLiveData<Boolean>()
    val shareText = MutableLiveData<String>()
    /**
     * Filled by refresh with the apps that AppListSource returns for hidden = true.
     */
    val hiddenApps = MutableLiveData<List<AppModel>>()

    // Data-provider binding state.
    @JvmField
    var serviceConnection: ServiceConnection? = null
    /**
     * Target of the requests sent by sendUsageRequests; while it is null those requests are
     * skipped.
     */
    @JvmField
    var serviceMessenger: Messenger? = null
    /**
     * Sent as replyTo with each request, so the service's answers go to the handler on
     * replyThread.
     */
    @JvmField
    var replyMessenger: Messenger? = null
    /**
     * Set only when bindService returns true; while false, a later bindToDataService call tries
     * again.
     */
    @JvmField
    var bound = false
    @JvmField
    var connecting = false
    /**
     * Kept so that onCleared can stop the thread's looper.
     */
    private var replyThread: HandlerThread? = null

    /** Binds to the companion app's data service and listens for its replies. */
    fun bindToDataService(activity: MainActivity) {
        // Prevents a second binding while one exists or is being set up.
        if (bound || connecting) return
        if (serviceConnection == null) {
            serviceConnection = MainServiceConnection(this)
            Log.i(TAG, "serviceConnection created")
        }
        if (replyMessenger == null) {
            // The thread is started before its looper is read, because a HandlerThread has no
            // looper until it runs.
            val thread = HandlerThread("ReplyHandlerThread").apply { start() }
            // Messages sent to replyMessenger are handled by MainMessageHandler on this thread's
            // looper, not on the main thread.
            replyMessenger = Messenger(MainMessageHandler(this, thread, thread.looper))
            replyThread = thread
            Log.i(TAG, "replyMessenger created")
        }
        val serviceIntent = Intent()
        serviceConnection?.let { connection ->
            Log.i(TAG, "binding to $BESU_PACKAGE")
            // Binding to another app's service needs an explicit component; an implicit intent is
            // rejected.
            // It is bound on the application context, so it lasts as long as the view model,
            // across recreated activities, and is released in onCleared.
            serviceIntent.component = ComponentName(BESU_PACKAGE, SERVICE_CLASS)
            // A false result, for example when the service cannot be found, leaves bound false.
            // The connection and the reply messenger are kept and reused by the next attempt.
            val bindBesuService = appContext.bindService(serviceIntent, connection, Context.BIND_AUTO_CREATE)
            if (bindBesuService) {
                bound = true
            } else {
                Log.i(TAG, "bindService false")
            }
        }
    }

    /** Releases the data service's binding and the reply thread with the view model. */
    override fun onCleared() {
        serviceConnection?.let { appContext.unbindService(it) }
        // quitSafely lets messages that are already due be handled before the looper stops.
        replyThread?.quitSafely()
    }

    /** Loads launchable apps off the main thread. */
    fun loadAppList() {
        // The coroutine starts on the main dispatcher, and only the list building moves to IO. The
        // result is therefore assigned with .value on the main thread, and the work is cancelled
        // when the view model is cleared.
        viewModelScope.launch {
            appList.value = withContext(Dispatchers.IO) { AppListSource(appContext) }
        }
    }

    /** Migrates the hidden apps' entries once when due, then reloads the drawer's and the hidden apps. */
    fun refresh() {
        // A missing flag reads as false, so the migration runs on every refresh until the flag is
        // stored as true.
        if (!settings.sharedPrefs.getBoolean(settings.migrationDoneKey, false)) {
            settings.saveUserHandleSet()
        }
        // The drawer list and the hidden list load in two separate coroutines and can finish in
        // either order.
        loadAppList()
        viewModelScope.launch {
            hiddenApps.value = withContext(Dispatchers.IO) { AppListSource(appContext, hidden = true) }
        }
    }

    /** Checks whether this app is selected as the device launcher. */
    fun isDefaultLauncher(): Boolean {
        // Compares with a fixed package name. The result goes into launcherIsDefault, and setting
        // .value requires the main thread.
        val isDefault = "in.goodapp.launcher" == getDefaultLauncherPackage(appContext)
        launcherIsDefault.value = isDefault
        return isDefault
    }

    /**
     * Unpacks the usage reply under the key "data". A null bundle or a null response posts
     * nothing, and a response with null data only logs. For 3,725,000 ms the total is 3725 s,
     * split into 1 h, 125 s left, 2 m and 5 s. Because hours is non-zero the seconds are dropped,
     * giving "Time 1h 2m  | App open N | Screen Unlock M".
     */
    fun onPhoneUsageReceived(msgFromServer: Bundle?) {
        msgFromServer?.let {
            val msg = it.getParcelable<DataSharingResponse<PhoneUsageDataSharing>>("data")
            msg?.let {
                it.data?.let {
                    // A zero or negative total clears the usage line.
                    if (it.totalScreenTimeMilis > 0) {
                        val time = StringBuilder("Time ")
                        val totalTimeInSeconds = it.totalScreenTimeMilis / 1000
                        // Totals of 1 to 999 ms reach this branch as 0 seconds after integer
                        // division, so the line keeps only "Time " before the counts.
                        val timeStr: String = if (totalTimeInSeconds <= 0) {
                            ""
                        } else {
                            val hours = TimeUnit.SECONDS.toHours(totalTimeInSeconds)
                            val secondsLeft = totalTimeInSeconds - TimeUnit.HOURS.toSeconds(hours)
                            val minutes = TimeUnit.SECONDS.toMinutes(secondsLeft)
                            val seconds = secondsLeft - TimeUnit.MINUTES.toSeconds(minutes)
                            StringBuilder().apply {
                                if (hours > 0) append(hours).append("h ")
                                if (minutes > 0) append(minutes).append("m ")
                                // Seconds are shown only when the total is under an hour, so
                                // 45,000 ms gives "45s".
                                if (hours == 0L && seconds > 0) append(seconds).append("s")
                            }.toString()
                        }
                        time.append(if (timeStr.isBlank()) "" else timeStr)
                        time.append(" | App open ").append(it.totalAppLaunchesToday)
                        time.append(" | Screen Unlock ").append(it.totalScreenUnlocks)
                        // postValue is used because this can run on the reply thread.
                        usageText.postValue(time.toString())

                    } else usageText.postValue("")
                }
                Log.i(TAG, "onPhoneUsageReceived $msg")
            }
        }
    }

    /** Enables the home activity, opens the system home picker, then disables it again. */
    fun resetHomeLauncher(context: Context) {
        try {
            val packageManager = context.packageManager
            val componentName = ComponentName(context, GoodAppActivity::class.java)
            packageManager.setComponentEnabledSetting(
                componentName,
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                PackageManager.DONT_KILL_APP
            )
            val selector = Intent(Intent.ACTION_MAIN)
            selector.addCategory(Intent.CATEGORY_HOME)
            context.startActivity(selector)
            packageManager.setComponentEnabledSetting(
                componentName,
                PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                PackageManager.DONT_KILL_APP
            )
        } catch (ignored: Exception) {
            ignored.printStackTrace()
        }
        // True when the reported default package name contains a dot, such as "a.b", and false for
        // a name without one.
        defaultLauncher.value = getDefaultLauncherPackage(appContext).contains(".", ignoreCase = false)
    }

    /**
     * Flag 1 to 6 store the package through homeAppN and the class and user through preference
     * keys, then close the dialog. Flags 7 and 8 store all three through keys and close the
     * dialog. Flags 11 and 12 store all three and post a refresh, while flag 13 stores only
     * package and class. Flags 100 and 101 launch the app, and any other flag does nothing.
     */
    fun saveAppModel(activity: FragmentActivity, appModel: AppModel, flag: Int) {
        when (flag) {
            1 -> {
                settings.homeApp1 = appModel.packageName
                // Each value is written with its own edit().apply(), so the writes are committed
                // in the background and are not grouped into one commit.
                settings.sharedPrefs.edit()
                    .putString(settings.slot1ClassKey, appModel.className)
                    .apply()
                settings.sharedPrefs.edit()
                    .putString(settings.slot1UserKey, appModel.user.toString())
                    .apply()
                // setDialogVisible assigns with .value, so this path must run on the main thread.
                setDialogVisible(false)
            }
            2 -> {
                settings.homeApp2 = appModel.packageName
                settings.sharedPrefs.edit()
                    .putString(settings.slot2ClassKey, appModel.className)
                    .apply()
                settings.sharedPrefs.edit()
                    .putString(settings.slot2UserKey, appModel.user.toString())
                    .apply()
                setDialogVisible(false)
            }
            3 -> {
                settings.homeApp3 = appModel.packageName
                settings.sharedPrefs.edit()
                    .putString(settings.slot3ClassKey, appModel.className)
                    .apply()
                settings.sharedPrefs.edit()
                    .putString(settings.slot3UserKey, appModel.user.toString())
                    .apply()
                setDialogVisible(false)
            }
            4 -> {
                settings.homeApp4 = appModel.packageName
                settings.sharedPrefs.edit()
                    .putString(settings.slot4ClassKey, appModel.className)
                    .apply()
                settings.sharedPrefs.edit()
                    .putString(settings.slot4UserKey, appModel.user.toString())
                    .apply()
                setDialogVisible(false)
            }
            5 -> {
                settings.homeApp5 = appModel.packageName
                settings.sharedPrefs.edit()
                    .putString(settings.slot5ClassKey, appModel.className)
                    .apply()
                settings.sharedPrefs.edit()
                    .putString(settings.slot5UserKey, appModel.user.toString())
                    .apply()
                setDialogVisible(false)
            }
            6 -> {
                settings.homeApp6 = appModel.packageName
                settings.sharedPrefs.edit()
                    .putString(settings.slot6ClassKey, appModel.className)
                    .apply()
                settings.sharedPrefs.edit()
                    .putString(settings.slot6UserKey, appModel.user.toString())
                    .apply()
                setDialogVisible(false)
            }
            7 -> {
                settings.sharedPrefs.edit()
                    .putString(settings.slot7PackageKey, appModel.packageName)
                    .apply()
                settings.sharedPrefs.edit()
                    .putString(settings.slot7ClassKey, appModel.className)
                    .apply()
                settings.sharedPrefs.edit()
                    .putString(settings.slot7UserKey, appModel.user.toString())
                    .apply()
                setDialogVisible(false)
            }
            8 -> {
                settings.sharedPrefs.edit()
                    .putString(settings.slot8PackageKey, appModel.packageName)
                    .apply()
                settings.sharedPrefs.edit()
                    .putString(settings.slot8ClassKey, appModel.className)
                    .apply()
                settings.sharedPrefs.edit()
                    .putString(settings.slot8UserKey, appModel.user.toString())
                    .apply()
                setDialogVisible(false)
            }
            11 -> {
                settings.sharedPrefs.edit()
                    .putString(settings.slot11PackageKey, appModel.packageName)
                    .apply()
                settings.sharedPrefs.edit()
                    .putString(settings.slot11ClassKey, appModel.className)
                    .apply()
                settings.sharedPrefs.edit()
                    .putString(settings.slot11UserKey, appModel.user.toString())
                    .apply()
                // Home bindings are refreshed through refreshEvent rather than by closing the
                // dialog.
                triggerRefresh()
            }
            12 -> {
                settings.sharedPrefs.edit()
                    .putString(settings.slot12PackageKey, appModel.packageName)
                    .apply()
                settings.sharedPrefs.edit()
                    .putString(settings.slot12ClassKey, appModel.className)
                    .apply()
                settings.sharedPrefs.edit()
                    .putString(settings.slot12UserKey, appModel.user.toString())
                    .apply()
                triggerRefresh()
            }
            13 -> {
                settings.sharedPrefs.edit()
                    .putString(settings.slot13PackageKey, appModel.packageName)
                    .apply()
                settings.sharedPrefs.edit()
                    .putString(settings.slot13ClassKey, appModel.className)
                    .apply()
                // Slot 13 stores no user key, unlike slots 1 to 12.
                triggerRefresh()
            }
            100, 101 -> {
                // Nothing is saved here; the chosen app is opened for its own user.
                activity.launchApp(appModel.packageName, appModel.user)
            }
        }
    }

    /**
     * Maps the content name to an icon, a title and the text. "motivation", "fact" and "lifehack"
     * build a card, and any other name posts null, which hides the card. A null bundle or a null
     * response posts nothing, and null data only logs.
     */
    fun onMixContentReceived(msgFromServer: Bundle?) {
        msgFromServer?.let {
            val msg = it.getParcelable<DataSharingResponse<MixContentDataSharing>>("data")
            msg?.let {
                it.data?.let {
                    val newMixContent: ContentOnHome? = when (it.name) {
                        "motivation" -> ContentOnHome(
                            R.drawable.ic_quote_white,
                            R.string.motivation_quote,
                            it.content
                        )

                        "fact" -> ContentOnHome(
                            R.drawable.ic_fact_icon_idea_bulb_whie,
                            R.string.interesting_fact,
                            it.content
                        )

                        "lifehack" -> ContentOnHome(
                            R.drawable.ic_life_hack_filled_white_24dp,
                            R.string.lifehack,
                            it.content
                        )

                        else -> null
                    }
                    // postValue, because replies can arrive off the main thread.
                    mixContent.postValue(newMixContent)
                }
                Log.i(TAG, "onMixContentReceived $msg")
            }
        }
    }

    fun setDialogVisible(isVisible:Boolean){
        dialogVisible.value = isVisible
    }

    // Message codes: 1 requests phone usage, 2 requests mix content.
    fun sendUsageRequests() {
        // Without serviceMessenger nothing is sent and nothing is cleared. For each kind that
        // settings rules out, the current value is cleared instead, so stale text or content does
        // not stay on screen.
        serviceMessenger?.let { dataService ->
            if(settings.shouldRequestPhoneUsage()) {
                dataService.send(Message().apply {
                    // The service answers to replyMessenger; if it is still null, the request
                    // carries no reply target.
                    replyTo = replyMessenger
                    this.what = 1
                })
            } else usageText.postValue("")

            if(settings.shouldRequestMixContent()) {
                dataService.send(Message().apply {
                    replyTo = replyMessenger
                    this.what = 2
                })
            }
            else mixContent.postValue(null)
        }
    }

    fun triggerRefresh() {
        // LiveData delivers only the latest of several postValue calls made before the main thread
        // runs, so quick successive refreshes can arrive as one event.
        refreshEvent.postValue(Unit)
    }
}

private const val TAG = "MainViewModel"
/**
 * Package and class of the companion service, used to build the explicit component for
 * bindService.
 */
private const val BESU_PACKAGE = "in.goodapps.besuccessful"
private const val SERVICE_CLASS = "in.goodapps.besuccessful.service.DataSharingService"
