/*
 * Holds the ids and display names of notification channel groups and channels, and maps a channel
 * id to its display name.
 */
package com.lannenia.baselib.notification;

public class NotificationChannelConfig {
    public static final String Group_Default = "group_default";
    public static final String Group_Default_Name = "默认";

    public static final String Group_Notice_Bar = "group_notice_bar";
    public static final String Group_Notice_Bar_name = "通知栏";

    //默认通知
    public static final String CHANNEL_DEFAULT = "channel_default";

    public static final String CHANNEL_DEFAULT_NAME = "消息提醒";

    public static final String CHANNEL_LOW = "channel_min";
    public static final String CHANNEL_LOW_NAME = "默认通知";

    public static String getChannelName(String channel){
        // Only CHANNEL_LOW has its own name; every other id, known or not, gets
        // CHANNEL_DEFAULT_NAME, and a null id throws NullPointerException.
        switch (channel){
            case CHANNEL_LOW:return CHANNEL_LOW_NAME;
            default:return CHANNEL_DEFAULT_NAME;
        }
    }

}
