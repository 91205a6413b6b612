/*
 * Shows web content in a single WebView with a progress bar, pull-to-refresh, a toolbar and an
 * optional two-tab header, all configured from intent extras. onCreate reads the extras, initViews
 * builds the views and loads the starting URL, and setupWebView attaches PageClient and
 * ChromeClient. The package's listener, client and handler classes hold this activity and read or
 * write its package-private fields directly. Links the page would follow are routed through
 * loadUrl, and historyDepth, raised per intercepted link and lowered when a URL is not loaded into
 * the page or on going back, decides whether back steps through the page or closes it.
 */
package cn.lannenia.novel.module.webview;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.lannenia.novel.R;
import cn.lannenia.novel.basecomponent.common.Logger;
import cn.lannenia.novel.basecomponent.preferences.UserInfoPreferences;
import cn.lannenia.novel.basecomponent.statistic.dmp.PeacockEventReporter;
import cn.lannenia.novel.basecomponent.ui.EFragmentActivity;
import cn.lannenia.novel.basecomponent.ui.ETWebView;
import cn.lannenia.novel.basecomponent.ui.InterceptRelativeLayout;
import cn.lannenia.novel.basecomponent.ui.LoadingDialog;
import cn.lannenia.novel.module.UrlSchemeHandler;

public class WebViewActivity extends EFragmentActivity {
    /**
     * Title and URL of the single page or of the first tab; an empty title lets UiHandler show the
     * page's own title instead.
     */
    String webTitle = "";
    String webUrl = "";

    private String secondaryTitle = "";
    String secondaryUrl = "";

    private long adId = 0;

    ETWebView webView;                  //所有web的容器
   SwipeRefreshLayout refreshLayout;        //下拉刷新控件
    ProgressBar progressBar;                  //H5 进度条
    TextView titleView;
    TextView urlView;

    private TextView titleTab1;
    private TextView titleTab2;

    private ImageView refreshButton;

    private InterceptRelativeLayout rootLayout;

    private View closeView;
    private View topBackView;

    private LinearLayout webContainer;
      private View bottomNav;
    private View backView;
    private View mainView;
    private View shareView;
    private View coinView;

      private View tab1Indicator;
    private View tab2Indicator;

    private Context appContext;

    private UserInfoPreferences userManager;

    private LoadingDialog webViewHelper;

    private ValueAnimator progressAnimator;

    private boolean isResourcePage;
    private String resCode;
    private String resId;
      // 页面的历史记录深度
    int historyDepth = 0;

    private boolean isNormalWeb = true;               //是否是普通的一个网页

    private boolean hasTwoTabs = false;
    private boolean isDefaultFirst = true;
    /**
     * When true and no title was passed in, UiHandler makes the URL view visible and fills it with
     * the current URL.
     */
    boolean showUrl = false;
    /**
     * Starts from the "articalId" extra and is replaced by UiHandler whenever a loaded page's URL
     * carries a non-empty id parameter.
     */
    String articleId;
    private String initialUrl = "";
    /**
     * Request code onActivityResult waits for before refreshing the auth token in the current URL.
     */
    private static int authRequestCode = 1001;

    /**
     * Nothing is launched when UrlSchemeHandler consumes the URL; otherwise the page opens with no
     * title extra, so the page title is shown.
     */
    public static void start(Activity context, String webUrl) {
        if (!UrlSchemeHandler.handleSchemeUrl(context, webUrl)) {
            Intent intent = new Intent(context, WebViewActivity.class);
            intent.putExtra("webUrl", webUrl);
            intent.putExtra("isNormalWeb", true);
            context.startActivity(intent);
        }
    }

