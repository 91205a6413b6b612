/*
 * Implements NetPluginService so plugin code can reach the host app. Group and book requests go
 * through RequestHelper, each with a per-endpoint callback that reports to the plugin's
 * NetPluginCallback. Login and account state come from UserInfoPreferences, unread counts are
 * posted on EventBus, and analytics calls pass straight to PeacockEventReporter.
 * buildSearchMessage is the one method that works locally, turning a JSON payload into a team
 * custom IM message. Request methods that check listener send nothing when it is null, and
 * otherwise call onStart before sending.
 */
package cn.lannenia.novel.netunit;

import android.app.Activity;
import android.content.Context;

import cn.lannenia.novel.basecomponent.common.BaseResult;
import cn.lannenia.novel.basecomponent.manager.RequestHelper;
import cn.lannenia.novel.basecomponent.preferences.UserInfoPreferences;
import cn.lannenia.novel.basecomponent.statistic.dmp.PeacockEventReporter;
import cn.lannenia.novel.basecomponent.util.ApiClient;
import cn.lannenia.novel.module.message.customer.SeachBookAttachment;
import cn.lannenia.novel.netunit.bean.GroupMemberBean;
import cn.lannenia.novel.netunit.bean.MessageBean;
import cn.lannenia.novel.netunit.bean.RecentReadBean;
import cn.lannenia.novel.netunit.event.MessageCountEvent;

