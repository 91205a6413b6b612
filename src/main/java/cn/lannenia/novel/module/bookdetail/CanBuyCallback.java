/*
 * Answers whether the user can buy the current book by showing one of two dialogs. The first is a
 * purchase confirmation that quotes the book's price and whose confirm button calls buyBook
 * through ConfirmBuyListener. The second is a low-balance prompt that offers a recharge. The start
 * and failure callbacks do nothing.
 */
package cn.lannenia.novel.module.bookdetail;

import cn.lannenia.novel.basecomponent.network.callback.Callbacks;
import cn.lannenia.novel.basecomponent.ui.CustomDialog;
import cn.lannenia.novel.netunit.bean.BookCanBuyBean;

class CanBuyCallback implements Callbacks.StatusCallback {
    final BookDetailActivity activity;

    CanBuyCallback(BookDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart(Object data) {

    }

    @Override
    public void onSuccess(Object data) {
        BookCanBuyBean bean = (BookCanBuyBean) data;
        if (bean.data.can_buy) {
            // The confirmation appears only once the detail bean is loaded, because the price
            // comes from it. Otherwise no dialog is shown.
            if (activity.bookDetail != null && activity.bookDetail.data != null) {
                CustomDialog customDialog = new CustomDialog(activity.activity);
                customDialog.setDescription("支付" + activity.bookDetail.data.basic_book_info.book_price + "书币购买此书");
                customDialog.setLeftButton("再想想", new ThinkAgainListener(this, customDialog));
                customDialog.setRightButton("确定", new ConfirmBuyListener(this));

                customDialog.show();
            }
        } else {
            CustomDialog customDialog = new CustomDialog(activity.activity);
            customDialog.setDescription("余额不足，马上充值");
            customDialog.setLeftButton("取消", new CancelDialogListener(this, customDialog));
            customDialog.setRightButton("OK", new RechargeClickListener(this));
            customDialog.show();
        }
    }

    @Override
    public void onFail(Object error) {

    }
}
