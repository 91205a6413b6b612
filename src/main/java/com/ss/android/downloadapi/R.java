package com.ss.android.downloadapi;

public final class R {

    public static final class style {
        public static int appBaseTheme = com.bytedance.sdk.openadsdk.R.style.AppBaseTheme;

        public static int appTheme = com.bytedance.sdk.openadsdk.R.style.AppTheme;

        public static int notificationText = com.bytedance.sdk.openadsdk.R.style.NotificationText;


        public static int notificationTitle = com.bytedance.sdk.openadsdk.R.style.NotificationTitle;


        public static int appadDetailDownloadProgressBar = com.bytedance.sdk.openadsdk.R.style.appad_detail_download_progress_bar;


        public static int downloadProgressBar = com.bytedance.sdk.openadsdk.R.style.download_progress_bar;

    }

    public static final class string {
        public static int appName = com.bytedance.sdk.openadsdk.R.string.app_name;

        public static int buttonCancelDownload = com.bytedance.sdk.openadsdk.R.string.button_cancel_download;


        public static int buttonQueueForWifi = com.bytedance.sdk.openadsdk.R.string.button_queue_for_wifi;


        public static int buttonStartNow = com.bytedance.sdk.openadsdk.R.string.button_start_now;

        public static int detailDownload = com.bytedance.sdk.openadsdk.R.string.detail_download;
        public static int detailDownloadInstall = com.bytedance.sdk.openadsdk.R.string.detail_download_install;
        public static int detailDownloadOpen = com.bytedance.sdk.openadsdk.R.string.detail_download_open;
        public static int detailDownloadPause = com.bytedance.sdk.openadsdk.R.string.detail_download_pause;
        public static int detailDownloadRestart = com.bytedance.sdk.openadsdk.R.string.detail_download_restart;
        public static int detailDownloadResume = com.bytedance.sdk.openadsdk.R.string.detail_download_resume;
        public static int detailPauseDownload = com.bytedance.sdk.openadsdk.R.string.detail_pause_download;
        public static int detailResumeDownload = com.bytedance.sdk.openadsdk.R.string.detail_resume_download;
        public static int downloadNoApplicationTitle = com.bytedance.sdk.openadsdk.R.string.download_no_application_title;

        public static int downloadPercent = com.bytedance.sdk.openadsdk.R.string.download_percent;


        public static int downloadRemaining = com.bytedance.sdk.openadsdk.R.string.download_remaining;


        public static int downloadUnknownTitle = com.bytedance.sdk.openadsdk.R.string.download_unknown_title;


        public static int durationHours = com.bytedance.sdk.openadsdk.R.string.duration_hours;


        public static int durationMinutes = com.bytedance.sdk.openadsdk.R.string.duration_minutes;


        public static int durationSeconds = com.bytedance.sdk.openadsdk.R.string.duration_seconds;

        public static int labelCancel = com.bytedance.sdk.openadsdk.R.string.label_cancel;
        public static int labelOk = com.bytedance.sdk.openadsdk.R.string.label_ok;

        public static int notificationDownload = com.bytedance.sdk.openadsdk.R.string.notification_download;
        public static int notificationDownloadComplete = com.bytedance.sdk.openadsdk.R.string.notification_download_complete;
        public static int notificationDownloadCompleteOpen = com.bytedance.sdk.openadsdk.R.string.notification_download_complete_open;
        public static int notificationDownloadDelete = com.bytedance.sdk.openadsdk.R.string.notification_download_delete;
        public static int notificationDownloadFailed = com.bytedance.sdk.openadsdk.R.string.notification_download_failed;
        public static int notificationDownloadInstall = com.bytedance.sdk.openadsdk.R.string.notification_download_install;
        public static int notificationDownloadOpen = com.bytedance.sdk.openadsdk.R.string.notification_download_open;
        public static int notificationDownloadPause = com.bytedance.sdk.openadsdk.R.string.notification_download_pause;
        public static int notificationDownloadRestart = com.bytedance.sdk.openadsdk.R.string.notification_download_restart;
        public static int notificationDownloadResume = com.bytedance.sdk.openadsdk.R.string.notification_download_resume;
        public static int notificationDownloadSpaceFailed = com.bytedance.sdk.openadsdk.R.string.notification_download_space_failed;


        public static int notificationDownloading = com.bytedance.sdk.openadsdk.R.string.notification_downloading;

