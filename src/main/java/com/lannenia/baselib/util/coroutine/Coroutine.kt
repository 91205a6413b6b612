/*
 * Wraps a coroutine launched on the main dispatcher as soon as the object is built. The block runs
 * in the given context, and then its result or failure goes to whichever callback is set at that
 * moment. The callbacks are read only after the block returns, so the onSuccess and thenError
 * calls chained after construction set them before they are needed. cancel() cancels the job; the
 * resulting CancellationException is rethrown, so it reaches neither callback.
 */
package com.lannenia.baselib.util.coroutine

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext

/**
 * Runs a block in the given context (by default off the main thread), then hands its result to
 * onSuccess or its failure to thenError, both on the main thread.
 */
class Coroutine<T>(
    scope: CoroutineScope,
    context: CoroutineContext,
    block: suspend CoroutineScope.() -> T
) {
    private var success: (suspend CoroutineScope.(T) -> Unit)? = null
    private var error: (suspend CoroutineScope.(Throwable) -> Unit)? = null

    /**
     * The launch sits in the field initializer, so the work starts on construction.
     * Dispatchers.Main puts both callbacks on the main thread, while withContext moves only the
     * block to the given context.
     */
    private val job: Job = scope.launch(Dispatchers.Main) {
        try {
            val value = withContext(context) { block() }
            success?.invoke(this, value)
        } catch (e: CancellationException) {
            // Rethrown so that cancellation ends the coroutine normally instead of being reported
            // to thenError as a failure.
            throw e
        } catch (e: Throwable) {
            e.printStackTrace()
            error?.invoke(this, e)
        }
    }

    fun onSuccess(block: suspend CoroutineScope.(T) -> Unit): Coroutine<T> {
        success = block
        return this
    }

    fun thenError(block: suspend CoroutineScope.(Throwable) -> Unit): Coroutine<T> {
        error = block
        return this
    }

    fun cancel() {
        job.cancel()
    }

    companion object {
        /**
         * Defaults to GlobalScope, which no lifecycle cancels, so the job stops only when it
         * completes or cancel() is called.
         */
        @OptIn(kotlinx.coroutines.DelicateCoroutinesApi::class)
        fun <T> async(
            scope: CoroutineScope = GlobalScope,
            context: CoroutineContext = Dispatchers.IO,
            block: suspend CoroutineScope.() -> T
        ): Coroutine<T> = Coroutine(scope, context, block)

        fun <T> execute(
            scope: CoroutineScope = GlobalScope,
            context: CoroutineContext = Dispatchers.IO,
            block: suspend CoroutineScope.() -> T
        ): Coroutine<T> = async(scope, context, block)
    }
}