import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomMessageConfig;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.lannenia.novel.netpluginlibrary.NetCallback;
import com.lannenia.novel.netpluginlibrary.NetPluginCallback;
import com.lannenia.novel.netpluginlibrary.NetPluginService;
import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ImNetService implements NetPluginService {

    /**
     * 书籍搜索
     */
    @Override
    public void searchGroupInner(String teamId, String payload, final NetPluginCallback listener, Context context) {
        if (listener != null) {
            listener.onStart(null);
            Hashtable<String, String> params = new Hashtable<>();
            // teamId must be non-null because Hashtable rejects null values, while payload passes
            // through + "" so a null payload becomes the text "null".
            params.put("team_id", teamId);
            params.put("payload", payload + "");
            // The callback receives this service along with the listener.
            RequestHelper.requestGet(context, "https://api.reader.example/reader/api/app/im/group/inner_search", params, BaseResult.class,
                    new GroupSearchCallback(this, listener), true);
        }
    }

    /**
     * 小组事件
     */
    @Override
    public void loadGroupEvents(String teamId, final NetPluginCallback listener, Context context) {
        if (listener != null) {
            listener.onStart(null);
            JSONObject json = new JSONObject();
            try {
                // The event field is always "enter"; only team_id changes between calls.
                json.put("team_id", teamId + "");
                json.put("event", "enter");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            RequestHelper.sendPostRequest(context, ApiClient.TYPE_POST, "https://api.reader.example/reader/api/app/im/group/events", null,
                    json != null ? json.toString() : "", false, BaseResult.class,
                    new GroupEventsCallback(this, listener));
        }
    }

    /**
     * 构建搜索自定义消息
     */
    @Override
    public Object buildSearchMessage(String content) {
        //构建附件
        SeachBookAttachment attachment = new SeachBookAttachment();
        Map<String, Object> extentsion = new HashMap<>();
        // content must be JSON object text, whose keys are checked one at a time below.
        com.alibaba.fastjson.JSONObject result = com.alibaba.fastjson.JSON.parseObject(content);
        //表示搜索消息
        if (result.containsKey("msgData")) {
            com.alibaba.fastjson.JSONObject data = result.getJSONObject("msgData");

            // Each attachment field is copied only when its key is present, so missing keys leave
            // the attachment's defaults in place.
            if (data.containsKey("remark")) {
                String remark = data.getString("remark");
                attachment.setRemark(remark);
            }

            if (data.containsKey("items")) {
                String items = data.getString("items");
                // items is read back as text and parsed again into a list of ItemBean, so an array
                // of two objects gives a list of two.
                attachment.setItems(com.alibaba.fastjson.JSONArray.parseArray(items, SeachBookAttachment.ItemBean.class));
            }

            //重置：发送者accid
            attachment.setFromAccid("");

            if (data.containsKey("match")) {
                String match = data.getString("match");
                attachment.setMatch(match);
            }

            // These two have no containsKey check, so an absent key puts a null value into the
            // extension map.
            extentsion.put("senderNickname", data.getString("senderNickname"));
            extentsion.put("senderAvatar", data.getString("senderAvatar"));

        }

        //构建自定义消息
        CustomMessageConfig config = new CustomMessageConfig();
        config.enableHistory = true;
        // The session id is empty and the session type is Team, and content is also passed as the
        // message text next to the attachment.
        IMMessage msg = MessageBuilder.createCustomMessage("", SessionTypeEnum.Team, content, attachment, config);
        // The extension map becomes the message's local extension, so the sender nickname and
        // avatar travel with the returned message object.
        msg.setLocalExtension(extentsion);
        return msg;
    }

    /**
     * 退出小组
     */
    @Override
    public void exitGroup(final String teamId, final NetPluginCallback listener, Context context) {
        // listener must be non-null here, because onStart is called on it without a check.
        listener.onStart(null);
        JSONObject json = new JSONObject();
        try {
            json.put("team_id", teamId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // GroupExitCallback receives this service and the listener, and it reports the outcome.
        RequestHelper.sendPostRequest(context, ApiClient.TYPE_POST, "https://api.reader.example/reader/api/app/im/group/exit", null,
                json != null ? json.toString() : "", false, BaseResult.class,
                new GroupExitCallback(this, listener));
    }

    /**
     * 是否已登录
     */
    @Override
    public boolean isLoggedIn(Context context) {
        // Login is judged by whether a phone is bound, so this returns the same value as
        // isPhoneBound.
        return UserInfoPreferences.getInstance(context).isBindPhone();
    }

    /**
     * 获取用户信息
     */
    @Override
    public String getUserId(Context context) {
        // Appending "" returns the account as a String, whatever type getAccount returns.
        return UserInfoPreferences.getInstance(context).getAccount() + "";
    }

    /**
     * 是否已绑定手机号
     */
    @Override
    public boolean isPhoneBound(Activity activity) {
        return UserInfoPreferences.getInstance(activity).isBindPhone();
    }

    @Override
    public void loadGroupMembers(String teamId, int page, int pagesize, final NetPluginCallback listener, Context context) {
        if (listener != null) {
            listener.onStart(null);
            Hashtable<String, String> params = new Hashtable<>();
            // teamId must be non-null for Hashtable, and page and pagesize go out as text: page 1
            // with size 20 sends page=1 and pageSize=20.
            params.put("team_id", teamId);
            params.put("page", page + "");
            params.put("pageSize", pagesize + "");
            RequestHelper.requestGet(context, "https://api.reader.example/reader/api/app/im/group/members_page", params, GroupMemberBean.class,
                    new GroupMemberCallback(this, listener), true);
        }
    }

    @Override
    public void loadMessageSummary(NetPluginCallback listener, Context context) {
        // This sends no query parameters and makes no onStart call, and MessageCallback receives
        // this service and the listener.
        RequestHelper.requestGet(context, "https://api.reader.example/reader/api/app/auth/msg/summary", null, MessageBean.class,
                new MessageCallback(this, listener), true);
    }


    /**
     * 获取导航图的未读消息数
     */
    @Override
    public void postCountEvent(int messageCount, int mailCount) {
        // Unread messages and mails are summed into one count, so 3 messages and 2 mails post an
        // event with count 5 on the default EventBus.
        MessageCountEvent event = new MessageCountEvent();
        event.count = messageCount + mailCount;
        EventBus.getDefault().post(event);
    }

    /**
     * 催更上传
     */
    @Override
    public void urgeBookUpdate(String bookId, String bookType, final NetPluginCallback listener, Context context) {
        String body = "";
        try {
            JSONObject json = new JSONObject();
            // Null ids are replaced by empty strings, so both keys are always present in the body.
            json.put("book_id", bookId == null ? "" : bookId);
            json.put("book_type", bookType == null ? "" : bookType);
            // body is assigned only after the JSON is complete, so a JSONException leaves it empty
            // and the request is still sent.
            body = json.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestHelper.sendPostRequest(context, ApiClient.TYPE_POST, "https://api.reader.example/reader/api/app/book/urge_update",
                null, body, false, BaseResult.class, new UrgeUpdateCallback(this, listener));
    }


    @Override
    public void loadRecentRead(String type, String bookId, NetPluginCallback listener, Context context) {
        if (listener != null) {
            listener.onStart(null);
            Hashtable<String, String> params = new Hashtable<>();
            // type and bookId must both be non-null, because Hashtable throws on null values.
            params.put("item_type", type);
            params.put("item_id", bookId);
            RequestHelper.requestGet(context, "https://api.reader.example/reader/api/app/book/recent_read", params, RecentReadBean.class,
                    new RecentReadCallback(this, listener), true);
        }
    }

    /**
     * 小组的最近阅读记录，同 loadRecentRead
     */
    @Override
    public void requestRecentRecord(String itemType, String itemId, NetCallback callback, Context context) {
        // Passing callback compiles only because NetCallback is assignable to NetPluginCallback.
        // The null check, onStart and request all come from loadRecentRead.
        loadRecentRead(itemType, itemId, callback, context);
    }

    /**
     * Each logDmp method passes its arguments unchanged to the PeacockEventReporter method of the
     * same kind.
     */
    @Override
    public void logDmpStart(String bookName, String bookId, String moduleId, String positionId) {
        PeacockEventReporter.logStart(bookName, bookId, moduleId, positionId);
    }

    @Override
    public void logDmpEnd(String bookName, String bookId, String moduleId, String positionId) {
        PeacockEventReporter.logEnd(bookName, bookId, moduleId, positionId);
    }

    @Override
    public void logDmpView(String bookName, String bookId, String moduleId, String positionId) {
        PeacockEventReporter.logView(bookName, bookId, moduleId, positionId);
    }

    @Override
    public void logDmpEventDetail(String eventID, String bookName, String bookId, String moduleId, String positionId) {
        PeacockEventReporter.logEventDetail(eventID, bookName, bookId, moduleId, positionId);
    }

    @Override
    public void logDmpEventExtra(String eventID, String bookName, String bookId, String moduleId, String positionId) {
        PeacockEventReporter.logEventExtra(eventID, bookName, bookId, moduleId, positionId);
    }

    /**
     * 插件内的点击事件上报
     */
    @Override
    public void reportEvent(String md, String cid, String pos, String args) {
        // Event reports and click reports both go to reportSimpleClick, so this method and
        // reportClick behave the same.
        PeacockEventReporter.reportSimpleClick(md, cid, pos, args);
    }

    @Override
    public void reportClick(String md, String cid, String pos, String args) {
        PeacockEventReporter.reportSimpleClick(md, cid, pos, args);
    }
}
