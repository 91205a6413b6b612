/*
 * Connects the ReaderAdMultiView fields to views in its inflated layout: the constructor looks up
 * each id under source and stores the result on the target, and unbind sets the same fields back
 * to null. ButterKnife.bind in ReaderAdMultiView.initView creates this binder, so the layout must
 * already be inflated or the required lookups fail.
 */
package cn.lannenia.novel.module.reader.readerwidget.widget;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.lannenia.novel.R;
import cn.lannenia.novel.basecomponent.statistic.dmp.StatisticLayout;
import cn.lannenia.novel.basecomponent.ui.CustomETImageView;
import cn.lannenia.novel.common.ad.baidu.BaiduAdsFeedView;
import cn.lannenia.novel.common.ad.dn.DnAdFeedView;
import cn.lannenia.novel.common.ad.gdt.GdtAdsFeedView;
import cn.lannenia.novel.common.ad.toutiao.TTAdsFeedView;

public class ReaderAdMultiView_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null to mark that the bindings were
   * already cleared.
   */
  private ReaderAdMultiView target;

  @UiThread
  public ReaderAdMultiView_ViewBinding(ReaderAdMultiView target, View source) {
    this.target = target;

    // mTTCoverView is the only field kept as a plain View, so no class check applies to it.
    target.mTTCoverView = Utils.findRequiredView(source, R.id.tt_cover_view, "field 'mTTCoverView'");
    target.mTTAdsFeedView = Utils.findRequiredViewAsType(source, R.id.ad_tt_feed_view, "field 'mTTAdsFeedView'", TTAdsFeedView.class);
    target.mGdtAdsFeedView = Utils.findRequiredViewAsType(source, R.id.ad_gdt_feed_view, "field 'mGdtAdsFeedView'", GdtAdsFeedView.class);
    target.mBaiDuAdsFeedView = Utils.findRequiredViewAsType(source, R.id.ad_baidu_feed_view, "field 'mBaiDuAdsFeedView'", BaiduAdsFeedView.class);
    target.mDnAdFeedView = Utils.findRequiredViewAsType(source, R.id.ad_dn_feed_view, "field 'mDnAdFeedView'", DnAdFeedView.class);
    target.mKMStatisticLayout = Utils.findRequiredViewAsType(source, R.id.kma_statistic_layout, "field 'mKMStatisticLayout'", StatisticLayout.class);
    target.mKaMaLayout = Utils.findRequiredViewAsType(source, R.id.kma_ka_may_layout, "field 'mKaMaLayout'", FrameLayout.class);
    target.mTTExpressContainer = Utils.findRequiredViewAsType(source, R.id.ad_tt_express_container, "field 'mTTExpressContainer'", FrameLayout.class);
    target.mVolumeIv = Utils.findRequiredViewAsType(source, R.id.ad_volume_iv, "field 'mVolumeIv'", ImageView.class);
    target.mAdsLogoTxt = Utils.findRequiredViewAsType(source, R.id.kma_logo_txt, "field 'mAdsLogoTxt'", TextView.class);
    target.mAdsInfoTxt = Utils.findRequiredViewAsType(source, R.id.kma_info_txt, "field 'mAdsInfoTxt'", TextView.class);
    target.mKmLogoIv = Utils.findRequiredViewAsType(source, R.id.kma_logo_iv, "field 'mKmLogoIv'", CustomETImageView.class);
    target.mKMAdBigIcon = Utils.findRequiredViewAsType(source, R.id.kma_ad_big_icon, "field 'mKMAdBigIcon'", CustomETImageView.class);
    target.mAdsLogoLayout = Utils.findRequiredViewAsType(source, R.id.kma_info_layout, "field 'mAdsLogoLayout'", LinearLayout.class);
    target.mKMAdsDescTxt = Utils.findRequiredViewAsType(source, R.id.kma_info_desc_txt, "field 'mKMAdsDescTxt'", TextView.class);
    target.mKMAdsTitleTxt = Utils.findRequiredViewAsType(source, R.id.kma_info_title_txt, "field 'mKMAdsTitleTxt'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReaderAdMultiView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTTCoverView = null;
    target.mTTAdsFeedView = null;
    target.mGdtAdsFeedView = null;
    target.mBaiDuAdsFeedView = null;
    target.mDnAdFeedView = null;
    target.mKMStatisticLayout = null;
    target.mKaMaLayout = null;
    target.mTTExpressContainer = null;
    target.mVolumeIv = null;
    target.mAdsLogoTxt = null;
    target.mAdsInfoTxt = null;
    target.mKmLogoIv = null;
    target.mKMAdBigIcon = null;
    target.mAdsLogoLayout = null;
    target.mKMAdsDescTxt = null;
    target.mKMAdsTitleTxt = null;
  }
}
