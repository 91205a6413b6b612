/*
 * Renders a chat message that carries a red-packet attachment and runs the claim flow when the row
 * is tapped. Binding reads the attachment's item name and reward kind, plus an integer stored
 * under "repacketype" in the message's local extension, and uses them to pick the title, status
 * label and background. A tap asks the server for the packet's status. If a condition must be met
 * first, the user is offered a rewarded video or a jump to the reading shelf. Otherwise the server
 * state is written into the local extension, persisted through the NIM MsgService, and answered
 * with a detail screen, the grab dialog or a toast. showDialog sends the grab request and writes
 * its result back the same way, and getReward claims a video reward once an ad finishes.
 */
package cn.lannenia.novel.module.message.customer;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.lannenia.novel.MainActivity;
import cn.lannenia.novel.R;
import cn.lannenia.novel.api.GroupListApi;
import cn.lannenia.novel.api.RewardApi;
import cn.lannenia.novel.basecomponent.common.ErrorInfo;
import cn.lannenia.novel.basecomponent.http.callback.RequestCallback2;
import cn.lannenia.novel.basecomponent.manager.ToastManager;
import cn.lannenia.novel.basecomponent.manager.ad.api.AdItem;
import cn.lannenia.novel.basecomponent.manager.ad.api.AdLoadListener;
import cn.lannenia.novel.basecomponent.manager.ad.api.AdLoader;
import cn.lannenia.novel.basecomponent.statistic.dmp.DmpStatistics;
import cn.lannenia.novel.module.mine.GdtAdsVideoActivity;
import cn.lannenia.novel.module.mine.TTAdsVideoActivity;
import cn.lannenia.novel.module.reader.ConfirmDialog;
import cn.lannenia.novel.module.reader.LoginHelper;
import cn.lannenia.novel.module.rewardad.RewardAdFragment;
import cn.lannenia.novel.module.rewardad.RewardAdItem;
import cn.lannenia.novel.netunit.bean.GrabRedpacketBean;
import cn.lannenia.novel.netunit.bean.RedpacketReadInfoBean;
import cn.lannenia.novel.netunit.bean.RedpacketStatusBean;
import cn.lannenia.novel.netunit.bean.RedpacketVideoInfo;
import cn.lannenia.novel.netunit.bean.VideoAdsRewardBean;

import com.alibaba.fastjson.JSONObject;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holder for one red-packet row. Its views are looked up once in inflateContentView and reused as
 * the adapter rebinds the holder to other messages, so bindContentView sets the title and the
 * status label each time rather than relying on earlier values.
 */
public class MsgViewHolderRedPacket extends MsgViewHolderBase {

    /**
     * Container whose background bindContentView switches between the unclaimed drawable and the
     * grabbed drawable.
     */
    private RelativeLayout bri_send;

    private TextView sendContentText;
    private TextView sendTitleText;
    /**
     * Title as it appears in the layout, saved before any bind changes it, so a reused holder can
     * restore it when the reward kind is neither VOUCHER nor COIN.
     */
    private CharSequence defaultTitleText;
    /**
     * Status label: the text prompting the user to claim, or one of the three final states.
     */
    private TextView revContentText;
    private FrameLayout fl_parent;

