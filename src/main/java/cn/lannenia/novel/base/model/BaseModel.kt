/*
 * Gives each model a main-thread coroutine scope and a per-instance tag that reportTag hands to
 * ApiClient.cancelByTag; execute wraps a suspend block in Coroutine.async, using this scope and
 * Dispatchers.Main unless told otherwise.
 */
package cn.lannenia.novel.base.model

import cn.lannenia.novel.basecomponent.util.ApiClient
import com.lannenia.baselib.util.AppUtils
import com.lannenia.baselib.util.coroutine.Coroutine
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope

open class BaseModel : CoroutineScope {
    private val scope = MainScope()

    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext

    @JvmField
    protected var logTag: String = toString()

    open fun reportTag() {
        ApiClient.cancelByTag(logTag, AppUtils.getAppContext())
    }

    fun <T> execute(
        scope: CoroutineScope = this,
        context: CoroutineContext = Dispatchers.Main,
        block: suspend CoroutineScope.() -> T
    ) = Coroutine.async(scope, context) { block() }
}
