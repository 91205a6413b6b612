package com.lannenia.baselib.data

import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

/**
 * Keeps objects in memory under a string key, so screens can pass large or unparcelable data
 * through an Intent or a Bundle as the key alone. Entries stay until the process ends.
 */
object DataHolder {
    private val store = ConcurrentHashMap<String, Any>()

    /**
     * Stores the data under a new key that starts with the given prefix, and returns that key.
     */
    fun put(data: Any?, prefix: String?): String {
        val key = (prefix ?: "") + "_" + UUID.randomUUID().toString()
        if (data != null) {
            store[key] = data
        }
        return key
    }

    fun get(key: String?): Any? = if (key == null) null else store[key]
}
