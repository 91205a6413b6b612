package cn.lannenia.novel.module;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Base64;

import cn.lannenia.novel.basecomponent.bean.ChannelUtils;
import cn.lannenia.novel.basecomponent.manager.RequestHelper;
import cn.lannenia.novel.basecomponent.preferences.UserInfoPreferences;
import cn.lannenia.novel.module.audio.AudioDetailActivity;
import cn.lannenia.novel.module.audio.AudioPlayActivity;
import cn.lannenia.novel.module.bookcity.BookListActivity;
import cn.lannenia.novel.module.bookcity.MessageCategoryActivity;
import cn.lannenia.novel.module.bookdetail.BookDetailActivity;
import cn.lannenia.novel.module.main.ui.MainActivity;
import cn.lannenia.novel.module.bookself.ShareGroupActivity;
import cn.lannenia.novel.module.main.ui.WebViewActivity;
import cn.lannenia.novel.module.mine.ui.MemberActivity;
import cn.lannenia.novel.module.mine.BindPhoneActivity;
import cn.lannenia.novel.module.mine.ExchangeActivity;
import cn.lannenia.novel.module.mine.ReadtimeShareActivity;
import cn.lannenia.novel.module.reader.ReadActivity;
import cn.lannenia.novel.module.withdraw.WithdrawActivity;
import cn.lannenia.novel.netunit.bean.ShareCompatBean;
import cn.lannenia.novel.wxapi.WXShare;

/**
 * URL调转类
 */
public class UrlSchemeHandler {

	/**
	 * Exact, case-sensitive match against the fixed back link. A null argument returns false
	 * because equals is called on the constant.
	 */
	public static boolean isBackLink(String readURL) {
		return "wlnovel://back".equals(readURL);
	}

	/**
	 * Same exact-match rule for the login-and-reload link; any query string or trailing slash
	 * makes it fail.
	 */
	public static boolean isLoginAndReloadLink(String readURL) {
		return "wlnovel://loginandreload".equals(readURL);
	}

