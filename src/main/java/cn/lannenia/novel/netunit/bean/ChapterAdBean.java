/*
 * Response wrapper for the end-of-chapter ad request: a primary and a backup ad source config, an
 * ad interval and time, an ad list, the chapter location the ad belongs to, a pid and an ad
 * position.
 */
package cn.lannenia.novel.netunit.bean;

import cn.lannenia.novel.basecomponent.common.ErrorInfo;

import java.util.List;

/**
 * 章节末广告请求结果
 */
public class ChapterAdBean extends ErrorInfo {
    public ChapterAdBeans data;

    /**
     * The chapter location reuses the chapter entry type nested in ChaptersInfoBean rather than a
     * type of its own.
     */
    public class ChapterAdBeans {
        /**
         * 广告源配置
         */
        public AdsSourceConfigBean ad_source_config;
        /**
         * 备用广告源配置
         */
        public AdsSourceConfigBean backup_ad_source_config;
        /**
         * 广告间隔
         */
        public int chapter_ad_interval;
        /**
         * 广告时间
         */
        public int chapter_ad_time;
        /**
         * 广告列表
         */
        public List<AdvertisementlistBean> advertisement_list;
        /**
         * 章节阅读位置
         */
        public ChaptersInfoBean.ChaptersBean client_book_chapter_location;
        /**
         * PID
         */
        public String pid;
        /**
         * 广告位置
         */
        public String ad_locate;

    }
}
