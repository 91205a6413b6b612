/*
 * Builds one banner ad view from an ad's data and routes taps on it. The constructor stores its
 * inputs, takes the requested size and calls initView. initView inflates and sizes the layout,
 * loads the first image, wires the click and close handlers, adds the banner to the request's
 * container, then reports exposure and hands the view to the listener. A tap runs actionClick,
 * which branches on the action code to open a page, download an APK (possibly after showDialog's
 * confirmation), follow a deeplink, open a link or dial.
 */
package com.obvadex.zkad.ad.banner;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.obvadex.cache.Logger;
import com.obvadex.cache.NetworkUtil;
import com.obvadex.zkad.ad.view.AdImageView;
import com.obvadex.zkad.ad.view.ObvaDexBaseView;
import com.obvadex.zkad.bean.FileBean;
import com.obvadex.zkad.bean.ZkAdRequest;
import com.obvadex.zkad.bean.ZkDataBean;
import com.obvadex.zkad.global.ZkGlobal;
import com.obvadex.zkad.listener.BannerAdListener;
import com.obvadex.zkad.utils.CallActivityMethodUtil;
import com.obvadex.zkad.utils.DownConfirmDialog;
import com.obvadex.zkad.utils.MD5Util;
import com.obvadex.zkad.utils.ResUtils;

public class ZkBannerView extends ObvaDexBaseView {
	public static final String TAG = ZkBannerView.class.getSimpleName();
	public AdImageView ivImageAd;
	public Context context;
	public ZkDataBean dataBean;
	public ImageView ivAdlogo;
	public ImageView ivAdclose;
	public BannerAdListener bannerListener;
	public ZkAdRequest zkAdRequest;
	public RelativeLayout rlDonewsbanner;
	public int w;
	public int h;
		
