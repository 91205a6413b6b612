package cn.lannenia.novel.common.helper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Base64;

import cn.lannenia.novel.basecomponent.bean.ChannelUtils;
import cn.lannenia.novel.basecomponent.prefs.UserInfoPrefs;
import cn.lannenia.novel.basecomponent.util.ApiClient;
import cn.lannenia.novel.basecomponent.util.ToastUtils;
import cn.lannenia.novel.common.ad.gdt.GdtAdsVideoActivity;
import cn.lannenia.novel.common.ad.toutiao.TTAdsVideoActivity;
import cn.lannenia.novel.module.audio.AudioDetailActivity;
import cn.lannenia.novel.module.audio.AudioPlayActivity;
import cn.lannenia.novel.module.book.ui.BookDetailsActivity;
import cn.lannenia.novel.module.bookcity.BookListActivity;
import cn.lannenia.novel.module.child.ChildMainActivity;
import cn.lannenia.novel.module.classify.ui.ClassifyChannelActivity;
import cn.lannenia.novel.module.community.ui.ChapterCommentInfoActivity;
import cn.lannenia.novel.module.community.ui.ChapterSingleCommentInfoActivity;
import cn.lannenia.novel.module.community.ui.InvitationActivity;
import cn.lannenia.novel.module.community.ui.InvitationInfoActivity;
import cn.lannenia.novel.module.community.ui.ParagraphSingleCommentInfoActivity;
import cn.lannenia.novel.module.main.ui.MainActivity;
import cn.lannenia.novel.module.bookself.ShareGroupActivity;
import cn.lannenia.novel.module.main.ui.WebViewActivity;
import cn.lannenia.novel.module.mine.BindPhoneActivity;
import cn.lannenia.novel.module.mine.EditUserInformationActivity;
import cn.lannenia.novel.module.mine.ExchangeActivity;
import cn.lannenia.novel.module.mine.ReadtimeShareActivity;
import cn.lannenia.novel.module.mine.login.LoginManager;
import cn.lannenia.novel.module.mine.ui.AccountActivity;
import cn.lannenia.novel.module.mine.ui.MemberActivity;
import cn.lannenia.novel.module.mine.ui.MessageActivity;
import cn.lannenia.novel.module.rank.ui.RankListActivity;
import cn.lannenia.novel.module.reader.ReadActivity;
import cn.lannenia.novel.module.setting.ui.BalanceWithdrawActivity;
import cn.lannenia.novel.module.setting.ui.SettingFeedbackActivity;
import cn.lannenia.novel.module.setting.ui.SettingPreferenceActivity;
import cn.lannenia.novel.netunit.bean.ShareCompatBean;
import cn.lannenia.novel.wxapi.WXShare;

import com.lannenia.baselib.util.BitmapUtils;
import com.lannenia.baselib.util.StringUtils;

import java.io.File;

/**
 * Every member is static and nothing is stored between calls, so any Activity can call the
 * handlers without setup. The only inputs are the Activity used to start screens and the link
 * string.
 */
public class SchemeLinkHandler {
    public final static String Scheme_APP = "wlnovel";

    /**
     * The host constants below serve as String switch labels, and a String switch matches with
     * equals, so a link's host must use the same spelling and case, for example shareGroup with a
     * capital G. Each dispatch method handles a different subset of these hosts.
     */
    public final static String HOST_LOGIN = "login";
    public final static String HOST_MINE = "mine";
    public final static String HOST_BOOKSHELF = "shelf";
    public final static String HOST_BOOKCITY = "bookcity";
    public final static String HOST_CLASSIFY = "detailcategory";
    public final static String HOST_SHEET = "sheet";
    /**
     * No handler uses this as a switch label. isLoginReloadScheme compares against a whole literal
     * link instead, so editing this value does not change that check.
     */
    public final static String HOST_LOGIN_RELOAD = "loginandreload";
    public final static String HOST_BOOKDETAIL = "bookdetail";
    public final static String HOST_RECHARGE = "recharge";
    public final static String HOST_MEMBER_RECHARGE = "membership";
    public final static String HOST_RECHARGE_RECORD = "rechargerecord";
    public final static String HOST_HOME = "home";
    public final static String NOVEL_READ = "chapter";
    public final static String HOST_PROMOTION = "promotion";
    public final static String HOST_BINDPHONE = "bindphone";
    public final static String HOST_MEMBER_CENTER = "membershipcenter";
    public final static String HOST_SHARE_H5 = "saveimgtoshare";
    public final static String HOST_READRANK = "readtimerank";
    public final static String HOST_READTIME_SHARE = "readtimeshare";
    public final static String HOST_SHARE = "share";
    public final static String HOST_AUDIO_CHAPTER = "audioplay";
    public final static String HOST_AUDIO_DETAIL = "audiodetail";
    public final static String HOST_MESSAGE_LIST = "msgdetaillist";
    public final static String HOST_MESSAGE = "message";
    public final static String HOST_FEEDBACK = "feedback";
    public final static String HOST_CATEGORY_BOARD = "categoryboard";
    public final static String HOST_EXCHANGEVIP = "exchangevip";
    /**
     * Only openSchemeLinkWithSource has a case for this host; the other two handlers return false
     * for it.
     */
    public final static String HOST_SHARE_GROUP = "shareGroup";
    /**
     * Separate from HOST_CLASSIFY (detailcategory). openSchemeLinkBasic and openSchemeLink accept
     * this host and return true without starting anything.
     */
    public final static String HOST_CLASSIFIY = "classfiy";
    public final static String HOST_TT_ADSVIDEO = "ttadsvideo";
    public final static String HOST_REWARD_VIDEO = "jlspadsvideo";
    public final static String HOST_EDITUSERINFO = "edituserinfo";
    public final static String HOST_CUSTOMER_FAVORITE = "settingfavorite";
    public final static String HOST_COMMENT_LIST = "commentinfo";
    public final static String HOST_INVITATION_LIST = "invitationlist";
    public final static String HOST_INVITATION_INFO = "invitationinfo";
    public final static String HOST_COMMENT_INFO = "commentdetail";
    public final static String HOST_MYACCOUNT = "myaccount";
    public final static String HOST_RANK_TAB = "ranktab";


