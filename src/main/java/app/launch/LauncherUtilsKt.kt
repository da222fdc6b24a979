/*
 * Collects helpers for a home-screen launcher: starting and resuming coroutines on top of internal
 * kotlinx.coroutines machinery, reading bounded system properties, small collection, character and
 * number utilities, and actions that launch apps or their info screens for a given user profile.
 * Stored app entries use the form "package|user", where the user part is a UserHandle's string
 * form. saveUserHandleSet rewrites older entries into that form, and findUserHandle turns the user
 * part back into a profile. The coroutine helpers work as a chain: a block is created
 * unintercepted, wrapped by its interceptor, and later resumed from a stored state through
 * resumeWithState or finished through startUndispatchedCoroutine.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(InternalCoroutinesApi::class)
@file:JvmName("LauncherUtilsKt")

package app.launch

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.LauncherActivityInfo
import android.content.pm.LauncherApps
import android.net.Uri
import android.os.Process
import android.os.UserHandle
import android.os.UserManager
import android.view.Gravity
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import app.launch.data.PrefsStore
import `in`.goodapp.launcher.R
import kotlinx.coroutines.COMPLETING_WAITING_CHILDREN
import kotlinx.coroutines.CompletedExceptionally
import kotlinx.coroutines.CompletedWithCancellation
import kotlinx.coroutines.CompletionHandler
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.DispatchedTask
import kotlinx.coroutines.DisposableHandle
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.handleCoroutineExceptionImpl
import kotlinx.coroutines.internal.DispatchedContinuation
import kotlinx.coroutines.internal.NO_THREAD_ELEMENTS
import kotlinx.coroutines.internal.ScopeCoroutine
import kotlinx.coroutines.internal.restoreThreadContext
import kotlinx.coroutines.internal.resumeCancellableWith
import kotlinx.coroutines.internal.updateThreadContext
import kotlinx.coroutines.launch
import kotlinx.coroutines.unboxState
import kotlinx.coroutines.updateUndispatchedCompletion
import java.util.LinkedHashSet
import java.util.concurrent.CancellationException
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted as createLibraryCoroutineUnintercepted
import kotlin.coroutines.intrinsics.intercepted as interceptedByLibrary
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.BaseContinuationImpl
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.coroutines.resumeWithException
import kotlin.jvm.internal.ClassBasedDeclarationContainer
import kotlin.reflect.KClass

/** Starts [block] through the continuation's interceptor; failures while starting resume [completion] with the exception. */
fun <R, T> startCoroutineCancellable(
    block: suspend (R) -> T,
    receiver: R,
    completion: Continuation<T>,
    onCancellation: ((cause: Throwable) -> Unit)? = null
) =
    try {
        // The coroutine is built without an interceptor, then intercepted() wraps it so the first
        // resume goes through the context's dispatcher. The start resumes it with Unit and passes
        // onCancellation along.
        block.createCoroutineUnintercepted(receiver, completion).intercepted().resumeCancellableWith(Result.success(Unit), onCancellation)
    } catch (e: Throwable) {
        // A throw while creating or dispatching is delivered to completion, so the caller sees the
        // failure through the continuation rather than as an exception here.
        completion.resumeWithException(e)
    }

/**
 * Returns default when the property is absent or unreadable. A present value must parse as a Long
 * and lie in min..max, otherwise error() throws IllegalStateException. For example, with bounds
 * 1..10, "0" and "abc" both throw, and a missing property yields default.
 */
internal fun readSystemLong(name: String, default: Long, min: Long, max: Long): Long {
    var value = default
    getSystemProperty(name)?.let {
        value = it.toLongOrNull()
            ?: error("System property '$name' has unrecognized value '$it'")
        if (value !in min..max) error("System property '$name' should be in range $min..$max, but is '$value'")
    }
    return value
}

/**
 * A SecurityException while reading is treated as an unset property, so callers fall back to their
 * defaults.
 */
internal fun getSystemProperty(name: String): String? =
    try {
        System.getProperty(name)
    } catch (e: SecurityException) {
        null
    }

/**
 * Widens to Long for the range check, then narrows. Because the bounds are Ints, a value that
 * passes the check fits back into an Int.
 */
