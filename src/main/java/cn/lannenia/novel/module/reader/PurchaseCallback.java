/*
 * Status callback for a chapter purchase made from BatchBuyDialog. On success it posts a
 * RefreshChapterEvent with the dialog's novelId and channel, then a RefreshBalanceEvent, so
 * subscribers can reload their data. On failure it shows a toast. The dialog is dismissed in both
 * cases.
 */
package cn.lannenia.novel.module.reader;

import cn.lannenia.novel.basecomponent.common.BaseResult;
import cn.lannenia.novel.basecomponent.manager.AppUtils;
import cn.lannenia.novel.basecomponent.network.callback.Callbacks;
import cn.lannenia.novel.netunit.event.RefreshBalanceEvent;
import cn.lannenia.novel.netunit.event.RefreshChapterEvent;
import de.greenrobot.event.EventBus;

class PurchaseCallback implements Callbacks.StatusCallback {

	final BatchBuyDialog reader;

	PurchaseCallback(BatchBuyDialog batchBuyDialog) {
		reader = batchBuyDialog;
	}
	@Override
	public void onStart(Object tag) {
	}

	@Override
	public void onSuccess(Object obj) {
		RefreshChapterEvent refreshChapterEvent = new RefreshChapterEvent();
		refreshChapterEvent.novelId = reader.novelId;
		refreshChapterEvent.channel = reader.channel;
		EventBus.getDefault().post(refreshChapterEvent);

		RefreshBalanceEvent refreshBalanceEvent = new RefreshBalanceEvent();
		EventBus.getDefault().post(refreshBalanceEvent);
		reader.dismiss();
	}

	@Override
	public void onFail(Object obj) {
		// A null result or a missing desc falls back to a generic retry message.
		BaseResult result = (BaseResult) obj;
		if(result != null && result.desc != null){
			AppUtils.showToast(reader.activity.getApplicationContext(),result.desc);
		}else{
			AppUtils.showToast(reader.activity.getApplicationContext(),"请求失败，请稍后重试");
		}
		reader.dismiss();
	}

}