    public static void startWithTitle(Activity context, String webUrl, String webTitle, boolean isNormalWeb) {
        if (!UrlSchemeHandler.handleSchemeUrl(context, webUrl)) {
            Intent intent = new Intent(context, WebViewActivity.class);
            intent.putExtra("webUrl", webUrl);
            intent.putExtra("webTitle", webTitle);
            intent.putExtra("isNormalWeb", isNormalWeb);
            context.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
          appContext = getApplicationContext();
          userManager = UserInfoPreferences.getInstance(appContext);
          setContentView(R.layout.activity_webview);
          PeacockEventReporter.reportPushOpened(getIntent());
        webViewHelper = new LoadingDialog(this, true);

        isNormalWeb = getIntent().getBooleanExtra("isNormalWeb", true);
        adId = getIntent().getLongExtra("adId", 0);
          rootLayout = (InterceptRelativeLayout) findViewById(R.id.root);
          setTheme(rootLayout);

          articleId = getIntent().getStringExtra("articalId");

        // Two-tab mode needs both second-tab extras non-empty; if either one is missing, the
        // activity falls back to a single page and ignores the other.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("webUrl2")) && !TextUtils.isEmpty(getIntent().getStringExtra("webTitle2"))) {
            hasTwoTabs = true;
            webTitle = getIntent().getStringExtra("webTitle");
            webUrl = getIntent().getStringExtra("webUrl");
            secondaryTitle = getIntent().getStringExtra("webTitle2");
            secondaryUrl = getIntent().getStringExtra("webUrl2");
            isDefaultFirst = getIntent().getBooleanExtra("isDefaultFirst", true);
        } else {
            webTitle = getIntent().getStringExtra("webTitle");
            webUrl = getIntent().getStringExtra("webUrl");
              initialUrl = webUrl;
              // Without a webUrl extra, the page URL comes from the intent's data URI, as when the
              // activity is opened by a link.
              if (TextUtils.isEmpty(webUrl)) {
                  Uri data = getIntent().getData();
                  if (data != null) {
                      webUrl = data.toString();
                  }
              }
        }

          // Order matters: initViews reads the fields parsed above and creates webView, which
          // setupWebView then configures.
          initViews();
          setupWebView();

          // Starts the progress rise right away; it runs 3 seconds and tops out at 90 percent
          // through progressListener.
          progressAnimator = ValueAnimator.ofFloat(0, 1f);
          progressAnimator.setDuration(3 * 1000);
          progressAnimator.addUpdateListener(progressListener);
          progressAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
          progressAnimator.start();

          isResourcePage = getIntent().getBooleanExtra("isResourcePage", false);
          resCode = getIntent().getStringExtra("resCode");
          resId = getIntent().getStringExtra("resId");
    }

    @Override
    protected void onResume() {
        super.onResume();
        webView.onResume();
        // Reloads that page on every resume, including the first one right after onCreate's load;
        // the null check covers a missing webUrl extra.
        if (initialUrl != null && initialUrl.contains("/myDeepTask.html")) {
            loadUrl(webView, initialUrl);
        }
    }

    @Override
    protected void onPause() {
        webView.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Clearing the handler stops queued UiHandler messages, which touch webView and
        // progressBar, from running after the WebView is destroyed.
        if (rootLayout != null) {
            rootLayout.removeAllViews();
        }
        webView.removeAllViews();
        webView.destroy();
          handler.removeCallbacksAndMessages(null);
          super.onDestroy();
    }

    /**
     * Field initializers run when the activity is constructed, before onCreate, so
     * progressListener and handler exist when onCreate and initViews use them.
     */
    private ValueAnimator.AnimatorUpdateListener progressListener = new ProgressAnimatorListener(this);

      Handler handler = new UiHandler(this);

    /**
     * Looks up and wires the views, creates the WebView in code, and loads the starting page: in
     * two-tab mode the default tab's URL, otherwise webUrl. An empty URL loads nothing.
     */
    public void initViews() {
     closeView = findViewById(R.id.view_close);
        // Every toolbar view gets its own ToolbarClickListener; the close view stays hidden until
        // updateCloseButton finds in-page history.
        closeView.setOnClickListener(onClick());
         closeView.setVisibility(View.GONE);

        topBackView = findViewById(R.id.top_back);
        topBackView.setOnClickListener(onClick());

        bottomNav = findViewById(R.id.ll_btm_nav);

        backView = findViewById(R.id.view_back);
        backView.setOnClickListener(onClick());


            shareView = findViewById(R.id.view_share);
            shareView.setOnClickListener(onClick());


          coinView = findViewById(R.id.view_coin);
          coinView.setOnClickListener(onClick());
        mainView = findViewById(R.id.view_main);
        mainView.setOnClickListener(onClick());
          progressBar = (ProgressBar) findViewById(R.id.progressBar1);

          refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshView);
          refreshLayout.setColorSchemeResources(R.color.swip_color1, R.color.swip_color2);
          refreshLayout.setOnRefreshListener(new PullRefreshListener(this));
          refreshLayout.setOnChildScrollUpCallback(new ScrollUpCallback(this));

          webContainer = (LinearLayout) findViewById(R.id.ll_x5webview);