internal fun getSystemPropertyInt(name: String, default: Int, min: Int = 1, max: Int = Int.MAX_VALUE): Int =
    readSystemLong(name, default.toLong(), min.toLong(), max.toLong()).toInt()

internal fun getSystemPropertyLong(name: String, default: Long, min: Long = 1, max: Long = Long.MAX_VALUE): Long =
    readSystemLong(name, default, min, max)

/**
 * Copies the elements in iteration order into an ArrayList, then hands that list to
 * optimizeReadOnlyList.
 */
public fun <T> Sequence<T>.toList(): List<T> {
    val list = ArrayList<T>()
    for (item in this) {
        list.add(item)
    }
    return list.optimizeReadOnlyList()
}

internal fun CoroutineScope.launchCoroutine(
    context: CoroutineContext = EmptyCoroutineContext,
    start: CoroutineStart = CoroutineStart.DEFAULT,
    block: suspend CoroutineScope.() -> Unit
): Job = launch(context, start, block)

// Appends '|' and the current user to stored entries without a '|' and marks the migration as done.
fun PrefsStore.saveUserHandleSet(){
    val inputSet = this.getAppEntries()
    // A LinkedHashSet keeps the stored order and drops an entry that equals one already added once
    // the user part is appended.
    val outSet = LinkedHashSet<String>()
    for (item in inputSet){
         var str = item
        if(!item.contains("|")) {
            str = item + "|" + Process.myUserHandle().toString()
        }
        outSet.add(str)
    }
    // The rewritten set replaces the whole set stored under appEntriesKey, before the flag is
    // written in a separate apply.
    this.sharedPrefs.edit().putStringSet(this.appEntriesKey, outSet).apply()
    this.sharedPrefs.edit().putBoolean(this.migrationDoneKey, true).apply()
}


/**
 * Wraps this iterator in a [Sequence] that can be iterated only once.
 */

public fun <T> Iterator<T>.asSequence(): Sequence<T> = Sequence { this }.constrainOnce()


/**
 * Does nothing when the context carries no Job.
 */
public fun CoroutineContext.cancelJob(cause: CancellationException? = null) {
    this[Job]?.cancel(cause)
}


public fun <T> Array<out T>.copyInto(
    destination: Array<T>,
    destinationOffset: Int = 0,
    startIndex: Int = 0,
    endIndex: Int = size
): Array<T> {
    // endIndex is exclusive, so endIndex - startIndex elements are copied. Bad indexes surface as
    // the IndexOutOfBoundsException from System.arraycopy. The destination is returned for
    // chaining.
    System.arraycopy(this, startIndex, destination, destinationOffset, endIndex - startIndex)
    return destination
}

public fun <R, T> (suspend (R) -> T).createCoroutineUnintercepted(
    receiver: R,
    completion: Continuation<T>
): Continuation<Unit> {
    // A lambda compiled as BaseContinuationImpl builds its own continuation, bound to receiver and
    // completion, through create.
    return if (this is BaseContinuationImpl) {
        create(receiver, completion)
    } else {
        // plain suspend functions get wrapped by the standard library
        createLibraryCoroutineUnintercepted(receiver, completion)
    }
}

/**
 * A CoroutineExceptionHandler in the context gets the first chance at the exception. If there is
 * none, or if the handler itself throws, the exception goes to handleCoroutineExceptionImpl.
 */
internal fun handleCoroutineException(context: CoroutineContext, exception: Throwable) {
    // Step 1 -- try to handle it locally
    try {
        context[CoroutineExceptionHandler]?.let {
            it.handleException(context, exception)
            return
        }
    } catch (t2: Throwable) {
        var reported = exception
        // If the handler threw a different throwable, a wrapper is reported with the handler's
        // failure as its cause and the original attached as suppressed. If it rethrew the same
        // object, that object is reported unchanged.
        if (t2 !== exception) {
            reported = RuntimeException("Exception while trying to handle coroutine exception", t2)
            reported.addSuppressedException(exception)
        }

        // Call handler
        handleCoroutineExceptionImpl(context, reported)
        return
    }
    // Step 2 -- otherwise call global handler
    handleCoroutineExceptionImpl(context, exception)
}

