/*
 * Receives callbacks from the push SDK service that PushAliasHelper.init registers. A non-empty
 * client id is written to UserInfoPrefs. For pass-through messages, a feedback receipt goes to the
 * SDK first; the payload is then decoded to a string and handed to PushMsgParser with the task and
 * message ids. Command results are routed by action code to helpers that only log them, and
 * notification arrival and click callbacks do nothing.
 */
package cn.lannenia.novel.push;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import cn.lannenia.novel.basecomponent.prefs.UserInfoPrefs;

import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.PushManager;
import com.igexin.sdk.message.FeedbackCmdMessage;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.igexin.sdk.message.SetTagCmdMessage;

/**
 * 继承 GTIntentService 接收来自个推的消息<br>
 * onReceiveMessageData 处理透传消息<br>
 * onReceiveClientId 接收 cid <br>
 * onReceiveOnlineState cid 离线上线通知 <br>
 * onReceiveCommandResult 各种事件处理回执
 */
public class DemoIntentService extends GTIntentService {

	/**
	 * Static, so the suffix sequence continues across service instances for the life of the
	 * process.
	 */
	private static int messageCounter = 0;
	/**
	 * Checked before the client id is saved; while it stays false, every non-empty id received is
	 * stored.
	 */
	private boolean clientIdSaved = false;

	public DemoIntentService() {

	}

	@Override
	public void onNotificationMessageClicked(Context context, GTNotificationMessage msg) {
	}

	@Override
	public void onNotificationMessageArrived(Context context, GTNotificationMessage msg) {
	}

	/** 接收个推返回的 cid 并保存 */
	@Override
	public void onReceiveClientId(Context context, String clientid) {
		Log.e("GetuiSdkDemo", "onReceiveClientId -> " + "clientid = " + clientid);
		// Empty ids are skipped, so a stored id is never replaced by a blank one.
		if (!TextUtils.isEmpty(clientid)  && !clientIdSaved) {
			UserInfoPrefs userInfoPrefs = UserInfoPrefs.getInstance(getApplicationContext());
			userInfoPrefs.setGtCid(clientid);
		}
	}

	/**
	 * 接收 cid 状态
	 */
	@Override
	public void onReceiveOnlineState(Context context, boolean online) {
		Log.d("GetuiSdkDemo", "onReceiveOnlineState -> " + (online ? "online" : "offline"));
	}

	@Override
	public void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage) {
		Log.d("GetuiSdkDemo", "onReceiveCommandResult -> " + cmdMessage);

		int action = cmdMessage.getAction();

		// 10009: 设置标签结果, 10006: 反馈结果
		if (action == 10009) {
			// The cast relies on the SDK delivering a SetTagCmdMessage whenever the action is
			// 10009; any other subclass would throw ClassCastException.
			handleSetTagResult((SetTagCmdMessage) cmdMessage);
		} else if (action == 10006) {
			handleFeedbackResult((FeedbackCmdMessage) cmdMessage);
		}
	}

	/** 处理透传消息
	 */
	@Override
	public void onReceiveMessageData(Context context, GTTransmitMessage msg) {

		String appid = msg.getAppid();
		String taskid = msg.getTaskId();
		String messageid = msg.getMessageId();
		byte[] payload = msg.getPayload();
		String pkg = msg.getPkgName();
		String cid = msg.getClientId();

		// The receipt is sent before the payload is examined, so it goes out even when the payload
		// is null.
		boolean result = PushManager.getInstance().sendFeedbackMessage(context, taskid, messageid, 90001);
		Log.d("GetuiSdkDemo", "call sendFeedbackMessage = " + (result ? "success" : "failed"));

		Log.d("GetuiSdkDemo", "onReceiveMessageData -> " + "appid = " + appid + "\ntaskid = " + taskid + "\nmessageid = " + messageid + "\npkg = "
				                + pkg + "\ncid = " + cid);

		if (payload == null) {
			Log.e("GetuiSdkDemo", "receiver payload = null");
		} else {
			// Decodes the bytes with the platform default charset.
			String data = new String(payload);
			Log.d("GetuiSdkDemo", "receiver payload = " + data);

			 // Only this exact test text gets a counter suffix: the first such message becomes
			 // text-0, the next text-1. Every other payload passes through unchanged.
			 if ("收到一条透传测试消息".equals(data)) {
			     data = data + "-" + (messageCounter++);
			 }

			 // A new parser is made for each message, and taskid and messageid travel with the
			 // data.
			 new PushMsgParser().handleMessage(context, data, taskid, messageid);
		}

		Log.d("GetuiSdkDemo",
				"----------------------------------------------------------------------------------------------");
	}


	/**
	 * 接收个推服务进程 pid
	 */
	@Override
	public void onReceiveServicePid(Context context, int pid) {
		Log.d("GetuiSdkDemo", "onReceiveServicePid -> " + pid);
	}

	/**
	 * Only logs the feedback fields; nothing is stored or acted on.
	 */
	private void handleFeedbackResult(FeedbackCmdMessage feedbackCmdMsg) {
		String appid = feedbackCmdMsg.getAppid();
		String taskid = feedbackCmdMsg.getTaskId();
		String actionid = feedbackCmdMsg.getActionId();
		String result = feedbackCmdMsg.getResult();
		long timestamp = feedbackCmdMsg.getTimeStamp();
		String cid = feedbackCmdMsg.getClientId();

		Log.d("GetuiSdkDemo", "onReceiveCommandResult -> " + "appid = " + appid + "\ntaskid = " + taskid + "\nactionid = " + actionid
				+ "\nresult = " + result + "\ncid = " + cid + "\ntimestamp = " + timestamp);
	}

	/**
	 * Maps the SDK result code to readable text, which is used only in the log line below.
	 */
	private void handleSetTagResult(SetTagCmdMessage setTagCmdMsg) {
		String sn = setTagCmdMsg.getSn();
		String code = setTagCmdMsg.getCode();
		String text = "设置标签失败, 未知异常";

		// The code must be numeric; otherwise Integer.valueOf throws NumberFormatException here.
		switch (Integer.valueOf(code)) {
		case 0:
			text = "设置标签成功";
			break;

		case 20001:
			text = "设置标签失败, tag数量过大, 最大不能超过200个";
			break;

		case 20002:
			text = "设置标签失败, 频率过快, 两次间隔应大于1s且一天只能成功调用一次";
			break;

		case 20003:
			text = "设置标签失败, 标签重复";
			break;

		case 20004:
			text = "设置标签失败, 服务未初始化成功";
			break;

		// 20005 keeps the default unknown-failure text, as do codes that have no case.
		case 20005:
			break;

		case 20006:
			text = "设置标签失败, tag 为空";
			break;

			case 20008:
					text = "还未登录成功";
					break;

                case 20009:
                    text = "该应用已经在黑名单中,请联系售后支持!";
                    break;

                case 20010:
                    text = "已存 tag 超过限制";
                    break;

		default:
			break;
		}

		Log.d("GetuiSdkDemo", "settag result sn = " + sn + ", code = " + code + ", text = " + text);
	}
}
