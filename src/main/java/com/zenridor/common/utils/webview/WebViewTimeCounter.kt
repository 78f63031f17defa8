package com.zenridor.common.utils.webview

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class WebViewTimeCounter {

    private var job: Job? = null

    /**
     * Отсчёт времени [amountOfTimeInMillis], после которого в главном потоке вызывается [timeout]. При повторном вызове
     * до окончания счёта предыдущий таймер отменяется, и счёт начинается заново.
     * */
    fun countTime(amountOfTimeInMillis: Long, timeout: () -> Unit) {
        job?.cancel()
        // The job runs in GlobalScope and is tied to no lifecycle, so only cancel() stops it; call
        // disableTimer when the screen goes away.
        job = GlobalScope.launch {
            delay(amountOfTimeInMillis)
            // The delay runs off the main thread, so switch to Main to let timeout touch views.
            withContext(Dispatchers.Main) {
                timeout()
            }
        }
    }

    /**
     * Останавливает работу счётчика, если он запущен.
     * */
    fun disableTimer() = job?.cancel()
}
