/*
 * Hosts H5 pages in an ETWebView, either as a single page or as two switchable tabs that each have
 * their own URL. Every navigation, including link taps caught by the WebViewClient, goes through
 * loadUrl. loadUrl routes native links through SchemeLinkHandler, handles the back scheme, loads
 * http and file URLs in the view, and hands any other scheme to the system. WebChromeClient
 * progress and title callbacks are posted to messageHandler, while a three-second animator moves
 * the progress bar toward 90 in the meantime. Login results and account-refresh events reload the
 * current page with the latest auth_token, and video-reward results call a JavaScript function in
 * the page.
 */
package cn.lannenia.novel.module.main.ui;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.webkit.CookieManager;
import android.webkit.ValueCallback;
import android.webkit.WebBackForwardList;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.lannenia.novel.R;
import java.util.Set;

import cn.lannenia.novel.basecomponent.bean.LogUtils;
import cn.lannenia.novel.basecomponent.util.ApiClient;
import cn.lannenia.novel.basecomponent.prefs.UserInfoPrefs;
import cn.lannenia.novel.basecomponent.statistic.dmp.StatisticTracker;
import cn.lannenia.novel.basecomponent.ui.EFragmentActivity;
import cn.lannenia.novel.basecomponent.ui.ETWebView;
import cn.lannenia.novel.basecomponent.ui.InterceptRelativeLayout;
import cn.lannenia.novel.basecomponent.ui.LoadingDialog;
import cn.lannenia.novel.common.helper.SchemeLinkHandler;
import cn.lannenia.novel.netunit.eventbean.RefreshAccountBean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 基础内嵌网页功能页面，该页面可以内嵌各种类型的H5页面
 */
public class WebViewActivity extends EFragmentActivity {
    private Context appContext;
    private UserInfoPrefs userPrefs;
    /**
     * webTitle and webUrl describe the single page, or the first tab in two-tab mode. When
     * webTitle is non-empty, the page's own title is never shown.
     */
    private String webTitle = "";
    private String webUrl = "";
    /**
     * The second tab's title and URL, set only when the intent carries both webUrl2 and webTitle2.
     */
    private String secondaryTitle = "";
    private String secondaryUrl = "";
    /**
     * Incremented for each link the WebViewClient intercepts and decremented in loadUrl when that
     * URL is not loaded in the view.
     */
    private int redirectCount = 0;
    /**
     * Request code that onActivityResult treats as a login result; a RESULT_OK for it triggers
     * reloadWithAuthToken.
     */
    private static int loginRequestCode = 1001;
    private boolean hasSecondaryTabs = false;
    /**
     * In two-tab mode, true opens the first tab initially and false opens the second.
     */
    private boolean isDefaultFirst = true;
    // 页面错误提示
    private View errorView;
    private TextView titleText;
    private TextView urlText;
    private TextView tabOneText;
    private TextView tabTwoText;
    private View tabOneView;
    private View tabTwoView;
    private View tabThreeView;
    private View tabOneIndicator;
    private View tabTwoIndicator;
    private View closeView;
    private TextView feedbackText;
    private View backButton;
    private View navBackView;
    private ImageView menuButton;
    private ETWebView webView;
    private SwipeRefreshLayout refreshLayout;
    private LinearLayout webContainer;
    private ProgressBar progressBar;
    private InterceptRelativeLayout rootLayout;
    //页面url中的id参数
    private String novelId;
    /**
     * When true, and while no intent title is set, the title message also shows the current URL
     * under the title.
     */
    private boolean showUrl = false;
    //原始URL
    private String originalUrl = "";


    /**
     * Must run after checkLocateTime, which creates webView and progressBar; both clients use
     * them.
     */
    private void setupWebView() {

        WebSettings settings = webView.getSettings();
        settings.setDomStorageEnabled(true);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                redirectCount++;
                loadUrl(webView, url);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                Log.e("SetWebView", "onPageStarted");
            }