    /**
     * Unlike the other handlers, this one takes rec_id from the caller rather than from the link,
     * and it passes the value only to the chapter reader. It covers fewer hosts than
     * openSchemeLink (no message, ad video, comment, login or image-save hosts) but is the only
     * one that handles shareGroup.
     */
    public static boolean openSchemeLinkWithSource(final Activity activity, String scheme, String rec_id) {
        //判断是否得合法scheme
        try {
            // Parsing only splits the string into parts; nothing is checked until the scheme
            // comparison below.
            Uri uri = Uri.parse(scheme);
            String appType = uri.getScheme();

            //判断是否wlnovel的scheme
            if (!Scheme_APP.equals(appType)) {
                return false;
            }
            // This check runs before the host switch. While child mode is on, every wlnovel link,
            // even one with an unknown host, opens ChildMainActivity with the bookcity extra and
            // returns true.
            if(UserInfoPrefs.getInstance(activity).isChildModel()){
                Intent intent = new Intent(activity, ChildMainActivity.class);
                intent.putExtra("scheme", HOST_BOOKCITY);
                activity.startActivity(intent);
                return true;
            }
            String host = uri.getHost();
            // A link with no host gives a null string here, and switching on null throws
            // NullPointerException, which the catch below turns into false. A host with no
            // matching case leaves the switch and also returns false.
            switch (host) {
                case NOVEL_READ:
                    // Query values are passed on as strings exactly as read. A missing key gives
                    // null, and orderid is not parsed into a number here.
                    String auth_token = uri.getQueryParameter("auth_token");
                    String bookId = uri.getQueryParameter("bookid");
                    String chapterId = uri.getQueryParameter("chapterid");
                    String chapterOrder = uri.getQueryParameter("orderid");
                    // The recommendation id is the method argument, not a query value, and the
                    // fixed string "schemeLinkManager" is passed along with it.
                    ReadActivity.startReadingWithRec(auth_token, bookId, chapterId, chapterOrder, activity, "schemeLinkManager", rec_id);
                    return true;
                case HOST_SHEET:
                    String sheetId = uri.getQueryParameter("sheetid");
                    // The sheet id goes through unchecked together with the fixed string "70012".
                    BookListActivity.start(activity, sheetId, "70012");
                    return true;
                case HOST_BOOKDETAIL:
                    String bid = uri.getQueryParameter("bookid");
                    BookDetailsActivity.start(activity, bid);
                    return true;
                case HOST_HOME:
                    Intent home = new Intent(activity, MainActivity.class);
                    // The home host sends HOST_BOOKCITY as the "scheme" extra, not "home". The
                    // mine and shelf cases below pass their own host names.
                    home.putExtra("scheme", HOST_BOOKCITY);
                    activity.startActivity(home);
                    return true;
                case HOST_BINDPHONE:
                    BindPhoneActivity.start(activity);
                    return true;
                case HOST_RECHARGE:
                    String fromLocation = uri.getQueryParameter("from_location");
                    String fromBook = uri.getQueryParameter("from_book");
                    // The stored pay method is read twice. Only the exact string "native" picks
                    // the built-in screen; null or any other value, for example "h5", falls
                    // through to the web page.
                    if (UserInfoPrefs.getInstance(activity.getApplicationContext()).getDefaultPayMethod() != null &&
                            "native".equals(UserInfoPrefs.getInstance(activity.getApplicationContext()).getDefaultPayMethod())) {
                        BalanceWithdrawActivity.start(activity, fromLocation, fromBook);
                    } else {
                        // The web address is the result of ApiClient.appendToken for the recharge
                        // page, followed by a from= parameter holding the channel and then the
                        // package parameter. It differs from the membership case only in the last
                        // path segment, 0 here and 1 there.
                        WebViewActivity.openUrl(activity, ApiClient.appendToken(activity.getApplicationContext(), "https://cdn.bookapp.example/static/rechargeCenter/0") + "from=" + ChannelUtils.getChannel(activity.getApplicationContext()) + "&wlnovel_pkg=cn.lannenia.novel");
                    }
                    return true;
                case HOST_MEMBER_CENTER:
                    // Both values may be null when the link omits them, and MemberActivity
                    // receives them in the order location, then book.
                    String from_book = uri.getQueryParameter("from_book");
                    String from_location = uri.getQueryParameter("from_location");
                    MemberActivity.start(activity, from_location, from_book);
                    return true;
                case HOST_MEMBER_RECHARGE:
                    String rechargeFromLocation = uri.getQueryParameter("from_location");
                    String rechargeFromBook = uri.getQueryParameter("from_book");
                    // Same pay-method test as the recharge case. On the native path this opens the
                    // same screen as membershipcenter; otherwise it opens the web page ending in
                    // /1.
                    if (UserInfoPrefs.getInstance(activity.getApplicationContext()).getDefaultPayMethod() != null &&
                            "native".equals(UserInfoPrefs.getInstance(activity.getApplicationContext()).getDefaultPayMethod())) {
                        MemberActivity.start(activity, rechargeFromLocation, rechargeFromBook);
                    } else {
                        WebViewActivity.openUrl(activity, ApiClient.appendToken(activity.getApplicationContext(), "https://cdn.bookapp.example/static/rechargeCenter/1") + "from=" + ChannelUtils.getChannel(activity.getApplicationContext()) + "&wlnovel_pkg=cn.lannenia.novel");
                    }
                    return true;
                case HOST_RECHARGE_RECORD:
                    // The recharge and consumption history is shown in a web page with the token
                    // appended. The Chinese string is the page title, and the last argument is
                    // false.
                    WebViewActivity.openWebPage(activity, ApiClient.appendToken(activity.getApplicationContext(), "https://cdn.bookapp.example/static/consumeRechargeList"), "充值消费记录", false);
                    return true;
                case HOST_MINE:
                    Intent intent = new Intent(activity, MainActivity.class);
                    intent.putExtra("scheme", HOST_MINE);
                    activity.startActivity(intent);
                    return true;
                case HOST_BOOKSHELF:
                    Intent shelfIntent = new Intent(activity, MainActivity.class);
                    shelfIntent.putExtra("scheme", HOST_BOOKSHELF);
                    activity.startActivity(shelfIntent);
                    return true;
                // Reports the link as handled without starting anything.
                case HOST_PROMOTION:
                    return true;
                case HOST_SHARE:
                    // keyType defaults to 1 and changes only when a non-empty type is present.
                    // type=2 gives 2, a missing type stays 1, and type=abc throws
                    // NumberFormatException, so the method returns false without sharing.
                    int keyType = 1;
                    if (uri.getQueryParameter("type") != null && !"".equals(uri.getQueryParameter("type"))) {
                        keyType = Integer.parseInt(uri.getQueryParameter("type"));
                    }
                    String title = uri.getQueryParameter("title");
                    String desc = uri.getQueryParameter("desc");
                    String imageurl = uri.getQueryParameter("imageurl");
                    String actionurl = uri.getQueryParameter("actionurl");
                    // A new WXShare is built for each link. Note that shareWebPage takes the
                    // description before the title.
                    WXShare wXShare = new WXShare(activity);
                    wXShare.shareWebPage(desc, title, imageurl, actionurl, keyType);
                    return true;
                case HOST_READRANK:
                    WebViewActivity.openWebPage(activity, ApiClient.appendToken(activity.getApplicationContext(), "https://cdn.bookapp.example/static/weekRank"), "每周阅读排行", false);
                    return true;
                case HOST_READTIME_SHARE:
                    ReadtimeShareActivity.start(activity);
                    return true;
                case HOST_AUDIO_CHAPTER:
                    String audioBookId = uri.getQueryParameter("bookid");
                    String audioChapterId = uri.getQueryParameter("chapterid");
                    // chapterid must be a decimal integer. chapterid=12 gives 12, while a missing
                    // or non-numeric value throws NumberFormatException before the player starts,
                    // and the method returns false.
                    int audioChapterNumber = Integer.parseInt(audioChapterId);
                    AudioPlayActivity.start(activity, audioBookId, audioChapterNumber);
                    return true;
                case HOST_AUDIO_DETAIL:
                    String detailBookId = uri.getQueryParameter("bookid");
                    AudioDetailActivity.start(activity, detailBookId);
                    return true;
                case HOST_EXCHANGEVIP:
                    ExchangeActivity.start(activity);
                    return true;
                case HOST_SHARE_GROUP:
                    String shareBookId = uri.getQueryParameter("bookid");
                    String itemtype = uri.getQueryParameter("itemtype");
                    String bookname = uri.getQueryParameter("bookname");
                    String bookcover = uri.getQueryParameter("bookcover");
                    String bookauthor = uri.getQueryParameter("bookauthor");

                    // The bean is filled straight from the query, so any missing key leaves its
                    // field null.
                    ShareCompatBean shareBean = new ShareCompatBean();
                    shareBean.itemId = shareBookId;
                    shareBean.ItemName = bookname;
                    shareBean.ItemAuthor = bookauthor;
                    shareBean.ItemType = itemtype;
                    // The read chapter is always set to "0" for links of this kind, whatever the
                    // link contains.
                    shareBean.read_chapter_id = "0";
                    shareBean.ItemCover = bookcover;

                    ShareGroupActivity.launch(activity, shareBean);
                    return true;
                case HOST_CLASSIFY: {
                    // This host reads the channel from the key "channel", while categoryboard in
                    // openSchemeLink reads "channel_type". Both pass the channel as the first
                    // argument to ClassifyChannelActivity.start.
                    String category_id = uri.getQueryParameter("category_id");
                    String category_name = uri.getQueryParameter("category_name");
                    String channel = uri.getQueryParameter("channel");
                    ClassifyChannelActivity.start(activity, channel, category_id, category_name);
                    return true;
                }
            }
        } catch (Exception e) {
            // This catches exceptions from parsing, number conversion and starting the target
            // alike, and the method then returns false.
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Unlike the other two handlers, this one has no child-mode check and reads rec_id from the
     * link itself. It adds the image-save, message, ad video, comment list, invitation list and
     * login hosts. It lacks shareGroup, detailcategory and the hosts that only openSchemeLink
     * handles.
     */
    public static boolean openSchemeLinkBasic(final Activity activity, String scheme) {
        //判断是否得合法scheme
        try {
            Uri uri = Uri.parse(scheme);
            String appType = uri.getScheme();
            //判断是否wlnovel的scheme
            if (!Scheme_APP.equals(appType)) {
                return false;
            }
            // Without a child-mode check, links are dispatched by host here even while child mode
            // is on.
            String host = uri.getHost();
            switch (host) {
                case NOVEL_READ:
                    String auth_token = uri.getQueryParameter("auth_token");
                    String bookId = uri.getQueryParameter("bookid");
                    String chapterId = uri.getQueryParameter("chapterid");
                    String chapterOrder = uri.getQueryParameter("orderid");
                    // rec_id comes from the query, so a link without it passes null to the reader.
                    String rec_id = uri.getQueryParameter("rec_id");
                    ReadActivity.startReadingWithRec(auth_token, bookId, chapterId, chapterOrder, activity, "schemeLinkManager", rec_id);
                    return true;
                case HOST_SHEET:
                    String sheetId = uri.getQueryParameter("sheetid");
                    BookListActivity.start(activity, sheetId, "70012");
                    return true;
                case HOST_BOOKDETAIL:
                    String bid = uri.getQueryParameter("bookid");
                    BookDetailsActivity.start(activity, bid);
                    return true;
                // Reports the link as handled without starting anything.
                case HOST_CLASSIFIY:
                    return true;
                case HOST_HOME:
                    Intent home = new Intent(activity, MainActivity.class);
                    home.putExtra("scheme", HOST_BOOKCITY);
                    activity.startActivity(home);
                    return true;
                case HOST_EDITUSERINFO:
                    EditUserInformationActivity.start(activity);
                    return true;
                case HOST_BINDPHONE:
                    BindPhoneActivity.start(activity);
                    return true;
                case HOST_RECHARGE:
                    String fromLocation = uri.getQueryParameter("from_location");
                    String fromBook = uri.getQueryParameter("from_book");
                    if (UserInfoPrefs.getInstance(activity.getApplicationContext()).getDefaultPayMethod() != null &&
                            "native".equals(UserInfoPrefs.getInstance(activity.getApplicationContext()).getDefaultPayMethod())) {
                        BalanceWithdrawActivity.start(activity, fromLocation, fromBook);
                    } else {
                        WebViewActivity.openUrl(activity, ApiClient.appendToken(activity.getApplicationContext(), "https://cdn.bookapp.example/static/rechargeCenter/0") + "from=" + ChannelUtils.getChannel(activity.getApplicationContext()) + "&wlnovel_pkg=cn.lannenia.novel");
                    }
                    return true;
                case HOST_MEMBER_CENTER:
                    String from_book = uri.getQueryParameter("from_book");
                    String from_location = uri.getQueryParameter("from_location");
                    MemberActivity.start(activity, from_location, from_book);
                    return true;
                case HOST_MEMBER_RECHARGE:
                    String rechargeFromLocation = uri.getQueryParameter("from_location");
                    String rechargeFromBook = uri.getQueryParameter("from_book");
                    if (UserInfoPrefs.getInstance(activity.getApplicationContext()).getDefaultPayMethod() != null &&
                            "native".equals(UserInfoPrefs.getInstance(activity.getApplicationContext()).getDefaultPayMethod())) {
                        MemberActivity.start(activity, rechargeFromLocation, rechargeFromBook);
                    } else {
                        WebViewActivity.openUrl(activity, ApiClient.appendToken(activity.getApplicationContext(), "https://cdn.bookapp.example/static/rechargeCenter/1") + "from=" + ChannelUtils.getChannel(activity.getApplicationContext()) + "&wlnovel_pkg=cn.lannenia.novel");
                    }
                    return true;
                case HOST_RECHARGE_RECORD:
                    WebViewActivity.openWebPage(activity, ApiClient.appendToken(activity.getApplicationContext(), "https://cdn.bookapp.example/static/consumeRechargeList"), "充值消费记录", false);
                    return true;
                case HOST_MINE:
                    Intent intent = new Intent(activity, MainActivity.class);
                    intent.putExtra("scheme", HOST_MINE);
                    activity.startActivity(intent);
                    return true;
                case HOST_BOOKSHELF:
                    Intent shelfIntent = new Intent(activity, MainActivity.class);
                    shelfIntent.putExtra("scheme", HOST_BOOKSHELF);
                    activity.startActivity(shelfIntent);
                    return true;
                case HOST_PROMOTION:
                    return true;
                case HOST_SHARE:
                    int keyType = 1;
                    // Same rule as elsewhere: type=3 gives keyType 3, an absent or empty type
                    // keeps 1, and a non-numeric type ends in the catch with false.
                    if (uri.getQueryParameter("type") != null && !"".equals(uri.getQueryParameter("type"))) {
                        keyType = Integer.parseInt(uri.getQueryParameter("type"));
                    }
                    String title = uri.getQueryParameter("title");
                    String desc = uri.getQueryParameter("desc");
                    String imageurl = uri.getQueryParameter("imageurl");
                    String actionurl = uri.getQueryParameter("actionurl");
                    WXShare wXShare = new WXShare(activity);
                    wXShare.shareWebPage(desc, title, imageurl, actionurl, keyType);
                    return true;
                case HOST_READRANK:
                    WebViewActivity.openWebPage(activity, ApiClient.appendToken(activity.getApplicationContext(), "https://cdn.bookapp.example/static/weekRank"), "每周阅读排行", false);
                    return true;
                case HOST_READTIME_SHARE:
                    ReadtimeShareActivity.start(activity);
                    return true;
                case HOST_AUDIO_CHAPTER:
                    String audioBookId = uri.getQueryParameter("bookid");
                    String audioChapterId = uri.getQueryParameter("chapterid");
                    int audioChapterNumber = Integer.parseInt(audioChapterId);
                    AudioPlayActivity.start(activity, audioBookId, audioChapterNumber);
                    return true;
                case HOST_AUDIO_DETAIL:
                    String detailBookId = uri.getQueryParameter("bookid");
                    AudioDetailActivity.start(activity, detailBookId);
                    return true;
                case HOST_MESSAGE_LIST:
                    MessageActivity.start(activity);
                    return true;
                case HOST_SHARE_H5:
                    final WXShare wxShare = new WXShare(activity);
                    // A missing base64 key leaves this null, so the string calls below throw
                    // NullPointerException and the method returns false before anything is saved.
                    String base64 = uri.getQueryParameter("base64");
                    String type = uri.getQueryParameter("type");
                    // The type is parsed before any decoding, so a missing or non-numeric type
                    // returns false without touching storage.
                    int intType = Integer.parseInt(type);
                    base64.replaceAll("\\s*", "");
                    base64.replaceAll("\\+", "%2B");
                    // getQueryParameter decodes '+' as a space, so any space is turned back into
                    // '+' to restore the Base64 alphabet before decoding.
                    base64 = base64.replace(" ", "+");
                    byte[] bitmapArray;
                    // Flag 0 is Base64.DEFAULT. Input that is not valid Base64 throws
                    // IllegalArgumentException, which the outer catch turns into false.
                    bitmapArray = Base64.decode(base64, 0);
                    // Decoding the image happens on the calling thread before the save task is
                    // queued; only the file write is handed off.
                    final Bitmap decodedByte = BitmapFactory.decodeByteArray(bitmapArray, 0, bitmapArray.length);

                    // Copied into a local so the lambda and the inner Runnable can capture it.
                    int finalIntType = intType;
                    // The directory work, the file write and the media broadcast run in a
                    // ThreadPoolManager task. Exceptions inside it are handled by the lambda's own
                    // catch and never reach this method's catch.
                    ThreadPoolManager.getInstance().execute(() -> {
                        String savedImage = null;
                        try {
                            // The target folder is DCIM/Camera under external storage if it exists
                            // or can be created. Only if mkdirs fails does the code fall back to
                            // the Pictures folder.
                            File appDir = new File(Environment.getExternalStorageDirectory() + "/DCIM/Camera");
                            File appBookDir;
                            if (!appDir.exists()) {
                                // 创建存放缓存图片的文件夹
                                if (appDir.mkdirs()) {
                                    appBookDir = appDir;
                                    // 获取sdcard根目录下的文件夹的路径
                                } else {
                                    // The fallback folder is created when missing, and the result
                                    // of mkdirs is not checked here.
                                    appBookDir = new File(Environment.getExternalStorageDirectory() + "/Pictures");
                                    if (!appBookDir.exists()) {
                                        appBookDir.mkdirs();
                                    }
                                }
                            } else {
                                appBookDir = appDir;
                            }
                            // BitmapUtils returns the saved file's path; a null or empty result
                            // skips the media scan below.
                            savedImage = BitmapUtils.saveBitmap(appBookDir.getAbsolutePath(), decodedByte);
                            if (!TextUtils.isEmpty(savedImage)) {
                                File file = new File(savedImage);
                                // The media scanner broadcast makes the new file show up in the
                                // device gallery without waiting for a full rescan.
                                Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                                Uri fileUri = Uri.fromFile(file);
                                scanIntent.setData(fileUri);
                                activity.sendBroadcast(scanIntent);
                            }
                            String finalSavedImage = savedImage;
                            // The share call and the toast are posted to the main thread with
                            // runOnUiThread rather than run inside the pool task.
                            activity.runOnUiThread(new Runnable() {
                                public void run() {
                                    // type=1 shares the saved image with mode 0, type=2 with mode
                                    // 1, and type=3 only shows the "saved" toast. Any other number
                                    // saves the file silently.
                                    if (finalIntType == 1) {
                                        wxShare.shareImage(finalSavedImage, 0);
                                    } else if (finalIntType == 2) {
                                        wxShare.shareImage(finalSavedImage, 1);
                                    } else if (finalIntType == 3) {//本地噶
                                        ToastUtils.show(activity, "保存成功");
                                    }
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                            // Any exception thrown while saving shows the "save failed" toast on
                            // the main thread.
                            activity.runOnUiThread(new Runnable() {
                                public void run() {
                                    ToastUtils.show(activity, "保存失败");
                                }
                            });
                        }
                    });
                    // Returns true as soon as the task is queued, before the file is written, so
                    // the result says nothing about whether the save worked.
                    return true;
                case HOST_EXCHANGEVIP:
                    ExchangeActivity.start(activity);
                    return true;
                case HOST_MESSAGE:
                    // Same pattern as mine and shelf: MainActivity receives the host name as its
                    // "scheme" extra.
                    Intent messageIntent = new Intent(activity, MainActivity.class);
                    messageIntent.putExtra("scheme", HOST_MESSAGE);
                    activity.startActivity(messageIntent);
                    return true;
                case HOST_TT_ADSVIDEO:
                    TTAdsVideoActivity.startAd(activity);
                    return true;
                case HOST_REWARD_VIDEO:
                    // Only adsType values "jrtt" and "gdt" start a video, and each gets rewardType
                    // and pid as read. An empty or different adsType starts nothing but still
                    // returns true.
                    String rewardType = uri.getQueryParameter("rewardType");
                    String adsType = uri.getQueryParameter("adsType");
                    String pid = uri.getQueryParameter("pid");
                    if(!TextUtils.isEmpty(adsType)){
                        if(adsType.equals("jrtt")){
                            TTAdsVideoActivity.startRewardAd(activity,rewardType,pid);
                        }else if (adsType.equals("gdt")){
                            GdtAdsVideoActivity.launch(activity,rewardType,pid);
                        }
                    }
                    return true;
                case HOST_CUSTOMER_FAVORITE:
                    SettingPreferenceActivity.start(activity);
                    return true;
                case HOST_COMMENT_LIST:
                    // The comment hosts use camelCase keys (chapterId, bookId), unlike the
                    // lowercase chapterid and bookid of the reading links. Because query keys are
                    // case-sensitive, a link written with the wrong case passes nulls.
                    String chapterName = uri.getQueryParameter("chapterName");
                    String commentChapterId = uri.getQueryParameter("chapterId");
                    String commentType = uri.getQueryParameter("type");
                    // Argument order is type, chapter name, chapter id, then book id, with the
                    // book id read inline.
                    ChapterCommentInfoActivity.launch(activity, commentType, chapterName, commentChapterId, uri.getQueryParameter("bookId"));
                    return true;
                case HOST_INVITATION_LIST:
                    String itemId = uri.getQueryParameter("itemId");
                    InvitationActivity.start(activity, itemId);
                    return true;
                case HOST_LOGIN:
                    // Login is opened through the LoginManager singleton rather than by starting
                    // an Activity class directly.
                    LoginManager.getInstance().openLogin(activity);
                    return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 打开链接
     *
     * @param activity
     * @param scheme
     */
    public static boolean openSchemeLink(final Activity activity, String scheme) {
        //判断是否得合法scheme
        try {
            // This is the fullest handler: it has the child-mode check and covers almost every
            // host, including feedback, categoryboard, invitation detail, comment detail,
            // myaccount and ranktab. Unlike the others, it branches reward videos on a location
            // key. The rec_id value comes from the link query.
            Uri uri = Uri.parse(scheme);
            String appType = uri.getScheme();

            //判断是否wlnovel的scheme 排除网页跳转链接
            if (!Scheme_APP.equals(appType)) {
                return false;
            }
            // As in openSchemeLinkWithSource, child mode takes over every wlnovel link before the
            // host is examined.
            if(UserInfoPrefs.getInstance(activity).isChildModel()){
                Intent intent = new Intent(activity, ChildMainActivity.class);
                intent.putExtra("scheme", HOST_BOOKCITY);
                activity.startActivity(intent);
                return true;
            }
            String host = uri.getHost();
            switch (host) {
                case NOVEL_READ:
                    String auth_token = uri.getQueryParameter("auth_token");
                    String bookId = uri.getQueryParameter("bookid");
                    String chapterId = uri.getQueryParameter("chapterid");
                    String chapterOrder = uri.getQueryParameter("orderid");
                    // Read from the query here, whereas openSchemeLinkWithSource takes it as an
                    // argument.
                    String rec_id = uri.getQueryParameter("rec_id");
                    ReadActivity.startReadingWithRec(auth_token, bookId, chapterId, chapterOrder, activity, "schemeLinkManager", rec_id);
                    return true;
                case HOST_SHEET:
                    String sheetId = uri.getQueryParameter("sheetid");
                    BookListActivity.start(activity, sheetId, "70012");
                    return true;
                case HOST_BOOKDETAIL:
                    String bid = uri.getQueryParameter("bookid");
                    BookDetailsActivity.start(activity, bid);
                    return true;
                // Reports the link as handled without starting anything.
                case HOST_CLASSIFIY:
                    return true;
                case HOST_HOME:
                    Intent home = new Intent(activity, MainActivity.class);
                    home.putExtra("scheme", HOST_BOOKCITY);
                    activity.startActivity(home);
                    return true;
                case HOST_BINDPHONE:
                    BindPhoneActivity.start(activity);
                    return true;
                case HOST_RECHARGE:
                    String fromLocation = uri.getQueryParameter("from_location");
                    String fromBook = uri.getQueryParameter("from_book");
                    if (UserInfoPrefs.getInstance(activity.getApplicationContext()).getDefaultPayMethod() != null &&
                            "native".equals(UserInfoPrefs.getInstance(activity.getApplicationContext()).getDefaultPayMethod())) {
                        BalanceWithdrawActivity.start(activity, fromLocation, fromBook);
                    } else {
                        WebViewActivity.openUrl(activity, ApiClient.appendToken(activity.getApplicationContext(), "https://cdn.bookapp.example/static/rechargeCenter/0") + "from=" + ChannelUtils.getChannel(activity.getApplicationContext()) + "&wlnovel_pkg=cn.lannenia.novel");
                    }
                    return true;
                case HOST_MEMBER_CENTER:
                    String from_book = uri.getQueryParameter("from_book");
                    String from_location = uri.getQueryParameter("from_location");
                    MemberActivity.start(activity, from_location, from_book);
                    return true;
                case HOST_MEMBER_RECHARGE:
                    String rechargeFromLocation = uri.getQueryParameter("from_location");
                    String rechargeFromBook = uri.getQueryParameter("from_book");
                    if (UserInfoPrefs.getInstance(activity.getApplicationContext()).getDefaultPayMethod() != null &&
                            "native".equals(UserInfoPrefs.getInstance(activity.getApplicationContext()).getDefaultPayMethod())) {
                        MemberActivity.start(activity, rechargeFromLocation, rechargeFromBook);
                    } else {
                        WebViewActivity.openUrl(activity, ApiClient.appendToken(activity.getApplicationContext(), "https://cdn.bookapp.example/static/rechargeCenter/1") + "from=" + ChannelUtils.getChannel(activity.getApplicationContext()) + "&wlnovel_pkg=cn.lannenia.novel");
                    }
                    return true;
                case HOST_RECHARGE_RECORD:
                    WebViewActivity.openWebPage(activity, ApiClient.appendToken(activity.getApplicationContext(), "https://cdn.bookapp.example/static/consumeRechargeList"), "充值消费记录", false);
                    return true;
                case HOST_MINE:
                    Intent intent = new Intent(activity, MainActivity.class);
                    intent.putExtra("scheme", HOST_MINE);
                    activity.startActivity(intent);
                    return true;
                case HOST_BOOKSHELF:
                    Intent shelfIntent = new Intent(activity, MainActivity.class);
                    shelfIntent.putExtra("scheme", HOST_BOOKSHELF);
                    activity.startActivity(shelfIntent);
                    return true;
                case HOST_PROMOTION:
                    return true;
                case HOST_SHARE:
                    int keyType = 1;
                    if (uri.getQueryParameter("type") != null && !"".equals(uri.getQueryParameter("type"))) {
                        keyType = Integer.parseInt(uri.getQueryParameter("type"));
                    }
                    String title = uri.getQueryParameter("title");
                    String desc = uri.getQueryParameter("desc");
                    String imageurl = uri.getQueryParameter("imageurl");
                    String actionurl = uri.getQueryParameter("actionurl");
                    WXShare wXShare = new WXShare(activity);
                    wXShare.shareWebPage(desc, title, imageurl, actionurl, keyType);
                    return true;
                case HOST_READRANK:
                    WebViewActivity.openWebPage(activity, ApiClient.appendToken(activity.getApplicationContext(), "https://cdn.bookapp.example/static/weekRank"), "每周阅读排行", false);
                    return true;
                case HOST_READTIME_SHARE:
                    ReadtimeShareActivity.start(activity);
                    return true;
                case HOST_AUDIO_CHAPTER:
                    String audioBookId = uri.getQueryParameter("bookid");
                    String audioChapterId = uri.getQueryParameter("chapterid");
                    int audioChapterNumber = Integer.parseInt(audioChapterId);
                    AudioPlayActivity.start(activity, audioBookId, audioChapterNumber);
                    return true;
                case HOST_AUDIO_DETAIL:
                    String detailBookId = uri.getQueryParameter("bookid");
                    AudioDetailActivity.start(activity, detailBookId);
                    return true;
                case HOST_MESSAGE_LIST:
                    MessageActivity.start(activity);
                    return true;
                case HOST_CATEGORY_BOARD:
                    // This host reads the channel from "channel_type", while detailcategory
                    // further down reads "channel". Both reach ClassifyChannelActivity.start with
                    // the channel first.
                    String channel_type = uri.getQueryParameter("channel_type");
                    String category_id = uri.getQueryParameter("category_id");
                    String category_name = uri.getQueryParameter("category_name");

                    ClassifyChannelActivity.start(activity, channel_type, category_id, category_name);
                    return true;
                case HOST_SHARE_H5:
                    final WXShare wxShare = new WXShare(activity);
                    // Same decode, save and share flow as in openSchemeLinkBasic: a missing base64
                    // or a non-numeric type returns false before any work is queued.
                    String base64 = uri.getQueryParameter("base64");
                    String type = uri.getQueryParameter("type");
                    int intType = Integer.parseInt(type);
                    base64.replaceAll("\\s*", "");
                    base64.replaceAll("\\+", "%2B");
                    // Restores the '+' characters that query decoding turned into spaces, so
                    // Base64.decode sees the original alphabet.
                    base64 = base64.replace(" ", "+");
                    byte[] bitmapArray;
                    bitmapArray = Base64.decode(base64, 0);
                    final Bitmap decodedByte = BitmapFactory.decodeByteArray(bitmapArray, 0, bitmapArray.length);

                    int finalIntType = intType;
                    // The pool task writes the file and triggers the media scan, then posts the
                    // share or toast to the main thread. A save failure shows the "save failed"
                    // toast instead.
                    ThreadPoolManager.getInstance().execute(() -> {
                        String savedImage = null;
                        try {
                            File appDir = new File(Environment.getExternalStorageDirectory() + "/DCIM/Camera");
                            File appBookDir;
                            if (!appDir.exists()) {
                                // 创建存放缓存图片的文件夹
                                if (appDir.mkdirs()) {
                                    appBookDir = appDir;
                                    // 获取sdcard根目录下的文件夹的路径
                                } else {
                                    appBookDir = new File(Environment.getExternalStorageDirectory() + "/Pictures");
                                    if (!appBookDir.exists()) {
                                        appBookDir.mkdirs();
                                    }
                                }
                            } else {
                                appBookDir = appDir;
                            }
                            savedImage = BitmapUtils.saveBitmap(appBookDir.getAbsolutePath(), decodedByte);
                            if (!TextUtils.isEmpty(savedImage)) {
                                File file = new File(savedImage);
                                Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                                Uri fileUri = Uri.fromFile(file);
                                scanIntent.setData(fileUri);
                                activity.sendBroadcast(scanIntent);
                            }
                            String finalSavedImage = savedImage;
                            activity.runOnUiThread(new Runnable() {
                                public void run() {
                                    // type=1 and type=2 share with modes 0 and 1, type=3 shows the
                                    // "saved" toast, and other numbers only save the file.
                                    if (finalIntType == 1) {
                                        wxShare.shareImage(finalSavedImage, 0);
                                    } else if (finalIntType == 2) {
                                        wxShare.shareImage(finalSavedImage, 1);
                                    } else if (finalIntType == 3) {//本地噶
                                        ToastUtils.show(activity, "保存成功");
                                    }
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                            activity.runOnUiThread(new Runnable() {
                                public void run() {
                                    ToastUtils.show(activity, "保存失败");
                                }
                            });
                        }
                    });
                    // True means the task was queued, not that the image was saved.
                    return true;
                case HOST_EXCHANGEVIP:
                    ExchangeActivity.start(activity);
                    return true;
                case HOST_MESSAGE:
                    Intent messageIntent = new Intent(activity, MainActivity.class);
                    messageIntent.putExtra("scheme", HOST_MESSAGE);
                    activity.startActivity(messageIntent);
                    return true;
                case HOST_TT_ADSVIDEO:
                    TTAdsVideoActivity.startAd(activity);
                    return true;
                case HOST_EDITUSERINFO:
                    EditUserInformationActivity.start(activity);
                    return true;
                case HOST_CUSTOMER_FAVORITE:
                    SettingPreferenceActivity.start(activity);
                    return true;
                // Only this handler opens the feedback screen for the feedback host.
                case HOST_FEEDBACK:
                    SettingFeedbackActivity.start(activity);
                    return true;
                case HOST_COMMENT_LIST:
                    String chapterName = uri.getQueryParameter("chapterName");
                    String commentChapterId = uri.getQueryParameter("chapterId");
                    String commentType = uri.getQueryParameter("type");
                    ChapterCommentInfoActivity.launch(activity, commentType, chapterName, commentChapterId, uri.getQueryParameter("bookId"));
                    return true;
                case HOST_INVITATION_LIST:
                    String itemId = uri.getQueryParameter("itemId");
                    InvitationActivity.start(activity, itemId);
                    return true;
                case HOST_INVITATION_INFO:
                    String postId = uri.getQueryParameter("postId");
                    // The post id is passed unchecked, so a missing key sends null together with
                    // the fixed value 3.
                    InvitationInfoActivity.start(activity,postId,3);
                    return true;
                case HOST_COMMENT_INFO:
                    String commentId =  uri.getQueryParameter("commentId");
                    String typeId =  uri.getQueryParameter("commentType");
                    // Only the exact value "0" opens the chapter comment screen. commentType=1,
                    // any other value or a missing key opens the paragraph comment screen.
                    if("0".equals(typeId)){
                        ChapterSingleCommentInfoActivity.start(activity,commentId,3);
                    }else{
                        ParagraphSingleCommentInfoActivity.start(activity,commentId,3);
                    }
                    return true;
                case HOST_REWARD_VIDEO:
                    String rewardType = uri.getQueryParameter("rewardType");
                    String adsType = uri.getQueryParameter("adsType");
                    String pid = uri.getQueryParameter("pid");
                    String location = uri.getQueryParameter("location");
                    // location=rewardWheel uses the for-result launchers, and any other or missing
                    // location uses the plain ones. Within each branch only "jrtt" and "gdt" start
                    // anything, and the case returns true either way.
                    if(!TextUtils.isEmpty(location)&&location.equals("rewardWheel")){
                        if(!TextUtils.isEmpty(adsType)){
                            if(adsType.equals("jrtt")){
                                TTAdsVideoActivity.startForResult(activity,rewardType,pid);
                            }else if (adsType.equals("gdt")){
                                GdtAdsVideoActivity.launchForResult(activity,rewardType,pid);
                            }
                        }
                    }else{
                        if(!TextUtils.isEmpty(adsType)){
                            if(adsType.equals("jrtt")){
                                TTAdsVideoActivity.startRewardAd(activity,rewardType,pid);
                            }else if (adsType.equals("gdt")){
                                GdtAdsVideoActivity.launch(activity,rewardType,pid);
                            }
                        }
                    }
                    return true;
                case HOST_MYACCOUNT:
                    // Opens the account screen through its own launch helper; no query values are
                    // read.
                    AccountActivity.launch(activity);
                    return true;
                case HOST_LOGIN: {
                    LoginManager.getInstance().openLogin(activity);
                    return true;
                }
                case HOST_CLASSIFY: {
                    String classifyCategoryId = uri.getQueryParameter("category_id");
                    String classifyCategoryName = uri.getQueryParameter("category_name");
                    String channel = uri.getQueryParameter("channel");
                    ClassifyChannelActivity.start(activity, channel, classifyCategoryId, classifyCategoryName);
                    return true;
                }
                case HOST_RANK_TAB: {
                    // The raw values may be null. They pass through StringUtils.normalize and
                    // StringUtils.toNumber before reaching RankListActivity, so any defaulting for
                    // a missing channel, type or number happens in those helpers.
                    String channelSex = uri.getQueryParameter("channel");
                    String rankType = uri.getQueryParameter("rank_type");
                    String rankNum = uri.getQueryParameter("rank_num");
                    RankListActivity.Companion.start(activity,
                            StringUtils.normalize(channelSex),
                            StringUtils.normalize(rankType),
                            StringUtils.toNumber(rankNum));
                    return true;
                }
            }
        } catch (Exception e) {
            // As in the other handlers, any exception from parsing, conversion or starting a
            // screen leads to a return of false.
            e.printStackTrace();
        }
        return false;

    }

    public static boolean isBackScheme(String uri){
        if (("wlnovel://back").equals(uri)){
            return true;
        }
        return false;
    }

    /**
     * Matches the whole link with an exact equals and the literal first, so null and any variant
     * with a query or trailing slash give false. It does not read the HOST_LOGIN_RELOAD constant.
     */
    public static boolean isLoginReloadScheme(String uri){
        if (("wlnovel://loginandreload").equals(uri)){
            return true;
        }
        return false;
    }

}
