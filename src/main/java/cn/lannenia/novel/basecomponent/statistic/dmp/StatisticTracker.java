/*
 * Records analytics events by building an ADEventBean with the event name, the current time and
 * two numeric ids. Each bean is passed to PeacockManager.addAdEventUGC with the app context from
 * AppContextHolder and AppConfig.exitPageDir. Click and view events take md and cid as strings
 * parsed with Integer.valueOf, and an empty cid is sent as 0. Push events carry -1 for both ids
 * and put their details in args. Errors while building or sending an event are caught and printed,
 * so a bad id drops only that event. Two helpers build small JSON payloads.
 */
package cn.lannenia.novel.basecomponent.statistic.dmp;

import android.content.Intent;
import android.text.TextUtils;

import cn.psea.sdk.ADEventBean;
import cn.psea.sdk.PeacockManager;
import cn.lannenia.novel.basecomponent.bean.AppConfig;
import cn.lannenia.novel.basecomponent.bean.LogUtils;
import cn.lannenia.novel.basecomponent.prefs.CalendarPrefs;

import com.google.gson.JsonObject;
import com.lannenia.baselib.util.AppContextHolder;

import org.json.JSONException;
import org.json.JSONObject;

public class StatisticTracker {

    public static final String TAG_SKIP = "skip";
    /**
     * 关闭
     */
    public static final String CONTENT_CLOSE = "close";
    /**
     * 推送消息到达
     */
    public static final String PUSH_MESSAGE_ACK = "push-message-ack";
    /**
     * 点击
     */
    public static final String PUSH_MESSAGE_CLICK = "push-message-click";
    /**
     * 展示
     */
    public static final String PUSH_MESSAGE_VIEW = "push-message-view";


