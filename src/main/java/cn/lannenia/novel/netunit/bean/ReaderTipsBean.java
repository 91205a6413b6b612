/*
 * Response wrapper whose data groups the reader tips: a download-button flag, rotating ad texts,
 * the ad popup and the reading red-packet info.
 */
package cn.lannenia.novel.netunit.bean;

import cn.lannenia.novel.basecomponent.bean.ApiResult;

import java.util.List;

public class ReaderTipsBean extends ApiResult {
    public ReaderTipsBeans data;

    public class ReaderTipsBeans {
        public boolean download_show;
        public List<String> ad_tips; // 广告文案轮训
        public ReaderPopupinfoBean popup_info;
        public ReaderPacketInfo reader_packet_info;//阅读红包信息
    }
}
