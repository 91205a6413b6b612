/*
 * Shows an operation popup image on the mine page when the popup request returns data. It builds
 * an OperationImageDialog with the image, action URL and type, and reports view event 70014
 * carrying the type. It then attaches a PopupDismissListener that holds the same response. Start
 * and failure do nothing.
 */
package cn.lannenia.novel.module.mine;

import cn.lannenia.novel.basecomponent.network.callback.Callbacks;
import cn.lannenia.novel.basecomponent.statistic.dmp.PeacockEventReporter;
import cn.lannenia.novel.module.bookcity.OperationImageDialog;
import cn.lannenia.novel.netunit.bean.PopupBeans;

import org.json.JSONObject;

/**
 * Callback for presenting the operation popup image.
 */
class PopupCallback implements Callbacks.StatusCallback
{
    final MineFragment fragment;

    PopupCallback(MineFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onStart(Object obj)
    {
    }

    @Override
    public void onSuccess(Object obj)
    {
        PopupBeans bean = (PopupBeans) obj;
        // The isAdded check means no dialog is built for a fragment that is no longer attached
        // when the response arrives.
        if (bean != null && bean.data != null && fragment.isAdded())
        {
            OperationImageDialog dialog = new OperationImageDialog(fragment.activity);
            dialog.showImage(bean.data.image, bean.data.action_url, bean.data.type);
            try
            {
                JSONObject json = new JSONObject();
                json.put("type", bean.data.type);
                PeacockEventReporter.reportSimpleView("70014", "-1001", "", json.toString());
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            dialog.setOnDismissListener(new PopupDismissListener(this, bean));
        }
    }

    @Override
    public void onFail(Object obj)
    {
    }
}
