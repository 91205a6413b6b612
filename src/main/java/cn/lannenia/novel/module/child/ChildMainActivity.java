/*
 * Hosts the child-mode home screen, where three bottom tabs (shelf, bookcity, mine) switch between
 * BookShelfFragment, ChildBookcityFragment and ChildSettingFragment in contaier_fl. The static
 * currentTabIndex is the shared state: onClick, onKeyDown and handleIntent set it, then switchTab
 * restyles the tabs, logs statistics and shows the matching fragment. On first use, switchTab adds
 * that fragment under a tag equal to its index. onCreate initialises helpers, stores reader and ad
 * sizes, opens any schemeUrl extra, builds the fragment list (reusing tagged fragments after a
 * restore), then fetches user info into UserInfoPrefs.
 */
package cn.lannenia.novel.module.child;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import cn.lannenia.novel.R;
import cn.lannenia.novel.basecomponent.bean.DeviceInfo;
import cn.lannenia.novel.basecomponent.callback.Callback;
import cn.lannenia.novel.basecomponent.prefs.CalendarPrefs;
import cn.lannenia.novel.basecomponent.prefs.UserInfoPrefs;
import cn.lannenia.novel.basecomponent.statistic.dmp.StatisticTracker;
import cn.lannenia.novel.basecomponent.ui.EFragmentActivity;
import cn.lannenia.novel.basecomponent.util.ApiClient;
import cn.lannenia.novel.basecomponent.util.AppInitHelper;
import cn.lannenia.novel.basecomponent.util.ToastUtils;
import cn.lannenia.novel.common.helper.SchemeLinkHandler;
import cn.lannenia.novel.common.helper.UriCache;
import cn.lannenia.novel.api.UserApi;
import cn.lannenia.novel.module.main.ui.WebViewActivity;
import cn.lannenia.novel.module.mine.login.LoginManager;
import cn.lannenia.novel.module.reader.ReaderPrefs;
import cn.lannenia.novel.module.reader.readerwidget.libsliding.util.ScreenUtil;
import cn.lannenia.novel.netunit.bean.UserInfoBean;
import cn.lannenia.novel.privacy.dialog.PrivacyPolicyDialogVariant;
import cn.lannenia.novel.push.PushAliasHelper;
import cn.lannenia.novel.utils.UserUtils;

import com.microquation.linkedme.android.LinkedME;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/*
 * 主页的Activity，用于处理点击事件，碎片的切换，网络请求以及状态的显示
 */
public class ChildMainActivity extends EFragmentActivity implements View.OnClickListener {

    //shelfTab-shelfFragment;mineTab-mineFragment;bookcityTab-bookCityFragment
    public static final int BOOKSELF_INDEX = 0;
    /**
     * These indexes are positions in fragments and tabTags and also the fragment tags "0", "1" and
     * "2", so the list must stay in shelf, bookcity, mine order.
     */
    public static final int BOOKCITY_INDEX = 1;
    public static final int MINE_INDEX = 2;

    //定义底部的一行选项卡，分别是书架选项卡，书城选项卡，我的选项卡
    private View shelfTab, mineTab, bookcityTab;
    private ImageView shelfIcon, mineIcon, bookcityIcon;  //定义底部选项卡的三个ImageView
    private TextView shelfLabel, mineLabel, bookcityLabel;//定义底部选项卡的三个TextView
    //定义FragmentManager对象manager
    private FragmentManager fragmentManager;
    //定义三个碎片
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * A blank Fragment until switchTab or showCurrentFragment replaces it with the shown tab's
     * fragment; switchTab hides whatever this holds before showing the next one.
     */
    private Fragment currentFragment = new Fragment();
    /**
     * Per index, the tag under which switchTab added that fragment in this instance; a null slot
     * means it has not been added yet.
     */
    private String[] tabTags = new String[3];

    //定义判断点击两次退出程序的相關变量
    private long lastBackTime;
    private UserInfoPrefs userStore;
    /**
     * Set to the application context in onCreate and used for prefs, toasts and API calls, so
     * those calls need onCreate to have run.
     */
    private Context context;

