/*
 * Guards that throw IllegalStateException when the caller runs on the wrong thread, judged by
 * comparing the current Looper with the main Looper.
 */
package com.zenridor.common.utils

import android.os.Looper

fun checkMainThread() {
  check(isMainThread()) {
    "This method must be called from main thread. Current thread is " + Thread.currentThread()
  }
}

fun checkNotMainThread() {
  check(!isMainThread()) {
    "This method can not be called from main thread. Current thread is " + Thread.currentThread()
  }
}


fun isMainThread() = Looper.myLooper() == Looper.getMainLooper()
