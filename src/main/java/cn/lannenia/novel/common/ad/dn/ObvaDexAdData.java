/*
 * Wraps one ObvaDexAdNativeData for the shared BaseAdData type. Text and URL getters are forwarded
 * to it, and exposure and click reports are passed on with the view they concern. getSdkName
 * returns the constant "dn_sdk".
 */
package cn.lannenia.novel.common.ad.dn;

import android.view.View;

import cn.lannenia.novel.common.ad.kuaima.BaseAdData;

import com.obvadex.b.main.info.ObvaDexAdNativeData;
import com.lannenia.baselib.util.StringUtils;

/**
 * Description : 多牛的数据转换成父类数据类型
 */
public class ObvaDexAdData extends BaseAdData {
    private ObvaDexAdNativeData nativeData;

    public ObvaDexAdData(ObvaDexAdNativeData nativeData) {
        this.nativeData = nativeData;
    }

    public void clickAd(View view) {
        nativeData.onADClicked(view);
    }

    @Override
    public String getDescription() {
        return nativeData.getDese();
    }

    @Override
    public String getImageUrl() {
        // Prefers the single image URL, then the first entry of the image list. It returns an
        // empty string rather than null when neither is present, so callers can pass the result
        // straight to an image loader.
        if (!StringUtils.isEmpty(nativeData.getImgUrl())) {
            return nativeData.getImgUrl();
        } else if (nativeData.getImgList() != null && !nativeData.getImgList().isEmpty()) {
            return nativeData.getImgList().get(0);
        }
        return "";
    }

    public ObvaDexAdNativeData getNativeData() {
        return nativeData;
    }

    public String getIconUrl() {
        return nativeData.getIconUrl();
    }

    public String getTitle() {
        return nativeData.getTitle();
    }

    public void exposeAd(View view) {
        nativeData.onADExposed(view);
    }

    @Override
    public String getSdkName() {
        return "dn_sdk";
    }

}
