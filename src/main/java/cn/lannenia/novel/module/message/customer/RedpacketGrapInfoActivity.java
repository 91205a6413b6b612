/*
 * Shows the detail page of a red packet: the sender's avatar and name, the claimed amount or a
 * status text, a claim summary, and a paged list of claim records. onCreate reads the extras that
 * start wrote, then initView builds the views and initData fetches the packet info. initData fills
 * the header and the first records, and it may offer a reward-video dialog. Scrolling to the end
 * of the list calls getNextPage for later record pages, guarded by the shared loading flag and the
 * page and totalPage counters. A finished reward video ends in getReward, which asks the server
 * for the reward and toasts the result.
 */
package cn.lannenia.novel.module.message.customer;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.lannenia.novel.R;
import cn.lannenia.novel.api.GroupListApi;
import cn.lannenia.novel.api.RewardApi;
import cn.lannenia.novel.basecomponent.account.UserManager;
import cn.lannenia.novel.basecomponent.common.ErrorInfo;
import cn.lannenia.novel.basecomponent.common.StatusBarUtils;
import cn.lannenia.novel.basecomponent.manager.ToastManager;
import cn.lannenia.novel.basecomponent.manager.ad.loader.AdData;
import cn.lannenia.novel.basecomponent.manager.ad.loader.AdLoadListener;
import cn.lannenia.novel.basecomponent.manager.ad.loader.RewardVideoAdLoader;
import cn.lannenia.novel.basecomponent.network.callback.RequestCallback2;
import cn.lannenia.novel.basecomponent.ui.EFragmentActivity;
import cn.lannenia.novel.module.mine.GdtAdsVideoActivity;
import cn.lannenia.novel.module.mine.TTAdsVideoActivity;
import cn.lannenia.novel.module.rewardad.RewardAdDialog;
import cn.lannenia.novel.module.rewardad.RewardAdInfo;
import cn.lannenia.novel.netunit.bean.RedpacketInfoBean;
import cn.lannenia.novel.netunit.bean.RedpacketInfoRecordBean;
import cn.lannenia.novel.netunit.bean.VideoAdsRewardBean;

import com.netease.nim.uikit.common.ui.imageview.HeadImageView;
import com.lannenia.novel.netpluginlibrary.StatisticsAgent;

import java.util.List;

public class RedpacketGrapInfoActivity extends EFragmentActivity implements View.OnClickListener {
    Context ctx;
    Activity act;

    private ImageView iv_back;
    private TextView tv_name;
    TextView tv_jine;
    TextView tv_unit;
    TextView tv_description;
    TextView tv_grap_none;
    TextView tv_back;
    TextView tv_desc;
    private String redpacketId;
    private String nickName;
    /**
     * Set from each records response; it stays 0 until the first one succeeds, which is why the
     * scroll listener handles page 1 separately.
     */
    private int totalPage;
    private String fromAccount;

    int status;
    /**
     * Number of the last requested records page. The info request's records count as page 1, so
     * the first scroll fetch asks for page 2.
     */
    private int page = 1;
    /**
     * True while a records request is running; the scroll listener skips fetching then, so one
     * page is not requested twice.
     */
    private boolean loading = false;
    private RecyclerView rv_info;
    ReceivePacketAdapter adapter;
    private HeadImageView img_group_icon;
    /**
     * Taken from the info response and sent with every records request; it is 0 until initData
     * succeeds.
     */
    long max;
    /**
     * Unit label chosen from reward_kind and reused in the claim summary, the adapter rows and the
     * video dialog text, so it must be set before those are built.
     */
    String unitStr = "";
    /**
     * Status text from the intent, shown when the packet has no amount for this user, is not
     * expired and still has copies left.
     */
    String content = "";