          webView = new ETWebView(this);
          LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
              LinearLayout.LayoutParams.WRAP_CONTENT,
              LinearLayout.LayoutParams.MATCH_PARENT);
        webView.setLayoutParams(params);
          webContainer.addView(webView);


          titleView = (TextView) findViewById(R.id.web_title);
          urlView = (TextView) findViewById(R.id.web_url);
          urlView.setVisibility(View.GONE);
          titleTab1 = (TextView) findViewById(R.id.tv_title1);
          titleTab2 = (TextView) findViewById(R.id.tv_title2);
        tab1Indicator = findViewById(R.id.tab1_indicator);
        tab2Indicator = findViewById(R.id.tab2_indicator);

        // Two tabs replace the single title and URL views; only the default tab's URL is loaded
        // now, and the other loads when its tab is tapped.
        if (hasTwoTabs) {
            findViewById(R.id.rl_twoTab).setVisibility(View.VISIBLE);
            titleView.setVisibility(View.GONE);
            urlView.setVisibility(View.GONE);
            titleTab1.setText(webTitle);
            titleTab2.setText(secondaryTitle);
              titleTab1.setOnClickListener(new FirstTabClickListener(this));
              titleTab2.setOnClickListener(new SecondTabClickListener(this));

            if (isDefaultFirst) {
                if (!TextUtils.isEmpty(webUrl)) {
                      loadUrl(webView, webUrl);
                }
                showFirstTab();
            } else {
                if (!TextUtils.isEmpty(secondaryUrl)) {
                      loadUrl(webView, secondaryUrl);
                }
                showSecondTab();
            }
        } else {
            if (!TextUtils.isEmpty(webUrl)) {
                loadUrl(webView, webUrl);
            }

            if (!TextUtils.isEmpty(webTitle)) {
                titleView.setText(webTitle);
            }
        }


        // Bottom navigation is always hidden and the top back arrow always shown, whatever the
        // extras.
        bottomNav.setVisibility(View.GONE);

        topBackView.setVisibility(View.VISIBLE);

        refreshButton = (ImageView) findViewById(R.id.img_top_right_refresh);
        refreshButton.setOnClickListener(onClick());

        boolean showNovelRecord = getIntent().getBooleanExtra("showNovelRecord", false);

          TextView top_right_txt = (TextView) findViewById(R.id.tv_top_right);


        boolean showCardRecord = getIntent().getBooleanExtra("showCardRecord", false);

    }

    /**
     * Only restyles the tabs: the first turns white with its indicator shown while the second
     * dims; loading its URL is left to the caller.
     */
    final void showFirstTab() {
        titleTab1.setTextColor(getResources().getColor(R.color.white));
        titleTab2.setTextColor(getResources().getColor(R.color.sub_color3));
        tab1Indicator.setVisibility(View.VISIBLE);
        tab2Indicator.setVisibility(View.INVISIBLE);
    }

    final void showSecondTab() {
        titleTab1.setTextColor(getResources().getColor(R.color.sub_color3));
        titleTab2.setTextColor(getResources().getColor(R.color.white));
        tab1Indicator.setVisibility(View.INVISIBLE);
        tab2Indicator.setVisibility(View.VISIBLE);
    }

    /**
     * Called by PageClient after each page finishes; the close view shows only when the WebView
     * has back history and historyDepth is above 0.
     */
    final void updateCloseButton() {
        if (webView != null) {
            if (webView.canGoBack() && historyDepth > 0) {
                closeView.setVisibility(View.VISIBLE);
            } else {
                closeView.setVisibility(View.GONE);
            }
        }
    }
    public View.OnClickListener onClick(){
        return new ToolbarClickListener(this);
    }


    /**
     * Both checks are needed: with depth 1 and history present, back decrements to 0 and goes
     * back, and the next back finishes even if the WebView still has older entries.
     */
    void goBackOrFinish() {
        if (webView.canGoBack() && historyDepth > 0) {
             historyDepth--;
             webView.goBack();
         } else {
             finish();
         }
     }

     /*加载地址数据*/
    public void loadUrl(WebView web, String url) {
        // 日志中隐藏登录凭证
        Logger.debug("loadUrl: " + (url == null ? null : url.replaceAll("auth_token=[^&]*", "auth_token=***")));
          // Tries the cases in order and stops at the first match. Empty, login-and-reload and
          // scheme-handled URLs load nothing here and lower historyDepth to undo PageClient's
          // increment. A back link steps back or finishes. http, https and file URLs show the bar
          // via message 1 and load in the WebView. Any other scheme opens an outside activity.
          // Example: at depth 0, a tapped app link raises depth to 1, launches, and returns depth
          // to 0.
          if (TextUtils.isEmpty(url)) {
            historyDepth--;
        } else if (UrlSchemeHandler.isLoginAndReloadLink(url)) {
              historyDepth--;
        } else if (UrlSchemeHandler.handleSchemeUrl(this, url)) {
               historyDepth--;
         } else if (UrlSchemeHandler.isBackLink(url)) {
             goBackOrFinish();
         } else if (url.startsWith("http") || url.startsWith("file")) {
              handler.sendEmptyMessage(1);
              if (url.contains("http://www.app.example/showImageshareDialog")) {
                   url = appendNativeInstalledParam(url);
               }
              web.loadUrl(url);
          } else {
              try {
                   Intent intent = new Intent(Intent.ACTION_VIEW);
                   intent.setData(Uri.parse(url));
                   intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                   startActivity(intent);
                   historyDepth--;
              } catch (Exception e) {
                  e.printStackTrace();
              }
          }

    }

    /**
     * Appends with & when the URL already has a query, else with ?: .../a?x=1 becomes
     * .../a?x=1&native_installed=1 and .../a becomes .../a?native_installed=1.
     */
    private String appendNativeInstalledParam(String url) {
         if (url.contains("?")) {
            return url + "&native_installed=1";
        } else {
             return url + "?native_installed=1";
         }
     }
 /*配置web*/
     private void setupWebView() {
         // Enables DOM storage (localStorage and sessionStorage) and attaches the clients that
         // route navigation and report progress and titles.
         webView.getSettings().setDomStorageEnabled(true);
         webView.setWebViewClient(new PageClient(this));
           webView.setWebChromeClient(new ChromeClient(this));
    }

     /**
      * Back on key-down is consumed after goBackOrFinish, so the default finish never runs; other
      * keys go to the base class.
      */
     @Override
     public boolean onKeyDown(int keyCode, KeyEvent event) {
         boolean handled = false;
        switch (keyCode) {
             case KeyEvent.KEYCODE_BACK:
                 // 代替此Activity的finish方法
                   //return的含义,代表是否处理完整个事件,传递到此为止
                 if (event.getAction() == KeyEvent.ACTION_DOWN) {
                     goBackOrFinish();
                     handled = true;
                 }
                 break;
         }
         if (!handled) {
             handled = super.onKeyDown(keyCode, event);
         }

         return handled;
      }


    @Override
    public int getAsGestureViewScale() {
        return 5;
    }

      /**
       * After a successful auth result, rebuilds the current URL with the stored auth token and
       * reloads it, but only when its host matches webUrl or secondaryUrl. Scheme, authority and
       * path are kept, the fragment is dropped, and each parameter name is kept once with its
       * first value. auth_token is replaced if present or appended at the end otherwise.
       */
      @Override
      protected void onActivityResult(int requestCode, int resultCode, Intent data) {
          super.onActivityResult(requestCode, resultCode, data);
          try {
              if (authRequestCode == requestCode && resultCode == RESULT_OK) {
                  Uri currentUri = Uri.parse(webView.getUrl());
                  if (!isOriginHost(currentUri.getHost())) {
                      return;
                  }
                  Uri.Builder uriBuilder = new Uri.Builder().scheme(currentUri.getScheme()).authority(currentUri.getAuthority()).path(currentUri.getPath());
                  boolean has_auth_token = false;
                  for (String key : currentUri.getQueryParameterNames()) {
                      String value = currentUri.getQueryParameter(key);
                      if ("auth_token".equals(key)) {
                          has_auth_token = true;
                          value = userManager.getAuthToken();
                      }
                      uriBuilder.appendQueryParameter(key, value);
                  }
                  if (!has_auth_token) {
                      uriBuilder.appendQueryParameter("auth_token", userManager.getAuthToken());
                  }
                  loadUrl(webView, uriBuilder.build().toString());
              }
          } catch (Exception e) {
          }
      }

    /**
     * Empty hosts never match; otherwise the host is compared, ignoring case, with the hosts of
     * the non-empty webUrl and secondaryUrl.
     */
    private boolean isOriginHost(String host) {
        if (TextUtils.isEmpty(host)) {
            return false;
        }
        for (String url : new String[]{webUrl, secondaryUrl}) {
            if (!TextUtils.isEmpty(url) && host.equalsIgnoreCase(Uri.parse(url).getHost())) {
                return true;
            }
        }
        return false;
    }

}
