/*
 * Shows the member page: the user's avatar and nick, a membership status header and a three-column
 * grid of recommendations shown one page at a time. onCreate builds the views and requests
 * recommendations; RecommendCallback stores the list and posts message 1002 to MemberHandler,
 * which splits it into pagedBeans and shows the page at pageIndex, and
 * ChangeRecommendClickListener then cycles through the pages. onResume fetches membership again
 * each time, and MembershipCallback restyles the header from the result. Taps on grid items go to
 * MemberItemClickListener, which also calls reportClick.
 */
package cn.lannenia.novel.module.member;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.etouch.eloader.image.ETImageView;
import cn.lannenia.novel.R;
import cn.lannenia.novel.basecomponent.common.ChannelUtils;
import cn.lannenia.novel.basecomponent.manager.AppUtils;
import cn.lannenia.novel.basecomponent.manager.RequestHelper;
import cn.lannenia.novel.basecomponent.preferences.UserInfoPreferences;
import cn.lannenia.novel.basecomponent.statistic.dmp.PeacockEventReporter;
import cn.lannenia.novel.basecomponent.ui.CustomETImageView;
import cn.lannenia.novel.basecomponent.ui.EFragmentActivity;
import cn.lannenia.novel.module.bookself.MyGridLayoutManager;
import cn.lannenia.novel.module.bookself.RecommendAdapter;
import cn.lannenia.novel.module.webview.WebViewActivity;
import cn.lannenia.novel.module.withdraw.WithdrawActivity;
import cn.lannenia.novel.netunit.RecommendApi;
import cn.lannenia.novel.netunit.UserApi;
import cn.lannenia.novel.netunit.bean.ShelfRecommentBean;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 会员信息页
 */

public class MemberActivity extends EFragmentActivity implements View.OnClickListener {
    Activity activity;
    Context context;
    TextView headContentText;
    TextView openMemberText;
    RecommendAdapter adapter;
    /**
     * Raw list from the last successful recommendation fetch; RecommendCallback writes it and
     * MemberHandler reads it to build pages.
     */
    List<ShelfRecommentBean.ShelfRecommentBeans> recommendBeans;
    /**
     * Built with Handler's no-argument constructor while the activity object is constructed, so it
     * binds to the looper of the constructing thread, the main thread, where message 1002 is
     * handled.
     */
    Handler handler = new MemberHandler(this);
    /**
     * Pages of recommendBeans; null until the first 1002 message is handled, so
     * ChangeRecommendClickListener checks it before use.
     */
    List<List<ShelfRecommentBean.ShelfRecommentBeans>> pagedBeans;
    /**
     * Index into pagedBeans of the page now shown; starts at 0 and is advanced or wrapped by
     * ChangeRecommendClickListener.
     */
    int pageIndex = 0;
    private CustomETImageView avatarView;
    private TextView nameText;
    private ImageView backButton;
    private RecyclerView recyclerView;
    private TextView backText;
    RelativeLayout titleLayout;
    RelativeLayout avatarLayout;

    /**
     * Sends a rec_click event for the vip_rec scene; a null rec_id or author becomes an empty
     * string, and a JSON error is only printed.
     */
    void reportClick(ShelfRecommentBean.ShelfRecommentBeans item) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("item_id", item.item_id);
            jsonObject.put("rec_id", item.rec_id == null ? "" : item.rec_id);
            jsonObject.put("type", "rec_click");
            jsonObject.put("scene_type", "vip_rec");
            jsonObject.put("author", item.author == null ? "" : item.author);
            String data = jsonObject.toString();
            RecommendApi.reportRecommendEventSilently(context, data);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Needs no extras, because the page fetches everything it shows itself.
     */
    public static void launch(Activity activity) {
        activity.startActivity(new Intent(activity, MemberActivity.class));
    }

