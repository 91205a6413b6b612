/*
 * Group chat and red-packet requests that report through the older StatusCallback. Some methods
 * forward straight to GroupApi. The joined-group list and the red-packet status, records and info
 * queries are sent here with RequestHelper.requestGet. These local methods return at once on a
 * null callback and call onStart(null) before sending. They hand the response to a
 * CommonResultCallback that wraps the caller's callback.
 */
package cn.lannenia.novel.api;

import android.content.Context;

import cn.lannenia.novel.basecomponent.manager.RequestHelper;
import cn.lannenia.novel.basecomponent.network.callback.Callbacks;
import cn.lannenia.novel.netunit.CommonResultCallback;
import cn.lannenia.novel.netunit.GroupApi;
import cn.lannenia.novel.netunit.bean.GroupBean;
import cn.lannenia.novel.netunit.bean.RedpacketInfoBean;
import cn.lannenia.novel.netunit.bean.RedpacketInfoRecordBean;
import cn.lannenia.novel.netunit.bean.RedpacketStatusBean;

import java.util.Hashtable;

/**
 * 群聊与群红包请求(旧版回调), 群相关的由GroupApi发送
 */
public class GroupListApi {

    /**
     * 获取云信账号
     */
    public static void getImLoginInfo(Context context, Callbacks.StatusCallback callback) {
        // Forwarded without a null check; GroupApi receives the callback as given.
        GroupApi.loadImAccount(context, callback);
    }

    /**
     * 用户已加入的群, scene为使用场景(如book_share)
     */
    public static void getGroupList(Context context, String scene, Callbacks.StatusCallback callback) {
        // Checked before onStart, so a null callback never triggers a request.
        if (callback == null) {
            return;
        }
        callback.onStart(null);
        Hashtable<String, String> params = new Hashtable<>();
        // Hashtable rejects null values, so a null scene is sent as an empty string.
        params.put("scene", scene == null ? "" : scene);
        RequestHelper.requestGet(context, "https://api.reader.example/reader/api/app/im/group/list", params, GroupBean.class,
                new CommonResultCallback(callback), true);
    }

    /**
     * 群广场, isRecommend为true时不按分类; 每页条数由服务端决定, pageSize不随请求发送
     */
    public static void getGroupSquareList(Context context, int page, int pageSize, long cateId, boolean isRecommend, Callbacks.StatusCallback callback) {
        GroupApi.loadGroupSquare(context, page, cateId, isRecommend, callback);
    }

    /**
     * 加入群聊
     */
    public static void joinTeam(Context context, String teamId, Callbacks.StatusCallback callback) {
        GroupApi.enterGroupTeam(context, teamId, callback);
    }

    /**
     * 抢红包
     */
    public static void grabRedPacket(Context context, int redPacketId, String teamId, Callbacks.StatusCallback callback) {
        // redPacketId is an int here, while the status, records and info queries take it as a
        // string.
        GroupApi.grabRedPacket(context, redPacketId, teamId, callback);
    }

    /**
     * 发红包
     */
    public static void sendRedpacket(Context context, String desc, String rewardKind, String teamId, String totalAmount, String totalCopy, Callbacks.StatusCallback callback) {
        // Amounts and counts travel as strings, exactly as received; teamId follows rewardKind in
        // the forwarded call.
        GroupApi.sendRedPacket(context, desc, rewardKind, teamId, totalAmount, totalCopy, callback);
    }

    /**
     * 红包领取状态
     */
    public static void getRedPacketStatus(Context context, String redPacketId, Callbacks.StatusCallback callback) {
        if (callback == null) {
            return;
        }
        // onStart fires before the parameters are built, so the caller sees it even if the request
        // later fails.
        callback.onStart(null);
        Hashtable<String, String> params = new Hashtable<>();
        params.put("red_packet_id", redPacketId == null ? "" : redPacketId);
        RequestHelper.requestGet(context, "https://api.reader.example/reader/api/app/group/red_packet/status", params, RedpacketStatusBean.class,
                new CommonResultCallback(callback), true);
    }

    /**
     * 红包领取记录, max为第一页返回的最大记录位置, 翻页时原样带上
     */
    public static void getRedpacketRecords(Context context, String redPacketId, int page, long max, Callbacks.StatusCallback callback) {
        if (callback == null) {
            return;
        }
        callback.onStart(null);
        Hashtable<String, String> params = new Hashtable<>();
        params.put("red_packet_id", redPacketId == null ? "" : redPacketId);
        // page and max are sent as decimal strings; for example, page 2 with max 35 sends "2" and
        // "35".
        params.put("page", page + "");
        params.put("max", max + "");
        RequestHelper.requestGet(context, "https://api.reader.example/reader/api/app/group/red_packet/records", params, RedpacketInfoRecordBean.class,
                new CommonResultCallback(callback), true);
    }

    /**
     * 红包详情
     */
    public static void getRedpacketInfo(Context context, String redPacketId, Callbacks.StatusCallback callback) {
        if (callback == null) {
            return;
        }
        callback.onStart(null);
        // Same request shape as getRedPacketStatus; only the endpoint and the parsed bean,
        // RedpacketInfoBean, differ.
        Hashtable<String, String> params = new Hashtable<>();
        params.put("red_packet_id", redPacketId == null ? "" : redPacketId);
        RequestHelper.requestGet(context, "https://api.reader.example/reader/api/app/group/red_packet/info", params, RedpacketInfoBean.class,
                new CommonResultCallback(callback), true);
    }
}
