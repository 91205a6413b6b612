/*
 * WebView subclass that sets up JavaScript, storage, caching and the user agent when it is built,
 * and sends navigation and touch events through its own client and listener. Clients and listeners
 * set by callers are stored and called from inside these internal ones instead of replacing them,
 * so the internal bookkeeping always runs. The internal client records in pageDurations how long
 * each URL stayed current. canGoBack and goBack use those times to skip history entries shown for
 * 600 ms or less. loadUrl sends apk links to a download service, loads web-like schemes with a
 * Referer header and passes other schemes to the system as a view intent.
 */
package cn.lannenia.novel.basecomponent.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.webkit.WebBackForwardList;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;

import cn.lannenia.novel.api.NetworkClient;
import cn.lannenia.novel.basecomponent.download.DownloadMarketService;
import cn.lannenia.novel.basecomponent.prefs.CalendarPrefs;
import cn.lannenia.novel.basecomponent.prefs.DeviceInfoPrefs;
import cn.lannenia.novel.basecomponent.prefs.UserInfoPrefs;
import cn.lannenia.novel.basecomponent.util.ToastUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * webview
 *
 */

public class ETWebView extends WebView {

    /**
     * Caller's client; internalWebViewClient forwards events to it.
     */
    private WebViewClient webViewClient = null;

    /**
     * All constructors pass the application context here.
     */
    private Context context;

    protected JsBridge bridge;

    /**
     * Maps a URL to the milliseconds it stayed current. An entry is written when the next page
     * starts, and a revisited URL overwrites its earlier time.
     */
    private HashMap<String, Long> pageDurations=new HashMap<String, Long>();

    private long pageStartTime = 0l;

    private String currentPageUrl = "";

    private ImageLongClickListener imageLongClickListener;

    private ScrollChangedListener scrollListener;

    private View.OnTouchListener userTouchListener = null;

    /**
     * Set to true the first time a navigation follows a touch-down; nothing in this class resets
     * it.
     */
    public boolean hasTouchWebViewLink = false;

    /**
     * Set on ACTION_DOWN and cleared by every shouldOverrideUrlLoading call.
     */
    public boolean isTouchDown = false;

    public ETWebView(Context context) {
        // Both super and init receive the application context, never the context passed in.
        super(context.getApplicationContext());
        init(context.getApplicationContext());
    }

    private void init(Context context) {
        this.context = context;
        bridge = new JsBridge(context);
        getSettings().setJavaScriptEnabled(true);
        // Exposes bridge to page scripts under the global name etouch_client.
        addJavascriptInterface(bridge, "etouch_client");
        // Calls super because the override of setWebViewClient below only stores the caller's
        // client.
        super.setWebViewClient(internalWebViewClient);
        final WebSettings settings = getSettings();
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);

        settings.setSupportMultipleWindows(false);

        settings.setDefaultTextEncodingName("UTF-8");

