/*
 * Builds the "mine" tab: the profile header, balances, an operations banner and rows that open
 * other screens. onCreate registers the fragment on EventBus and onDestroy unregisters it.
 * onCreateView inflates the layout only once and, that first time, starts the user-info and banner
 * requests, whose callbacks receive this fragment. After that, user info is reloaded by
 * PayCompleteEvent, by pull-to-refresh through MineRefreshListener, and by onResume when a row
 * click has set needRefresh. Showing the hidden tab fetches popups, and onResume and onPause start
 * and pause the banner.
 */
package cn.lannenia.novel.module.mine;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.etouch.eloader.image.ETImageView;
import cn.lannenia.novel.R;
import cn.lannenia.novel.basecomponent.common.Logger;
import cn.lannenia.novel.basecomponent.manager.RequestHelper;
import cn.lannenia.novel.basecomponent.preferences.UserInfoPreferences;
import cn.lannenia.novel.basecomponent.statistic.dmp.PeacockEventReporter;
import cn.lannenia.novel.basecomponent.ui.CustomETImageView;
import cn.lannenia.novel.module.member.MemberActivity;
import cn.lannenia.novel.module.smartrefresh.ClassicsHeader;
import cn.lannenia.novel.module.webview.WebViewActivity;
import cn.lannenia.novel.netunit.BookShelfApi;
import cn.lannenia.novel.netunit.NovelApi;
import cn.lannenia.novel.netunit.UserApi;
import cn.lannenia.novel.netunit.event.PayCompleteEvent;
import cn.lannenia.novel.netunit.bean.OperateBean;
import cn.lannenia.novel.netunit.bean.RefreshRewardBean;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zhouwei.mzbanner.MZBannerView;
import com.zhouwei.mzbanner.holder.MZViewHolder;
import de.greenrobot.event.EventBus;

import java.util.List;

public class MineFragment extends Fragment implements View.OnClickListener {
    /**
     * The host activity, captured in onCreate; it starts the other screens and hosts the reward
     * dialog.
     */
    Activity activity;
    Context context;
    /**
     * Preferences holder that onClick reads to decide whether the phone-binding screen should
     * open.
     */
    UserInfoPreferences accountManager;
    List<OperateBean.OperateBeans> operateList;
    MZBannerView banner;
    CustomETImageView iv_avatar;
    TextView tv_name;
    private RelativeLayout rl_avatar;
    TextView tv_book_currency;
    TextView tv_bind_phone_content;
    RelativeLayout rl_bind_phone;
    TextView tv_read_time;
    TextView tv_open_member;
    RelativeLayout rl_open_member;
    SmartRefreshLayout swip_recyclerView;
    TextView tv_sigin_content;
    TextView tv_sigin;
    TextView tv_head_content;
    ImageView iv_king;
    private RelativeLayout rl_book_currency;
    private RelativeLayout rl_avatar_head;
    private RelativeLayout rl_read_time;
    private RelativeLayout rl_welfare;
    private RelativeLayout rl_exchange;
    private RelativeLayout rl_saler;
    private RelativeLayout rl_setting;
    private RelativeLayout rlContainer;
    /**
     * Set by the welfare and sign-in rows, then read and cleared in onResume, so returning from
     * those pages reloads user info exactly once.
     */
    private boolean needRefresh = false;
    private RelativeLayout rl_read_like;
    private RelativeLayout rl_webview;

    /**
     * EventBus 2 dispatches to methods named onEvent by parameter type. LoginResultCallback2 and
     * ReadtimeShareRewardCallback post this event, and each one triggers a new user-info request.
     */
    public void onEvent(PayCompleteEvent event) {
        Logger.debug("RefreshAccount");
        loadUserInfo();
    }


    /**
     * The dialog appears only while the fragment is added, the activity is not finishing and
     * receive equals 1. For example, receive 0 shows nothing, and receive 1 with vip_hours 24
     * passes 24 to the dialog.
     */
    public void onEvent(RefreshRewardBean rw){
        if(!activity.isFinishing()&& isAdded()){
            if(rw!=null) {
                int receive=rw.receive;
                int vip_hours=rw.vip_hours;
                if(receive==1){
                    new VipRewardDialog(activity,true,vip_hours).show();
                }
            }
        }
    }

