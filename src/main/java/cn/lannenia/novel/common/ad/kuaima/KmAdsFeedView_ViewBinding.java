/*
 * ButterKnife binding for KmAdsFeedView. The constructor looks up each @BindView id in the source
 * view and assigns it to its field, and unbind clears those fields again. The required-view
 * lookups throw when an id is missing or has the wrong type, and the message names the field. The
 * layout must therefore contain all ten views. KmAdsFeedView.initView creates this binding through
 * ButterKnife.bind(this, this).
 */
package cn.lannenia.novel.common.ad.kuaima;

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

public class KmAdsFeedView_ViewBinding implements Unbinder {
    /**
     * Held until unbind; null afterwards marks the binding as cleared.
     */
    private KmAdsFeedView target;

    @UiThread
    public KmAdsFeedView_ViewBinding(KmAdsFeedView target, View source) {
        this.target = target;

        target.mTTCoverView = Utils.findRequiredView(source, R.id.view_ttad_cover_view, "field 'mTTCoverView'");
        target.mKMStatisticLayout = Utils.findRequiredViewAsType(source, R.id.statistic_view, "field 'mKMStatisticLayout'", StatisticLayout.class);
        target.mKaMaLayout = Utils.findRequiredViewAsType(source, R.id.view_km_video_container, "field 'mKaMaLayout'", FrameLayout.class);
        target.mVolumeIv = Utils.findRequiredViewAsType(source, R.id.img_ads_volume, "field 'mVolumeIv'", ImageView.class);
        target.mAdsInfoTxt = Utils.findRequiredViewAsType(source, R.id.txt_video_ads_info, "field 'mAdsInfoTxt'", TextView.class);
        target.mKmLogoIv = Utils.findRequiredViewAsType(source, R.id.cet_ads_km_icon, "field 'mKmLogoIv'", CustomETImageView.class);
        target.mKMAdBigIcon = Utils.findRequiredViewAsType(source, R.id.cet_feed_ads_big_icon, "field 'mKMAdBigIcon'", CustomETImageView.class);
        target.mAdsLogoLayout = Utils.findRequiredViewAsType(source, R.id.lay_feed_ads_logo, "field 'mAdsLogoLayout'", LinearLayout.class);
        target.mKMAdsDescTxt = Utils.findRequiredViewAsType(source, R.id.txt_km_ad_desc, "field 'mKMAdsDescTxt'", TextView.class);
        target.mKMAdsTitleTxt = Utils.findRequiredViewAsType(source, R.id.txt_km_feed_ad_title, "field 'mKMAdsTitleTxt'", TextView.class);
    }

    /**
     * Only one call is allowed; a second call throws because target is already null. The fields
     * are nulled so the view no longer points at its children.
     */
    @Override
    @CallSuper
    public void unbind() {
        KmAdsFeedView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so the one-call check holds even if a later step fails.
        this.target = null;

        target.mTTCoverView = null;
        target.mKMStatisticLayout = null;
        target.mKaMaLayout = null;
        target.mVolumeIv = null;
        target.mAdsInfoTxt = null;
        target.mKmLogoIv = null;
        target.mKMAdBigIcon = null;
        target.mAdsLogoLayout = null;
        target.mKMAdsDescTxt = null;
        target.mKMAdsTitleTxt = null;
    }
}
