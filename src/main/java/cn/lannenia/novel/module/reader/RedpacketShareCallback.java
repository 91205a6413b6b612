/*
 * Completes a red packet share to one group for the pop activity. For a response with data, it
 * returns the packet amount, description and type to the caller with result code 1005, shows a
 * success toast, logs the group id and closes the activity. A failed request shows a retry toast
 * and leaves the activity open.
 */
package cn.lannenia.novel.module.reader;

import android.content.Intent;

import cn.lannenia.novel.basecomponent.manager.AppUtils;
import cn.lannenia.novel.basecomponent.network.callback.Callbacks;
import cn.lannenia.novel.basecomponent.statistic.dmp.PeacockEventReporter;
import cn.lannenia.novel.netunit.bean.ShareRedpacketBean;
import cn.lannenia.novel.netunit.bean.TeamBean;

import org.json.JSONObject;

/**
 * 确认发送福袋回调
 */
class RedpacketShareCallback implements Callbacks.StatusCallback {
    final SharePopItemClickListener listener;
    final TeamBean team;

    RedpacketShareCallback(SharePopItemClickListener sharePopItemClickListener, TeamBean teamBean) {
        this.listener = sharePopItemClickListener;

        this.team = teamBean;
    }

    public void onStart(Object result) {
    }

    public void onSuccess(Object result) {
        ShareRedpacketBean shareResultBean = (ShareRedpacketBean) result;
        // A response with no data does nothing, so the activity stays open with no feedback.
        if (shareResultBean != null && shareResultBean.data != null) {
            Intent intent = new Intent();
            intent.putExtra("packet_amount", shareResultBean.data.packet_amount);
            intent.putExtra("packet_desc", shareResultBean.data.packet_desc);
            intent.putExtra("packet_type", shareResultBean.data.packet_type);
            // The result is set before finish() so the calling screen receives it.
            this.listener.activity.setResult(1005, intent);
            AppUtils.showToast(this.listener.activity.context, "分享成功");
            // JSON errors are swallowed, so a failed log still lets the activity finish below.
            try {
                JSONObject object = new JSONObject();
                object.put("group_id", this.team.team_id);
                PeacockEventReporter.reportSimpleClick("70008", "-1042", "", object.toString());
            } catch (Exception e) {
            }
            this.listener.activity.finish();
        }
    }

    public void onFail(Object result) {
        AppUtils.showToast(this.listener.activity.context, "分享失败，请稍后重试");
    }
}
