package cn.lannenia.novel.module.audio;

import android.app.Activity;

import java.util.List;

import cn.lannenia.novel.netunit.bean.AudioPaymentBean;

/**
 * Pay prompt of the player screen for one chapter (type 0) or the whole book (type 1). Paying goes
 * to payWithType with the coin type, recharging to recharge; the player supplies both.
 */
public abstract class PaymentDialog extends BuyChapterDialog {

    protected int voucherBalance;
    protected String bookId;
    protected List<AudioPaymentBean> payment;

    public PaymentDialog(Activity activity, int price, int type, int balance, int voucherBalance, String bookId, List<AudioPaymentBean> payment) {
        super(activity, price, type, balance);
        this.voucherBalance = voucherBalance;
        this.bookId = bookId;
        this.payment = payment;
    }

    public abstract void payWithType(String payType);

    public abstract void recharge();

    @Override
    public void onBuy() {
        payWithType("COIN");
    }

    @Override
    public void onRecharge() {
        recharge();
    }
}