    /**
     * Static, so the value is shared by every instance and outlives any one of them; onCreate
     * still ends by setting it to BOOKSELF_INDEX.
     */
    public static int currentTabIndex = BOOKCITY_INDEX;

    /**
     * Calls UserApi.initGtCaptcha only when a GT cid is stored; a null or empty value returns
     * without any call.
     */
    private void checkLocateTime() {
        String codeKime = userStore.getGtCid();
        if (TextUtils.isEmpty(codeKime)) {
            return;
        }
        UserApi.initGtCaptcha(context, codeKime);
    }

    /*
     *  退出程序
     */
    private void exitApp() {
        // A second press within 2000 ms exits. For example, a press at 10000 shows the toast and
        // stores 10000; a press at 11500 (gap 1500) exits, while one at 12500 (gap 2500) shows the
        // toast again.
        long nowTime = System.currentTimeMillis();
        if (nowTime - lastBackTime > 2000) {
            ToastUtils.showToast(context, "再按一次退出小说");
            lastBackTime = nowTime;
        } else {
            // Glide's memory cache is cleared before System.exit(0) ends the process.
            com.bumptech.glide.Glide.get(getApplicationContext()).clearMemory();
            System.exit(0);
        }
    }

    /*
     * 异步获取用户信息，便于后面处理头像，昵称等等信息
     */
    private void loadUserInfo() {
        UserApi.fetchUserInfo(context, "", new Callback() {
            @Override
            public void onSuccess(Object result) {
                // A missing bean or data leaves the stored values as they were; a null avatar or
                // nick is saved as an empty string.
                UserInfoBean bean = (UserInfoBean) result;
                if (bean == null || bean.data == null) return;
                userStore.setAvatar(bean.data.avatar == null ? "" : bean.data.avatar);
                userStore.setBalance(bean.data.balance);
                userStore.setVoucher(bean.data.voucher);
                userStore.setBindPhone(bean.data.bind_phone);
                userStore.setBindWx(bean.data.bind_wx);
                userStore.setNick(bean.data.nick_name == null ? "" : bean.data.nick_name);
                userStore.setVip(bean.data.vip);
                userStore.setUid(bean.data.uid);
                userStore.setFreeRideGuide(bean.data.free_ride_guide);
                userStore.setFreeRide(bean.data.privilege.free_ride);
                userStore.setCheckIn(bean.data.check_in);
                userStore.setEditInfoReward(bean.data.edit_info_reward);
            }

            // Completion and errors are ignored, so a failed fetch leaves UserInfoPrefs unchanged.
            @Override
            public void onComplete(Object t) {
            }

            @Override
            public void onError(Object result) {
            }

        });
    }

    /*
     * 用于初始化页面的控件
     */
    private void initViews() {
        shelfTab = findViewById(R.id.shelf_tab);
        mineTab = findViewById(R.id.mine_tab);
        bookcityTab = findViewById(R.id.bookcity_tab);
        //设置选项卡组件的点击监听
        shelfTab.setOnClickListener(this);
        mineTab.setOnClickListener(this);
        bookcityTab.setOnClickListener(this);
        shelfIcon = findViewById(R.id.shelf_iv);
        mineIcon = findViewById(R.id.mine_iv);
        bookcityIcon = findViewById(R.id.bookcity_iv);
        shelfLabel = findViewById(R.id.shelf_tv);
        mineLabel = findViewById(R.id.mine_tv);
        bookcityLabel = findViewById(R.id.bookcity_tv);

        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        // The launch time is stored on every call, before the privacy check.
        CalendarPrefs.getInstance(getApplicationContext()).setLastLaunchTime(System.currentTimeMillis());
        // The flag is set before the dialog shows, so the dialog appears once while the stored
        // flag remains, however it is dismissed.
        if (!CalendarPrefs.getInstance(getApplicationContext()).hasShownSecrecy()) {
            CalendarPrefs.getInstance(getApplicationContext()).setShowSecrecy(true);
            PrivacyPolicyDialogVariant privateD = new PrivacyPolicyDialogVariant(this);
            privateD.show();
        }
    }

