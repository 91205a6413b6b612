package cn.lannenia.novel.basecomponent.util.ad.bean;

import java.util.List;

/**
 * 一条快马广告：图文样式读平铺的字段，视频样式（ad_layout 4、5、6）读 kuaiMaVideoData。
 * 记录点击时的触点，供上报使用。
 */
public class AdItem extends cn.lannenia.novel.basecomponent.util.ad.model.AdItem {
    public String title;
    public String desc;
    public String imgurl;
    public List<String> imgurls;
    public String iconurl;
    public String source_icon;
    /** 2 为下载类广告 */
    public int actionType;
    public AdResponse kuaiMaVideoData;

    public long touchTime;
    public float downX;
    public float downY;
    public float upX;
    public float upY;
    public boolean impressionReported;

    public void setTouchInfo(long time, float downX, float downY, float upX, float upY) {
        this.touchTime = time;
        this.downX = downX;
        this.downY = downY;
        this.upX = upX;
        this.upY = upY;
    }

    /**
     * 曝光只记一次。
     */
    public void reportImpression() {
        impressionReported = true;
    }

    /** 广告展示，记一次曝光 */
    public void reportShow() {
        reportImpression();
    }

    public void reportClick(boolean isAuto) {
        handleClick(isAuto);
    }

    /**
     * 点击、视频事件的监测链接随广告数据一起下发；没有广告服务时没有可上报的地址。
     */
    public void handleClick(boolean isAuto) {
        handleClickWithType(isAuto, 0);
    }

    public void handleClickWithType(boolean isAuto, int clickType) {
    }

    /**
     * event 为 200 进度、201 拖动、205 播放；progress 为累计播放秒数。
     */
    public void reportVideoEvent(long timestamp, int event, float speed, int delta, int progress, int loopCount) {
    }
}
