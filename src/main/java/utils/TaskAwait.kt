package utils

import account.sync.BillingConnectionListener
import com.google.android.gms.tasks.Task
import kotlin.coroutines.suspendCoroutine

/**
 * Suspends until the task completes and returns its result, or throws its exception when it
 * fails. The listener runs on the main thread, so the main looper must be free to run it.
 */
@Suppress("UNCHECKED_CAST")
suspend fun <T> Task<T>.await(): T = suspendCoroutine<Any?> { co ->
    (this as Task<Any>).addOnCompleteListener(BillingConnectionListener(co))
} as T
