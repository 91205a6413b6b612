package com.obvadex.zkad;

public final class R {
	
	public static final class layout {
		public static final int dn_ad_message=com.obvadex.R.layout.dn_ad_message;
		public static final int dn_banner = com.obvadex.R.layout.dn_banner;
		public static final int dn_confirm_dialog = com.obvadex.R.layout.dn_confirm_dialog;
		public static final int dn_layout_remoteviews_download = com.obvadex.R.layout.dn_layout_remoteviews_download;
	}

	public static final class id {
		public static final int ad_down_progress_bar_h=com.obvadex.R.id.ad_down_progress_bar_h;
		public static final int btn1=com.obvadex.R.id.btn1;
		public static final int download_file_ll=com.obvadex.R.id.download_file_ll;
		public static final int iv_ad_banner_close = com.obvadex.R.id.iv_ad_banner_close;
		public static final int iv_ad_banner_logo = com.obvadex.R.id.iv_ad_banner_logo;
		public static final int iv_ad_down_logo=com.obvadex.R.id.iv_ad_down_logo;
		public static final int iv_donew_banner_ad = com.obvadex.R.id.iv_donew_banner_ad;
		public static final int iv_icon=com.obvadex.R.id.iv_icon;
		public static final int iv_state=com.obvadex.R.id.iv_state;
		public static final int notification_progress=com.obvadex.R.id.notification_progress;
		public static final int rl_ad_title=com.obvadex.R.id.rl_ad_title;
		public static final int tv_ad_no=com.obvadex.R.id.tv_ad_no;
		public static final int tv_ad_sure=com.obvadex.R.id.tv_ad_sure;
		public static final int tv_ad_title = com.obvadex.R.id.tv_ad_title;
		public static final int tv_file_name=com.obvadex.R.id.tv_file_name;
		public static final int tv_percentage=com.obvadex.R.id.tv_percentage;
		public static final int tv_title = com.obvadex.R.id.tv_title;
	}

	public static final class drawable {
		public static final int  dn_ad_confirm_bg=com.obvadex.R.drawable.dn_ad_confirm_bg;
		public static final int  dn_ad_notaication_button_bg = com.obvadex.R.drawable.dn_ad_notaication_button_bg;
		public static final int  dn_ad_progress_bg = com.obvadex.R.drawable.dn_ad_progress_bg;
		public static final int  dn_ad_progressbar = com.obvadex.R.drawable.dn_ad_progressbar;
		public static final int  dn_banner_close = com.obvadex.R.drawable.dn_banner_close;
		public static final int  dn_banner_logo = com.obvadex.R.drawable.dn_banner_logo;
		public static final int  dn_default_bg=com.obvadex.R.drawable.dn_default_bg;
		public static final int  dn_default_icon=com.obvadex.R.drawable.dn_default_icon;
		public static final int  dn_icon_yq_close=com.obvadex.R.drawable.dn_icon_yq_close;
		public static final int  dn_ka_ad_logo=com.obvadex.R.drawable.dn_ka_ad_logo;
		public static final int  dn_webview_back_iv=com.obvadex.R.drawable.dn_webview_back_iv;
	}

}
