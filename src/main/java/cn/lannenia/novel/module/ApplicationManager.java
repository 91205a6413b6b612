/*
 * Starts the app process. MultiDex is installed first, then onCreate sets up the messaging, push,
 * analytics, ad, audio and deep-link SDKs and the shared screen constants in a fixed order. Static
 * fields expose the application context, a main-thread Handler and the instance itself once
 * initServices has run. The class also keeps a list of open activities used as a stack, with the
 * last element as the top, and offers a lazily built thread pool for background work.
 */
package cn.lannenia.novel.module;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import androidx.multidex.MultiDex;
import android.support.v7.app.AppCompatDelegate;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;

import cn.lannenia.novel.module.main.ui.MainActivity;
import cn.lannenia.novel.module.main.ui.MiddleActivity;
import cn.lannenia.novel.R;
import cn.lannenia.novel.basecomponent.bean.ChannelUtils;
import cn.lannenia.novel.basecomponent.common.Constants;
import cn.lannenia.novel.basecomponent.util.InfoFileStore;
import cn.lannenia.novel.basecomponent.preferences.UserInfoPreferences;
import cn.lannenia.novel.basecomponent.statistic.StatisticAgent;
import cn.lannenia.novel.module.audio.media.MediaPlayerService;
import cn.lannenia.novel.module.message.nim.DemoCache;
import cn.lannenia.novel.module.message.nim.SessionHelper;
import cn.lannenia.novel.module.push.PushHelper;
import cn.lannenia.novel.module.reader.SettingsStore;
import cn.lannenia.novel.module.toutiao.manager.AdSdkInitializer;
import cn.lannenia.novel.netunit.ImNetService;
import cn.lannenia.novel.util.AppContext;
import cn.lannenia.novel.util.DensityUtils;
import cn.lannenia.novel.basecomponent.LocationManager;

