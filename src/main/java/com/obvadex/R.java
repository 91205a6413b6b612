package com.obvadex;

public final class R {
    private R() {}

    public static final class drawable {
        private drawable(){}
        public static final int dn_ad_confirm_bg=2131230878;
        public static final int dn_ad_notaication_button_bg=2131230879;
        public static final int dn_ad_progress_bg=2131230880;
        public static final int dn_ad_progressbar=2131230881;
        public static final int dn_banner_close=2131230882;
        public static final int dn_banner_logo=2131230883;
        public static final int dn_default_bg=2131230884;
        public static final int dn_default_icon=2131230885;
        public static final int dn_icon_yq_close=2131230886;
        public static final int dn_ka_ad_logo=2131230887;
        public static final int dn_webview_back_iv=2131230888;
    }

    public static final class layout {
        private layout(){}
        public static final int dn_ad_message=2131493049;
        public static final int dn_banner=2131493050;
        public static final int dn_confirm_dialog=2131493051;
        public static final int dn_float_menu=2131493052;
        public static final int dn_layout_remoteviews_download=2131493053;
        public static final int obvadex_sdk_opt_container=2131493054;
    }

    public static final class id {
        private id(){}
        public static final int ad_down_progress_bar_h=2131296348;
        public static final int btn1=2131296430;
        public static final int dnCloseLogIv=2131296549;
        public static final int dnLogTv=2131296550;
        public static final int obvadex_ad_root_layout=2131296552;
        public static final int download_file_ll=2131296553;
        public static final int iv_ad_banner_close=2131296725;
        public static final int iv_ad_banner_logo=2131296726;
        public static final int iv_ad_down_logo=2131296728;
        public static final int iv_donew_banner_ad=2131296781;
        public static final int iv_icon=2131296791;
        public static final int iv_state=2131296828;
        public static final int notification_progress=2131297060;
        public static final int rl_ad_title=2131297153;
        public static final int scrollview=2131297320;
        public static final int tv_ad_no=2131297653;
        public static final int tv_ad_sure=2131297654;
        public static final int tv_ad_title=2131297655;
        public static final int tv_file_name=2131297776;
        public static final int tv_percentage=2131297871;
        public static final int tv_title=2131297959;
    }
}