            @Override
            public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
                super.doUpdateVisitedHistory(view, url, isReload);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                onWebPageFinished();
                // CookieManager returns the cookies stored for this URL, which may be null when
                // there are none.
                String cookieStr = CookieManager.getInstance().getCookie(url);
                // 只记录是否有cookie，不输出其内容
                LogUtils.error("CookieStr: " + (TextUtils.isEmpty(cookieStr) ? "empty" : "present"));
                // Stops any pull-to-refresh spinner that is still showing once the page has
                // finished.
                if (refreshLayout != null && refreshLayout.isRefreshing()) {
                    refreshLayout.setRefreshing(false);
                }
                Log.e("SetWebView", "onPageFinished");
            }

            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);
                Log.e("SetWebView", "onLoadResource");

            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Progress 100 is sent as message 2 to hide and reset the bar; lower values update
                // the bar directly.
                if (newProgress == 100) {
                    messageHandler.sendEmptyMessage(2);
                } else {
                    progressBar.setProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                // The title is passed to the handler as message 3 and applied there.
                Message message = messageHandler.obtainMessage(3);
                message.obj = title;
                messageHandler.sendMessage(message);
                super.onReceivedTitle(view, title);
            }
        });

    }

    /**
     * 后退按钮处理：如果回退栈中有内容则执行后退
     */
    private void goBackOrFinish() {
        // Goes back only when the WebView reports a previous entry and the copied history holds
        // more than one item; otherwise the activity closes.
        WebBackForwardList historyList = webView.copyBackForwardList();
        if (webView.canGoBack()) {
            if (historyList.getSize() > 1) {
                webView.goBack();
            } else {
                finish();
            }
        } else {
            finish();
        }
    }

    /**
     * 重新使用最新的token，刷新页面
     */
    private void reloadWithAuthToken() {
        // Rebuilds the current URL from its scheme, authority and path, then copies each query
        // parameter and swaps in the stored token. For example, ...?a=1&auth_token=old becomes
        // ...?a=1&auth_token=new, and a URL with no token gets auth_token appended at the end.
        // Since getQueryParameterNames yields unique names and getQueryParameter returns the first
        // value, a repeated key keeps only its first value. Any exception, such as a null current
        // URL, is swallowed, so the page then stays as it is.
        try {
            String webUrl = webView.getUrl();
            Uri uri = Uri.parse(webUrl);
            // Pages on any other host are reloaded unchanged, so the token is added only to pages
            // on the hosts this screen was opened with.
            if (!isStartHost(uri.getHost())) {
                webView.reload();
                return;
            }
            Uri.Builder uriBuilder = new Uri.Builder()
                    .scheme(uri.getScheme())
                    .authority(uri.getAuthority())
                    .path(uri.getPath());
            Set<String> keys = uri.getQueryParameterNames();
            boolean hasToken = false;
            for (String key : keys) {
                String value = uri.getQueryParameter(key);
                if ("auth_token".equals(key)) {
                    hasToken = true;
                    value = userPrefs.getAuthToken();
                }
                uriBuilder.appendQueryParameter(key, value);
            }
            if (!hasToken) {
                uriBuilder.appendQueryParameter("auth_token", userPrefs.getAuthToken());
            }
            String newUrl = uriBuilder.build().toString();
            loadUrl(webView, newUrl);
        } catch (Exception ignored) {
        }
    }

    /**
     * 判断host是否与页面打开时的url一致
     */
    private boolean isStartHost(String host) {
        // The host is compared case-insensitively against the hosts of webUrl and secondaryUrl. A
        // null URL is parsed as an empty string, which has no host, so it never matches.
        if (TextUtils.isEmpty(host)) {
            return false;
        }
        return host.equalsIgnoreCase(Uri.parse(webUrl == null ? "" : webUrl).getHost())
                || host.equalsIgnoreCase(Uri.parse(secondaryUrl == null ? "" : secondaryUrl).getHost());
    }

    //选中状态的标签控制
    private void selectTabOne() {
        // The two select methods mirror each other: the chosen tab gets the selected colour and a
        // visible indicator, and the other tab is dimmed with its indicator hidden but keeping its
        // space.
        tabOneText.setTextColor(getResources().getColor(R.color.theme_orange_selected));
        tabTwoText.setTextColor(getResources().getColor(R.color.web_tab_text_normal));
        tabOneIndicator.setVisibility(View.VISIBLE);
        tabTwoIndicator.setVisibility(View.INVISIBLE);
    }

    private void selectTabTwo() {
        tabOneText.setTextColor(getResources().getColor(R.color.web_tab_text_normal));
        tabTwoText.setTextColor(getResources().getColor(R.color.theme_orange_selected));
        tabOneIndicator.setVisibility(View.INVISIBLE);
        tabTwoIndicator.setVisibility(View.VISIBLE);
    }

    /**
     * 初始化视图控件，为控件添加事件及内容
     */
    public void checkLocateTime() {

        // Binds the toolbar and bottom views, creates the WebView, sets up the tabs or the single
        // page, starts the first load, and shows the feedback button. It relies on onCreate having
        // already read the URLs and titles from the intent.
        closeView = findViewById(R.id.view_close);
        closeView.setOnClickListener(createNavClickListener());
        closeView.setVisibility(View.VISIBLE);
        navBackView = findViewById(R.id.top_back);
        navBackView.setOnClickListener(createNavClickListener());
        // 错误提示界面及内容控件
        errorView = findViewById(R.id.ll_btm_nav);
        tabThreeView = findViewById(R.id.view_back);
        tabThreeView.setOnClickListener(createNavClickListener());
        tabOneView = findViewById(R.id.view_share);
        tabOneView.setOnClickListener(createNavClickListener());
        tabTwoView = findViewById(R.id.view_coin);
        tabTwoView.setOnClickListener(createNavClickListener());
        backButton = findViewById(R.id.view_main);
        backButton.setOnClickListener(createNavClickListener());
        progressBar = findViewById(R.id.progressBar1);

        //下拉刷新组件
        refreshLayout = findViewById(R.id.swipeRefreshView);
        refreshLayout.setColorSchemeResources(R.color.web_refresh_color_1, R.color.web_refresh_color_2);
        // A pull reloads the page and clears the spinner straight away, so onPageFinished does not
        // have to stop it.
        refreshLayout.setOnRefreshListener(() -> {
            webView.reload();
            refreshLayout.setRefreshing(false);
        });
        // Returning true while the page is scrolled down stops the swipe gesture, so a pull
        // refreshes only from the top of the page.
        refreshLayout.setOnChildScrollUpCallback((parent, child) -> webView.getScrollY() > 0);

        //Web内容组件
        webContainer = findViewById(R.id.ll_x5webview);
        // The WebView is built in code and added to the container, so every other use of webView
        // depends on this method having run.
        webView = new ETWebView(this);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        webView.setLayoutParams(params);
        webContainer.addView(webView);
        webView.setLayerType(View.LAYER_TYPE_NONE, null);

        titleText = findViewById(R.id.web_title);
        urlText = findViewById(R.id.web_url);
        urlText.setVisibility(View.GONE);

        tabOneText = findViewById(R.id.tv_title1);
        tabTwoText = findViewById(R.id.tv_title2);
        tabOneIndicator = findViewById(R.id.tab1_indicator);
        tabTwoIndicator = findViewById(R.id.tab2_indicator);
        //显示标签切换
        if (hasSecondaryTabs) {
            findViewById(R.id.rl_twoTab).setVisibility(View.VISIBLE);
            titleText.setVisibility(View.GONE);
            urlText.setVisibility(View.GONE);
            tabOneText.setText(webTitle);
            tabTwoText.setText(secondaryTitle);
            // Tapping a tab loads that tab's URL and marks it selected. An empty URL is ignored by
            // loadUrl, but the tab is still marked selected.
            tabOneText.setOnClickListener(view -> {
                loadUrl(webView, webUrl);
                selectTabOne();
            });
            tabTwoText.setOnClickListener(view -> {
                loadUrl(webView, secondaryUrl);
                selectTabTwo();
            });
            // The initial tab is marked selected even when its URL is empty and nothing is loaded.
            if (isDefaultFirst) {
                if (!TextUtils.isEmpty(webUrl)) {
                    loadUrl(webView, webUrl);
                }
                selectTabOne();
            } else {
                if (!TextUtils.isEmpty(secondaryUrl)) {
                    loadUrl(webView, secondaryUrl);
                }
                selectTabTwo();
            }
        } else {
            // In single-page mode the toolbar title comes from the intent when one is given;
            // otherwise the handler fills it from the page's own title.
            if (!TextUtils.isEmpty(webUrl)) {
                loadUrl(webView, webUrl);
            }
            if (!TextUtils.isEmpty(webTitle)) {
                titleText.setText(webTitle);
            }
        }
        // 默认隐藏错误提示
        errorView.setVisibility(View.GONE);
        // 默认显示返回按钮
        navBackView.setVisibility(View.VISIBLE);

        menuButton = findViewById(R.id.img_top_right_refresh);
        menuButton.setOnClickListener(createNavClickListener());
        //是否显示阅读记录
        boolean showNovelRecord = getIntent().getBooleanExtra("showNovelRecord", false);
        feedbackText = findViewById(R.id.tv_top_right);
        //默认不显示反馈记录列表，特殊页面显示
        if (!TextUtils.isEmpty(webUrl)) {
            // The feedback-records button appears only when webUrl exactly equals the help-centre
            // address with the user's token appended. Any other URL, or the same address with a
            // different query, hides it.
            String externalUrl = ApiClient.appendToken(appContext, "https://static.books.example/static/helpCenter");
            if (externalUrl.equals(webUrl)) {
                //反馈页面，显示反馈记录按钮
                feedbackText.setVisibility(View.VISIBLE);
                feedbackText.setText("我的反馈");
                feedbackText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens through openUrl, so a native route for this address would take
                        // priority over a new web page.
                        openUrl(WebViewActivity.this, ApiClient.appendToken(appContext, "https://static.reader-site.example/static/feedbackRecord"));
                    }
                });
            } else {
                feedbackText.setVisibility(View.GONE);
            }
        } else {
            feedbackText.setVisibility(View.GONE);
        }
        //是否展示 领取记录按钮
        boolean showCardRecord = getIntent().getBooleanExtra("showCardRecord", false);

    }

    public View.OnClickListener createNavClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only two ids lead to an action: top_back steps back through the page history,
                // and view_close closes the screen regardless of history.
                switch (v.getId()) {
                    case R.id.top_back:
                        goBackOrFinish();
                        break;
                    case R.id.view_close:
                        finish();
                }
            }
        };
    }

    /**
     * 接收登录及视频播放的结果，更新网页状态
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful login reloads the page with the token that has just been stored.
        if (loginRequestCode == requestCode && resultCode == RESULT_OK) {
            reloadWithAuthToken();
        }
        final int AD_VIDEO = 10001;
        final int VIDEO_REWARD = 10006;
        // For both video codes, a successful result calls the page's onVideoPlayEnd with the
        // reward_amount extra, or 0 when it is absent. For example, an amount of 50 runs
        // javascript:onVideoPlayEnd(50).
        if (AD_VIDEO == requestCode && resultCode == RESULT_OK) {
            data.getIntExtra("reward_amount", 0);
            webView.evaluateJavascript("javascript:onVideoPlayEnd(" + data.getIntExtra("reward_amount", 0) + ")", new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String value) {
                    Log.d("onVideoPlayEnd", value);
                }
            });
        } else if (VIDEO_REWARD == requestCode && resultCode == RESULT_OK) {
            webView.evaluateJavascript("javascript:onVideoPlayEnd(" + data.getIntExtra("reward_amount", 0) + ")", new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String value) {
                    Log.d("onVideoPlayEnd", value);
                }
            });
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e("WebviewActivity", "onCreate");
        appContext = getApplicationContext();
        // userPrefs must be set before any event or activity result calls reloadWithAuthToken.
        userPrefs = UserInfoPrefs.getInstance(appContext);
        setContentView(R.layout.activity_web_view_tabs);
        // Registers this activity for RefreshAccountBean events; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        StatisticTracker.trackPushClickFromIntent(getIntent());
        new LoadingDialog(this, true);

        //isNormalWeb 正常的网页标志
        boolean isNormalWeb = getIntent().getBooleanExtra("isNormalWeb", true);
        long adId = getIntent().getLongExtra("adId", 0);
        rootLayout = findViewById(R.id.root);
        setupSystemWindows(rootLayout);

        String articalId = getIntent().getStringExtra("articalId");
        // Two-tab mode needs both webUrl2 and webTitle2 to be non-empty; otherwise only the
        // first-page extras are used.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("webUrl2")) && !TextUtils.isEmpty(getIntent().getStringExtra("webTitle2"))) {
            //显示标签切换
            hasSecondaryTabs = true;
            webTitle = getIntent().getStringExtra("webTitle");
            webUrl = getIntent().getStringExtra("webUrl");
            secondaryTitle = getIntent().getStringExtra("webTitle2");
            secondaryUrl = getIntent().getStringExtra("webUrl2");
            isDefaultFirst = getIntent().getBooleanExtra("isDefaultFirst", true);
        } else {
            webTitle = getIntent().getStringExtra("webTitle");
            webUrl = getIntent().getStringExtra("webUrl");
            originalUrl = webUrl;
            // With no webUrl extra, the intent's data URI, as sent by a view intent, becomes the
            // page URL.
            if (TextUtils.isEmpty(webUrl)) {
                Uri uri = getIntent().getData();
                if (uri != null) {
                    webUrl = uri.toString();
                }
            }
        }
        // checkLocateTime creates the WebView that setupWebView configures, so these two calls
        // cannot be swapped.
        checkLocateTime();
        setupWebView();

        // Animates from 0 to 1 over 3000 ms; progressAnimatorListener maps each value onto the
        // progress bar.
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, 1.0f);
        valueAnimator.setDuration(3 * 1000);
        valueAnimator.addUpdateListener(progressAnimatorListener);
        valueAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        valueAnimator.start();

        boolean isResourcePage = getIntent().getBooleanExtra("isResourcePage", false);
        String resCode = getIntent().getStringExtra("resCode");
        String resId = getIntent().getStringExtra("resId");
    }

    @Override
    protected void onDestroy() {
        // Clears the layout and the WebView before destroying it, then drops queued handler
        // messages so none of them touch views that are already gone.
        if (rootLayout != null) {
            rootLayout.removeAllViews();
        }
        EventBus.getDefault().unregister(this);
        Log.e("WebviewActivity", "onDestroy");
        webView.removeAllViews();
        webView.destroy();
        messageHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * 接收账户刷新事件
     */
    @Subscribe
    public void onEvent(RefreshAccountBean event) {
        // Events that arrive while the activity is finishing are ignored; otherwise the user agent
        // is refreshed and the page is reloaded with the current token.
        if (!isFinishing()) {
            webView.appendDeviceUserAgent();
            reloadWithAuthToken();
        }
    }

    @Override
    public int getSwipeBackMode() {
        return 5;
    }

    // 进度条动画，最多推进到90
    private ValueAnimator.AnimatorUpdateListener progressAnimatorListener = new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            // The fraction is scaled to 0–90 and applied only when it is ahead of the bar. For
            // example, 0.5 gives 45, which is skipped if the page has already reported 60, so the
            // bar never moves backwards.
            int value = (int) ((float) animation.getAnimatedValue() * 90);
            if (value > progressBar.getProgress()) {
                progressBar.setProgress(value);
            }
        }
    };

    /**
     * 处理返回键事件
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every back-key press is consumed here, so it steps back through page history before the
        // activity closes.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            goBackOrFinish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        webView.onPause();
        Log.e("WebviewActivity", "onPause");
        super.onPause();

    }

    @Override
    protected void onResume() {
        super.onResume();
        webView.onResume();
        //原始URL为深度任务页时重新加载
        if (originalUrl != null && originalUrl.contains("/myDeepTask.html")) {
            loadUrl(webView, originalUrl);
        }
    }

    private void onWebPageFinished() {
    }

    /**
     * 处理进度条显示及页面标题
     */
    Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Message 1 shows the bar and cancels any pending hide (message 2). Message 2 hides
            // the bar and resets it to 0. Message 3 applies a received page title.
            switch (msg.what) {
                case 1:
                    messageHandler.removeMessages(2);
                    progressBar.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    progressBar.setVisibility(View.INVISIBLE);
                    progressBar.setProgress(0);
                    break;
                case 3:
                    try {
                        String title = (String) msg.obj;
                        String url = webView.getUrl();
                        Uri webUri = Uri.parse(url);
                        // The page title replaces the toolbar title only when the intent did not
                        // supply one.
                        if (TextUtils.isEmpty(webTitle)) {
                            if (showUrl) {
                                urlText.setVisibility(View.VISIBLE);
                                urlText.setText(url);
                            }
                            titleText.setText(title);
                        }
                        // Stores the current URL's "id" query value in the novelId field, keeping
                        // any earlier value when this URL has none. Any exception here is printed
                        // and the message is dropped.
                        String novelId = webUri.getQueryParameter("id");
                        //url中带有id参数时记录下来
                        if (!TextUtils.isEmpty(novelId)) {
                            WebViewActivity.this.novelId = novelId;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }

        }
    };

    /**
     * 追加参数
     */
    private String appendNativeFlag(String url) {
        // For example, page?x=1 becomes page?x=1&native_installed=1, and page becomes
        // page?native_installed=1.
        if (url.contains("?")) {
            return url + "&native_installed=1";
        } else {
            return url + "?native_installed=1";
        }
    }

    /*****************通用两个静态方法*******************/

    /**
     * 作为全局统一的入口，区别对待打开原生页面和内嵌页面
     */
    public static void openUrl(Activity activity, @NonNull String url) {
        // Opens a new web screen only when SchemeLinkHandler does not take the URL natively. No
        // title is passed, so the page supplies its own.
        boolean goneNative = SchemeLinkHandler.openSchemeLink(activity, url);
        if (goneNative) {
            // 已经跳转到原生页面，不再打开网页
            return;
        } else {
            Intent requestIntent = new Intent(activity, WebViewActivity.class);
            requestIntent.putExtra("webUrl", url);
            requestIntent.putExtra("isNormalWeb", true);
            activity.startActivity(requestIntent);
        }
    }

    /**
     * 支持直接的纯网页打开，先拦截原生页面打开。
     *
     * @param isNormalWeb 是否是正常网页
     */
    public static void openWebPage(Activity activity, @NonNull String url, String title, boolean isNormalWeb) {
        // Works like openUrl, but also passes a fixed title and the caller's isNormalWeb flag.
        boolean goneNative = SchemeLinkHandler.openSchemeLink(activity, url);
        if (goneNative) {
            // 已经跳转到原生页面，不再打开网页
            return;
        } else {
            Intent requestIntent = new Intent(activity, WebViewActivity.class);
            requestIntent.putExtra("webUrl", url);
            requestIntent.putExtra("webTitle", title);
            requestIntent.putExtra("isNormalWeb", isNormalWeb);
            activity.startActivity(requestIntent);
        }
    }

    public void loadUrl(WebView webView, String url) {
        // 日志中隐藏auth_token的值
        LogUtils.debug("loadUrl: " + (url == null ? null : url.replaceAll("auth_token=[^&]*", "auth_token=***")));
        // The checks run in order, and the first match wins: an empty URL, the login-reload scheme
        // and natively routed links load nothing, the back scheme steps back, http and file URLs
        // load here, and any other scheme is handed to the system.
        if (TextUtils.isEmpty(url)) {
            redirectCount--;
            return;
        }
        if (SchemeLinkHandler.isLoginReloadScheme(url)) {
            redirectCount--;
            return;
        }
        if (SchemeLinkHandler.openSchemeLink(WebViewActivity.this, url)) {
            redirectCount--;
            return;
        }
        if (SchemeLinkHandler.isBackScheme(url)) {
            goBackOrFinish();
            return;
        }
        // The check for "http" also matches https. Message 1 shows the progress bar before the
        // load starts.
        if (url.startsWith("http") || url.startsWith("file")) {
            messageHandler.sendEmptyMessage(1);
            if (url.contains("http://www.calendar-site.example/showImageshareDialog")) {
                url = appendNativeFlag(url);
            }
            webView.loadUrl(url);
        } else {
            try {
                // Schemes the WebView cannot load are offered to another app. NEW_TASK is set, and
                // if starting fails, the exception is printed and redirectCount is left unchanged.
                Intent intent = new Intent(Intent.ACTION_VIEW);
                Uri uri = Uri.parse(url);
                intent.setData(uri);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                redirectCount--;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
