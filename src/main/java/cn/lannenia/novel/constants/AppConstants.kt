/*
 * Holds app-wide constants: the locate interval, notification channel ids and notification ids,
 * login keys, ad source keys, and one shared time formatter.
 */
package cn.lannenia.novel.constants

import android.annotation.SuppressLint
import java.text.SimpleDateFormat

interface AppConstants {
    @SuppressLint("SimpleDateFormat")
    companion object {
        /**
         * 10 minutes in milliseconds, 600000.
         */
        const val LOCATE_INTERVAL_TIME = 10 * 60 * 1000
        const val channelIdDownload = "channel_download"
        const val channelIdReadAloud = "channel_read_aloud"
        const val notificationIdDownload = 1144773
        const val notificationIdAudio = 1144772
        const val LOGIN_SY = "sy_login"
        const val LOGIN_WX = "wx_login"
        const val LOGIN_CODE = "ver_code"

        const val AD_DN = "dn"
        const val AD_CSJ = "csj"
        const val AD_GDT = "gdt"
        const val AD_LY = "liyue"
        const val AD_BQT = "bqt"

        /**
         * Built on first use and shared by every caller. It formats as 24-hour time, for example
         * 09:05.
         */
        private val lazyTimeFormat by lazy {
            SimpleDateFormat("HH:mm")
        }

        fun getTimeFormat(): SimpleDateFormat {
            return lazyTimeFormat
        }
    }
}
