package com.ss.android.downloadlib;

/**
 * 资源id类
 */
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

        public static int labelConfirm = com.bytedance.sdk.openadsdk.R.string.label_confirm;

        public static int labelOk = com.bytedance.sdk.openadsdk.R.string.label_ok;

        public static int notificationDownload = com.bytedance.sdk.openadsdk.R.string.notification_download;

        public static int notificationDownloadComplete = com.bytedance.sdk.openadsdk.R.string.notification_download_complete;

        public static int notificationDownloadCompleteOpen =
                com.bytedance.sdk.openadsdk.R.string.notification_download_complete_open;

        public static int notificationDownloadDelete = com.bytedance.sdk.openadsdk.R.string.notification_download_delete;

        public static int notificationDownloadFailed = com.bytedance.sdk.openadsdk.R.string.notification_download_failed;

        public static int notificationDownloadInstall = com.bytedance.sdk.openadsdk.R.string.notification_download_install;

        public static int notificationDownloadOpen = com.bytedance.sdk.openadsdk.R.string.notification_download_open;

        public static int notificationDownloadPause = com.bytedance.sdk.openadsdk.R.string.notification_download_pause;

        public static int notificationDownloadRestart =
                com.bytedance.sdk.openadsdk.R.string.notification_download_restart;

        public static int notificationDownloadResume = com.bytedance.sdk.openadsdk.R.string.notification_download_resume;

        public static int notificationDownloadSpaceFailed =
                com.bytedance.sdk.openadsdk.R.string.notification_download_space_failed;


        public static int notificationDownloading = com.bytedance.sdk.openadsdk.R.string.notification_downloading;

        public static int notificationNeedWifiForSize =
                com.bytedance.sdk.openadsdk.R.string.notification_need_wifi_for_size;


        public static int notificationPausedInBackground =
                com.bytedance.sdk.openadsdk.R.string.notification_paused_in_background;


        public static int tip = com.bytedance.sdk.openadsdk.R.string.tip;

        public static int wifiRecommendedBody = com.bytedance.sdk.openadsdk.R.string.wifi_recommended_body;

        public static int wifiRecommendedTitle = com.bytedance.sdk.openadsdk.R.string.wifi_recommended_title;

        public static int wifiRequiredBody = com.bytedance.sdk.openadsdk.R.string.wifi_required_body;

        public static int wifiRequiredTitle = com.bytedance.sdk.openadsdk.R.string.wifi_required_title;

        public static int open_app_dialog_title = com.bytedance.sdk.openadsdk.R.string.open_app_dialog_title;


        public static int ok = com.bytedance.sdk.openadsdk.R.string.ok;


        public static int cancel = com.bytedance.sdk.openadsdk.R.string.cancel;


        public static int confirm = com.bytedance.sdk.openadsdk.R.string.confirm;


        public static int open_app_dialog_message = com.bytedance.sdk.openadsdk.R.string.open_app_dialog_message;


        public static int ad_download_permission_denied =
                com.bytedance.sdk.openadsdk.R.string.ad_download_permission_denied;


        public static int ad_download_open_third_app_denied =
                com.bytedance.sdk.openadsdk.R.string.ad_download_open_third_app_denied;


        public static int open_app_failed_toast = com.bytedance.sdk.openadsdk.R.string.open_app_failed_toast;

        public static int sdkName = com.bytedance.sdk.openadsdk.R.string.sdk_name;

        public static int back_dialog_default_app_name =
                com.bytedance.sdk.openadsdk.R.string.back_dialog_default_app_name;

        public static int back_dialog_message =
                com.bytedance.sdk.openadsdk.R.string.back_dialog_message;

        public static int back_dialog_title =
                com.bytedance.sdk.openadsdk.R.string.back_dialog_title;

        public static int back_dialog_install =
                com.bytedance.sdk.openadsdk.R.string.back_dialog_install;

        public static int back_dialog_confirm_title =
                com.bytedance.sdk.openadsdk.R.string.back_dialog_confirm_title;

        public static int back_dialog_exit =
                com.bytedance.sdk.openadsdk.R.string.back_dialog_exit;

        public static int back_dialog_cancel_install =
                com.bytedance.sdk.openadsdk.R.string.back_dialog_cancel_install;

        public static int download_manage_toast =
                com.bytedance.sdk.openadsdk.R.string.download_manage_toast;

        public static int landing_page_download_toast_mine =
                com.bytedance.sdk.openadsdk.R.string.landing_page_download_toast_mine;
        public static int landing_page_download_toast_file_manager =
                com.bytedance.sdk.openadsdk.R.string.landing_page_download_toast_file_manager;

        public static int execute_delay_download_toast =
                com.bytedance.sdk.openadsdk.R.string.execute_delay_download_toast;

        public static int download_manager_notifiction_downloaded =
                com.bytedance.sdk.openadsdk.R.string.download_manager_notifiction_downloaded;

        public static int open = com.bytedance.sdk.openadsdk.R.string.open;

        public static int file_download_confirm =
                com.bytedance.sdk.openadsdk.R.string.file_download_confirm;
        public static int app_download_confirm =
                com.bytedance.sdk.openadsdk.R.string.app_download_confirm;
        public static int open_app_dialog_default_app_name =
                com.bytedance.sdk.openadsdk.R.string.open_app_dialog_default_app_name;

        public static int network_disallow_dialog_warn_message =
                com.bytedance.sdk.openadsdk.R.string.network_disallow_dialog_warn_message;

        public static int network_dialog_warn_message =
                com.bytedance.sdk.openadsdk.R.string.network_dialog_warn_message;
        public static int network_dialog_warn_continue_download =
                com.bytedance.sdk.openadsdk.R.string.network_dialog_warn_continue_download;
        public static int network_dialog_warn_order_wifi_download =
                com.bytedance.sdk.openadsdk.R.string.network_dialog_warn_order_wifi_download;
        public static int network_dialog_warn_title =
                com.bytedance.sdk.openadsdk.R.string.network_dialog_warn_title;

        public static int toast_download_app =
                com.bytedance.sdk.openadsdk.R.string.toast_download_app;

    }

    public static final class layout {

        public static int appdownloaderNotificationLayout =
                com.bytedance.sdk.openadsdk.R.layout.appdownloader_notification_layout;


        public static int activityInterationLayout =
                com.bytedance.sdk.openadsdk.R.layout.activity_interation_layout;

        public static int downloadNetworkWarnDialog =
                com.bytedance.sdk.openadsdk.R.layout.download_network_warn_dialog;
        public static int downloadNotificationLayout =
                com.bytedance.sdk.openadsdk.R.layout.download_notification_layout;
    }

    public static final class id {

        public static int actionView = com.bytedance.sdk.openadsdk.R.id.action;

        public static int descView = com.bytedance.sdk.openadsdk.R.id.desc;

        public static int downloadProgressView = com.bytedance.sdk.openadsdk.R.id.download_progress;

        public static int downloadSizeView = com.bytedance.sdk.openadsdk.R.id.download_size;

        public static int downloadStatusView = com.bytedance.sdk.openadsdk.R.id.download_status;

        public static int downloadSuccessView = com.bytedance.sdk.openadsdk.R.id.download_success;

        public static int downloadSuccessSizeView =
                com.bytedance.sdk.openadsdk.R.id.download_success_size;

        public static int downloadSuccessStatusView =
                com.bytedance.sdk.openadsdk.R.id.download_success_status;

        public static int downloadTextView = com.bytedance.sdk.openadsdk.R.id.download_text;

        public static int iconView = com.bytedance.sdk.openadsdk.R.id.icon;

        public static int rootView = com.bytedance.sdk.openadsdk.R.id.root;


        public static int btnOrderWifiDownload = com.bytedance.sdk.openadsdk.R.id.btn_order_wifi_download;
        public static int btnContinueDownload = com.bytedance.sdk.openadsdk.R.id.btn_continue_download;
        public static int btnCloseNetworkWarnDialog = com.bytedance.sdk.openadsdk.R.id.btn_close_network_warn_dialog;

        public static int tvNetworkWarnTitle = com.bytedance.sdk.openadsdk.R.id.tv_network_warn_title;
        public static int tvNetworkWarnMessage = com.bytedance.sdk.openadsdk.R.id.tv_network_warn_message;
    }

    public static final class drawable {

        public static int actionBg = com.bytedance.sdk.openadsdk.R.drawable.action_bg;

        public static int adDetailDownloadProgress =
                com.bytedance.sdk.openadsdk.R.drawable.ad_detail_download_progress;


        public static int detailDownloadBg = com.bytedance.sdk.openadsdk.R.drawable.detail_download_bg;

        public static int detailDownloadProgressBarHorizontal =
                com.bytedance.sdk.openadsdk.R.drawable.detail_download_progress_bar_horizontal;

        public static int detailDownloadSuccessBg =
                com.bytedance.sdk.openadsdk.R.drawable.detail_download_success_bg;

        public static int doneiconPopupTextpage =
                com.bytedance.sdk.openadsdk.R.drawable.doneicon_popup_textpage;

        public static int downloadActionBg = com.bytedance.sdk.openadsdk.R.drawable.download_action_bg;

        public static int downloadBlackSelector =
                com.bytedance.sdk.openadsdk.R.drawable.download_black_selector;

        public static int downloadBlueSelector =
                com.bytedance.sdk.openadsdk.R.drawable.download_blue_selector;
        public static int downloadButtonBg = com.bytedance.sdk.openadsdk.R.drawable.download_button_bg;

        public static int downloadCloseIcon = com.bytedance.sdk.openadsdk.R.drawable.download_close_icon;

        public static int downloadProgressBarHorizontal =
                com.bytedance.sdk.openadsdk.R.drawable.download_progress_bar_horizontal;

        public static int downloadProgressBarHorizontalNight =
                com.bytedance.sdk.openadsdk.R.drawable.download_progress_bar_horizontal_night;


    }

    public static final class dimen {

        public static int downloadButtonRadius =
                com.bytedance.sdk.openadsdk.R.dimen.download_button_radius;

    }

    public static final class color {

        public static int adDownloadBgProgressTextviewDownloading =
                com.bytedance.sdk.openadsdk.R.color.ad_download_bg_progress_textview_downloading;

        public static int bgProgressCompleted =
                com.bytedance.sdk.openadsdk.R.color.bg_progress_completed;

        public static int detailDownloadBg = com.bytedance.sdk.openadsdk.R.color.detail_download_bg;

        public static int detailDownloadBlue =
                com.bytedance.sdk.openadsdk.R.color.detail_download_blue;

        public static int detailDownloadBluePressed =
                com.bytedance.sdk.openadsdk.R.color.detail_download_blue_pressed;

        public static int detailDownloadDivider =
                com.bytedance.sdk.openadsdk.R.color.detail_download_divider;

        public static int detailDownloadGray =
                com.bytedance.sdk.openadsdk.R.color.detail_download_gray;

        public static int detailDownloadWhite =
                com.bytedance.sdk.openadsdk.R.color.detail_download_white;

        public static int detailDownloadWhitePressed =
                com.bytedance.sdk.openadsdk.R.color.detail_download_white_pressed;

        public static int ditransparent =
                com.bytedance.sdk.openadsdk.R.color.ditransparent;

        public static int notificationMaterialBackgroundColor
                = com.bytedance.sdk.openadsdk.R.color.notification_material_background_color;

        public static int notificationTitle
                = com.bytedance.sdk.openadsdk.R.color.notification_title;

        public static int colorS1 = com.bytedance.sdk.openadsdk.R.color.s1;

        public static int colorS13 = com.bytedance.sdk.openadsdk.R.color.s13;

        public static int colorS18 = com.bytedance.sdk.openadsdk.R.color.s18;

        public static int colorS4 = com.bytedance.sdk.openadsdk.R.color.s4;

        public static int colorS8 = com.bytedance.sdk.openadsdk.R.color.s8;

        public static int ssxinbaise4 = com.bytedance.sdk.openadsdk.R.color.ssxinbaise4;

        public static int ssxinheihui1 = com.bytedance.sdk.openadsdk.R.color.ssxinheihui1;

        public static int ssxinheihui1Press = com.bytedance.sdk.openadsdk.R.color.ssxinheihui1_press;

        public static int ssxinheihui3 = com.bytedance.sdk.openadsdk.R.color.ssxinheihui3;

        public static int ssxinheihui3Press = com.bytedance.sdk.openadsdk.R.color.ssxinheihui3_press;

        public static int ssxinheihui4 = com.bytedance.sdk.openadsdk.R.color.ssxinheihui4;

        public static int ssxinyejianheise1 = com.bytedance.sdk.openadsdk.R.color.ssxinyejianheise1;

        public static int ssxinyejianheise1Press = com.bytedance.sdk.openadsdk.R.color.ssxinyejianheise1_press;

        public static int ssxinyejianheise2 = com.bytedance.sdk.openadsdk.R.color.ssxinyejianheise2;

        public static int ssxinzi3 = com.bytedance.sdk.openadsdk.R.color.ssxinzi3;

        public static int ssxinzi3Press = com.bytedance.sdk.openadsdk.R.color.ssxinzi3_press;

        public static int ssxinzi3Selected = com.bytedance.sdk.openadsdk.R.color.ssxinzi3_selected;


    }

}
