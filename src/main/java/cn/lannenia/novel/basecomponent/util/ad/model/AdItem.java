package cn.lannenia.novel.basecomponent.util.ad.model;

import java.io.Serializable;

/**
 * 快马广告条目中决定展示样式的部分。ad_layout 为 4、5、6 时是视频样式。
 */
public class AdItem implements Serializable {
    public int ad_layout;
}
