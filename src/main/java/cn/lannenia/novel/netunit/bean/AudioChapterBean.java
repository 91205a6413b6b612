/*
 * An API result for one audio chapter: its ids, price and price tips, the user's coin and voucher
 * balances, payment options as AudioPaymentBean entries, the paid flag and the playback path.
 */
package cn.lannenia.novel.netunit.bean;

import cn.lannenia.novel.basecomponent.bean.ApiResult;

import java.util.List;

public class AudioChapterBean extends ApiResult {
    public AudioChapterBeans data;

    public class AudioChapterBeans {
        public int id;//章节id
        public String tips; // 价格标签描述
        public String merchant_chapter_id; // 章节id
        public int pay_type;
        public int balance;//拥有金币数量
        public int price;
        public int voucher_balance;//拥有代金券
        public List<AudioPaymentBean> payment;
        public int is_paid;//是否已付费1：是 0：否
        public String file_path; //播放地址
    }
}
