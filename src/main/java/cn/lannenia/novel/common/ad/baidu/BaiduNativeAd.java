/*
 * Adapts a Baidu NativeResponse to the shared BaseAdData type by delegating description, image URL
 * and title to it, and reports the fixed SDK name "bd_sdk". The raw response stays reachable
 * through getResponse for binding to a view.
 */
package cn.lannenia.novel.common.ad.baidu;

import cn.lannenia.novel.common.ad.kuaima.BaseAdData;

import com.baidu.mobad.feeds.NativeResponse;

/**
 * 百度信息流广告转换成BaseAdData
 */
public class BaiduNativeAd extends BaseAdData {
    private NativeResponse response;

    public BaiduNativeAd(NativeResponse nativeResponse) {
        this.response = nativeResponse;
    }

    @Override
    public String getDescription() {
        return response.getDesc();
    }

    @Override
    public String getImageUrl() {
        return response.getImageUrl();
    }

    public NativeResponse getResponse() {
        return response;
    }

    public String getTitle() {
        return response.getTitle();
    }

    @Override
    public String getSdkName() {
        return "bd_sdk";
    }

}
