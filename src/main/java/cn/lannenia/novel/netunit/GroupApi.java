/*
 * Static entry points for group chat requests. Each method builds its parameters for one endpoint,
 * either as a query Hashtable for GET or as a JSON body for POST. It then hands RequestHelper a
 * result bean class and a matching callback, which reports back through the given StatusCallback.
 * Most methods call listener.onStart before sending, and results arrive later through onSuccess or
 * onFail.
 */
package cn.lannenia.novel.netunit;

import android.content.Context;

import cn.lannenia.novel.basecomponent.manager.RequestHelper;
import cn.lannenia.novel.basecomponent.network.callback.Callbacks;
import cn.lannenia.novel.basecomponent.util.ApiClient;
import cn.lannenia.novel.netunit.bean.GrabRedpacketBean;
import cn.lannenia.novel.netunit.bean.GroupSuqarBean;
import cn.lannenia.novel.netunit.bean.ImLoginBean;
import cn.lannenia.novel.netunit.bean.JoinTeamBean;
import cn.lannenia.novel.netunit.bean.SendRedpacketBean;

import java.util.Hashtable;

import org.json.JSONException;
import org.json.JSONObject;

public class GroupApi {


    /**
     * 获取云信账号
     */
    public static void loadImAccount(Context context, Callbacks.StatusCallback listener) {
        // A null listener skips the request entirely, and no onStart is sent here before the
        // request.
        if (listener != null) {
            // The reply is parsed into ImLoginBean, and ImLoginCallback stores the returned
            // account before it reports success.
            RequestHelper.sendPostRequest(context, ApiClient.TYPE_POST, "https://api.reader.example/reader/api/app/im/account",
                    null, "", false, ImLoginBean.class, new ImLoginCallback(listener));
        }
    }

    /**
     * 加载小组广场
     */
    public static void loadGroupSquare(Context context, int page, long cateId, boolean isRecommend, Callbacks.StatusCallback listener) {
        if (listener != null) {
            listener.onStart(null);
            Hashtable<String, String> params = new Hashtable<>();
            // With isRecommend true, cateId is ignored and no category is sent. For example, page
            // 2 with cateId 5 sends cate_id=5 and page=2 when isRecommend is false, but only
            // page=2 when it is true.
            if (!isRecommend) {
                params.put("cate_id", cateId + "");
            }

            params.put("page", page + "");
            RequestHelper.requestGet(context, "https://api.reader.example/reader/api/app/im/group/square", params, GroupSuqarBean.class,
                    new GroupSquareCallback(listener), true);
        }
    }

    /**
     * 进入小组
     */
    public static void enterGroupTeam(Context context, String teamId, Callbacks.StatusCallback listener) {
        // listener must be non-null here, because onStart is called on it without a check.
        listener.onStart(null);
        JSONObject json = new JSONObject();
        try {
            // Appending "" stores the id as a JSON string value, and a null teamId becomes the
            // text "null".
            json.put("team_id", teamId + "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestHelper.sendPostRequest(context, ApiClient.TYPE_POST, "https://api.reader.example/reader/api/app/im/group/enter_v2", null,
                json != null ? json.toString() : "", false, JoinTeamBean.class,
                new JoinTeamCallback(listener));
    }

    /**
     * 抢红包
     */
    public static void grabRedPacket(Context context, int redPacketId, String teamId, Callbacks.StatusCallback listener) {
        if (listener != null) {
            listener.onStart(null);
            Hashtable<String, String> params = new Hashtable<>();
            // Hashtable rejects null values, so teamId must be non-null or put throws
            // NullPointerException before any request is sent.
            params.put("team_id", teamId);
            // The numeric packet id is sent as its decimal text, so 42 becomes "42".
            params.put("red_packet_id", redPacketId + "");
            RequestHelper.requestGet(context, "https://api.reader.example/reader/api/app/group/red_packet/grab", params, GrabRedpacketBean.class,
                    new GrabRedpacketCallback(listener), true);
        }
    }

    /**
     * 发送红包
     */
    public static void sendRedPacket(Context context, String desc, String redPacketType, String teamId, String totalAmount, String number, Callbacks.StatusCallback listener) {
        // listener must be non-null, because onStart is called on it without a check.
        listener.onStart(null);
        JSONObject json = new JSONObject();
        try {
            // Every field is sent as text: redPacketType goes out under reward_kind and number
            // under total_copy.
            json.put("desc", desc + "");
            json.put("reward_kind", redPacketType + "");
            json.put("team_id", teamId + "");
            json.put("total_amount", totalAmount + "");
            json.put("total_copy", number + "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestHelper.sendPostRequest(context, ApiClient.TYPE_POST, "https://api.reader.example/reader/api/app/group/red_packet/send", null,
                json != null ? json.toString() : "", false, SendRedpacketBean.class,
                new SendRedpacketCallback(listener));
    }

}
