/*
 * Groups the extra data attached to a chapter, such as ad settings, a title page item, incentive
 * text and payment entries, into one data class value.
 */
package cn.lannenia.novel.module.book.model.bean

import cn.lannenia.novel.netunit.bean.AdsConfigBean
import cn.lannenia.novel.netunit.bean.AudioPaymentBean
import cn.lannenia.novel.netunit.bean.ChapterAd
import cn.lannenia.novel.netunit.bean.ChapterItemTitle
import cn.lannenia.novel.netunit.bean.ChapterTbConf
import cn.lannenia.novel.netunit.bean.ReadAdsBannerBean

/**
 * Only bottomAd has no default, so every caller must pass it. The other fields are null when
 * omitted.
 */
data class ChapterDetail(
        val chapterAd: ChapterAd? = null,
        val itemTitlePage: ChapterItemTitle? = null,
        val incentiveInfo: String? = null,
        val payments: List<AudioPaymentBean>? = null,
        val bottomAd: ReadAdsBannerBean,
        val startAdConfig: AdsConfigBean? = null,
        val TbKeywordConf: ChapterTbConf? = null,
)