    public MsgViewHolderRedPacket(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected boolean onItemLongClick() {
        return super.onItemLongClick();
    }

    @Override
    protected int getContentResId() {
        return R.layout.red_packet_chat_layout;
    }

    @Override
    protected void inflateContentView() {
        bri_send = findViewById(R.id.bri_send);
        sendContentText = findViewById(R.id.tv_reader);
        sendTitleText = findViewById(R.id.tv_title);
        // This must run right after the lookup, while the view still shows the layout's own text.
        // bindContentView resets the title to this snapshot on every bind.
        defaultTitleText = sendTitleText.getText();
        revContentText = findViewById(R.id.grab_red_packet);
        fl_parent = findViewById(R.id.fl_parent);
    }

    @Override
    protected void bindContentView() {
        // The cast assumes the adapter routes only messages with a RedPacketAttachment to this
        // holder; any other attachment type would throw ClassCastException here and in
        // onItemClick.
        RedPacketAttachment redPacketAttachment = (RedPacketAttachment) message.getAttachment();
        sendContentText.setText(redPacketAttachment.getItemName());

        // Only "VOUCHER" and "COIN" set a title; other kinds show the layout's default title.
        sendTitleText.setText(defaultTitleText);
        if (!TextUtils.isEmpty(redPacketAttachment.getRewardKind())){
            if (redPacketAttachment.getRewardKind().equals("VOUCHER")){
                sendTitleText.setText("书券红包");
            }else if (redPacketAttachment.getRewardKind().equals("COIN")){
                sendTitleText.setText("书币红包");
            }
        }
        Map<String, Object> remoteExtensionMap = new HashMap<>();
        // The local extension holds this client's last known state for the packet under
        // "repacketype". Per the inline comments, 1 means claimed, 2 means all taken and 3 means
        // expired. A null map or a missing key shows the unclaimed label and drawable.
        Map<String, Object> map = message.getLocalExtension();
        if (map == null) {
            revContentText.setText("点击领取");
            bri_send.setBackground(context.getResources().getDrawable(R.mipmap.icon_grab_red_packet));
        }else {
            if (map.get("repacketype") == null) {
                revContentText.setText("点击领取");
                bri_send.setBackground(context.getResources().getDrawable(R.mipmap.icon_grab_red_packet));
            } else {
                // The value is cast to Integer and unboxed. Example: a packet the server reported
                // as "NOTHING" was stored as 2, so this row shows 已抢光 with the grabbed drawable.
                if ((Integer) map.get("repacketype") == 1) {
                    //已领取
                    revContentText.setText("已领取");
                    bri_send.setBackground(context.getResources().getDrawable(R.mipmap.icon_grapped_red_packet));
                } else if ((Integer) map.get("repacketype") == 2) {
                    //已抢光
                    revContentText.setText("已抢光");
                    bri_send.setBackground(context.getResources().getDrawable(R.mipmap.icon_grapped_red_packet));
                } else if ((Integer) map.get("repacketype") == 3) {
                    //已过期
                    revContentText.setText("已过期");
                    bri_send.setBackground(context.getResources().getDrawable(R.mipmap.icon_grapped_red_packet));
                }
            }
        }

        // The show statistic is sent on each bind, so it fires again whenever the row is rebound,
        // not once per message.
        com.lannenia.novel.netpluginlibrary.NetPluginManager.getInstance().getStatistics().reportShow("70016", "-1037","","");
    }

    @Override
    protected int leftBackground() {
        // Transparent on both sides, so incoming and outgoing red-packet rows get no coloured
        // bubble from these resources.
        return R.color.transparent;
    }

    @Override
    protected int rightBackground() {
        return R.color.transparent;
    }

    @Override
    protected void onItemClick() {

        // Taps from a logged-out user return at once, and the click statistic below is only sent
        // after this check passes.
        if (!LoginHelper.isLoggedIn()) return;
        com.lannenia.novel.netpluginlibrary.NetPluginManager.getInstance().getStatistics().reportClick("70016", "-1037","","");
        final RedPacketAttachment redPacketAttachment = (RedPacketAttachment) message.getAttachment();
        // The status request needs both the item id and the team id. If either is empty, the tap
        // does nothing and shows no feedback.
        if (!TextUtils.isEmpty(redPacketAttachment.getItemId())){
            if (!TextUtils.isEmpty(redPacketAttachment.getTeamId())){
                // The rest of the flow runs in these callbacks once the status query returns.
                GroupListApi.getRedPacketStatus(context, redPacketAttachment.getItemId(), new RequestCallback2() {
                    @Override
                    public void onStart(Object result) {

                    }

                    public void onTaskCancel() {

                    }

                    @Override
                    public void onSuccess(Object result) {

                        // A null bean or null data ends the flow here without any message to the
                        // user.
                        RedpacketStatusBean redpacketStatusBean = (RedpacketStatusBean)result;
                        if (redpacketStatusBean != null){
                            if (redpacketStatusBean.data != null ){
                                // need_condition chooses between two paths. In one, the user must
                                // first do something, and the code only shows a dialog and leaves
                                // the stored state alone. In the other, the normal claim path
                                // below records the state and routes the user.
                                if (redpacketStatusBean.data.need_condition){
                                    if (!TextUtils.isEmpty(redpacketStatusBean.data.condition)){
                                        // Only "INCENTIVE_VIDEO" and "TO_READ" are handled; any
                                        // other condition string, or a missing info object, ends
                                        // the tap silently.
                                        if ("INCENTIVE_VIDEO".equals(redpacketStatusBean.data.condition)){
                                            //奖励视频
                                            RedpacketVideoInfo redpacketVideoInfo = redpacketStatusBean.data.video_info;
                                            if (redpacketVideoInfo != null){
                                                // The dialog's ok callback closes the dialog and
                                                // then picks a video player according to the ad
                                                // source.
                                                final Dialog redpacketVideoOptionDialog = new RedpacketVideoOptionDialog((Activity) context, redpacketVideoInfo.desc, "立即观看", redpacketVideoInfo.sub_desc) {
                                                    @Override
                                                    public void ok() {
                                                        dismiss();
                                                        // normal_config.ad_source picks the player.
                                                        // "liyue_api" loads through AdLoader and shows a
                                                        // RewardAdFragment, "gdt_sdk" starts
                                                        // GdtAdsVideoActivity, and any other value starts
                                                        // TTAdsVideoActivity. In this class, getReward is
                                                        // called only from the AdLoader path.
                                                        if ("liyue_api".equals(redpacketVideoInfo.normal_config.ad_source)) {
                                                            new AdLoader(MsgViewHolderRedPacket.this.context, redpacketVideoInfo.normal_config.ad_pid, "", new AdLoadListener() {

                                                                @Override
                                                                public void onADLoaded(List<AdItem> list) {
                                                                    // Only the first ad in the list is used. A null or
                                                                    // empty list just logs and shows nothing.
                                                                    if (list != null && list.size() != 0) {
                                                                        final RewardAdItem rewardAdItem = new RewardAdItem(list.get(0));
                                                                        final RewardAdFragment rewardAdFragment = new RewardAdFragment();
                                                                        rewardAdFragment.setAd(rewardAdItem);
                                                                        rewardAdFragment.setAdCallback(new RewardAdFragment.AdCallback() {
                                                                            @Override
                                                                            public void onClick() {

                                                                            }

                                                                            @Override
                                                                            public void onView() {

                                                                            }

                                                                            @Override
                                                                            public void onAdClose() {

                                                                            }

                                                                            @Override
                                                                            public void onComplete() {
                                                                                // The reward is requested only when playback
                                                                                // completes; click, view and close events are
                                                                                // ignored.
                                                                                getReward(redpacketVideoInfo.type);
                                                                            }
                                                                        });
                                                                        // The holder's context is cast to AppCompatActivity,
                                                                        // so this path needs the chat to be hosted in one.
                                                                        rewardAdFragment.show(((AppCompatActivity) MsgViewHolderRedPacket.this.context).getSupportFragmentManager(), "");
                                                                    } else {
                                                                        Log.e("kuaiads", "noads");
                                                                    }
                                                                }

                                                                @Override
                                                                public void onNoAD() {
                                                                    // When AdLoader finds no ad, backup_config.ad_source
                                                                    // chooses the fallback activity, which reuses the
                                                                    // top-level type and pid. A value other than the two
                                                                    // handled here shows nothing.
                                                                    if (redpacketVideoInfo.backup_config.ad_source.equals("jrtt_sdk")){
                                                                        TTAdsVideoActivity.start((Activity) MsgViewHolderRedPacket.this.context, redpacketVideoInfo.type, redpacketVideoInfo.pid);
                                                                    }else if (redpacketVideoInfo.backup_config.ad_source.equals("gdt_sdk")){
                                                                        GdtAdsVideoActivity.start((Activity) MsgViewHolderRedPacket.this.context, redpacketVideoInfo.type, redpacketVideoInfo.pid);
                                                                    }
                                                                }

                                                            }).load();
                                                        } else if ("gdt_sdk".equals(redpacketVideoInfo.normal_config.ad_source)) {
                                                            GdtAdsVideoActivity.start((Activity) MsgViewHolderRedPacket.this.context, redpacketVideoInfo.type, redpacketVideoInfo.pid);
                                                        } else {
                                                            TTAdsVideoActivity.start((Activity) MsgViewHolderRedPacket.this.context, redpacketVideoInfo.type, redpacketVideoInfo.pid);
                                                        }
                                                        // The click statistic is sent right after a player
                                                        // is launched, without waiting for the ad. Its
                                                        // "type" is "1" for the video branch, while the
                                                        // reading branch reports "2".
                                                        try {
                                                            org.json.JSONObject jo = new org.json.JSONObject();
                                                            jo.put("type","1");
                                                            DmpStatistics.reportClick("70016","-1054","",jo.toString());
                                                        } catch (Exception e) {
                                                            e.printStackTrace();
                                                        }
                                                    }


                                                };
                                                // The dialog is skipped if the activity is
                                                // finishing, but the show statistic below is sent
                                                // either way.
                                                if (!((Activity) MsgViewHolderRedPacket.this.context).isFinishing()) {
                                                    redpacketVideoOptionDialog.show();
                                                }
                                                try {
                                                    org.json.JSONObject jo = new org.json.JSONObject();
                                                    jo.put("type","1");
                                                    DmpStatistics.reportShow("70016","-1054","",jo.toString());
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        }else if ("TO_READ".equals(redpacketStatusBean.data.condition)){
                                            //跳转阅读
                                            RedpacketReadInfoBean redpacketReadInfoBean = redpacketStatusBean.data.read_info;
                                            if (redpacketReadInfoBean != null){
                                                // The confirm dialog's button text comes from the
                                                // server. Cancel only closes it.
                                                final Dialog confirmDialog = new ConfirmDialog((Activity) context, redpacketReadInfoBean.desc, redpacketReadInfoBean.button_desc, "取消", redpacketReadInfoBean.sub_desc) {
                                                    @Override
                                                    public void ok() {
                                                        dismiss();
                                                        // The static tabIndex is written before
                                                        // startActivity, so it is already set when
                                                        // MainActivity is launched with the "shelf" scheme
                                                        // extra.
                                                        MainActivity.tabIndex = 2;
                                                        Intent intent = new Intent(MsgViewHolderRedPacket.this.context, MainActivity.class);
                                                        intent.putExtra("scheme", "shelf");
                                                        MsgViewHolderRedPacket.this.context.startActivity(intent);
                                                        try {
                                                            org.json.JSONObject jo = new org.json.JSONObject();
                                                            jo.put("type","2");
                                                            DmpStatistics.reportClick("70016","-1054","",jo.toString());
                                                        } catch (Exception e) {
                                                            e.printStackTrace();
                                                        }
                                                    }

                                                    @Override
                                                    public void onCancel() {
                                                        dismiss();
                                                    }
                                                };
                                                if (!((Activity) MsgViewHolderRedPacket.this.context).isFinishing()) {
                                                    confirmDialog.show();
                                                }
                                                try {
                                                    org.json.JSONObject jo = new org.json.JSONObject();
                                                    jo.put("type","2");
                                                    DmpStatistics.reportShow("70016","-1054","",jo.toString());
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        }
                                    }
                                }else {
                                    // A new map replaces the whole local extension, so any other
                                    // keys stored there are dropped. The checks run in order, and
                                    // my_status 1 wins: a user who claimed a packet that is now
                                    // empty is stored as 1. If nothing matches, an empty map is
                                    // saved and the next bind shows the unclaimed label.
                                    final Map<String, Object> remoteExtensionMap = new HashMap<>();
                                    if (redpacketStatusBean.data.my_status == 1) {
                                        remoteExtensionMap.put("repacketype", 1);
                                    } else if (redpacketStatusBean.data.red_packet_status.equals("NOTHING")) {
                                        remoteExtensionMap.put("repacketype", 2);
                                    } else if (redpacketStatusBean.data.red_packet_status.equals("EXPIRED")) {
                                        remoteExtensionMap.put("repacketype", 3);
                                    }
                                    // The extension is set and the adapter refreshed before
                                    // updateIMMessage, so the row redraws from the new map at once
                                    // while the stored message is updated through the NIM service.
                                    message.setLocalExtension(remoteExtensionMap);
                                    adapter.notifyDataSetChanged();

                                    NIMClient.getService(MsgService.class).updateIMMessage(message);
                                    // Routing uses the same fields again. A claimed packet opens
                                    // the detail screen with status 1. An allowed or expired
                                    // packet opens the grab dialog. Anything else shows the
                                    // server's tip, if one was sent.
                                    if (redpacketStatusBean.data.my_status == 1) {
                                        //跳转领取详情页
                                        RedpacketGrapInfoActivity.start((Activity) context, redPacketAttachment.getItemId(), message.getFromNick(), message.getFromAccount(), 1,redPacketAttachment.getItemName());
                                    } else if (redpacketStatusBean.data.allow == 1) {
                                        //允许领取
                                        showDialog(redpacketStatusBean,redPacketAttachment);
                                    } else if (redpacketStatusBean.data.red_packet_status.equals("EXPIRED")) {
                                        //过期
                                        showDialog(redpacketStatusBean,redPacketAttachment);
                                    }else {
                                        // If the server sent no tip, this branch ends with no
                                        // visible feedback apart from the state already saved
                                        // above.
                                        if (redpacketStatusBean != null && redpacketStatusBean.data != null && !TextUtils.isEmpty(redpacketStatusBean.data.tip)){
                                            ToastManager.showToast(MsgViewHolderRedPacket.this.context,String.valueOf(redpacketStatusBean.data.tip));
                                        }
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void onFail(Object result) {
                        // Shows the server's error description, or a generic network-error toast
                        // when there is none.
                        ErrorInfo errorInfo = (ErrorInfo) result;
                        if (errorInfo != null && errorInfo.desc != null) {
                            ToastManager.showToast(context, errorInfo.desc);
                        } else {
                            ToastManager.showToast(context, "网络出错，请重试");
                        }
                    }
                });
            }
        }
    }

    /**
     * Builds and shows the grab dialog. Its open, onCancel and goInfo callbacks use the status
     * bean from the tap and the attachment. The dialog and its show statistic are skipped when the
     * activity is finishing.
     */
    final void showDialog(final RedpacketStatusBean redpacketStatusBean,final RedPacketAttachment redPacketAttachment) {
        final RedpacketGrapDialog redpacketGrapDialog = new RedpacketGrapDialog((Activity) context, message) {

            @Override
            public void open() {

                // The item id is parsed as an int, so it must be a decimal integer string. The
                // earlier check only rejects empty ids, and a non-numeric id throws
                // NumberFormatException inside open().
                GroupListApi.grabRedPacket(MsgViewHolderRedPacket.this.context, Integer.parseInt(redPacketAttachment.getItemId()), redPacketAttachment.getTeamId(), new RequestCallback2() {
                    @Override
                    public void onStart(Object result) {

                    }

                    public void onTaskCancel() {

                    }

                    @Override
                    public void onSuccess(Object result) {
                        GrabRedpacketBean grabRedpacketBean = (GrabRedpacketBean) result;
                        if (grabRedpacketBean != null && grabRedpacketBean.data != null) {
                            // The grab result is applied only when the attachment has an action
                            // URL. Otherwise the reply is dropped and only stopAnim runs.
                            if (!TextUtils.isEmpty(redPacketAttachment.getActionUrl())) {
                                // A refusal still shows the server's tip, and the code goes on to
                                // record whatever status came back.
                                if (grabRedpacketBean.data.allow != 1){
                                    ToastManager.showToast(MsgViewHolderRedPacket.this.context,grabRedpacketBean.data.tip);
                                }
                                final Map<String, Object> remoteExtensionMap = new HashMap<>();
                                // The branches differ in how the dialog is left. Claimed stores 1,
                                // dismisses and opens the detail screen with 1. NOTHING stores 2
                                // and passes the same code to refresh without dismissing. EXPIRED
                                // stores 3, calls refresh(3) and opens the detail screen with the
                                // server's my_status. Any other status dismisses and opens the
                                // detail screen.
                                if (grabRedpacketBean.data.my_status == 1) {
                                    remoteExtensionMap.put("repacketype", 1);
                                    dismiss();
                                    RedpacketGrapInfoActivity.start((Activity) MsgViewHolderRedPacket.this.context, redPacketAttachment.getItemId(),MsgViewHolderRedPacket.this.message.getFromNick(),MsgViewHolderRedPacket.this.message.getFromAccount(),1,redPacketAttachment.getItemName());
                                } else if (grabRedpacketBean.data.red_packet_status.equals("NOTHING")) {
                                    remoteExtensionMap.put("repacketype", 2);
                                    refresh(2);
                                } else if (grabRedpacketBean.data.red_packet_status.equals("EXPIRED")) {
                                    remoteExtensionMap.put("repacketype", 3);
                                    refresh(3);
                                    //跳转领取详情页
                                    RedpacketGrapInfoActivity.start((Activity) MsgViewHolderRedPacket.this.context, redPacketAttachment.getItemId(),MsgViewHolderRedPacket.this.message.getFromNick(),MsgViewHolderRedPacket.this.message.getFromAccount(),grabRedpacketBean.data.my_status,redPacketAttachment.getItemName());
                                } else {
                                    dismiss();
                                    //跳转领取详情页
                                    RedpacketGrapInfoActivity.start((Activity) MsgViewHolderRedPacket.this.context, redPacketAttachment.getItemId(),MsgViewHolderRedPacket.this.message.getFromNick(),MsgViewHolderRedPacket.this.message.getFromAccount(),grabRedpacketBean.data.my_status,redPacketAttachment.getItemName());
                                }
                                // Same write-back as in onItemClick: replace the extension,
                                // refresh the adapter, then persist the message, so a later bind
                                // shows the grabbed state.
                                MsgViewHolderRedPacket.this.message.setLocalExtension(remoteExtensionMap);
                                MsgViewHolderRedPacket.this.adapter.notifyDataSetChanged();

                                NIMClient.getService(MsgService.class).updateIMMessage(MsgViewHolderRedPacket.this.message);
                            }
                        }
                        // stopAnim runs after the result is handled on success and also on
                        // failure, so the dialog's animation is stopped whichever way the request
                        // ends.
                        stopAnim();
                    }

                    @Override
                    public void onFail(Object result) {
                        ErrorInfo errorInfo = (ErrorInfo) result;
                        if (errorInfo != null && errorInfo.desc != null) {
                            ToastManager.showToast(MsgViewHolderRedPacket.this.context, errorInfo.desc);
                        } else {
                            // Falls back to a generic claim-failed toast when the error carries no
                            // description.
                            ToastManager.showToast(MsgViewHolderRedPacket.this.context, "领取失败");
                        }
                        stopAnim();
                    }
                });

                try {
                    // Maps the attachment source to a number for the click statistic: READER_PACK
                    // gives 3, READ gives 2, LUCK gives 1, and an empty or other source gives 0.
                    // This report is sent right after the grab request is queued, not after its
                    // result. This one uses fastjson's JSONObject, and any exception is swallowed.
                    int red_packet_type = 0;
                    if (!TextUtils.isEmpty(redPacketAttachment.getSource())){
                        if ("READER_PACK".equals(redPacketAttachment.getSource())){
                            red_packet_type = 3;
                        }else if ("READ".equals(redPacketAttachment.getSource())){
                            red_packet_type = 2;
                        }else if ("LUCK".equals(redPacketAttachment.getSource())){
                            red_packet_type = 1;
                        }
                    }
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("red_packet_type",red_packet_type);
                    com.lannenia.novel.netpluginlibrary.NetPluginManager.getInstance().getStatistics().reportClick("70016", "-1039", "", jsonObject.toString());
                } catch (Exception e) {

                }

            }

            @Override
            public void onCancel() {
                // Closing the dialog changes no stored state; the row keeps its current label.
                dismiss();
            }

            @Override
            public void goInfo() {
                //跳转领取详情页
                dismiss();
                // The status comes from the bean fetched at tap time, not from any grab result.
                // Claimed is checked first, then NOTHING, then EXPIRED. Example: a packet that is
                // allowed but not yet claimed opens the detail screen with 0.
                int my_status = 0;
                if (redpacketStatusBean.data.my_status == 1){
                    my_status = 1;  //已领取
                }else if (redpacketStatusBean.data.red_packet_status.equals("NOTHING")){
                    my_status = 2;  //抢光了
                }else if (redpacketStatusBean.data.red_packet_status.equals("EXPIRED")){
                    my_status = 3;  //过期
                }
                RedpacketGrapInfoActivity.start((Activity) MsgViewHolderRedPacket.this.context, redPacketAttachment.getItemId(),MsgViewHolderRedPacket.this.message.getFromNick(),MsgViewHolderRedPacket.this.message.getFromAccount(),my_status,redPacketAttachment.getItemName());
            }
        };
        // Nothing is shown on a finishing activity, and the show statistic on the last line is
        // skipped with it.
        if (((Activity) context).isFinishing()) {
            return;
        }
        redpacketGrapDialog.show();
        com.lannenia.novel.netpluginlibrary.NetPluginManager.getInstance().getStatistics().reportShow("70016", "-1038","","");
    }

    /**
     * Claims the reward for a finished video of the given type. Success toasts reward_desc when
     * present, and failure toasts the error description or a retry message. The message's stored
     * state is not touched.
     */
    final void getReward(String type) {

        RewardApi.getReward(context, type, new RequestCallback2() {
            @Override
            public void onStart(Object result) {

            }

            public void onTaskCancel() {

            }

            @Override
            public void onSuccess(Object result) {
                // A null bean, null data or empty reward_desc ends silently with no toast.
                VideoAdsRewardBean videoAdsRewardBean = (VideoAdsRewardBean) result;
                if (videoAdsRewardBean != null) {
                    if (videoAdsRewardBean.data != null && !TextUtils.isEmpty(videoAdsRewardBean.data.reward_desc)) {
                        ToastManager.showToast(context, videoAdsRewardBean.data.reward_desc);
                    }

                }
            }

            @Override
            public void onFail(Object result) {
                ErrorInfo errorInfo = (ErrorInfo) result;
                if (errorInfo != null && errorInfo.desc != null) {
                    ToastManager.showToast(context, errorInfo.desc);
                } else {
                    ToastManager.showToast(context, "奖励获取失败，请稍后重试");
                }
            }
        });
    }
}