	/**
	 * Dispatch variant whose chapter case uses the supplied recId instead of a rec_id query
	 * parameter. A null host makes the String switch throw; that exception is caught like any
	 * other and yields false.
	 */
	public static boolean handleSchemeUrlWithRecId(Activity activity, final String browsingUrl, String recId) {
		boolean isSchemeUrl = false;
		try {
			Uri myUri = Uri.parse(browsingUrl);
			// The scheme comparison is case-sensitive. Any other scheme, such as http or https,
			// returns false, so callers like SplashLoginCallback fall back to a web view.
			if ("wlnovel".equals(myUri.getScheme())) {
				String host = myUri.getHost();
				switch (host) {
				case "chapter":
					// Query parameters that are absent reach ReadActivity as null.
					ReadActivity.startWithRecId(myUri.getQueryParameter("auth_token"),
							myUri.getQueryParameter("bookid"),
							myUri.getQueryParameter("chapterid"),
							myUri.getQueryParameter("orderid"),
							activity, "schemeLinkManager", recId);
					isSchemeUrl = true;
					break;
				// classfiy and promotion are accepted and return true, but start nothing.
				case "classfiy":
					isSchemeUrl = true;
					break;
				// home, shelf and mine all open MainActivity and differ only in the scheme extra;
				// home sends bookcity.
				case "home":
					Intent it = new Intent(activity, MainActivity.class);
					it.putExtra("scheme", "bookcity");
					activity.startActivity(it);
					isSchemeUrl = true;
					break;
				case "shelf":
					Intent shelf = new Intent(activity, MainActivity.class);
					shelf.putExtra("scheme", "shelf");
					activity.startActivity(shelf);
					isSchemeUrl = true;
					break;
				case "mine":
					Intent mine = new Intent(activity, MainActivity.class);
					mine.putExtra("scheme", "mine");
					activity.startActivity(mine);
					isSchemeUrl = true;
					break;
				case "sheet":
					BookListActivity.start(activity, myUri.getQueryParameter("sheetid"), "70012");
					isSchemeUrl = true;
					break;
				case "recharge":
					// When the default pay method is exactly native, WithdrawActivity opens. A
					// null or any other method opens the recharge web page instead.
					if (UserInfoPreferences.getInstance(activity.getApplicationContext())
							.getDefaultPayMethod() != null
							&& "native".equals(UserInfoPreferences.getInstance(activity.getApplicationContext())
							.getDefaultPayMethod())) {
						WithdrawActivity.start(activity);
					} else {
						// "from=" is concatenated directly onto whatever addAuthToken returns,
						// followed by the channel and the package name.
						WebViewActivity.openUrl(activity, RequestHelper.addAuthToken(
								activity.getApplicationContext(),
								"https://static.reader.example/static/rechargeCenter/0")
								+ "from=" + ChannelUtils.getChannel(activity.getApplicationContext())
								+ "&wlnovel_pkg=cn.lannenia.novel");
					}
					isSchemeUrl = true;
					break;
				case "membership":
					if (UserInfoPreferences.getInstance(activity.getApplicationContext())
							.getDefaultPayMethod() != null
							&& "native".equals(UserInfoPreferences.getInstance(activity.getApplicationContext())
							.getDefaultPayMethod())) {
						// Same pay-method split as recharge, but WithdrawActivity gets type 1 and
						// the web page path ends in 1 instead of 0.
						WithdrawActivity.startWithType(activity, 1);
					} else {
						WebViewActivity.openUrl(activity, RequestHelper.addAuthToken(
								activity.getApplicationContext(),
								"https://static.reader.example/static/rechargeCenter/1")
								+ "from=" + ChannelUtils.getChannel(activity.getApplicationContext())
								+ "&wlnovel_pkg=cn.lannenia.novel");
					}
					isSchemeUrl = true;
					break;
				case "share":
					int type = 1;
					if (myUri.getQueryParameter("type") != null && !"".equals(myUri.getQueryParameter("type"))) {
						type = Integer.parseInt(myUri.getQueryParameter("type"));
					}
					String title = myUri.getQueryParameter("title");
					String desc = myUri.getQueryParameter("desc");
					String imageUrl = myUri.getQueryParameter("imageurl");
					String url = myUri.getQueryParameter("actionurl");
					WXShare wxShare = new WXShare(activity);
					wxShare.shareWebPage(desc, title, imageUrl, url, type);
					isSchemeUrl = true;
					break;
				case "membershipcenter":
					// The member screen is opened with both extra arguments null.
					MemberActivity.start(activity, null, null);
					isSchemeUrl = true;
					break;
				case "bookdetail":
					BookDetailActivity.start(activity, myUri.getQueryParameter("bookid"));
					isSchemeUrl = true;
					break;
				case "readtimerank":
					WebViewActivity.openWebPage(activity, RequestHelper.addAuthToken(
							activity.getApplicationContext(),
							"https://static.reader.example/static/weekRank"),
							"每周阅读排行", false);
					isSchemeUrl = true;
					break;
				case "readtimeshare":
					ReadtimeShareActivity.start(activity);
					isSchemeUrl = true;
					break;
				case "rechargerecord":
					WebViewActivity.openWebPage(activity, RequestHelper.addAuthToken(
							activity.getApplicationContext(),
							"https://static.reader.example/static/consumeRechargeList"),
							"充值消费记录",
							false);
					isSchemeUrl = true;
					break;
				case "promotion":
					isSchemeUrl = true;
					break;
				case "audioplay":
					// chapterid must parse as an int. A missing or non-numeric id throws while the
					// arguments are evaluated, before AudioPlayActivity starts, so the method
					// returns false.
					AudioPlayActivity.start(activity,
							myUri.getQueryParameter("bookid"),
							Integer.parseInt(myUri.getQueryParameter("chapterid")));
					isSchemeUrl = true;
					break;
				case "audiodetail":
					AudioDetailActivity.start(activity, myUri.getQueryParameter("bookid"));
					isSchemeUrl = true;
					break;
				case "bindphone":
					BindPhoneActivity.start(activity);
					isSchemeUrl = true;
					break;
				case "exchangevip":
					ExchangeActivity.start(activity);
					isSchemeUrl = true;
					break;
				case "shareGroup":
					// Each field is copied from its query parameter as given, so missing ones stay
					// null; read_chapter_id is fixed at "0".
					String bookId = myUri.getQueryParameter("bookid");
					String itemType = myUri.getQueryParameter("itemtype");
					String shareBookName = myUri.getQueryParameter("bookname");
					String shareBookCover = myUri.getQueryParameter("bookcover");
					String shareBookAuthor = myUri.getQueryParameter("bookauthor");
					ShareCompatBean compatBean = new ShareCompatBean();
					compatBean.itemId = bookId;
					compatBean.ItemName = shareBookName;
					compatBean.ItemAuthor = shareBookAuthor;
					compatBean.ItemType = itemType;
					compatBean.read_chapter_id = "0";
					compatBean.ItemCover = shareBookCover;
					ShareGroupActivity.launch(activity, compatBean);
					isSchemeUrl = true;
					break;
				// Unknown hosts return false so the caller can handle the URL another way.
				default:
					isSchemeUrl = false;
					break;
				}
			} else {
				isSchemeUrl = false;
			}
		} catch (Exception e) {
			isSchemeUrl = false;
		}
		return isSchemeUrl;
	}

