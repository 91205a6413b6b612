/*
 * Connects DnAdFeedView's annotated fields to views in a given source tree, and clears them again.
 * The constructor must run before those fields are read. unbind may run only once, and afterwards
 * all eight fields are null.
 */
package cn.lannenia.novel.common.ad.dn;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.lannenia.novel.R;
import cn.lannenia.novel.basecomponent.statistic.dmp.StatisticLayout;
import cn.lannenia.novel.basecomponent.ui.CustomETImageView;

public class DnAdFeedView_ViewBinding implements Unbinder {
  private DnAdFeedView target;

  @UiThread
  public DnAdFeedView_ViewBinding(DnAdFeedView target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent or the view has another type, naming the
    // quoted field in the message. So a layout missing any of these ids fails at bind time rather
    // than later.
    target.mAdPicImg = Utils.findRequiredViewAsType(source, R.id.ad_pic_img, "field 'mAdPicImg'", CustomETImageView.class);
    target.mAdsDescTxt = Utils.findRequiredViewAsType(source, R.id.ads_desc_txt, "field 'mAdsDescTxt'", TextView.class);
    target.mAdTitleTxt = Utils.findRequiredViewAsType(source, R.id.ad_title_txt, "field 'mAdTitleTxt'", TextView.class);
    target.mAdsInfoTxt = Utils.findRequiredViewAsType(source, R.id.ads_info_txt, "field 'mAdsInfoTxt'", TextView.class);
    target.mAdLabelTxt = Utils.findRequiredViewAsType(source, R.id.ad_label_txt, "field 'mAdLabelTxt'", TextView.class);
    target.mTtAdsLayout = Utils.findRequiredViewAsType(source, R.id.tt_ads_layout, "field 'mTtAdsLayout'", LinearLayout.class);
    target.mkmAdsContainer = Utils.findRequiredViewAsType(source, R.id.mkm_ads_container, "field 'mkmAdsContainer'", StatisticLayout.class);
    target.mAdLogoImg = Utils.findRequiredViewAsType(source, R.id.ad_logo_img, "field 'mAdLogoImg'", CustomETImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DnAdFeedView target = this.target;
    // A second unbind finds target already null and throws, so unbinding twice is reported instead
    // of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAdPicImg = null;
    target.mAdsDescTxt = null;
    target.mAdTitleTxt = null;
    target.mAdsInfoTxt = null;
    target.mAdLabelTxt = null;
    target.mTtAdsLayout = null;
    target.mkmAdsContainer = null;
    target.mAdLogoImg = null;
  }
}