/**
 * Only a ContinuationImpl can be intercepted. Anything else, or a null interception result,
 * returns this continuation unchanged.
 */
@Suppress("UNCHECKED_CAST")
public fun <T> Continuation<T>.intercepted(): Continuation<T> =
    (this as? ContinuationImpl)?.interceptedByLibrary() as Continuation<T>? ?: this

fun FragmentActivity.launchApp(packageName: String, userHandle: UserHandle) {

    // Asks LauncherApps for the package's launcher activities in the given profile. An empty list
    // means nothing is launchable there, so the store dialog is shown instead.
    val launcher: LauncherApps = getSystemService(Context.LAUNCHER_APPS_SERVICE) as LauncherApps
    val activityList: List<LauncherActivityInfo> = launcher.getActivityList(packageName, userHandle)

    if (activityList.isEmpty()) {
        val model = DialogModel(
            R.string.app_not_found,
            R.string.yes,
            R.string.cancel,
            false,
            R.string.would_you_like_to_open_play_store,
            "",
            0,
            {
                try {
                    // The view intent needs FLAG_ACTIVITY_NEW_TASK to start in its own task.
                    // Failures, such as no app handling the link, are only printed.
                    val marketUri = Uri.parse("https://play.google.com/store/apps/details?id=$packageName")
                    val i = Intent(Intent.ACTION_VIEW, marketUri)
                    i.flags = i.flags or Intent.FLAG_ACTIVITY_NEW_TASK
                    startActivity(i)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            },
            {
            }
        )
        val dialog = ConfirmDialogFragment()
        dialog.model = model
        // The dialog is shown through the activity's supportFragmentManager under a fixed tag, and
        // the method returns without launching anything.
        dialog.show(supportFragmentManager, "ConfirmDialogFragment")
        return
    }
    // Both branches pick the last listed activity; with a single entry that is index 0.
    val launchComponent: ComponentName = if (activityList.size == 1) {
        ComponentName(packageName, activityList[0].name)
    } else {
        ComponentName(packageName, activityList[activityList.size - 1].name)
    }

    try {
        launcher.startMainActivity(launchComponent, userHandle, null, null)
    } catch (e: SecurityException) {
        launcher.startMainActivity(launchComponent, Process.myUserHandle(), null, null)
    } catch (e: Exception) {
        showToast(this, "Unable to launch app")
    }

}


/**
 * A CompletedExceptionally state becomes a failure carrying its cause. Any other state is cast to
 * T without a check.
 */
@Suppress("UNCHECKED_CAST")
public fun <T> unwrapResult(state: Any?, completion: Continuation<T>): Result<T> =
    if (state is CompletedExceptionally) Result.failure(state.cause) else Result.success(state as T)

@Suppress("UNCHECKED_CAST")
internal fun <T> DispatchedTask<T>.resumeWithState(
    completion: Continuation<T>,
    useDirect: Boolean
) {
    // Turns the task's stored state into a Result through getExceptionalResult and
    // getSuccessfulResult, then resumes either directly or through completion.
    val state = takeState()
    val exception = getExceptionalResult(state)
    val result: Result<T> = if (exception != null) Result.failure(exception) else Result.success(getSuccessfulResult<T>(state))
    if (useDirect) {
        // The direct path requires completion to be a DispatchedContinuation. It resumes the inner
        // continuation with that continuation's thread context installed around the call.
        val dispatched = completion as DispatchedContinuation<T>
        val continuation = dispatched.continuation
        val context = continuation.context
        val oldValue = updateThreadContext(context, dispatched.countOrElement)
        // the thread context is restored only when no undispatched coroutine takes it over
        val undispatchedCompletion =
            if (oldValue !== NO_THREAD_ELEMENTS) continuation.updateUndispatchedCompletion(context, oldValue) else null
        try {
            dispatched.continuation.resumeWith(result)
        } finally {
            if (undispatchedCompletion == null || undispatchedCompletion.clearThreadContext()) {
                restoreThreadContext(context, oldValue)
            }
        }
    }
    else completion.resumeWith(result)
}

fun showToast(context: Context, message: String){
    // Shows the message through the application context, centered on screen, for the short
    // duration.
    val toast = Toast.makeText(context.applicationContext, message, Toast.LENGTH_SHORT)
    toast.setGravity(Gravity.CENTER, 0, 0)
    toast.show()
}

// Runs [block] in the current thread; returns its result, or COROUTINE_SUSPENDED while it has not completed yet.
internal fun <T, R> startUndispatchedCoroutine(completion: ScopeCoroutine<T>, receiver: R, block: suspend R.() -> T): Any? {
    val result = try {
        // A throw from the block is captured as a CompletedExceptionally state instead of
        // propagating immediately.
        block.startCoroutineUninterceptedOrReturn(receiver, completion)
    } catch (e: Throwable) {
        CompletedExceptionally(e)
    }
    if (result === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
    // makeCompletingOnce hands the result to the ScopeCoroutine. COMPLETING_WAITING_CHILDREN means
    // children are still active, so the caller is told to suspend.
    val state = completion.makeCompletingOnce(result)
    if (state === COMPLETING_WAITING_CHILDREN) return COROUTINE_SUSPENDED
    // A failed state is rethrown in the caller's frame; otherwise the boxed state is unwrapped to
    // the plain value.
    if (state is CompletedExceptionally) throw state.cause
    return state.unboxState()
}

fun Any.getClassSimpleName(): String {
    return this.javaClass.simpleName
}

//Getting Default launcher

fun getDefaultLauncherPackage(context: Context): String {
    val intent = Intent()
    intent.action = Intent.ACTION_MAIN
    intent.addCategory(Intent.CATEGORY_HOME)
    // Resolves a MAIN/HOME intent with no flags. When nothing resolves, the fallback package name
    // "android" is returned.
    val info = context.packageManager.resolveActivity(intent, 0)
    return info?.activityInfo?.packageName ?: "android"
}

public fun Throwable.addSuppressedException(exception: Throwable) {
    // Skips self-suppression, which Throwable.addSuppressed rejects with IllegalArgumentException.
    if (this !== exception) this.addSuppressed(exception)
}


/**
 * Uses the identity hash, so an overridden hashCode does not affect the text.
 */
internal fun Any?.identityHexString() = Integer.toHexString(System.identityHashCode(this))


public fun <T> Result<T>.throwOnFailure() {
    // Returns normally on success and rethrows the stored exception on failure.
    exceptionOrNull()?.let { throw it }
}


/**
 * DispatchedContinuation uses its own toString. Other continuations get their toString plus the
 * identity hash, and if that toString throws, the class name is used instead.
 */
internal fun Continuation<*>.continuationToString(): String = when (this) {
    is DispatchedContinuation<*> -> toString()
    else -> runCatching { "$this@${identityHexString()}" }.getOrElse { "${this.javaClass.name}@${identityHexString()}" }
}

/**
 * A success with an onCancellation callback is wrapped as CompletedWithCancellation so the
 * callback travels with the value. A failure becomes CompletedExceptionally.
 */
public fun <T> Result<T>.createCompletedState(onCancellation: ((cause: Throwable) -> Unit)?): Any? = fold(
    onSuccess = { if (onCancellation != null) CompletedWithCancellation(it, onCancellation) else it },
    onFailure = { CompletedExceptionally(it) }
)

public fun Int.checkRadix(): Int {
    // Valid radixes are 2..36; for example, 16 is returned and 1 throws.
    if (this !in Character.MIN_RADIX..Character.MAX_RADIX) {
        throw IllegalArgumentException("radix $this was not in valid range ${Character.MIN_RADIX..Character.MAX_RADIX}")
    }
    return this
}

internal fun <T : Comparable<*>> compareNullableValues(a: T?, b: T?): Int {
    // The identity check makes two nulls, or the same object, compare equal. Null sorts before any
    // value, so compareNullableValues(null, 5) is -1; otherwise a's compareTo decides.
    if (a === b) return 0
    if (a == null) return -1
    if (b == null) return 1
    @Suppress("UNCHECKED_CAST")
    return (a as Comparable<Any>).compareTo(b)
}

public fun createFailure(exception: Throwable) = Result.failure<Any?>(exception)

fun Char.isSameChar(other: Char, ignoreCase: Boolean): Boolean {
    if (this == other) return true
    if (!ignoreCase) return false
    // Compares the upper-case forms first, then the lower-case forms of those, so a pair whose
    // upper forms differ can still match after lowering.
    val thisUpper = Character.toUpperCase(this)
    val otherUpper = Character.toUpperCase(other)
    return thisUpper == otherUpper || Character.toLowerCase(thisUpper) == Character.toLowerCase(otherUpper)
}

// Boxed class for a primitive class, the class itself otherwise
public fun <T : Any> KClass<T>.getJavaObjectType(): Class<T> {
    // Relies on this KClass being backed by ClassBasedDeclarationContainer. The JVM name of a
    // primitive class selects its wrapper, so Int::class yields java.lang.Integer.
    @Suppress("UNCHECKED_CAST")
    val thisClass = (this as ClassBasedDeclarationContainer).jClass as Class<T>
    if (!thisClass.isPrimitive) return thisClass
    @Suppress("UNCHECKED_CAST")
    return when (thisClass.name) {
        "boolean" -> Boolean::class.javaObjectType
        "char" -> Character::class.java
        "byte" -> Byte::class.javaObjectType
        "short" -> Short::class.javaObjectType
        "int" -> Integer::class.java
        "float" -> Float::class.javaObjectType
        "long" -> Long::class.javaObjectType
        "double" -> Double::class.javaObjectType
        "void" -> Void::class.java
        else -> thisClass
    } as Class<T>
}

// Profile whose string form matches, else the current user
fun findUserHandle(context: Context, userHandleString: String): UserHandle {
    val userManager = context.getSystemService(Context.USER_SERVICE) as UserManager
    for (userHandle in userManager.userProfiles) {
        // Compares string forms, the same form saveUserHandleSet appends after '|'. An unknown or
        // stale string falls back to the current user rather than failing.
        if (userHandle.toString() == userHandleString) {
            return userHandle
        }
    }
    return Process.myUserHandle()
}

/**
 * The body resolves to Job's own member, because members win over extensions with the same
 * signature. This declaration only supplies default arguments.
 */
public fun Job.invokeOnCompletion(
    onCancelling: Boolean = false,
    invokeImmediately: Boolean = true,
    handler: CompletionHandler
): DisposableHandle = invokeOnCompletion(onCancelling, invokeImmediately, handler)

fun isOneOrTwo(value: Int): Boolean = value == 1 || value == 2

/**
 * A character counts as blank if it is Java whitespace or a Unicode space, so the no-break space,
 * which isWhitespace rejects, is included.
 */
fun Char.isBlankChar(): Boolean = Character.isWhitespace(this) || Character.isSpaceChar(this)

// Initial hash map capacity that holds expectedSize entries at a 0.75 load factor
fun hashMapCapacity(expectedSize: Int): Int = when {
    // Negative sizes pass through unchanged, and sizes below 3 get one extra slot (2 gives 3).
    // Otherwise the result is size / 0.75 + 1 truncated (10 gives 14). From 2^30 upward it is
    // Int.MAX_VALUE.
    expectedSize < 0 -> expectedSize
    expectedSize < 3 -> expectedSize + 1
    expectedSize < 1073741824 -> (expectedSize / 0.75F + 1.0F).toInt()
    else -> Int.MAX_VALUE
}

// Remainder shifted into the divisor's range for negative values
fun positiveMod(value: Int, divisor: Int): Int {
    // Kotlin's % keeps the dividend's sign. For example, -7 and 3 give -1, which is shifted to 2.
    val remainder = value % divisor
    return if (remainder < 0) remainder + divisor else remainder
}

fun openAppInfo(context: Context, userHandle: UserHandle, packageName: String) {
    val launcher = context.getSystemService(Context.LAUNCHER_APPS_SERVICE) as LauncherApps
    val launchIntent = context.packageManager.getLaunchIntentForPackage(packageName)
    // The component comes from the package's launch intent and is null when the package has none.
    // The details screen opens in the given profile.
    launcher.startAppDetailsActivity(launchIntent?.component, userHandle, null, null)
}

fun openCompanionApp(activity: FragmentActivity) {
    // Goes through launchApp in the current user, so if the package is missing, the same store
    // dialog appears.
    activity.launchApp("in.goodapps.besuccessful", Process.myUserHandle())
}