	/**
	 * Main dispatcher, used by SplashLoginCallback. It follows the same exception and return rules
	 * as handleSchemeUrlWithRecId but has a slightly different host table.
	 */
	public static boolean handleSchemeUrl(Activity activity, final String browsingUrl) {
		boolean isSchemeUrl = false;
		try {
			Uri myUri = Uri.parse(browsingUrl);
			if ("wlnovel".equals(myUri.getScheme())) {
				String host = myUri.getHost();
				switch (host) {
				case "chapter":
					// rec_id is read from the URL here, so a link without it passes null.
					ReadActivity.startWithRecId(myUri.getQueryParameter("auth_token"),
							myUri.getQueryParameter("bookid"),
							myUri.getQueryParameter("chapterid"),
							myUri.getQueryParameter("orderid"),
							activity, "schemeLinkManager", myUri.getQueryParameter("rec_id"));
					isSchemeUrl = true;
					break;
				case "classfiy":
					isSchemeUrl = true;
					break;
				case "home":
					Intent it = new Intent(activity, MainActivity.class);
					it.putExtra("scheme", "bookcity");
					activity.startActivity(it);
					isSchemeUrl = true;
					break;
				case "shelf":
					Intent shelf = new Intent(activity, MainActivity.class);
					shelf.putExtra("scheme", "shelf");
					activity.startActivity(shelf);
					isSchemeUrl = true;
					break;
				case "mine":
					Intent mine = new Intent(activity, MainActivity.class);
					mine.putExtra("scheme", "mine");
					activity.startActivity(mine);
					isSchemeUrl = true;
					break;
				case "message":
					// message opens MainActivity with the scheme extra set to message, in the same
					// way as home, shelf and mine.
					Intent message = new Intent(activity, MainActivity.class);
					message.putExtra("scheme", "message");
					activity.startActivity(message);
					isSchemeUrl = true;
					break;
				case "sheet":
					BookListActivity.start(activity, myUri.getQueryParameter("sheetid"), "70012");
					isSchemeUrl = true;
					break;
				case "bindphone":
					BindPhoneActivity.start(activity);
					isSchemeUrl = true;
					break;
				case "recharge":
					if (UserInfoPreferences.getInstance(activity.getApplicationContext())
							.getDefaultPayMethod() != null
							&& "native".equals(UserInfoPreferences.getInstance(activity.getApplicationContext())
							.getDefaultPayMethod())) {
						WithdrawActivity.start(activity);
					} else {
						WebViewActivity.openUrl(activity, RequestHelper.addAuthToken(
								activity.getApplicationContext(),
								"https://static.reader.example/static/rechargeCenter/0")
								+ "from=" + ChannelUtils.getChannel(activity.getApplicationContext())
								+ "&wlnovel_pkg=cn.lannenia.novel");
					}
					isSchemeUrl = true;
					break;
				case "membership":
					if (UserInfoPreferences.getInstance(activity.getApplicationContext())
							.getDefaultPayMethod() != null
							&& "native".equals(UserInfoPreferences.getInstance(activity.getApplicationContext())
							.getDefaultPayMethod())) {
						WithdrawActivity.startWithType(activity, 1);
					} else {
						WebViewActivity.openUrl(activity, RequestHelper.addAuthToken(
								activity.getApplicationContext(),
								"https://static.reader.example/static/rechargeCenter/1")
								+ "from=" + ChannelUtils.getChannel(activity.getApplicationContext())
								+ "&wlnovel_pkg=cn.lannenia.novel");
					}
					isSchemeUrl = true;
					break;
				case "share":
					int type = 1;
					if (myUri.getQueryParameter("type") != null && !"".equals(myUri.getQueryParameter("type"))) {
						type = Integer.parseInt(myUri.getQueryParameter("type"));
					}
					String title = myUri.getQueryParameter("title");
					String desc = myUri.getQueryParameter("desc");
					String imageUrl = myUri.getQueryParameter("imageurl");
					String url = myUri.getQueryParameter("actionurl");
					WXShare wxShare = new WXShare(activity);
					wxShare.shareWebPage(desc, title, imageUrl, url, type);
					isSchemeUrl = true;
					break;
				case "membershipcenter":
					MemberActivity.start(activity, null, null);
					isSchemeUrl = true;
					break;
				case "bookdetail":
					BookDetailActivity.start(activity, myUri.getQueryParameter("bookid"));
					isSchemeUrl = true;
					break;
				case "readtimerank":
					WebViewActivity.openWebPage(activity, RequestHelper.addAuthToken(
							activity.getApplicationContext(),
							"https://static.reader.example/static/weekRank"),
							"每周阅读排行", false);
					isSchemeUrl = true;
					break;
				case "readtimeshare":
					ReadtimeShareActivity.start(activity);
					isSchemeUrl = true;
					break;
				case "rechargerecord":
					WebViewActivity.openWebPage(activity, RequestHelper.addAuthToken(
							activity.getApplicationContext(),
							"https://static.reader.example/static/consumeRechargeList"),
							"充值消费记录",
							false);
					isSchemeUrl = true;
					break;
				case "promotion":
					isSchemeUrl = true;
					break;
				case "audioplay":
					AudioPlayActivity.start(activity,
							myUri.getQueryParameter("bookid"),
							Integer.parseInt(myUri.getQueryParameter("chapterid")));
					isSchemeUrl = true;
					break;
				case "audiodetail":
					AudioDetailActivity.start(activity, myUri.getQueryParameter("bookid"));
					isSchemeUrl = true;
					break;
				case "msgdetaillist":
					// type is required and must parse as an int; otherwise the exception path
					// returns false.
					MessageCategoryActivity.start(activity, Integer.parseInt(myUri.getQueryParameter("type")));
					isSchemeUrl = true;
					break;
				case "saveimgtoshare":
					// Decodes a base64 image from the query and passes it in a SaveBitmapTask to
					// ApplicationManager's execute. type is parsed before decoding, so a bad type
					// fails first. The task later shares the image (type 1 or 2) or shows a toast
					// (type 3) on the UI thread.
					WXShare wxShare2 = new WXShare(activity);
					String base64 = myUri.getQueryParameter("base64");
					int shareType = Integer.parseInt(myUri.getQueryParameter("type"));
					base64.replaceAll("\\s*", "");
					base64.replaceAll("\\+", "%2B");
					// Spaces are mapped back to '+', a base64 alphabet character, before decoding.
					// Invalid base64 throws, and the method returns false.
					byte[] bytes = Base64.decode(base64.replace(" ", "+"), Base64.DEFAULT);
					Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
					ApplicationManager.getInstance().execute(new SaveBitmapTask(bitmap, activity, shareType, wxShare2));
					isSchemeUrl = true;
					break;
				case "exchangevip":
					ExchangeActivity.start(activity);
					isSchemeUrl = true;
					break;
				default:
					isSchemeUrl = false;
					break;
				}
			} else {
				isSchemeUrl = false;
			}
		} catch (Exception e) {
			isSchemeUrl = false;
		}
		return isSchemeUrl;
	}

}
