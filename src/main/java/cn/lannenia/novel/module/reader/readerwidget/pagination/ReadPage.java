package cn.lannenia.novel.module.reader.readerwidget.pagination;

import cn.lannenia.novel.ad.model.AdInfo;
import cn.lannenia.novel.basecomponent.bean.AppConfig;
import cn.lannenia.novel.netunit.bean.AdsConfigBean;
import cn.lannenia.novel.netunit.bean.AdsSourceConfigBean;
import cn.lannenia.novel.netunit.bean.AudioPaymentBean;
import cn.lannenia.novel.netunit.bean.ChapterAd;
import cn.lannenia.novel.netunit.bean.ChapterCopyright;
import cn.lannenia.novel.netunit.bean.ChapterItemTitle;
import cn.lannenia.novel.netunit.bean.ChapterTbConf;
import cn.lannenia.novel.netunit.bean.ChapterUser;
import cn.lannenia.novel.netunit.bean.ReadAdsStartBean;

import java.util.List;

public class ReadPage {
    public boolean inshelf;
    public int type;
    public int totalPage = 0;
    public int price;
    public String chapter_id;
    public String previous_chapter_id;
    public String next_chapter_id;
    public String bookName;
    public String bookId;
    /**
     * The whole processed chapter text, shared by every text page of the chapter; ParagraphBean
     * offsets are positions in this string.
     */
    public String contentAll;
    public ChapterUser chapter_user;
    public String title;
    /**
     * Each entry is one laid-out line ending in "\n"; on text pages, paragraphBeanList holds at
     * the same index the offsets of that line, while the paid preview page gets lines but no
     * paragraphBeanList.
     */
    public List<String> lines;
    public int end;
    public int index;
    public int star;
    public String prectent;
    public ChapterCopyright chapterCopyright;
    public ChapterItemTitle chapterItemTitle;
    public List<ParagraphBean> paragraphBeanList;
    /**
     * Set by buildChapterPages on the final page of a chapter's list only.
     */
    public boolean isLastPage = false;
    public List<AudioPaymentBean> payment;
    public ChapterAd chapter_ad;
    /**
     * Cache for getChapterAdModel; it stays null until a call finds an ad_source_config.
     */
    private AdInfo chapterAdModel;
    public ReadAdsStartBean start_ad;
    private AdInfo startAdModel;
    public ChapterTbConf chapterTbConf;
    public AudioPaymentBean incentive_info;

    public ReadPage() {
    }

    /**
     * Builds the AdInfo on the first call that finds chapter_ad and its ad_source_config, then
     * returns the cached object, so later changes to chapter_ad are not seen. The backup id and
     * sdk are copied only when backup_ad_source_config exists, and the size is fixed at 315 by
     * 250. It returns null for a page that was never type 5, or while no source config is present,
     * in which case the next call tries again.
     */
    public AdInfo getChapterAdModel() {
        if (this.type == 5) {
            if (chapterAdModel != null) {
            } else {
                if (chapter_ad != null) {
                    AdsSourceConfigBean ads = chapter_ad.ad_source_config;
                    AdsSourceConfigBean backup_ads = chapter_ad.backup_ad_source_config;
                    if (ads != null) {
                        chapterAdModel = new AdInfo();
                        chapterAdModel.adId = ads.pid;
                        chapterAdModel.sdk_type = ads.ad_source;
                        if (backup_ads != null) {
                            chapterAdModel.backupAdId = backup_ads.pid;
                            chapterAdModel.backupSdk = backup_ads.ad_source;
                        }
                        chapterAdModel.expressWidth =  315;
                        chapterAdModel.expressHeight = 250;
                        chapterAdModel.bookId = bookId;
                        chapterAdModel.chapterId = chapter_id;
                        chapterAdModel.title = title;
                    }
                }
            }
        }
        return chapterAdModel;
    }

    /**
     * Uses the same lazy caching as getChapterAdModel, driven by start_ad.normal_config; adId
     * comes from ad_pid, and sdk_type is set to a fixed string whatever the config holds.
     */
    public AdInfo getStartAdModel() {
        if ((this.type == 9
                || this.type == 11 )) {
            if (startAdModel != null) {
            } else {
                if (start_ad != null) {
                    AdsConfigBean adsConfig = start_ad.normal_config;
                    if (adsConfig != null) {
                        startAdModel = new AdInfo();
                        startAdModel.adId = adsConfig.ad_pid;
                        startAdModel.sdk_type = "jrtt_tmp";
                        if (this.type == 9) {
                            // Type 9 width is 40 less than what DensityUtil.px2dp returns for
                            // main_screenWidth. Height keeps a 264:320 ratio with integer
                            // division, so a width of 300 gives a height of 247.
                            startAdModel.expressWidth = (int) com.scwang.smartrefresh.layout.util.DensityUtil.px2dp(AppConfig.main_screenWidth) - 40;
                            startAdModel.expressHeight = startAdModel.expressWidth*264/320;
                        } else {
                            // Type 11 uses a fixed 270 by 480 size rather than one derived from
                            // the screen width.
                            startAdModel.expressWidth = 270;
                            startAdModel.expressHeight = 480;
                        }
                    }
                }
            }
        }
        return startAdModel;
    }

}