    private UserInfoPreferences userManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // activity is what the listeners and callbacks use to start screens and set the status
        // bar; context is the application context, used for network calls and preferences.
        this.activity = this;
        this.context = getApplicationContext();
        setContentView(R.layout.activity_member);
        // userManager must be set before initViews, which reads the avatar and nick from it.
        userManager = UserInfoPreferences.getInstance(context);
        initViews();
        loadRecommend();

    }


    private void initViews() {
        backButton = findViewById(R.id.iv_back);
        titleLayout = findViewById(R.id.rl_title);
        avatarLayout = findViewById(R.id.rl_avatar);
        backText = findViewById(R.id.tv_back);
        backButton.setOnClickListener(this);
        avatarView = findViewById(R.id.iv_avatar);
        avatarView.setImageShape(ETImageView.ImageShape.CIRCLE);
        avatarView.loadImage(userManager.getAvatar(), R.mipmap.img_my_photo);
        nameText = findViewById(R.id.tv_name);
        nameText.setText(userManager.getNick());

        headContentText = findViewById(R.id.tv_head_content);
        openMemberText = findViewById(R.id.tv_open_member);
        openMemberText.setOnClickListener(this);
        recyclerView = findViewById(R.id.rv_recommend);

//        設置适配器
        adapter = new RecommendAdapter(context, null, "vip_rec");
        MyGridLayoutManager gridLayoutManager = new MyGridLayoutManager(context, 3);
        // Grid scrolling is disabled; other items are reached only through the header's change
        // button, which swaps pages.
        gridLayoutManager.setScrollEnabled(false);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(adapter);
        initRecommendList();
        recyclerView.addOnItemTouchListener(new MemberItemClickListener(this));

    }

    private void loadMembership() {
        UserApi.fetchMembershipInfo(context, new MembershipCallback(this));


    }


    //将剩余秒数格式化为天数或小时数
    public static String formatLeftTime(long mss) {
        StringBuilder leftTime = new StringBuilder();
        long day = mss / (60 * 60 * 24);
        long hours = mss % (60 * 60 * 24) / (60 * 60);
        if (day > 0) {
            if (hours > 0) {
                leftTime.append(day).append("天");

            } else {
                leftTime.append(day).append("天");
            }
        } else {
            if (hours > 0) {
                leftTime.append(hours).append("小时");
            } else {
                leftTime.append("不足1小时");
            }
        }

        return leftTime.toString();
    }

    /**
     * item样式  点击样式
     */
    private void initRecommendList() {
        // Header and footer are both full width and 52dp high.
        View footerView = View.inflate(context, R.layout.view_footer, null);
        footerView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, AppUtils.dpToPx(context, 52.0F)));

        adapter.addFooterView(footerView);
        View headerView = View.inflate(context, R.layout.view_change_head_item, null);
        headerView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, AppUtils.dpToPx(context, 52.0F)));
        TextView titleText = headerView.findViewById(R.id.tv_title);
        titleText.setText("会员专享推荐");
        TextView changeText = headerView.findViewById(R.id.tv_change);
        // The header's change button pages through pagedBeans on each tap.
        changeText.setOnClickListener(new ChangeRecommendClickListener(this));
        adapter.addHeaderView(headerView);
    }

    /*
             获取需要推荐的专区
            */
    public void loadRecommend() {
        // The result arrives in RecommendCallback, which hands the list to MemberHandler instead
        // of filling the adapter itself.
        RecommendApi.fetchPersonalRecommend(context, "vip_rec", "", "", new RecommendCallback(this));

    }

    /**
     * 埋点
     */

    @Override
    protected void onResume() {
        super.onResume();
        // Membership is fetched on every resume rather than once in onCreate, so status and header
        // style are refreshed each time the page returns to the foreground.
        loadMembership();
        // Page-view and module-exposure events under page code 70005 are sent on every resume.
        PeacockEventReporter.reportPageView("70005", "-3", "", "");//上报进入页面
        PeacockEventReporter.reportSimpleView("70005", "-1006", "", "");//上报模块曝光量
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.tv_open_member:
                // Only the exact stored pay method "native" opens WithdrawActivity with type 1;
                // null or any other value opens the web recharge center with the auth token,
                // channel and package appended.
                if ((UserInfoPreferences.getInstance(activity.getApplicationContext()).getDefaultPayMethod() != null
                        && "native".equals(UserInfoPreferences.getInstance(activity.getApplicationContext()).getDefaultPayMethod()))) {
                    WithdrawActivity.startWithType(activity, 1);
                } else {
                    WebViewActivity.start(activity, RequestHelper.addAuthToken(context, "https://static.reader.example/static/rechargeCenter/1") + "from=" + ChannelUtils.getChannel(context) + "&wlnovel_pkg=cn.lannenia.novel");

                }
                // The click is reported whichever route was taken.
                PeacockEventReporter.reportSimpleClick("70005", "-1006", "", "");

                break;
        }
    }
}
