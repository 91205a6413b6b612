/*
 * Handles the operation-popup request. When data is present and the fragment is still attached, it
 * shows an OperationImageDialog with the image, action URL and type. It also reports a view event
 * carrying the type and attaches a dismiss listener. The start and failure events are ignored.
 */
package cn.lannenia.novel.module.bookself;

import cn.lannenia.novel.basecomponent.network.callback.Callbacks;
import cn.lannenia.novel.basecomponent.statistic.dmp.PeacockEventReporter;
import cn.lannenia.novel.module.bookcity.OperationImageDialog;
import cn.lannenia.novel.netunit.bean.PopupBeans;

import org.json.JSONObject;

class PopupCallback implements Callbacks.StatusCallback {
    final BookShelfFragment fragment;

    PopupCallback(BookShelfFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStart(Object o) {
    }

    @Override
    public void onSuccess(Object obj) {
        PopupBeans operationBeans = (PopupBeans) obj;
        if (operationBeans != null && operationBeans.data != null) {
            // The dialog is built before the isAdded check, so a detached fragment simply leaves
            // it unshown.
            final OperationImageDialog dialog = new OperationImageDialog(fragment.activity);
            if (fragment.isAdded()) {
                dialog.showImage(operationBeans.data.image, operationBeans.data.action_url, operationBeans.data.type);
                // A JSON error is only logged, and the dismiss listener below is still attached.
                try {
                    JSONObject object = new JSONObject();
                    object.put("type", operationBeans.data.type);
                    PeacockEventReporter.reportSimpleView("70014", "-1001",
                            "", object.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                dialog.setOnDismissListener(new PopupDismissListener(this, operationBeans));
            }
        }
    }

    @Override
    public void onFail(Object obj) {

    }
}