    /**
     * Called when a fragment transaction shows or hides this fragment; becoming visible requests
     * the popups for the "mine" position, while hiding does nothing.
     */
    @Override public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            loadMineInfo();
        }
    }



    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
        context = activity.getApplicationContext();
        accountManager = UserInfoPreferences.getInstance(context);
        // Must stay paired with EventBus.getDefault().unregister(this) in onDestroy.
        EventBus.getDefault().register(this);
    }

    /**
     * The banner's page holder. createView sets imageView, so it has to run before the bind method
     * onBind uses it.
     */
    public static class BannerHolder implements MZViewHolder<OperateBean.OperateBeans> {
        private CustomETImageView imageView;
        @Override
        public View createView(Context context) {
            View view = LayoutInflater.from(context).inflate(R.layout.banner_item, null);
            imageView = (CustomETImageView) view.findViewById(R.id.banner_image);
            return view;
        }

        @Override
        public void onBind(Context context, int position, OperateBean.OperateBeans data) {
            // Loads data.cover with the default book image as placeholder; the rounded shape and
            // radius 10 are applied again on every bind.
            imageView.loadImage(data.cover,R.mipmap.img_book_default);
            imageView.setShape(ETImageView.ImageShape.ROUNDED);
            imageView.setRadius(10);
        }
    }

    /**
     * Returning the same view keeps the references set by initViews valid when the view is
     * recreated. As a result, the user-info and banner loads run once per fragment instance, not
     * once per view creation.
     */
    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated once and detached from its old parent on reuse
        if(rlContainer==null){
            rlContainer=(RelativeLayout)LayoutInflater.from(activity).inflate(R.layout.fragment_account, null);
            initViews(rlContainer);
            loadUserInfo();
            loadBanner();
        }else{
            // A view that is still attached to its previous container cannot be added to a new
            // parent, so it is detached before being returned.
            ViewGroup parent = (ViewGroup) rlContainer.getParent();
            if (parent != null) {
                parent.removeView(rlContainer);
            }
        }
        return rlContainer;
    }

    private void loadMineInfo(){
        // The popup request is keyed by "mine", and PopupCallback receives this fragment.
        NovelApi.fetchPopups(context,"mine",new PopupCallback(this));
    }

    /**
     * Looks up the views of fragment_account by id and routes their clicks to onClick. It must run
     * before onResume and onPause, which use banner. The test web-view row and the crown icon
     * start hidden.
     */
    private void initViews(View view) {
        rl_webview = (RelativeLayout) view.findViewById(R.id.rl_webview);
        rl_webview.setOnClickListener(this);
        rl_webview.setVisibility(View.GONE);
        rl_setting = (RelativeLayout) view.findViewById(R.id.rl_setting);
        rl_setting.setOnClickListener(this);
        rl_avatar_head = (RelativeLayout) view.findViewById(R.id.rl_avatar_head);
        rl_avatar_head.setOnClickListener(this);
        iv_avatar = (CustomETImageView) view.findViewById(R.id.iv_avatar);
        iv_avatar.setShape(ETImageView.ImageShape.CIRCLE);
        tv_name = (TextView) view.findViewById(R.id.tv_name);
        tv_book_currency = (TextView) view.findViewById(R.id.tv_book_currency);
        tv_bind_phone_content = (TextView) view.findViewById(R.id.tv_bind_phone_content);
        tv_head_content = (TextView) view.findViewById(R.id.tv_head_content);

        rl_book_currency = (RelativeLayout) view.findViewById(R.id.rl_book_currency);
        rl_book_currency.setOnClickListener(this);
        tv_open_member = (TextView) view.findViewById(R.id.tv_open_member);
        tv_open_member.setOnClickListener(this);

        rl_bind_phone = (RelativeLayout) view.findViewById(R.id.rl_bind_phone);
        rl_bind_phone.setOnClickListener(this);
        rl_welfare = (RelativeLayout) view.findViewById(R.id.rl_welfare);
        rl_welfare.setOnClickListener(this);

        rl_exchange = (RelativeLayout) view.findViewById(R.id.rl_exchange);
        rl_exchange.setOnClickListener(this);

        rl_saler = (RelativeLayout) view.findViewById(R.id.rl_saler);
        rl_saler.setOnClickListener(this);

        rl_read_like = (RelativeLayout) view.findViewById(R.id.rl_read_like);
        rl_read_like.setOnClickListener(this);

        tv_read_time = (TextView) view.findViewById(R.id.tv_read_time);
        rl_read_time = (RelativeLayout) view.findViewById(R.id.rl_read_time);
        rl_read_time.setOnClickListener(this);
        rl_open_member = (RelativeLayout) view.findViewById(R.id.rl_open_member);
        swip_recyclerView = (SmartRefreshLayout) view.findViewById(R.id.swip_recyclerView);
        // Pull-to-refresh is delegated to MineRefreshListener, which receives this fragment.
        swip_recyclerView.setOnRefreshListener(new MineRefreshListener(this));
        swip_recyclerView.setRefreshHeader(new ClassicsHeader(getContext()));
        swip_recyclerView.setHeaderHeight(80.0F);
        rechargeText = (TextView) view.findViewById(R.id.tv_recharge);
        tv_sigin_content = (TextView) view.findViewById(R.id.tv_sigin_content);
        tv_sigin = (TextView) view.findViewById(R.id.tv_sigin);
        tv_sigin.setOnClickListener(this);
        rl_avatar = (RelativeLayout) view.findViewById(R.id.ll_avatar);
        iv_king = (ImageView) view.findViewById(R.id.iv_king);
        iv_king.setVisibility(View.GONE);
        banner = (MZBannerView) view.findViewById(R.id.banner);
        // Banner clicks and page changes go to listener classes that also receive this fragment.
        banner.setBannerPageClickListener(new BannerItemClickListener(this));
        banner.addPageChangeListener(new PageChangeListener(this));
    }





    TextView rechargeText;
    @Override public void onPause() {
        super.onPause();
        // Paired with banner.start() in onResume.
        banner.pause();
    }

    final void loadBanner() {
        // The operate-list request uses an empty first argument and the "mine_banner" key;
        // OperateCallback receives this fragment.
        BookShelfApi.getOperateList(context,  "", "mine_banner", new OperateCallback(this));
    }

    @Override
    public void onClick(View view){
        // Dispatches by view id. Most branches also report a click with a fixed code pair, but the
        // help, avatar, test web-view and reading-preference rows report nothing.
        if(view.getId()==R.id.rl_book_currency) {
            AccountActivity.start(activity);
            PeacockEventReporter.reportSimpleClick("70005","-1033","","");
        } else if (view.getId()==R.id.rl_bind_phone) {
            // The binding screen opens only when no phone is bound yet, but the click is reported
            // either way.
            if(!accountManager.isBindPhone()) {
                BindPhoneActivity.start(activity);
            }
            PeacockEventReporter.reportSimpleClick("70005","-1007","","");
        }else if (view.getId()==R.id.tv_open_member) {
           MemberActivity.launch(activity);
           PeacockEventReporter.reportSimpleClick("70005","-1005","","");
        }else if (view.getId() == R.id.rl_welfare) {
            // The page address first passes through RequestHelper.addAuthToken, and setting
            // needRefresh makes the next onResume reload user info.
            WebViewActivity.startWithTitle(activity, RequestHelper.addAuthToken(context,"https://static.reader.example/static/luckdraw"),"福利中心",false);
            needRefresh = true;
            PeacockEventReporter.reportSimpleClick("70005","-1008","","");
        }else if (view.getId() == R.id.rl_exchange) {
            ExchangeActivity.start(activity);
            PeacockEventReporter.reportSimpleClick("70005","-1042","","");
        }else if (view.getId() == R.id.rl_saler) {
            WebViewActivity.startWithTitle(activity,RequestHelper.addAuthToken(context, "https://static.reader.example/static/helpCenter"),"常见问题",false);
        }else if (view.getId() == R.id.rl_setting){
            SettingActivity.start(activity);
            PeacockEventReporter.reportSimpleClick("70005","-1011","","");
        }else if (view.getId() == R.id.rl_avatar_head){
            EditUserInformationActivity.start2(activity);
        }else if (view.getId() == R.id.rl_read_time){
            WebViewActivity.startWithTitle(activity,RequestHelper.addAuthToken(context, "https://static.reader.example/static/weekRank"),"每周阅读排行",false);
            PeacockEventReporter.reportSimpleClick("70005","-1004","","");
        }else if (view.getId() == R.id.tv_sigin){
            WebViewActivity.startWithTitle(activity,RequestHelper.addAuthToken(context, "https://static.reader.example/static/sign"),"签到",false);
            needRefresh = true;
            PeacockEventReporter.reportSimpleClick("70005","-1040","","");
        }else if (view.getId() == R.id.rl_webview){
            // rl_webview is set to GONE in initViews, so this branch runs only after something
            // makes the row visible.
            WebViewTestActivity.start(activity);
        } else if (view.getId() == R.id.rl_read_like){
            WebViewActivity.startWithTitle(activity,RequestHelper.addAuthToken(context, "https://static.reader.example/static/readPreference"),"设置阅读偏好",false);
        }
    }

    @Override public void onResume() {
        super.onResume();
        banner.start();
        // Pages opened from here may change the account state
        if (needRefresh) {
            loadUserInfo();
            // The flag is cleared after one reload, so later resumes do not request again.
            needRefresh = false;
        }
        // These view events are reported on every resume, including the first one after creation.
        PeacockEventReporter.reportSimpleView("70005","-1033","","");
        PeacockEventReporter.reportSimpleView("70005","-1001","","");
        PeacockEventReporter.reportSimpleView("70005","-1003","","");
        PeacockEventReporter.reportSimpleView("70005","-1040","","");
        PeacockEventReporter.reportSimpleView("70005","-1042","","");
    }

    final void loadUserInfo() {
        // UserInfoCallback receives this fragment and applies the result to its views; the second
        // argument is empty.
        UserApi.fetchUserInfo(context, "",new UserInfoCallback(this));
    }




    @Override public void onDestroy() {
        // Unregistering before super.onDestroy matches the register call in onCreate, so no
        // further events reach a destroyed fragment.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