import com.microquation.linkedme.android.LinkedME;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.SDKOptions;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.util.NIMUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.umeng.commonsdk.UMConfigure;
import com.lannenia.novel.netpluginlibrary.NetPluginManager;
import com.ximalaya.ting.android.opensdk.datatrasfer.CommonRequest;
import com.ximalaya.ting.android.opensdk.player.XmPlayerManager;
import com.ximalaya.ting.android.opensdk.util.BaseUtil;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ApplicationManager extends Application {
    public static Context appContext;
    public static Handler mainHandler;
    private static ApplicationManager instance;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex must be installed here, before onCreate, so classes from secondary dex files
        // can load during the rest of startup.
        MultiDex.install(base);
    }

    /**
     * Ordered oldest first; getTopActivity and removeActivity treat the tail as the top of the
     * stack.
     */
    private List<Activity> activities = new LinkedList<>();
    int activeCount = 0;
    public ExecutorService executor;

    /**
     * Creates the pool on first use, so callers need no setup step.
     */
    public void execute(Runnable runnable) {
        ensureExecutor();
        executor.execute(runnable);
    }

    public void ensureExecutor() {
        if (executor == null) {
            // A cached pool makes new threads on demand and reuses idle ones, so tasks passed to
            // execute are not queued behind each other.
            executor = Executors.newCachedThreadPool();
        }
    }

    private UserInfoPreferences accountStore;

    /**
     * initNim runs before initServices and initBaseComponents. So getInstance() returns null
     * during initNim, and buildSDKOptions reads the screen width from the display metrics because
     * initBaseComponents has not yet assigned Constants.screenWidth.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        initNim();
        initServices();
        //喜马拉雅初始化
        initXimalaya();
        //深度链接初始化
        initLinkedMe();
        initBaseComponents();
        NetPluginManager.getInstance().setNetService(new ImNetService());
        bypassHiddenApiRestrictions();
    }

    private void initBaseComponents() {
        InfoFileStore.initInfoFile();
        accountStore = UserInfoPreferences.getInstance(getApplicationContext());
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int sh = DensityUtils.getActionBarHeight(getApplicationContext());
        Constants.screenWidth = dm.widthPixels;
        Constants.screenHeight = dm.heightPixels;
        Constants.screenDensity = sh;
        Constants.retryCount = Build.VERSION.SDK_INT;
        // Created on the main thread during onCreate, so the Handler is bound to the main looper
        // and its posts run on the UI thread.
        mainHandler = new Handler();
        StatisticAgent.init(this);
        LocationManager.getInstance(getApplicationContext());
        //打开资源中向量图的兼容开关
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        // These are static defaults on SmartRefreshLayout and apply to refresh layouts created
        // afterwards, so they must be set before any such view is inflated.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new RefreshHeaderCreator(this));
        SmartRefreshLayout.setDefaultRefreshFooterCreator(new RefreshFooterCreator(this));
    }

    private void initServices() {
        PushHelper.initPush(getApplicationContext(), false);
        // From here on, appContext and getInstance() are non-null for the rest of the process.
        appContext = getApplicationContext();
        instance = this;
        AppContext.init(this);
        UMConfigure.init(this, "YOUR_UMENG_APP_KEY", ChannelUtils.getChannel(appContext),
                UMConfigure.DEVICE_TYPE_PHONE, "");
        SettingsStore.getInstance(appContext).setChannel(ChannelUtils.getChannel(appContext));
        //初始化广告sdk
        AdSdkInitializer.getManager(this);
    }

    private void initLinkedMe() {
        LinkedME lm = LinkedME.getInstance(this);
        LinkedME.getInstance().setImmediate(false);
        LinkedME.getInstance().setHandleActivity(MiddleActivity.class.getName());
        // Registered during startup, so the callbacks see every activity created afterwards.
        registerActivityLifecycleCallbacks(new AppLifecycleCallbacks(this));
    }

    private void initXimalaya() {
        try {
            // Ximalaya setup runs only in the main process; the app's other processes skip it.
            if (BaseUtil.isMainProcess(getApplicationContext())) {
                //开放平台的初始化
                CommonRequest mXimalaya = CommonRequest.getInstanse();
                mXimalaya.setAppkey("YOUR_XMLY_APP_KEY");
                Log.d("XMLY_APP_KEY==", "YOUR_XMLY_APP_KEY");
                mXimalaya.setPackid("cn.lannenia.novel");
                mXimalaya.init(this, "YOUR_XMLY_APP_SECRET");
                //播放器的初始化
                XmPlayerManager.getInstance(getApplicationContext()).init(MediaPlayerService.PLAY_AUDIO_ID, new Notification());
            }
        } catch (Exception e) {
            // Any failure during Ximalaya setup is logged and swallowed, so the remaining startup
            // steps still run.
            Log.d("ApplicationManager", "喜马拉雅初始化失败");
        }
    }

    private void initNim() {
        // NIMClient.init runs in every process of the app. It gets null login info when no stored
        // credentials exist, while the SessionHelper and UIKit setup below is limited to the main
        // process.
        NIMClient.init(this, buildLoginInfo(), buildSDKOptions());
        //以下操作只在主进程中进行
        if (NIMUtil.isMainProcess(this)) {
            SessionHelper.init();
            // 初始化UIKit模块
            NimUIKit.init(this);
        }
    }

    private LoginInfo buildLoginInfo() {
        String account = UserInfoPreferences.getInstance(this).getAccount() + "";
        String token = UserInfoPreferences.getInstance(this).getToken();

        LoginInfo info;
        // If either value is empty, the method returns null and NIMClient.init receives no login
        // info. Otherwise the lowercased account is cached for DemoCache and NimUIKit, while
        // LoginInfo keeps the account as stored; for example, "Abc" is cached as "abc".
        if (TextUtils.isEmpty(account) || TextUtils.isEmpty(token)) {
            info = null;
        } else {
            DemoCache.setAccount(account.toLowerCase());
            NimUIKit.setAccount(account.toLowerCase());
            info = new LoginInfo(account, token);
        }
        return info;
    }

    private SDKOptions buildSDKOptions() {
        SDKOptions options = new SDKOptions();
        {
            // 通知栏提醒配置
            StatusBarNotificationConfig config = new StatusBarNotificationConfig();
            config.notificationEntrance = MainActivity.class; // 点击通知栏跳转到该Activity
            config.notificationSmallIconId = R.mipmap.icon;
            options.statusBarNotificationConfig = config;
        }
        // 配置保存图片，文件，log 等数据的目录
        String sdkPath = Environment.getExternalStorageDirectory() + "/" + getPackageName() + "/nim";
        options.sdkStorageRootPath = sdkPath;

        // 提前加载附件缩略图
        options.preloadAttach = true;

        // Thumbnails are half the screen width, e.g. 540 pixels on a screen 1080 pixels wide.
        options.thumbnailSize = getResources().getDisplayMetrics().widthPixels / 2;
        return options;
    }

    public static ApplicationManager getInstance() {
        return instance;
    }

    public int getActivityCount() {
        return activities.size();
    }

    public void addActivity(Activity a) {
        activities.add(a);
    }

    public Activity getTopActivity() {
        // Returns null when no activity is registered.
        if (activities.size() > 0) {
            return activities.get(activities.size() - 1);
        } else {
            return null;
        }
    }

    public void removeActivity(Activity a) {
        // Searches only the last two entries and removes the first match from the top. An activity
        // deeper in the list is left in place.
        int index = activities.size() - 1;
        if (index >= 0) {
            // 只在栈顶及其下一个位置查找
            if (activities.get(index) == a) {
                activities.remove(index);
            } else if (--index >= 0 && activities.get(index) == a) {
                activities.remove(index);
            }
        }
    }

    public boolean isActive() {
        // Reports whether activeCount is above zero; the class's own methods never change
        // activeCount.
        return activeCount > 0;
    }

    /**
     * Uses reflection on non-public framework classes to stop the system dialog that warns about
     * hidden API use. The two steps sit in separate try blocks, so a failure in the first does not
     * skip the second. An exception in either, such as a class missing on a given Android release,
     * is only printed.
     */
    private void bypassHiddenApiRestrictions() {
        // 屏蔽隐藏API的警告弹窗
        try {
            Class clazz = Class.forName("android.content.pm.PackageParser$Package");
            Constructor m = clazz.getDeclaredConstructor(String.class);
            m.setAccessible(true);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            Class<?> cls = Class.forName("android.app.ActivityThread");
            Method declaredMethod = cls.getDeclaredMethod("currentActivityThread");
            declaredMethod.setAccessible(true);
            Object activityThread = declaredMethod.invoke(null);
            Field mHiddenApiWarningShown = cls.getDeclaredField("mHiddenApiWarningShown");
            mHiddenApiWarningShown.setAccessible(true);
            // Marks the warning as already shown on the current ActivityThread, so the framework
            // does not display it.
            mHiddenApiWarningShown.setBoolean(activityThread, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