        public static int notificationNeedWifiForSize = com.bytedance.sdk.openadsdk.R.string.notification_need_wifi_for_size;


        public static int notificationPausedInBackground = com.bytedance.sdk.openadsdk.R.string.notification_paused_in_background;


        public static int tip = com.bytedance.sdk.openadsdk.R.string.tip;
        public static int wifiRecommendedBody = com.bytedance.sdk.openadsdk.R.string.wifi_recommended_body;
        public static int wifiRecommendedTitle = com.bytedance.sdk.openadsdk.R.string.wifi_recommended_title;
        public static int wifiRequiredBody = com.bytedance.sdk.openadsdk.R.string.wifi_required_body;
        public static int wifiRequiredTitle = com.bytedance.sdk.openadsdk.R.string.wifi_required_title;
    }

    public static final class layout {

        public static int appdownloaderNotificationLayout = com.bytedance.sdk.openadsdk.R.layout.appdownloader_notification_layout;
    }

    public static final class id {

        public static int actionView = com.bytedance.sdk.openadsdk.R.id.action;
        public static int descView = com.bytedance.sdk.openadsdk.R.id.desc;

        public static int downloadProgressView = com.bytedance.sdk.openadsdk.R.id.download_progress;
        public static int downloadSizeView = com.bytedance.sdk.openadsdk.R.id.download_size;

        public static int downloadStatusView = com.bytedance.sdk.openadsdk.R.id.download_status;

        public static int downloadSuccessView = com.bytedance.sdk.openadsdk.R.id.download_success;
        public static int downloadSuccessSizeView = com.bytedance.sdk.openadsdk.R.id.download_success_size;
        public static int downloadSuccessStatusView = com.bytedance.sdk.openadsdk.R.id.download_success_status;
        public static int downloadTextView = com.bytedance.sdk.openadsdk.R.id.download_text;
        public static int iconView = com.bytedance.sdk.openadsdk.R.id.icon;
        public static int rootView = com.bytedance.sdk.openadsdk.R.id.root;
    }

    public static final class drawable {

        public static int actionBg = com.bytedance.sdk.openadsdk.R.drawable.action_bg;

        public static int adDetailDownloadProgress = com.bytedance.sdk.openadsdk.R.drawable.ad_detail_download_progress;

        public static int detailDownloadBg = com.bytedance.sdk.openadsdk.R.drawable.detail_download_bg;
        public static int detailDownloadProgressBarHorizontal = com.bytedance.sdk.openadsdk.R.drawable.detail_download_progress_bar_horizontal;
        public static int detailDownloadSuccessBg = com.bytedance.sdk.openadsdk.R.drawable.detail_download_success_bg;

        public static int downloadProgressBarHorizontal = com.bytedance.sdk.openadsdk.R.drawable.download_progress_bar_horizontal;
        public static int downloadProgressBarHorizontalNight = com.bytedance.sdk.openadsdk.R.drawable.download_progress_bar_horizontal_night;
    }

    public static final class color {

        public static int detailDownloadBg = com.bytedance.sdk.openadsdk.R.color.detail_download_bg;
        public static int detailDownloadBlue = com.bytedance.sdk.openadsdk.R.color.detail_download_blue;
        public static int detailDownloadBluePressed = com.bytedance.sdk.openadsdk.R.color.detail_download_blue_pressed;
        public static int detailDownloadDivider = com.bytedance.sdk.openadsdk.R.color.detail_download_divider;
        public static int detailDownloadGray = com.bytedance.sdk.openadsdk.R.color.detail_download_gray;
        public static int detailDownloadWhite = com.bytedance.sdk.openadsdk.R.color.detail_download_white;
        public static int detailDownloadWhitePressed = com.bytedance.sdk.openadsdk.R.color.detail_download_white_pressed;

        public static int notificationMaterialBackgroundColor
                = com.bytedance.sdk.openadsdk.R.color.notification_material_background_color;
        public static int notificationTitle = com.bytedance.sdk.openadsdk.R.color.notification_title;

        public static int colorS1 = com.bytedance.sdk.openadsdk.R.color.s1;
        public static int colorS13 = com.bytedance.sdk.openadsdk.R.color.s13;
        public static int colorS18 = com.bytedance.sdk.openadsdk.R.color.s18;
        public static int colorS4 = com.bytedance.sdk.openadsdk.R.color.s4;
        public static int colorS8 = com.bytedance.sdk.openadsdk.R.color.s8;
    }

}