        // Set render priority `to HIGH
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);

        settings.setBlockNetworkImage(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        int apiVersion = Build.VERSION.SDK_INT;
        // An exception from any setting here is swallowed and the rest of the block is skipped.
        try {
            settings.setAllowFileAccess(true);
            settings.setCacheMode(WebSettings.LOAD_NO_CACHE);

            if (apiVersion >= 5) {
                settings.setDatabaseEnabled(true);
            }
            if (apiVersion >= 7) {
                settings.setAppCacheEnabled(true);
                settings.setDomStorageEnabled(true);
                settings.setUseWideViewPort(true);
                settings.setLoadWithOverviewMode(true);
            }
            if (apiVersion >= 8) {
                settings.setPluginState(WebSettings.PluginState.ON);
            }
            if (apiVersion >= 21) {
                settings.setMixedContentMode(-1);
            }
            settings.setBuiltInZoomControls(false);
            settings.setSupportZoom(false);
            settings.setTextZoom(100);
            settings.setAppCachePath(context.getCacheDir().getAbsolutePath());
        } catch (Exception e) {
        }
        setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        // 监听webview的TOUCH事件，尝试是否从WEBVIEW中链接跳转
        super.setOnTouchListener(touchDownListener);

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        setOnLongClickListener(new OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                // For an image hit, the listener receives the image URL and a one-item save menu
                // is shown. jpeg or png base64 data URLs go to their own savers, and other URLs go
                // to saveImage. Both branches return false, so the long press is not consumed.
                WebView.HitTestResult result = ((WebView) v).getHitTestResult();
                int type = result.getType();
                //只处理包含图片的情况
                if (type == WebView.HitTestResult.IMAGE_TYPE) {
                    //获取图片url
                    String extra = result.getExtra();
                    if(imageLongClickListener!=null && !TextUtils.isEmpty(extra)){
                        imageLongClickListener.onImageLongClick(extra);
                    }
                    ListMenuPopup menuPopup=new ListMenuPopup(context, new String[]{"保存图片"},  new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            if(position==0) {
                                //保存图片
                                if(extra.contains("data:image/jpeg;base64")){
                                    ToastUtils.saveJpegImage(context,extra);
                                }else if(extra.contains("data:image/png;base64")){
                                    ToastUtils.savePngImage(context,extra);
                                }else {
                                    ToastUtils.saveImage(context, extra);
                                }
                            }
                        }
                    });
                    menuPopup.show(ETWebView.this);
                    return false;
                }

                return false;
            }
        });
        // Runs after the settings above, so the appended user agent builds on the default string.
        appendDeviceUserAgent();

    }

    public interface ImageLongClickListener {
        void onImageLongClick(String exta);
    }

    public interface ScrollChangedListener {
        void onScrolled(int offsetX, int offsetY);
    }

    @Override
    public boolean canGoBack() {
        // Walks back from the previous entry. An entry with a recorded time counts when that time
        // is over 600 ms; an unrecorded one counts unless its URL equals the last unrecorded URL
        // checked. Example: with history A, B, C (current), B=300 and A=2000, B is skipped and A
        // at index 0 is found, giving true.
        boolean result = super.canGoBack();
        if (!result)
            return result;
        WebBackForwardList backForwardList = this.copyBackForwardList();
        int currentIndex = backForwardList.getCurrentIndex();
        int index = currentIndex - 1;
        // 找到上一次非空访问
        long visitTime = 600;
        String prevLinkUrl = "";
        while (index >= 0) {
            String url = backForwardList.getItemAtIndex(index).getUrl();
            if (pageDurations.containsKey(url))
                visitTime = pageDurations.get(url);
            else {
                // 策略：从初始进入的页面时，当前页面跟上一个页面的地址相同，则忽略这一次访问
                if (prevLinkUrl.equals(url)) {
                    visitTime = 0;
                } else {
                    visitTime = 800;
                }
                prevLinkUrl = url;
            }
            // 找到则停止
            if (visitTime > 600)
                break;
            index--;
        }
        if (index >= 0)
            return true;
        else
            return false;
    }

    @Override
    public void goBack() {
        // Same walk without the repeated-URL rule. Example: current index 2 and found index 0 give
        // goBackOrForward(-2). If no entry qualifies, nothing happens.
        WebBackForwardList backForwardList = this.copyBackForwardList();
        int currentIndex = backForwardList.getCurrentIndex();
        int index = currentIndex - 1;
        // 找到上一次非空访问
        long visitTime = 600;
        while (index >= 0) {
            String url = backForwardList.getItemAtIndex(index).getUrl();
            if (pageDurations.containsKey(url))
                visitTime = pageDurations.get(url);
            else
                visitTime = 800;
            // 找到，返回偏移量
            if (visitTime > 600)
                break;
            index--;
        }
        if (index >= 0) {
            goBackOrForward((index - currentIndex));
        }
    }

    /**
     * apk 链接交给下载服务，非网页协议交给系统打开，其余带 Referer 加载
     */
    @Override
    public void loadUrl(String url) {
        // url must be non-null; the lowercased copy is used only for the checks, and the original
        // is what gets loaded.
        String checkUrl = url.toLowerCase();
        // 先截问号前端部分
        int index = checkUrl.indexOf("?");
        // The query is cut off first, so "x.apk?v=1" is treated as an apk.
        if (index != -1) {
            checkUrl = checkUrl.substring(0, index);
        }
        // 始终先下载
        if (checkUrl.endsWith(".apk")) {
            // The file name is the last path segment of the lowercased URL; ".../Game.apk?v=2"
            // gives "game.apk".
            String fileName = checkUrl.substring(checkUrl.lastIndexOf("/") + 1);
            DownloadMarketService.startAdDownload(context, 0, "", fileName, url);
        } else if (checkUrl.startsWith("http") || checkUrl.startsWith("ftp") || checkUrl.startsWith("ftp") || checkUrl.startsWith("javascript") || checkUrl.startsWith("file")) {


            try {
                Map<String, String> headerMap = new HashMap<>();
                // The Referer is the currently loaded URL; if this load throws, a plain load is
                // tried instead.
                String referer = getUrl();
                headerMap.put("Referer", referer);
                super.loadUrl(url, headerMap);
            } catch (Exception ex) {
                ex.printStackTrace();
                try {
                    super.loadUrl(url);
                } catch (Exception ex2) {
                    ex2.printStackTrace();
                }
            }
        } else if (!checkUrl.startsWith("http")) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } catch (Exception ex) {
            }
        }
    }

    private OnTouchListener touchDownListener = new OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Records the touch-down before delegating; with no caller listener it returns false
            // so WebView still handles the touch.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                isTouchDown = true;
            }
            if (userTouchListener != null) {

                return userTouchListener.onTouch(v, event);
            } else
                return false;
        }
    };

    @Override
    protected void onDetachedFromWindow() {
        // Zoom is turned off and the view hidden, and destroy is posted to run after the
        // zoom-controls timeout.
        setZoomEnabled(false);
        setVisibility(View.GONE);
        super.onDetachedFromWindow();
        try {
            long zoomHideTime = ViewConfiguration.getZoomControlsTimeout();
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    destroy();
                }
            }, zoomHideTime);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {
        super.onScrollChanged(x, y, oldx, oldy);
        // The listener receives deltas, not positions; scrolling from y=100 to y=140 passes (0,
        // 40).
        if (scrollListener != null)
            scrollListener.onScrolled(x - oldx, y - oldy);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // On a touch-down at the top, the page is scrolled to y=1.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (getScrollY() <= 0)
                scrollTo(0, 1);
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void setOnTouchListener(OnTouchListener listener) {
        this.userTouchListener = listener;
    }

    @Override
    public void setWebViewClient(WebViewClient webViewClient) {
        this.webViewClient = webViewClient;
    }

    /**
     * @see android.webkit.WebViewClient
     */
    private WebViewClient internalWebViewClient = new WebViewClient() {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // A navigation that comes right after a touch-down marks that a link in the page was
            // tapped.
            if (!hasTouchWebViewLink && isTouchDown) {
                hasTouchWebViewLink = true;
            }
            isTouchDown = false;
            if (webViewClient != null) {
                return webViewClient.shouldOverrideUrlLoading(view, url);
            }
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // The previous page's time is now minus its start time; for example, A starting at
            // 1000 and B at 4000 records 3000 ms for A.
            if(pageStartTime==0)
                pageStartTime=System.currentTimeMillis();
            if (!TextUtils.isEmpty(currentPageUrl)) {
                pageDurations.put(currentPageUrl, System.currentTimeMillis() - pageStartTime);
            }
            pageStartTime = System.currentTimeMillis();
            currentPageUrl = url;

            if (webViewClient != null) {
                webViewClient.onPageStarted(view, url, favicon);
            } else {
                super.onPageStarted(view, url, favicon);
            }
        }

        @Override
        public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
            super.doUpdateVisitedHistory(view, url, isReload);
            Log.e("SetWebView", "doUpdateVisitedHistory");
        }


        @Override
        public void onPageFinished(WebView view, String url) {
            if (webViewClient != null) {
                webViewClient.onPageFinished(view, url);
            } else {
                super.onPageFinished(view, url);
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            if (webViewClient != null) {

                // With a caller client, only negative error codes load the bundled error page, and
                // the caller's onReceivedError is not called.
                if (errorCode < 0) {
                    view.loadUrl("file:///android_asset/error.html");
                }
            } else {
                super.onReceivedError(view, errorCode, description, failingUrl);
            }
        }

    };

    /**
     * 在WEBVIEW的USERAGENT中增加机型识别信息
     */
    public void appendDeviceUserAgent() {
        // Stores the original user agent in prefs, then appends the network suffix, the adInfo and
        // loginInfo blocks, and finally "wlnovel". Each call appends again to the current string.
        WebSettings settings = getSettings();
        String oldUserAgent = settings.getUserAgentString();
        CalendarPrefs.getInstance(context).setUserAgent(oldUserAgent);
        int has_sim = DeviceInfoPrefs.getInstance(context).getSimCardCount();
        int is_root = DeviceInfoPrefs.getInstance(context).getHasRooted();
        String dev_debug = String.valueOf(DeviceInfoPrefs.getInstance(context).getDevDebug());
        String service_code = ToastUtils.getServiceCode(context);
        String login_mode = UserInfoPrefs.getInstance(context).getPhoneMode();

        settings.setUserAgentString(oldUserAgent + NetworkClient.getUserAgentSuffix(context) + " adInfo={has_sim;" + has_sim + ";is_root;" + is_root + ";dev_debug;" + dev_debug + ";service_code;" + service_code + ";} loginInfo={login_mode;" + login_mode + ";}");

        appendAppUserAgent();
    }

    public void appendAppUserAgent() {
        WebSettings webSettings = getSettings();
        String oldUserAgent = webSettings.getUserAgentString();
        // Appended with no separator.
        webSettings.setUserAgentString(oldUserAgent + "wlnovel");
    }


    /**
     * Controls both the built-in zoom controls and zoom support together.
     */
    public void setZoomEnabled(boolean b) {
        WebSettings settings = getSettings();
        settings.setBuiltInZoomControls(b);
        settings.setSupportZoom(b);
    }

    public ETWebView(Context context, AttributeSet attrs) {
        super(context.getApplicationContext(), attrs);
        init(context.getApplicationContext());
    }

    public ETWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context.getApplicationContext(), attrs, defStyle);
        init(context.getApplicationContext());
    }

}