    /*
     * 显示到当前选项卡
     */
    private void showCurrentFragment() {
        // Used after a restore: shows the fragment at currentTabIndex and hides the others,
        // touching only fragments already added; nothing is added here.
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        for (int i = 0; i < fragments.size(); i++) {
            if (i == currentTabIndex) {
                if (fragments.get(i) != null && fragments.get(i).isAdded()) {
                    transaction.show(fragments.get(i));
                }
            } else {
                if (fragments.get(i) != null && fragments.get(i).isAdded()) {
                    transaction.hide(fragments.get(i));
                }
            }
        }
        // commitAllowingStateLoss lets the commit run even after state has been saved, at the cost
        // of the change being lost if that state is restored.
        transaction.commitAllowingStateLoss();
        // currentFragment must point at the shown fragment so the next switchTab hides the right
        // one.
        currentFragment = fragments.get(currentTabIndex);
    }

    private void highlightCurrentTab() {
        // Each case styles its tab and then calls switchTab, which resets all tabs, restyles the
        // current one and swaps the fragment. An index outside 0 to 2 matches no case and changes
        // nothing.
        switch (currentTabIndex) {
            case BOOKSELF_INDEX:
                shelfIcon.setImageDrawable(getResources().getDrawable(R.drawable.bookshelf_checked));
                shelfLabel.setTextColor(getResources().getColor(R.color.themeColor));
                switchTab();
                break;
            case BOOKCITY_INDEX:
                bookcityIcon.setImageDrawable(getResources().getDrawable(R.drawable.recommend_checked));
                bookcityLabel.setTextColor(getResources().getColor(R.color.themeColor));
                switchTab();
                break;
            case MINE_INDEX:
                mineIcon.setImageDrawable(getResources().getDrawable(R.drawable.mine_checked));
                mineLabel.setTextColor(getResources().getColor(R.color.themeColor));
                switchTab();
                break;
        }
    }

    /*
     * 切换至等于0，1，2时，恢复所有图标，文字的状态
     */
    private void resetTabIcons() {
        // Returns every tab to its unselected icon and label colour, so that only the tab the
        // caller restyles afterwards stays highlighted.
        bookcityIcon.setImageDrawable(getResources().getDrawable(R.drawable.recommend_icon));
        shelfIcon.setImageDrawable(getResources().getDrawable(R.drawable.bookshelf_icon));
        mineIcon.setImageDrawable(getResources().getDrawable(R.drawable.mine_icon));
        shelfLabel.setTextColor(getResources().getColor(R.color.mainBottomTabTextColor));
        mineLabel.setTextColor(getResources().getColor(R.color.mainBottomTabTextColor));
        bookcityLabel.setTextColor(getResources().getColor(R.color.mainBottomTabTextColor));
    }

