/*
 * Handles the popup response from loadPopup. If data is present and the fragment is still added,
 * it shows an OperationImageDialog. It then reports a view event with the popup type and attaches
 * PopupDismissListener. A failed request shows nothing.
 */
package cn.lannenia.novel.module.bookcity;

import cn.lannenia.novel.basecomponent.network.callback.Callbacks;
import cn.lannenia.novel.basecomponent.statistic.dmp.PeacockEventReporter;
import cn.lannenia.novel.netunit.bean.PopupBeans;

import org.json.JSONObject;

class PopupRequestCallback implements Callbacks.StatusCallback {
    final BookCityFragment fragment;

    PopupRequestCallback(BookCityFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStart(Object requestMethod) {

    }

    @Override
    public void onSuccess(Object object) {
        PopupBeans popupBeans = (PopupBeans) object;
        if (popupBeans != null && popupBeans.data != null) {
            OperationImageDialog dialog = new OperationImageDialog(fragment.activity);
            if (fragment.isAdded()) {
                dialog.showImage(popupBeans.data.image, popupBeans.data.action_url, popupBeans.data.type);
                // JSONObject.put declares JSONException, so building the report is guarded. This
                // leaves the dialog that is already showing unaffected.
                try {
                    JSONObject jsonObject=new JSONObject();
                    jsonObject.put("type",popupBeans.data.type);
                    PeacockEventReporter.reportSimpleView("70014","-1001","",jsonObject.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                dialog.setOnDismissListener(new PopupDismissListener(this, popupBeans));
            }
        }
    }

    @Override
    public void onFail(Object object) {

    }
}
