/*
 * ApiResult subtype bundling a ChapterDetail with its unlock mode, AudioPaymentBean payment
 * options and incentive info, post count, user and title-page data, a keyword config and the
 * bottom, start and chapter ad configs.
 */
package cn.lannenia.novel.netunit.bean;

import cn.lannenia.novel.basecomponent.bean.ApiResult;

import java.util.List;

public class ChapterInfoV3Bean extends ApiResult {
    public ChapterInfoV3Beans data;

    /**
     * Static nested and a BaseBean subtype, the same base ChapterDetail extends.
     */
    public static class ChapterInfoV3Beans extends BaseBean {
        public ChapterDetail chapter_detail;
        public String chapter_unlock_mode;
        public List<AudioPaymentBean> payment;
        public int post_count;
        public ChapterUser chapter_user;
        public ChapterTbConf tb_key_word_conf;
        public ChapterItemTitle item_title_page_dto;
        public ReadAdsBannerBean bottom_ad;
        public ReadAdsStartBean start_ad;
        public ChapterAd chapter_ad;
        public String precent;
        public AudioPaymentBean incentive_info;
    }
}
