/*
 * Response wrapper for a share red-packet result, with a status code held as a String, plus an
 * amount, a description and a tip.
 */
package cn.lannenia.novel.netunit.bean;

import cn.lannenia.novel.basecomponent.bean.ApiResult;

public class ShareRedpacketBean extends ApiResult {
    public ShareRedpacketBeans data;

    public class ShareRedpacketBeans {
        public String packet_type;//0 分享 1 分享不存在或者误触 2 已经分享 4 分享超过次数
        public int packet_amount;
        public String packet_desc;
        public String red_packet_tip;
    }
}