    /*
     * 切换选项卡，并且替换碎片fragment
     */
    private void switchTab() {
        // Reset first, then highlight only the current tab.
        resetTabIcons();
        if (currentTabIndex == BOOKSELF_INDEX) {
            shelfIcon.setImageDrawable(getResources().getDrawable(R.drawable.bookshelf_checked));
            shelfLabel.setTextColor(getResources().getColor(R.color.themeColor));
        } else if (currentTabIndex == BOOKCITY_INDEX) {
            bookcityIcon.setImageDrawable(getResources().getDrawable(R.drawable.recommend_checked));
            bookcityLabel.setTextColor(getResources().getColor(R.color.themeColor));
            // Selecting bookcity or mine records a page view plus view events under that tab's
            // ids; the shelf tab records nothing here.
            StatisticTracker.trackPageView("70011", "-1", "", "");
            StatisticTracker.trackView("70011", "-1001", "", "");
            StatisticTracker.trackView("70011", "-1002", "", "");
        } else if (currentTabIndex == MINE_INDEX) {
            mineIcon.setImageDrawable(getResources().getDrawable(R.drawable.mine_checked));
            mineLabel.setTextColor(getResources().getColor(R.color.themeColor));
            StatisticTracker.trackPageView("70005", "-1", "", "");
            StatisticTracker.trackView("70005", "-1001", "", "");
            StatisticTracker.trackView("70005", "-1002", "", "");
            StatisticTracker.trackView("70005", "-1003", "", "");
            StatisticTracker.trackView("70005", "-1004", "", "");
            StatisticTracker.trackView("70005", "-1005", "", "");
            StatisticTracker.trackView("70005", "-1007", "", "");
            StatisticTracker.trackView("70005", "-1008", "", "");

        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // 隐藏当前的Fragment，再根据index值显示相应的Fragment
        if (fragments != null && fragments.size() > currentTabIndex) {
            // A fragment that is already added, or that the manager finds by its index tag (for
            // example one restored after recreation), is just shown after hiding the previous one.
            if (fragments.get(currentTabIndex).isAdded() || fragmentManager.findFragmentByTag(currentTabIndex + "") != null) {
                transaction.hide(currentFragment).show(fragments.get(currentTabIndex));
            } else {
                // First visit in this instance: record the tag and add the fragment under a tag
                // equal to its index, so that findFragmentByTag can find it after a restore.
                if (tabTags[currentTabIndex] == null) {
                    tabTags[currentTabIndex] = currentTabIndex + "";
                    transaction.add(R.id.contaier_fl, fragments.get(currentTabIndex), "" + currentTabIndex).hide(currentFragment);
                    // executePendingTransactions runs only transactions already committed; this
                    // add is still in the open transaction and takes effect at the commit below.
                    fragmentManager.executePendingTransactions();
                } else {
                    // Reached when a tag is recorded but the fragment is neither added nor found
                    // by tag; the loop confirms the index is among tabTags and only then shows it.
                    boolean isAdd = false;
                    for (int i = 0; i < tabTags.length; i++) {
                        if ((currentTabIndex + "").equals(tabTags[i])) {
                            isAdd = true;
                        }
                    }
                    if (isAdd) {
                        transaction.hide(currentFragment).show(fragments.get(currentTabIndex));
                    }
                }

            }
            // Updated before the commit so the next switch hides this fragment.
            currentFragment = fragments.get(currentTabIndex);
            transaction.commitAllowingStateLoss();
        }
    }

    /*
     * 重写接口的点击事件,用于处理底部的几个点击事件
     */
    @Override
    public void onClick(View v) {
        // The tapped tab is reset and highlighted here, then switchTab does the same again and
        // swaps the fragment; a click from any other view keeps the current index.
        resetTabIcons();
        switch (v.getId()) {
            case R.id.shelf_tab://书架页面
                currentTabIndex = BOOKSELF_INDEX;
                shelfIcon.setImageDrawable(getResources().getDrawable(R.drawable.bookshelf_checked));
                shelfLabel.setTextColor(getResources().getColor(R.color.themeColor));
                // Each tab tap records a click event under its own id before switching.
                StatisticTracker.trackClick("70012", "-101", "", "");
                break;
            case R.id.bookcity_tab://书城页面
                currentTabIndex = BOOKCITY_INDEX;
                bookcityIcon.setImageDrawable(getResources().getDrawable(R.drawable.recommend_checked));
                bookcityLabel.setTextColor(getResources().getColor(R.color.themeColor));
                StatisticTracker.trackClick("70012", "-102", "", "");
                break;
            case R.id.mine_tab://我的页面
                currentTabIndex = MINE_INDEX;
                mineIcon.setImageDrawable(getResources().getDrawable(R.drawable.mine_checked));
                mineLabel.setTextColor(getResources().getColor(R.color.themeColor));
                StatisticTracker.trackClick("70012", "-103", "", "");
                break;
            default:
                break;
        }
        switchTab();
    }

    /*
     *  当Activity创建时需要的方法。
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_child);
        // App helpers are initialised before any prefs or API use below.
        AppInitHelper.initBase();
        AppInitHelper.init(getApplicationContext());
        DeviceInfo.hasSimCard(getApplicationContext());
        DeviceInfo.countActiveSims(getApplicationContext());
        DeviceInfo.getAdbEnabled(getApplicationContext());
        // Both values are screen height minus status bar minus a fixed margin of 160 dp or 460 dp.
        // For example, with a 2400 px screen, a 100 px status bar and 3x density, readerWidth is
        // 2400-100-480=1820 and adsWidth is 2400-100-1380=920.
        int readerWidth = ScreenUtil.getScreenHeight(getApplicationContext()) - ScreenUtil.getStatusBarHeight(getApplicationContext()) - com.scwang.smartrefresh.layout.util.DensityUtil.dp2px(160.0F);
        int adsWidth = ScreenUtil.getScreenHeight(getApplicationContext()) - ScreenUtil.getStatusBarHeight(getApplicationContext()) - com.scwang.smartrefresh.layout.util.DensityUtil.dp2px(460.0F);
        ReaderPrefs.getInstance(getApplicationContext()).setReaderWidth(readerWidth);
        ReaderPrefs.getInstance(getApplicationContext()).setAdsWidth(adsWidth);
        PushAliasHelper.init(getApplicationContext(), true);
        // context is assigned inside this call, so every later use of context and userStore
        // depends on this line.
        userStore = UserInfoPrefs.getInstance(context = getApplicationContext());
        fragmentManager = getSupportFragmentManager();
        initViews();
        // A non-empty schemeUrl goes to SchemeLinkHandler first; only if it is declined and the
        // scheme contains "http" (http or https) does it open in WebViewActivity with the token
        // appended.
        String scUrl = getIntent().getStringExtra("schemeUrl");
        if (scUrl != null && !scUrl.equals("")) {
            if (!SchemeLinkHandler.openSchemeLink(this, scUrl)) {
                Uri uri = Uri.parse(scUrl);
                if (uri.getScheme() != null) {
                    if (uri.getScheme().contains("http")) {
                        WebViewActivity.openUrl(this, ApiClient.appendToken(getApplicationContext(), scUrl));
                    }
                }
            }
        }

        // On recreation the tab index is read from the bundle, defaulting to bookcity, and
        // fragments the manager already holds under tags "0" to "2" are reused; new ones are made
        // only for missing tags, which keeps restored fragments from being added twice.
        if (savedInstanceState != null) {
            currentTabIndex = savedInstanceState.getInt("STATE_FRAGMENT_SHOW", BOOKCITY_INDEX);
            //当意外情况下Fragment的实例被销毁，此时Fragment的内存也被系统清理了，然而Fragment的s始终不为空，再直接添加一遍的话就会使Fragment重叠，
            //在这里做了一个清理的操作
            fragments.removeAll(fragments);
            if (fragmentManager.findFragmentByTag("0") != null) {
                fragments.add(fragmentManager.findFragmentByTag("0"));
            } else {
                fragments.add(new BookShelfFragment());
            }
            if (fragmentManager.findFragmentByTag("1") != null) {
                fragments.add(fragmentManager.findFragmentByTag("1"));
            } else {
                fragments.add(new ChildBookcityFragment());
            }
            if (fragmentManager.findFragmentByTag("2") != null) {
                fragments.add(fragmentManager.findFragmentByTag("2"));
            } else {
                fragments.add(new ChildSettingFragment());
            }
            // 隐藏其他，显示当前的
            showCurrentFragment();
        } else {
            // Fresh start: create the three fragments in index order, and switchTab adds the
            // current tab's fragment.
            fragments.add(new BookShelfFragment());
            fragments.add(new ChildBookcityFragment());
            fragments.add(new ChildSettingFragment());
            switchTab();
        }
        // The fetch is asynchronous, so the stored user values update whenever the callback
        // arrives.
        loadUserInfo();
        // Whatever index was restored or set above, the screen then switches to the shelf tab
        // through highlightCurrentTab.
        currentTabIndex = BOOKSELF_INDEX;
        Log.d("MainActivity", "setTabSelection====>" + currentTabIndex);
        highlightCurrentTab();
        checkLocateTime();
    }

    @Override
    protected void onDestroy() {
        //反注册事件
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * 监听back键的关闭
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back on the bookcity tab follows the two-press exit rule; on any other tab it returns to
        // bookcity. Both branches consume the event, so default back handling never runs for a
        // back press.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (currentTabIndex == BOOKCITY_INDEX) {
                exitApp();
                return true;
            } else {
                currentTabIndex = BOOKCITY_INDEX;
                switchTab();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 处理新传入的intent
     */
    @Override
    protected void onNewIntent(Intent intent) {
        Log.d("MainActivity", "onNewIntent====>");
        super.onNewIntent(intent);
        // getIntent() is not replaced here, so later reads of it still return the launch intent.
        handleIntent(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A logged-in user puts LinkedME in immediate mode. Otherwise immediate mode is turned off
        // and the login screen opens, and this repeats on each resume while isLoggedIn reports
        // false.
        LinkedME.getInstance().removeJumpConstraint();
        if (UserUtils.isLoggedIn(getApplicationContext())) {
            LinkedME.getInstance().setImmediate(true);
        } else {
            LinkedME.getInstance().setImmediate(false);
            LoginManager.getInstance().openLogin(this);
        }
        // Statistics are sent on a new thread: the bottom bar's page view and four tab views, plus
        // the current tab's events. currentTabIndex is read when the thread runs, and the shelf
        // tab adds nothing.
        new Thread(new Runnable() {
            @Override
            public void run() {
                StatisticTracker.trackPageView("70012", "-1", "", "");
                StatisticTracker.trackView("70012", "-101", "", "");
                StatisticTracker.trackView("70012", "-102", "", "");
                StatisticTracker.trackView("70012", "-103", "", "");
                StatisticTracker.trackView("70012", "-104", "", "");
                switch (currentTabIndex) {
                    case BOOKSELF_INDEX:
                        break;
                    case BOOKCITY_INDEX:
                        StatisticTracker.trackPageView("70011", "-1", "", "");
                        StatisticTracker.trackView("70011", "-1001", "", "");
                        StatisticTracker.trackView("70011", "-1002", "", "");
                        break;
                    case MINE_INDEX:
                        StatisticTracker.trackPageView("70005", "-1", "", "");
                        StatisticTracker.trackView("70005", "-1001", "", "");
                        StatisticTracker.trackView("70005", "-1002", "", "");
                        StatisticTracker.trackView("70005", "-1003", "", "");
                        StatisticTracker.trackView("70005", "-1004", "", "");
                        StatisticTracker.trackView("70005", "-1005", "", "");
                        StatisticTracker.trackView("70005", "-1007", "", "");
                        StatisticTracker.trackView("70005", "-1008", "", "");
                        break;
                }
            }
        }).start();

    }

    @Override
    public boolean isSwipeBackEnabled() {
        return false;
    }

    public static void start(final Activity activity) {
        Intent intent = new Intent(activity, ChildMainActivity.class);
        // NEW_TASK together with CLEAR_TASK clears the existing task before this activity starts,
        // so it becomes the only activity in its task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
    }

    private void handleIntent(Intent intent) {
        // A URI held in UriCache is opened and then cleared, so it is handled only once.
        Uri uri = UriCache.getInstance().getUri();
        if (uri != null) {
            SchemeLinkHandler.openSchemeLink(this, uri.toString());
            UriCache.getInstance().clear();
        }

        // The scheme extra picks a tab by name; any other value leaves the tab unchanged.
        String scheme = intent.getStringExtra("scheme");
        if (!TextUtils.isEmpty(scheme)) {
            if ("shelf".equals(scheme)) {
                currentTabIndex = BOOKSELF_INDEX;
                switchTab();
            } else if ("bookcity".equals(scheme)) {
                currentTabIndex = BOOKCITY_INDEX;
                switchTab();
            } else if ("mine".equals(scheme)) {
                currentTabIndex = MINE_INDEX;
                switchTab();
            }
        }
        String schemeUrl = intent.getStringExtra("schemeUrl");
        if (schemeUrl != null && !"".equals(schemeUrl)) {
            // Unlike onCreate, a URL the handler declines opens in WebViewActivity without any
            // check on its scheme.
            if (!SchemeLinkHandler.openSchemeLink(this, schemeUrl)) {
                WebViewActivity.openUrl(this, ApiClient.appendToken(getApplicationContext(), schemeUrl));
            }
        }
        String checkGroup = intent.getStringExtra("checkGroup");
        // Only values containing the text "checkGroup" are rebroadcast, unchanged, as
        // ACTION_GROUPCHANGE.
        if (checkGroup != null && !TextUtils.isEmpty(checkGroup) && checkGroup.contains("checkGroup")) {
            Intent groupChange = new Intent("ACTION_GROUPCHANGE");
            groupChange.putExtra("checkGroup", checkGroup);
            sendBroadcast(groupChange);
        }
    }

}