    /**
     * The extra keys here must match those read in onCreate; a missing status is read as 0.
     */
    public static void start(Activity context, String redpacketId, String nickname, String fromAccount, int status, String content) {
        Intent intent = new Intent(context, RedpacketGrapInfoActivity.class);
        intent.putExtra("redpacketId", redpacketId);
        intent.putExtra("nickName", nickname);
        intent.putExtra("fromAccount", fromAccount);
        intent.putExtra("status", status);
        intent.putExtra("content", content);
        context.startActivity(intent);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
        }

    }

    /**
     * Fetches the page already stored in page (the scroll listener increments it first) and
     * appends its records. On failure page is rolled back so the next scroll retries the same
     * page; for example, a failure on page 3 returns page to 2.
     */
    private void getNextPage() {
        loading = true;
        GroupListApi.getRedpacketRecords(ctx, redpacketId, page, max, new RequestCallback2() {
            @Override
            public void onStart(Object o) {

            }

            @Override
            public void onSuccess(Object t) {
                loading = false;
                RedpacketInfoRecordBean bean = (RedpacketInfoRecordBean) t;
                if (bean != null && bean.data != null) {
                    totalPage = bean.data.total_page;
                    if (bean.data.list != null && bean.data.list.size() > 0) {
                        // An empty or missing list appends nothing, but totalPage is still updated
                        // above.
                        adapter.addData(bean.data.list);
                    }
                }
            }

            @Override
            public void onFail(Object error) {
                loading = false;
                page--;
            }

            public void onTaskCancel() {
                loading = false;
            }
        });
    }
    
    /**
     * Requests the reward for the given video ad type after an ad has been watched and toasts the
     * server's description. On failure it toasts the error's desc or a generic retry message.
     */
    final void getReward(String type) {
        RewardApi.getVideoReward(ctx, type, new RequestCallback2() {
            @Override
            public void onStart(Object o) {
                
            }
            
            @Override
            public void onSuccess(Object t) {
                VideoAdsRewardBean bean = (VideoAdsRewardBean) t;
                if (bean != null && bean.data != null && !TextUtils.isEmpty(bean.data.reward_desc)) {
                    ToastManager.showToast(ctx, bean.data.reward_desc);
                }
            }
            
            @Override
            public void onFail(Object error) {
                ErrorInfo info = (ErrorInfo) error;
                if (info != null && info.desc != null) {
                    ToastManager.showToast(ctx, info.desc);
                } else {
                    ToastManager.showToast(ctx, "奖励获取失败，请稍后重试");
                }
            }
            
            public void onTaskCancel() {
                
            }
        });
    }

    /**
     * Loads the packet info once and drives the header, the first records and the optional video
     * offer. Its callbacks write to views and the adapter, so initView must have run first.
     */
    private void initData() {
        GroupListApi.getRedpacketInfo(ctx, redpacketId, new RequestCallback2() {
            @Override
            public void onStart(Object o) {

            }

            @Override
            public void onSuccess(Object t) {
                final RedpacketInfoBean bean = (RedpacketInfoBean) t;
                if (bean != null && bean.data != null && bean.data.red_packet != null) {
                    tv_back.setText(bean.data.red_packet.title);
                    tv_description.setText(bean.data.red_packet.reward_desc);
                    // The info response supplies the first page of records; later pages come from
                    // getNextPage.
                    adapter.setNewData(bean.data.records);
                    max = bean.data.max;
                    // Branch order matters: a nonzero amount is shown even for an expired packet.
                    // Otherwise status 3 shows the expired text, then left_copy 0 shows the
                    // sold-out text, and any other case shows the content from the intent.
                    if (bean.data.red_packet.amount != 0) {
                        tv_jine.setText(bean.data.red_packet.amount + "");
                        tv_unit.setVisibility(View.VISIBLE);
                        tv_description.setVisibility(View.VISIBLE);
                        tv_grap_none.setVisibility(View.GONE);
                    } else if (status == 3) {
                        tv_jine.setVisibility(View.GONE);
                        tv_unit.setVisibility(View.GONE);
                        tv_description.setVisibility(View.GONE);
                        tv_grap_none.setVisibility(View.VISIBLE);
                        tv_grap_none.setText("已过期");
                    } else if (bean.data.red_packet.left_copy == 0) {
                        tv_jine.setVisibility(View.GONE);
                        tv_unit.setVisibility(View.GONE);
                        tv_description.setVisibility(View.GONE);
                        tv_grap_none.setVisibility(View.VISIBLE);
                        tv_grap_none.setText("已抢光");
                    } else {
                        tv_jine.setVisibility(View.GONE);
                        tv_unit.setVisibility(View.GONE);
                        tv_description.setVisibility(View.GONE);
                        tv_grap_none.setVisibility(View.VISIBLE);
                        if (content != null) {
                            tv_grap_none.setText(content);
                        }
                    }
                    // An empty reward_kind leaves unitStr empty and keeps tv_unit's layout text;
                    // VOUCHER picks the voucher unit and any other kind picks the coin unit.
                    if (!TextUtils.isEmpty(bean.data.red_packet.reward_kind)) {
                        if (bean.data.red_packet.reward_kind.equals("VOUCHER")) {
                            tv_unit.setText("书券");
                            unitStr = "书券";
                        } else {
                            tv_unit.setText("书币");
                            unitStr = "书币";
                        }
                    }

                    if (adapter != null) {
                        adapter.setUnit(unitStr);
                    }

                    // The claimed count is total_copy minus left_copy, so total 10 with left 3
                    // gives 7/10. The total amount and unit are appended only when the packet's
                    // uid matches the current user.
                    String desc;
                    if (bean.data.red_packet.uid == UserManager.getInstance(ctx).getUid()) {
                        desc = "领取" + (bean.data.red_packet.total_copy - bean.data.red_packet.left_copy) + "/" + bean.data.red_packet.total_copy + "个，总计" + bean.data.red_packet.total_amount + unitStr;
                    } else {
                        desc = "领取" + (bean.data.red_packet.total_copy - bean.data.red_packet.left_copy) + "/" + bean.data.red_packet.total_copy + "个";
                    }
                    tv_desc.setText(desc);
                }
                // Any exception while reading the nested video config or building the dialog is
                // caught and ignored, so the page still shows the packet details.
                try {
                    // The offer needs both has_incentive and on_off equal to 1. The local content
                    // shadows the field and reuses the amount and unitStr set above.
                    if (bean != null && bean.data != null && bean.data.incentive_video_info != null && bean.data.incentive_video_info.has_incentive == 1 && bean.data.incentive_video_info.on_off == 1) {
                        String content = "恭喜获得" + bean.data.red_packet.amount + unitStr;
                        Dialog dialog = new RedpacketVideoDialog(act, content, bean.data.incentive_video_info.incentive_button) {
                            @Override
                            public void ok() {
                                dismiss();
                                // normal_config picks the ad route: liyue_api loads an ad inside
                                // the app, jrtt_sdk and gdt_sdk open their video activities, and
                                // any other source does nothing.
                                if (bean.data.incentive_video_info.normal_config.ad_source.equals("liyue_api")) {
                                    new RewardVideoAdLoader(act, bean.data.incentive_video_info.normal_config.ad_pid, "", new AdLoadListener() {
                                        @Override
                                        public void onADLoaded(List<AdData> adlist) {
                                            // Only the first loaded ad is shown.
                                            if (null == adlist || adlist.size() == 0) {
                                                Log.e("kuaiads", "noads");
                                                return;
                                            }
                                            RewardAdInfo info = new RewardAdInfo(adlist.get(0));
                                            RewardAdDialog rewardAdDialog = new RewardAdDialog();
                                            rewardAdDialog.setAdInfo(info);
                                            rewardAdDialog.setCallback(new RewardAdDialog.Listener() {
                                                @Override
                                                public void onAdClose() {

                                                }

                                                @Override
                                                public void onClick() {

                                                }

                                                @Override
                                                public void onView() {

                                                }

                                                @Override
                                                public void onComplete() {
                                                    // Only a completed view triggers the reward request;
                                                    // closing, clicking or viewing does nothing here.
                                                    getReward(bean.data.incentive_video_info.type);
                                                }
                                            });
                                            rewardAdDialog.show(getSupportFragmentManager(), "");
                                        }

                                        @Override
                                        public void onNoAD() {
                                            // When the primary loader has no ad, backup_config is
                                            // tried; only jrtt_sdk and gdt_sdk are handled, and
                                            // other backup sources do nothing.
                                            if (bean.data.incentive_video_info.backup_config.ad_source.equals("jrtt_sdk")) {
                                                TTAdsVideoActivity.start(act, bean.data.incentive_video_info.type, bean.data.incentive_video_info.backup_config.ad_pid);
                                            } else if (bean.data.incentive_video_info.backup_config.ad_source.equals("gdt_sdk")) {
                                                GdtAdsVideoActivity.start(act, bean.data.incentive_video_info.type, bean.data.incentive_video_info.backup_config.ad_pid);
                                            }
                                        }
                                    }).loadAd();
                                } else if (bean.data.incentive_video_info.normal_config.ad_source.equals("jrtt_sdk")) {
                                    TTAdsVideoActivity.start(act, bean.data.incentive_video_info.type, bean.data.incentive_video_info.normal_config.ad_pid);
                                } else if (bean.data.incentive_video_info.normal_config.ad_source.equals("gdt_sdk")) {
                                    GdtAdsVideoActivity.start(act, bean.data.incentive_video_info.type, bean.data.incentive_video_info.normal_config.ad_pid);
                                }
                            }
                        };
                        // The info callback can arrive after the user has left the page, so the
                        // dialog is not shown on a finishing activity.
                        if (!act.isFinishing())
                            dialog.show();
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onFail(Object error) {
                // Falls back to a generic network error text when the error carries no desc.
                ErrorInfo errorInfo = (ErrorInfo) error;
                if (errorInfo != null && errorInfo.desc != null) {
                    ToastManager.showToast(ctx, errorInfo.desc);
                } else {
                    ToastManager.showToast(ctx, "网络请求出错，请稍后重试");
                }
            }

            public void onTaskCancel() {

            }
        });

    }

    /**
     * Finds the views, loads the sender's avatar from fromAccount and sets up the records list. It
     * relies on the extras already read in onCreate.
     */
    private void initView() {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        tv_back = (TextView) findViewById(R.id.tv_back);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_jine = (TextView) findViewById(R.id.tv_jine);
        tv_unit = (TextView) findViewById(R.id.tv_unit);
        tv_description = (TextView) findViewById(R.id.tv_description);
        tv_grap_none = (TextView) findViewById(R.id.tv_grap_none);
        // Hidden until initData decides whether a status text replaces the amount.
        tv_grap_none.setVisibility(View.GONE);
        tv_desc = (TextView) findViewById(R.id.tv_desc);
        img_group_icon = (HeadImageView) findViewById(R.id.img_group_icon);
        img_group_icon.loadBuddyAvatar(fromAccount);

        if (!TextUtils.isEmpty(nickName)) {
            tv_name.setText(nickName + " 的红包");
        }

        rv_info = (RecyclerView) findViewById(R.id.rv_info);
        // The adapter starts empty; initData fills it through setNewData.
        adapter = new ReceivePacketAdapter(ctx, null);
        LinearLayoutManager layoutManager = new LinearLayoutManager(ctx);
        rv_info.setLayoutManager(layoutManager);
        rv_info.setAdapter(adapter);
        rv_info.addOnScrollListener(new RecyclerView.OnScrollListener() {
            private int lastState = 0;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // A fetch starts only when scrolling has stopped, no request is running and the
                // last adapter item is visible.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !loading && (layoutManager.findLastVisibleItemPosition() == (adapter.getItemCount() - 1))) {
                    // Page 1 always advances, because totalPage is still 0 before the first
                    // records response. After that, with totalPage 4 for example, fetching stops
                    // once page reaches 4.
                    if (page == 1) {
                        page++;
                        getNextPage();
                        return;
                    } else if (page < totalPage) {
                        page++;
                        getNextPage();
                        return;
                    }
                }
                lastState = newState;
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        act = this;
        // ctx is the application context, used for API calls and toasts; act is the activity
        // itself, needed for dialogs and for starting the ad activities.
        ctx = getApplicationContext();
        redpacketId = getIntent().getStringExtra("redpacketId");
        nickName = getIntent().getStringExtra("nickName");
        fromAccount = getIntent().getStringExtra("fromAccount");
        status = getIntent().getIntExtra("status", 0);
        content = getIntent().getStringExtra("content");
        setContentView(R.layout.activity_rebpacket_grap_info);
        StatusBarUtils.setStatusBarStyle(act, false);
        initView();
        initData();
        StatisticsAgent.getInstance().getEventReporter().reportPageView("70016", "-4", "", "");
    }
}