	public ZkBannerView(Activity activity, ZkDataBean dataBean,
			ZkAdRequest zkAdRequest,BannerAdListener bannerListener) {
		super(activity);
		// Any exception here, including one from initView, is only printed, so the object can
		// exist without a banner attached.
		try {
			this.context = activity;
			this.dataBean = dataBean;
			this.zkAdRequest = zkAdRequest;
			this.bannerListener = bannerListener;
			this.w = (int) zkAdRequest.getExpressViewWidth();
			this.h = (int) zkAdRequest.getExpressViewHeight();
			initView();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	public DownConfirmDialog confirmDialog;
	
	/**
	 * 点击事件
	 */
	public void actionClick() {
		// Action codes other than 1, 2, 3, 4 and 7 do nothing.
		if (dataBean.getAction() == 1) {
			// 直接跳转打开app
			CallActivityMethodUtil.SkipActivity((Activity) context, dataBean.getTarget_url());
		} else if (dataBean.getAction() == 2) {// 直接下载
			//检查是否需要询问下载
			if(dataBean.getDownload_tip()==1){
				//询问
				showDialog(dataBean);
			}else{//直接下载
				//添加下载任务
				FileBean fileBean = new FileBean(dataBean.getTarget_url(), MD5Util.MD5(dataBean.getTarget_url()) + ".apk");
		
				// The file is named by the MD5 of the target URL plus ".apk", so the same URL
				// always gives the same file name.
				addDownloadTask(context, fileBean, null);
			}
		} else if (dataBean.getAction() == 3) {// deeplink
			// A null or empty deeplink falls back to the target URL, as do a null parse result and
			// a failed activity start below.
			if (dataBean.getDeeplink_url() == null || dataBean.getDeeplink_url().equals("")) {
				CallActivityMethodUtil.SkipActivity((Activity) context, dataBean.getTarget_url());
			} else {
				Uri uri = Uri.parse(dataBean.getDeeplink_url());
				if (uri != null) {
					try {
						Intent intent = new Intent("android.intent.action.VIEW", uri);
						intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
						context.startActivity(intent);
					} catch (Exception e) {
						e.printStackTrace();
						CallActivityMethodUtil.SkipActivity((Activity) context, dataBean.getTarget_url());
					}
				} else {
					CallActivityMethodUtil.SkipActivity((Activity) context, dataBean.getTarget_url());
				}
			}
		} else if (dataBean.getAction() == 4) {// 打开外部链接
			CallActivityMethodUtil.OpenTargetLink((Activity) context, dataBean.getTarget_url());
		} else if (dataBean.getAction() == 7) {// 电话
			CallActivityMethodUtil.CallTellPhone((Activity) context, dataBean.getTarget_url());
		}
	}
	
	/**
	 * 初始化view
	 */
	public void initView() {
		int layoutID = ResUtils.getLayout("dn_banner", context);
		LayoutInflater mInflater = LayoutInflater.from(context);
		rlDonewsbanner = (RelativeLayout) mInflater.inflate(layoutID,null);	
		
		// Width 0 becomes -1, which layout params read as MATCH_PARENT; any other width is taken
		// as dp and converted to pixels.
		if (w == 0) {
			w = -1;
			Logger.log(true, "ban" + "ner的宽为0：");
		} else {
			w = ObvaDexBaseView.dip2px(context,w);// 将dp转为像素
		}
		Logger.log(true, "ban" + "ner的view控件的宽：" + w);
		
		Logger.log(true, "ban" + "ner的view控件的高：" + h);
		
		if (h == 0) {
			// With no height given, a pixel width yields width/1.78, e.g. 712 px wide gives 400 px
			// high; a MATCH_PARENT width of -1 is not positive, so the height wraps its content.
			h = w > 0 ? (int)(w/1.78) : ViewGroup.LayoutParams.WRAP_CONTENT;
			Logger.log(true, "ban" + "ner的view控件的高为0：");
		} else {
			h = ObvaDexBaseView.dip2px(context,h);// 将dp转为像素
		}
		Logger.log(true, "ban" + "ner的view控件的高：" + h);
		
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(w, h);
		rlDonewsbanner.setLayoutParams(params);
		//获得图片控件
		int resourceId = ResUtils.getId("iv_donew_banner_ad", context);
		ivImageAd=(AdImageView) rlDonewsbanner.findViewById(resourceId);
		// The image view gets the same pixel size as the banner root, and its max size is capped
		// to match.
		ViewGroup.LayoutParams viewParams = ivImageAd.getLayoutParams();
		viewParams.width = w;
		viewParams.height = h;
		ivImageAd.setLayoutParams(viewParams);
		ivImageAd.setMaxWidth(w);
		ivImageAd.setMaxHeight(h);
		// Only the first image URL is shown; an empty list throws, and the constructor's catch
		// absorbs it.
		ivImageAd.setImageURL(dataBean.getImage_urls().get(0), true);
		ivImageAd.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The listener hears the click before the action runs.
				bannerListener.onAdClicked();
				actionClick();
			}
		});
		//获得ka logo,设置图片
		int resourceId2 = ResUtils.getId("iv_ad_banner_logo", context);
		ivAdlogo=(ImageView) rlDonewsbanner.findViewById(resourceId2);
		ivAdlogo.setBackgroundResource(context.getResources().getIdentifier("dn_ka_ad_logo", "drawable", context.getPackageName()));
		//获得关闭按钮，设置事件
		int resourceId3 = ResUtils.getId("iv_ad_banner_close", context);
		ivAdclose=(ImageView) rlDonewsbanner.findViewById(resourceId3);
		ivAdclose.setOnClickListener (new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Closing only notifies the listener; this view does not remove the banner itself.
				bannerListener.onAdClosed();
			}
		});
		
		// The request's container view must already exist, and exposure is reported right after
		// adding, not when the banner is first drawn.
		zkAdRequest.getView().addView(rlDonewsbanner);
		bannerListener.onAdExposed();
		bannerListener.showAd(rlDonewsbanner);
		
	}
	/**
	 * 询问下载
	 */
	public void showDialog(final ZkDataBean dataBean) {
		int netType = NetworkUtil.getNetworkType(context);
		// netTypeYD is the text for any network type not matched below.
		String content = ZkGlobal.getInstance().netTypeYD;
		if (netType == 1) {// wifi
			content = ZkGlobal.getInstance().netTypeWifi;
		} else if (netType == 2 || netType == 5) {
			content = ZkGlobal.getInstance().netType4G;
		} else if (netType == 3 || netType == 4) {
			content = ZkGlobal.getInstance().netType3G;
		}
		confirmDialog = new DownConfirmDialog(context, content, new DownConfirmDialog.ConfirmDialogCallBack() {
			@Override
			public void sure() {
				confirmDialog.dismiss();
				FileBean fileBean = new FileBean(dataBean.getTarget_url(), MD5Util.MD5(dataBean.getTarget_url())
						+ ".apk");
				addDownloadTask(context, fileBean, null);

			}

			@Override
			public void no() {
				confirmDialog.dismiss();
			}
		});
		// Back presses cannot dismiss the dialog, so only its sure or no button closes it.
		confirmDialog.setCancelable(false);
		confirmDialog.show();
	}
	
	
}
