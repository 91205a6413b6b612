/*
 * Plain holder for refreshed audio chapter data: file path, ids, pay type, payment options,
 * balances and price, tips, and whether playback should start on its own (false unless set).
 */
package cn.lannenia.novel.netunit.eventbean;

import cn.lannenia.novel.netunit.bean.AudioPaymentBean;

import java.util.List;

public class RefreshAudioChapyerEventBean {
    public String file_path;
    public int id;
    public String merchant_chapter_id;
    public int pay_type;
    public List<AudioPaymentBean> payment;
    public int balance;
    public int price;
    public int voucher_balance;
    public String tips;
    public boolean autoPlay = false;
    public int chapterId;

}