    /**
     * Click event, with md required. An empty or null cid becomes 0, but an empty or non-numeric
     * md makes Integer.valueOf throw, so the event is skipped. Example: trackClick("12", null,
     * "top", null) sends a click with cid 0 and md 12.
     */
    public static void trackClick(String md, String cid, String pos, String args) {
        LogUtils.debug("simple点击统计!!!!click cid:" + cid + " md:" + md + " pos:" + pos + " args:" + args);

        try {
            String _cid = TextUtils.isEmpty(cid) ? "0" : cid;

            ADEventBean adEventBean = new ADEventBean(
                    "click",
                    System.currentTimeMillis(),
                    Integer.valueOf(_cid),
                    Integer.valueOf(md),1);
            adEventBean.pos = pos;
            adEventBean.args = args;
            // PeacockManager.getInstance is looked up on every call, so no handle is kept between
            // events.
            PeacockManager.getInstance(AppContextHolder.getContext(), AppConfig.exitPageDir).addAdEventUGC(AppContextHolder
                    .getContext(), adEventBean);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 这是PV的统计
     */
    public static void trackPageView(String md, String cid, String pos, String args) {
        // Unlike click and view, a page view needs both ids; if either is missing the method
        // returns before logging and sends nothing, with no 0 default.
        if (TextUtils.isEmpty(cid) || TextUtils.isEmpty(md)) {
            return;
        }
        LogUtils.debug("PV统计!!!! cid:" + cid + " title: md:" + md + " args:" + args);
        try {
            ADEventBean adEventBean = new ADEventBean(
                    "page_view",
                    System.currentTimeMillis(),
                    Integer.valueOf(cid),
                    Integer.valueOf(md),1);
            adEventBean.pos = pos;
            adEventBean.args = args;
            PeacockManager.getInstance(AppContextHolder.getContext(), AppConfig.exitPageDir).addAdEventUGC(AppContextHolder
                    .getContext(), adEventBean);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 展示统计
     * md必选，cid可选，没有cid填0
     */
    public static void trackView(String md, String cid, String pos, String args) {
        LogUtils.debug("simple展示统计!!!!view cid:" + cid + " md:" + md + " pos:" + pos + " args:" + args);
        try {
            String _cid = TextUtils.isEmpty(cid) ? "0" : cid;
            ADEventBean adEventBean = new ADEventBean(
                    "view",
                    System.currentTimeMillis(),
                    Integer.valueOf(_cid),
                    Integer.valueOf(md),1);
            adEventBean.pos = pos;
            adEventBean.args = args;
            // Also reached from trackExposure, which forwards here unchanged.
            PeacockManager.getInstance(AppContextHolder.getContext(), AppConfig.exitPageDir).addAdEventUGC(AppContextHolder
                    .getContext(), adEventBean);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 推送消息展示
     */
    /**
     * Another name the ad views use for trackView.
     */
    public static void trackExposure(String md, String cid, String pos, String args) {
        // Sends the same view event, so the records cannot tell exposures from views.
        trackView(md, cid, pos, args);
    }

    /**
     * Push view has no ids or position, so both ids go as -1 and only args identifies the message.
     */
    public static void trackPushView(String args) {
        LogUtils.debug("simple推送显示!!!! args:" + args);
        try {
            ADEventBean adEventBean = new ADEventBean(
                    PUSH_MESSAGE_VIEW,
                    System.currentTimeMillis(),
                    -1,
                    -1,
                    1);
            adEventBean.args = args;
            PeacockManager.getInstance(AppContextHolder.getContext(), AppConfig.exitPageDir).addAdEventUGC(AppContextHolder
                    .getContext(), adEventBean);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 点击统计，附带c_m字段
     */
    public static void trackClickWithModel(String md, String cid, String pos, String args, String content_model) {
        LogUtils.debug("simple点击统计!!!!click cid:" + cid + " md:" + md + " pos:" + pos + " args:" + args + " c_m:" + content_model);
        try {
            String _cid = TextUtils.isEmpty(cid) ? "0" : cid;
            ADEventBean adEventBean = new ADEventBean(
                    "click",
                    System.currentTimeMillis(),
                    Integer.valueOf(_cid),
                    Integer.valueOf(md),1);
            adEventBean.pos = pos;
            adEventBean.args = args;
            // Setting c_m is the only difference from trackClick.
            adEventBean.c_m = content_model;
            PeacockManager.getInstance(AppContextHolder.getContext(), AppConfig.exitPageDir).addAdEventUGC(AppContextHolder
                    .getContext(), adEventBean);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 展示统计，附带c_m字段
     */
    public static void trackViewWithModel(String md, String cid, String pos, String args, String content_model) {
        LogUtils.debug("simple展示统计!!!!view cid:" + cid + " md:" + md + " pos:" + pos + " args:" + args + " c_m:" + content_model);
        try {
            String _cid = TextUtils.isEmpty(cid) ? "0" : cid;
            ADEventBean adEventBean = new ADEventBean(
                    "view",
                    System.currentTimeMillis(),
                    Integer.valueOf(_cid),
                    Integer.valueOf(md),1);
            adEventBean.pos = pos;
            adEventBean.args = args;
            // Same as trackView, plus the c_m content model field.
            adEventBean.c_m = content_model;
            PeacockManager.getInstance(AppContextHolder.getContext(), AppConfig.exitPageDir).addAdEventUGC(AppContextHolder
                    .getContext(), adEventBean);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 推送消息到达
     */
    public static void trackPushAck(String args) {
        LogUtils.debug("simple推送到达!!!! args:" + args);
        try {
            // Same shape as the other push events; only the event name differs.
            ADEventBean adEventBean = new ADEventBean(
                    PUSH_MESSAGE_ACK,
                    System.currentTimeMillis(),
                    -1,
                    -1,
                    1);
            adEventBean.args = args;
            PeacockManager.getInstance(AppContextHolder.getContext(), AppConfig.exitPageDir).addAdEventUGC(AppContextHolder
                    .getContext(), adEventBean);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 推送消息点击，参数格式{"msg_id":1234}
     */
    public static void trackPushClickFromIntent(Intent intent) {
        // Only intents flagged isFromPush are counted; a null intent throws here, outside any
        // catch.
        if (intent.getBooleanExtra("isFromPush", false)) {
            // Example: pushMsgId 42 gives {"msg_id":42}, and a missing id gives {"msg_id":-1}.
            String args = String.format("{\"msg_id\":%d}", intent.getIntExtra("pushMsgId", -1));
            trackPushClick(args);
        }
    }

    /**
     * 推送消息点击
     */
    public static void trackPushClick(String args) {
        // Push click event; also reached through trackPushClickFromIntent.
        LogUtils.debug("simple推送点击!!!! args:" + args);
        try {
            ADEventBean adEventBean = new ADEventBean(
                    PUSH_MESSAGE_CLICK,
                    System.currentTimeMillis(),
                    -1,
                    -1,
                    1);
            adEventBean.args = args;
            PeacockManager.getInstance(AppContextHolder.getContext(), AppConfig.exitPageDir).addAdEventUGC(AppContextHolder
                    .getContext(), adEventBean);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 打包 App 启动信息
     */
    public static JSONObject buildStartInfo(String startType) {
        // Returns an object with start_type and start_num, where start_num is the launch count
        // from CalendarPrefs. A JSONException is printed and the object is returned as filled so
        // far. A null startType leaves start_type out, since org.json removes null values.
        JSONObject object = new JSONObject();
        try {
            object.put("start_type", startType);
            object.put("start_num", CalendarPrefs.getInstance(AppContextHolder.getContext()).getLaunchCount());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }

    /**
     * @param objects at least 2 params; the first two are used as key and value
     */
    public static String toJsonString(Object... objects) {
        // Fewer than two arguments throws; anything past the second is ignored.
        if (objects.length < 2) {
            throw new IllegalStateException(" range of param length is 2");
        }
        JsonObject jsonObject = new JsonObject();
        // Both key and value are turned into strings, so toJsonString("msg_id", 5) gives
        // {"msg_id":"5"} with the number quoted, and a null becomes "null".
        jsonObject.addProperty(objects[0] + "", objects[1] + "");
        return jsonObject.toString();
    }
}
