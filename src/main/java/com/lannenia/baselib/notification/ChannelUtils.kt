/*
 * Forwards every call to DataHolder: put, putData and buildChannelArg store an object under a new
 * prefixed key, and get and parseChannel look it up by that key.
 */
package com.lannenia.baselib.notification

import com.lannenia.baselib.data.DataHolder

/**
 * Passes channels and lists between screens by key, through DataHolder.
 */
object ChannelUtils {

    fun put(data: Any?, prefix: String?): String = DataHolder.put(data, prefix)

    fun putData(data: Any?, prefix: String?): String = DataHolder.put(data, prefix)

    fun get(key: String?): Any? = DataHolder.get(key)

    fun buildChannelArg(channel: Any?, channelType: String?): String = DataHolder.put(channel, channelType)

    fun parseChannel(key: String?): Any? = DataHolder.get(key)
}
