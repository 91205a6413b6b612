/*
 * Runs the app's main screen: a bottom bar of five tabs, each backed by a fragment held in the
 * fragments list at the position equal to its tab constant, plus a floating, rotating audio-player
 * button. onCreate builds or restores the fragments, then picks a starting tab. Tab taps, incoming
 * intents (through handleIntent) and the rank guide all set the static currentTabIndex and call
 * refreshTabUi, which restyles the bar and hides currentFragment while showing the selected
 * fragment. EventBus events, subscribed from onCreate until onDestroy, toggle the bar, drive the
 * audio button and report the end of the timer. Two back presses within two seconds exit the task.
 */
package cn.lannenia.novel.module.main.ui;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import cn.etouch.eloader.image.ETImageView;
import cn.etouch.logger.Logger;
import cn.psea.sdk.PeacockManager;
import cn.lannenia.novel.R;
import cn.lannenia.novel.api.HomeApi;
import cn.lannenia.novel.api.UserApi;
import cn.lannenia.novel.basecomponent.bean.AppConfig;
import cn.lannenia.novel.basecomponent.bean.DeviceInfo;
import cn.lannenia.novel.basecomponent.callback.Callback;
import cn.lannenia.novel.basecomponent.callback.CallbackUtil;
import cn.lannenia.novel.basecomponent.prefs.CalendarPrefs;
import cn.lannenia.novel.basecomponent.prefs.DeviceInfoPrefs;
import cn.lannenia.novel.basecomponent.prefs.UserInfoPrefs;
import cn.lannenia.novel.basecomponent.statistic.dmp.StatisticTracker;
import cn.lannenia.novel.basecomponent.ui.CustomETImageView;
import cn.lannenia.novel.basecomponent.ui.EFragmentActivity;
import cn.lannenia.novel.basecomponent.util.ApiClient;
import cn.lannenia.novel.basecomponent.util.AppInitHelper;
import cn.lannenia.novel.basecomponent.util.ToastUtils;
import cn.lannenia.novel.common.helper.MiitHelper;
import cn.lannenia.novel.common.helper.SchemeLinkHandler;
import cn.lannenia.novel.common.helper.ThreadPoolManager;
import cn.lannenia.novel.common.helper.UriCache;
import cn.lannenia.novel.module.audio.AudioPlayActivity;
import cn.lannenia.novel.module.book.ui.BookshelfFragment;
import cn.lannenia.novel.module.bookcity.ui.BookHomeFragment;
import cn.lannenia.novel.module.child.ChildMainActivity;
import cn.lannenia.novel.module.classify.ui.ClassifyFragment;
import cn.lannenia.novel.module.mine.ui.MineFragment;
import cn.lannenia.novel.module.rank.ui.RankMainFragment;
import cn.lannenia.novel.module.reader.ReaderPrefs;
import cn.lannenia.novel.module.reader.readerwidget.libsliding.util.ScreenUtil;
import cn.lannenia.novel.netunit.bean.HomeRedPointBean;
import cn.lannenia.novel.netunit.bean.UserInfoBean;
import cn.lannenia.novel.netunit.eventbean.MainShowNavigationBarBean;
import cn.lannenia.novel.netunit.eventbean.MediaStatusChangedEvent;
import cn.lannenia.novel.netunit.eventbean.RefreshClassFragmentBean;
import cn.lannenia.novel.netunit.eventbean.RefreshTimerBean;
import cn.lannenia.novel.privacy.dialog.PrivacyPolicyDialogVariant;
import cn.lannenia.novel.push.PushAliasHelper;
import cn.lannenia.novel.utils.UserUtils;

import com.bumptech.glide.Glide;
import com.dueeeke.videoplayer.player.VideoViewConfig;
import com.dueeeke.videoplayer.player.VideoViewManager;
import com.microquation.linkedme.android.LinkedME;
import com.lannenia.baselib.util.AppContextHolder;
import com.lannenia.baselib.util.PreferenceHelper;
import com.lannenia.baselib.util.StringUtils;

import guide.lib.view.core.Guide;
import guide.lib.view.core.builder.GuideBuilder;
import guide.lib.view.core.builder.GuideController;
import guide.lib.view.core.listener.GuideListener;
import guide.lib.view.core.model.GuideComponent;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 描述：首页
 */
public class MainActivity extends EFragmentActivity implements View.OnClickListener {

	@Override
	public boolean shouldLocate() {
		return false;
	}

	/**
	 * One fragment per tab, with list position equal to the tab's index constant (0 shelf, 1 book
	 * city, 2 mine, 3 classify, 4 rank). refreshTabUi and showCurrentFragment both index it with
	 * currentTabIndex, so it must hold all five entries in this order before either runs.
	 */
	private List<Fragment> fragments = new ArrayList<>();// 用于展示不同界面的Fragment
	/**
	 * Starts as a bare placeholder Fragment, so the first hide(currentFragment) in refreshTabUi
	 * has an object to act on. After that it holds the fragment last selected by refreshTabUi or
	 * showCurrentFragment.
	 */
	private Fragment currentFragment = new Fragment();// 当前页面
	/**
	 * Static, so the value is shared by all instances and outlives this activity within the
	 * process. Values 0 to 4 match the index constants below.
	 */
	public static int currentTabIndex = 1;// 当前Tab页面索引
	public final static int BOOKSELF_INDEX = 0;// 书架Tab索引
	public final static int BOOKCITY_INDEX = 1;// 书城Tab索引
	public final static int MINE_INDEX = 2;// 我的Tab索引
	public final static int CLASSIFY_INDEX = 3;// 分类Tab索引
	public final static int BOOK_RANK = 4;// 排行Tab索引
	private FragmentManager fragmentManager;// Fragment管理器

	private Context appContext;// Context
	private ImageView msgRedDot;// 消息中心红点
	private UserInfoPrefs userPrefs;// 用户偏好数据
	/**
	 * Holds, per tab index, the tag used when that tab's fragment was first added, so refreshTabUi
	 * adds each fragment at most once. The tag is the index as text, for example "3" for classify,
	 * which is the same tag onCreate looks up when restoring.
	 */
	private String[] addedTags = new String[5];// 主页面已添加tag
	private LinearLayout navBar;// 主页面Tab导航
	private View shelfTab, mineTab, bookCityTab, classifyTab, rankTab;// 书架、我的、书城、分类、排行五个导航
	private ImageView shelfIcon, mineIcon, bookCityIcon, classifyIcon, rankIcon;// 书架、我的、书城、分类、排行五个导航
	private TextView shelfLabel, mineLabel, bookCityLabel, classifyLabel, rankLabel;// 书架、我的、书城、分类、排行五个导航

	private RelativeLayout musicLayout;// 悬浮的音乐播放
	private CustomETImageView coverImage;// 音频播放背景封面
	private ObjectAnimator rotateAnimator;// 音频播放旋转动画
	/**
	 * Set by the MediaStatusChangedEvent handler. refreshTabUi reads it to decide whether the
	 * floating player is visible.
	 */
	private boolean isMusicPlaying = false;// 音频是否播放中

	/**
	 * Latest media event. The player's click listener reads bookId and chapterId from this field
	 * at click time.
	 */
	private MediaStatusChangedEvent mediaEvent;// 正在播放的音频事件

	/**
	 * Time in ms of the press that showed the exit hint. It starts at zero, so the first press
	 * always shows the hint.
	 */
	private long lastBackPressTime;// 上一次返回时间

	/**
	 * Public. Filled by handleIntent from a "detailcategory" intent and passed on to the classify
	 * tab by event and through CalendarPrefs.
	 */
	public String category_id, category_name;// 分类
	private String channel;
	/**
	 * Set by showRankGuide only when the guide has not been shown yet. The guide's tap handler
	 * dismisses through it.
	 */
	private GuideController guideController;

	/**
	 * Passes the stored value from userPrefs.getGtCid to UserApi.initGtCaptcha. A null or empty
	 * value skips the call.
	 */
	private void reportSavedChannel() {
		String cid = userPrefs.getGtCid();
		if (!TextUtils.isEmpty(cid)) {
			UserApi.initGtCaptcha(appContext, cid);
		}
	}

	/**
	 * Two-step exit. A press more than 2000 ms after the recorded one only shows a hint and
	 * records its time; a later press within 2000 ms exits. Example: a press at t=10000 shows the
	 * hint. A press at t=11500 gives 1500, which is not above 2000, so the app exits. A press at
	 * t=12500 would give 2500 and show the hint again.
	 */
	private void handleBackPress() {
		long now = System.currentTimeMillis();
		if (now - lastBackPressTime > 2000){
			ToastUtils.showToast(appContext,"再按一次退出小说");
			lastBackPressTime = now;
		}else {
			// Drops Glide's in-memory image cache before the task is torn down.
			Glide.get(getApplicationContext()).clearMemory();
			// finishAndRemoveTask exists from API 21. Older devices fall back to finishing every
			// activity of this affinity.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				finishAndRemoveTask();
			} else {
				finishAffinity();
			}
			// Resets the reader timer type to 0 on exit.
			ReaderPrefs.getInstance(getApplicationContext()).setTimerType(0);
			// If moving the task to the back throws, the process is ended with System.exit.
			try {
				moveTaskToBack(false);
			} catch (Exception e) {
				System.exit(0);
			}
		}
	}

	/**
	 * Fetches the profile with an empty second argument and, on success, copies each field into
	 * UserInfoPrefs. A null avatar or nick_name is stored as an empty string; other fields are
	 * stored as received. Errors and completion do nothing, so the prefs keep their old values
	 * when the request fails.
	 */
	private void loadUserInfo() {
		UserApi.fetchUserInfo(appContext, "", new Callback() {
			@Override
			public void onSuccess(Object o) {
				UserInfoBean uinfo = (UserInfoBean) o;
				if (null != uinfo && uinfo.data != null) {
					userPrefs.setAvatar(uinfo.data.avatar == null ? "" : uinfo.data.avatar);
					userPrefs.setBalance(uinfo.data.balance);
					userPrefs.setGender(uinfo.data.gender);
					userPrefs.setVoucher(uinfo.data.voucher);
					userPrefs.setBindPhone(uinfo.data.bind_phone);
					userPrefs.setBindWx(uinfo.data.bind_wx);
					userPrefs.setNick(uinfo.data.nick_name == null ? "" : uinfo.data.nick_name);
					userPrefs.setVip(uinfo.data.vip);
					userPrefs.setUid(uinfo.data.uid);
					userPrefs.setFreeRideGuide(uinfo.data.free_ride_guide);
					userPrefs.setFreeRide(uinfo.data.privilege.free_ride);
					userPrefs.setCheckIn(uinfo.data.check_in);
					userPrefs.setEditInfoReward(uinfo.data.edit_info_reward);
					userPrefs.setTelephone(uinfo.data.mobile);
				}
			}

			@Override
			public void onError(Object o) {

			}

			@Override
			public void onComplete(Object o) {

			}
		});
	}

	/**
	 * 初始化阅读界面的尺寸
	 */
	private void initReaderSize() {
		// Both values come from screen height minus status-bar height minus a fixed dp margin: 160
		// dp for the reader, 420 dp for ads. Example: a 2340 px screen, an 80 px status bar and
		// density 3.0 give 2340-80-480 = 1780 and 2340-80-1260 = 1000. Any exception leaves the
		// stored ReaderPrefs values unchanged.
		try {
			//以像素为单位
			int contentLinePXWidth = ScreenUtil.getScreenHeight(getApplicationContext())
					- ScreenUtil.getStatusBarHeight(getApplicationContext()) - com.scwang.smartrefresh.layout.util.DensityUtil.dp2px(160.0F);
			int contentPXWidth = ScreenUtil.getScreenHeight(getApplicationContext())
					- ScreenUtil.getStatusBarHeight(getApplicationContext()) - com.scwang.smartrefresh.layout.util.DensityUtil.dp2px(420.0F);
			Logger.debug("readerWidth-->" + contentLinePXWidth + ", adsWidth-->" + contentPXWidth);
			ReaderPrefs.getInstance(getApplicationContext()).setReaderWidth(contentLinePXWidth);
			ReaderPrefs.getInstance(getApplicationContext()).setAdsWidth(contentPXWidth);
		} catch (Exception e) {
		}
	}

	/**
	 * 初始化导航控件，获取引用，注册监听事件
	 */
	private void initViews() {
		// Binds the nav bar, the five tabs (with this activity as click listener), their icons and
		// labels, the message dot and the floating player. The dot and the player start hidden.
		navBar = findViewById(R.id.nav_bar);
		shelfTab = findViewById(R.id.tab_shelf);
		mineTab = findViewById(R.id.tab_mine);
		bookCityTab = findViewById(R.id.tab_book_city);
		classifyTab = findViewById(R.id.tab_classify);
		shelfTab.setOnClickListener(this);
		mineTab.setOnClickListener(this);
		bookCityTab.setOnClickListener(this);
		classifyTab.setOnClickListener(this);

		msgRedDot = findViewById(R.id.iv_msg_red_dot);
		msgRedDot.setVisibility(View.GONE);

		shelfIcon = findViewById(R.id.iv_shelf);
		mineIcon = findViewById(R.id.iv_mine);
		bookCityIcon = findViewById(R.id.iv_book_city);
		classifyIcon = findViewById(R.id.iv_classify);

		shelfLabel = findViewById(R.id.tv_shelf);
		mineLabel = findViewById(R.id.tv_mine);
		bookCityLabel = findViewById(R.id.tv_book_city);
		classifyLabel = findViewById(R.id.tv_classify);
		rankIcon = findViewById(R.id.iv_rank);
		rankLabel = findViewById(R.id.tv_rank);
		rankTab = findViewById(R.id.tab_rank);
		rankTab.setOnClickListener(this);

		musicLayout = findViewById(R.id.layout_music);
		coverImage = findViewById(R.id.image_cover);
		// The cover is clipped to a circle, and the whole musicLayout rotates while audio plays.
		coverImage.setImageShape(ETImageView.ImageShape.CIRCLE);

		musicLayout.setVisibility(View.GONE);
		Calendar calendar = Calendar.getInstance();
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		// Stores the current time in milliseconds as the last launch time.
		CalendarPrefs.getInstance(getApplicationContext()).setLastLaunchTime(System.currentTimeMillis());

		// 仅首次显示
		if (!CalendarPrefs.getInstance(getApplicationContext()).hasShownSecrecy()) {
			// The flag is saved before the dialog is shown, so the privacy dialog appears only
			// once even if the user leaves without answering.
			CalendarPrefs.getInstance(getApplicationContext()).setShowSecrecy(true);
			new PrivacyPolicyDialogVariant(this).show();
		}

		// Builds the rank guide only when it was never shown; see showRankGuide.
		showRankGuide();
	}

	private void initPhoneAuth() {
		// Asks the one-key-login SDK for phone info only when UserUtils.isMobileNetwork returns
		// false. The result is only logged.
		if (!UserUtils.isMobileNetwork()) {
			com.chuanglan.shanyan_sdk.OneKeyLoginManager.getInstance().getPhoneInfo((code, result) -> Logger.debug("get phone info status, code, " + code + " , " + result));
		}
	}

	/**
	 * 显示当前Tab页的Fragment
	 */
	private void showCurrentFragment() {
		// Used after restoring from saved state. It shows the fragment at currentTabIndex and
		// hides every other one, acting only on fragments already added to the manager; unattached
		// ones are left alone. currentFragment is then pointed at the selected fragment.
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		for (int i = 0; i < fragments.size(); i++) {
			if (i == currentTabIndex) {
				if (fragments.get(i) != null) {
					if (fragments.get(i).isAdded()) {
						transaction.show(fragments.get(i));
					}
				}
			} else {
				if (fragments.get(i) != null) {
					if (fragments.get(i).isAdded()) {
						transaction.hide(fragments.get(i));
					}
				}
			}
		}
		// commitAllowingStateLoss lets the transaction run even after state has been saved, but
		// the change is not kept if the activity is later restored.
		transaction.commitAllowingStateLoss();
		currentFragment = fragments.get(currentTabIndex);
	}

	/**
	 * 选中底部导航
	 */
	private void selectCurrentTab() {
		// Paints the chosen tab's icon and label, then calls refreshTabUi. That call resets all
		// tabs and repaints the selection with color_ff9814, replacing the colour set here, and
		// also attaches or shows the fragment. Rank has no case here and is styled by refreshTabUi
		// alone.
		switch (currentTabIndex) {
			case BOOKSELF_INDEX:
				shelfIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_shelf_select));
				shelfLabel.setTextColor(getResources().getColor(R.color.main_tab_text_select));
				break;
			case BOOKCITY_INDEX:
				bookCityIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_bookcity_select));
				bookCityLabel.setTextColor(getResources().getColor(R.color.main_tab_text_select));
				break;
			case MINE_INDEX:
				mineIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_mine_select));
				mineLabel.setTextColor(getResources().getColor(R.color.main_tab_text_select));
				refreshTabUi();
				break;
			case CLASSIFY_INDEX:
				classifyIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_classify_select));
				classifyLabel.setTextColor(getResources().getColor(R.color.main_tab_text_select));
				break;
		}
		refreshTabUi();
	}

	/**
	 * 恢复默认导航
	 */
	private void resetTabIcons() {
		// Puts all five tabs into their unselected icon and grey label. Callers then style the
		// selected tab.
		bookCityIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_bookcity_unselect));
		shelfIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_shelf_unselect));
		mineIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_mine_unselect));
		classifyIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_classify_unselect));
		rankIcon.setImageResource(R.drawable.ic_rank);
		shelfLabel.setTextColor(getResources().getColor(R.color.color_424242));
		mineLabel.setTextColor(getResources().getColor(R.color.color_424242));
		bookCityLabel.setTextColor(getResources().getColor(R.color.color_424242));
		classifyLabel.setTextColor(getResources().getColor(R.color.color_424242));
		rankLabel.setTextColor(getResources().getColor(R.color.color_424242));
	}

	/**
	 * 刷新导航UI界面
	 */
	private void refreshTabUi() {
		// The central tab switch: resets the bar, styles the selected tab, sends page-view
		// tracking for the book city and mine tabs, and swaps the visible fragment.
		resetTabIcons();
		// The floating player follows the playing flag, except on the mine tab, where it is hidden
		// again below.
		if (isMusicPlaying) {
			musicLayout.setVisibility(View.VISIBLE);
		} else {
			musicLayout.setVisibility(View.GONE);
		}
		if (currentTabIndex == BOOKSELF_INDEX) {// 书架
			shelfIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_shelf_select));
			shelfLabel.setTextColor(getResources().getColor(R.color.color_ff9814));
		} else if (currentTabIndex == BOOKCITY_INDEX) {// 书城
			bookCityIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_bookcity_select));
			bookCityLabel.setTextColor(getResources().getColor(R.color.color_ff9814));
			StatisticTracker.trackPageView("70011", "-1", "", "");
			StatisticTracker.trackView("70011", "-1001", "", "");
			StatisticTracker.trackView("70011", "-1002", "", "");
		} else if (currentTabIndex == MINE_INDEX) {// 我的
			musicLayout.setVisibility(View.GONE);
			// Opening the mine tab also hides the message dot.
			msgRedDot.setVisibility(View.GONE);
			mineIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_mine_select));
			mineLabel.setTextColor(getResources().getColor(R.color.color_ff9814));
			// type is "1" when the stored phone mode equals "mobile", otherwise "2".
			StatisticTracker.trackPageView("70005", "-1", "", StatisticTracker.toJsonString("type", StringUtils.isEqual(userPrefs.getPhoneMode(), "mobile") ? "1" : "2"));
		} else if (currentTabIndex == CLASSIFY_INDEX) {// 分类
			classifyIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_classify_select));
			classifyLabel.setTextColor(getResources().getColor(R.color.color_ff9814));
		} else if (currentTabIndex == BOOK_RANK) {
			rankIcon.setImageResource(R.drawable.ic_rank_select);
			rankLabel.setTextColor(ContextCompat.getColor(this, R.color.color_ff9814));
		}
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		// The size check means an index with no fragment changes nothing. There are three paths.
		// If the fragment is not added, has no tag in the manager and was never recorded, it is
		// added under its index tag and the previous fragment is hidden. If it was recorded but is
		// not attached, only hide and show run. If it was found by tag or is already added, the
		// previous fragment is hidden and the selected one shown.
		if (fragments != null && fragments.size() > currentTabIndex) {
			if (!fragments.get(currentTabIndex).isAdded()) {
				// The manager is searched by tag, for example "4" for rank, which finds fragments
				// the system restored.
				if (fragmentManager.findFragmentByTag(currentTabIndex + "") == null) {
					if (addedTags[currentTabIndex] == null) {
						//第一次add
						addedTags[currentTabIndex] = currentTabIndex + "";
						transaction.add(R.id.fragment_container, fragments.get(currentTabIndex), currentTabIndex + "")
						.hide(currentFragment);
						fragmentManager.executePendingTransactions();
					} else {
						//检测addedTags里面是否包含这个tag
						boolean isContains = false;
						// Looks for this tab's tag among all recorded tags. A match means the
						// fragment was added before, so it is just shown.
						for (int i = 0; i < addedTags.length; i++) {
							if ((currentTabIndex + "").equals(addedTags[i])) {
								isContains = true;
							}
						}
						if (isContains) {
							//证明之前被add过
							transaction.hide(currentFragment).show(fragments.get(currentTabIndex));
						}
					}
				} else {
					transaction.hide(currentFragment).show(fragments.get(currentTabIndex));
				}
			} else {
				transaction.hide(currentFragment).show(fragments.get(currentTabIndex));
			}
			// currentFragment moves to the new selection, so the next switch hides this one.
			currentFragment = fragments.get(currentTabIndex);
			transaction.commitAllowingStateLoss();
		}
	}

	private void showRankGuide() {
		// Offered once per install: the "guide_rank_show" preference is saved as soon as the guide
		// shows. Tapping the guide image switches to the rank tab through refreshTabUi and
		// dismisses the guide through guideController. That field is assigned after the lambda is
		// created but before any tap can run it.
		if (!PreferenceHelper.getPreference("guide_rank_show", false)) {
			GuideComponent guideComponent = GuideComponent.create();
			guideComponent.setCustomView((guideView, parent1) -> guideView.findViewById(R.id.iv_guide_rank).setOnClickListener(v -> {
				currentTabIndex = BOOK_RANK;
				refreshTabUi();
				guideController.dismiss();
			}));
			guideComponent.setLayout(R.layout.layout_rank_guide);
			GuideBuilder builder = Guide.with(this);
			builder.setTag("rank");
			builder.setCancelable(true);
			builder.addComponent(guideComponent);
			builder.setListener(new GuideListener() {
				@Override
				public void onShow(GuideController controller) {
					// Saved on show, not on dismiss, so the guide is not offered again even if the
					// user cancels it (it is cancelable).
					PreferenceHelper.savePreference("guide_rank_show", true);
				}

				@Override
				public void onDismiss(GuideController controller) {

				}
			});
			guideController = builder.build();
		}
	}

	public void checkLocateTime() {
		// Requests the home red-point data. When msg_center is present, its show flag is saved as
		// "has_unread_msg" and toggles the message dot. Missing data leaves both unchanged.
		HomeApi.getHomeRedPoint(getApplicationContext(), new Callback<HomeRedPointBean>() {
			@Override
			public void onSuccess(HomeRedPointBean response) {
				if (response != null && response.data != null && response.data.msg_center != null) {
					PreferenceHelper.savePreference("has_unread_msg", response.data.msg_center.show);
					msgRedDot.setVisibility(response.data.msg_center.show ? View.VISIBLE : View.GONE);
				}
			}

			@Override
			public void onError(Object o) {

			}

			@Override
			public void onComplete(Object o) {
				// On completion, the response is passed to CallbackUtil.deliver together with this
				// callback.
				CallbackUtil.deliver(this, o);
			}
		});
	}

	@Override
	public void onClick(View v) {
		// Resets every tab, styles the tapped one, stores the new index and logs the tap;
		// refreshTabUi then restyles and swaps the fragment. The rank tab only sets the index, and
		// its styling comes from refreshTabUi. Classify and rank taps send no click tracking.
		resetTabIcons();
		switch (v.getId()) {
			case R.id.tab_shelf:
				currentTabIndex = BOOKSELF_INDEX;
				shelfIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_shelf_select));
				shelfLabel.setTextColor(getResources().getColor(R.color.color_ff9814));
				StatisticTracker.trackClick("70012", "-101", "", "");
				break;
			case R.id.tab_mine:
				currentTabIndex = MINE_INDEX;
				mineIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_mine_select));
				mineLabel.setTextColor(getResources().getColor(R.color.color_ff9814));
				StatisticTracker.trackClick("70012", "-103", "", "");
				break;
			case R.id.tab_book_city:
				currentTabIndex = BOOKCITY_INDEX;
				bookCityIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_bookcity_select));
				bookCityLabel.setTextColor(getResources().getColor(R.color.color_ff9814));
				StatisticTracker.trackClick("70012", "-102", "", "");
				break;
			case R.id.tab_classify:
				currentTabIndex = CLASSIFY_INDEX;
				classifyIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_classify_select));
				classifyLabel.setTextColor(getResources().getColor(R.color.color_ff9814));
				break;
			case R.id.tab_rank:
				currentTabIndex = BOOK_RANK;
				break;
		}
		refreshTabUi();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		// setNavigationBarColor exists from API 21, so older devices keep the default bar colour.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			getWindow().setNavigationBarColor(ContextCompat.getColor(this, R.color.color_FFFFFF));
		}

		// Sets up the video player with the Ijk player factory and stores the config statically in
		// VideoViewManager.
		VideoViewConfig.Builder builder = VideoViewConfig.newBuilder();
		builder.c(false);
		builder.b(false);
		builder.d(true);
		builder.a(false);
		builder.setPlayerFactory(com.dueeeke.videoplayer.ijk.IjkPlayerFactory.create());
		VideoViewManager.setConfig(builder.build());

		initReaderSize();

		AppInitHelper.prepare();
		AppInitHelper.init(getApplicationContext());

		// These DeviceInfo calls are made only for their effects; their return values are
		// discarded.
		DeviceInfo.hasSimCard(getApplicationContext());
		DeviceInfo.countActiveSims(getApplicationContext());
		DeviceInfo.getAdbEnabled(getApplicationContext());

		// The device identifiers delivered to the callback are stored in DeviceInfoPrefs, and any
		// storage exception is swallowed.
		MiitHelper miitHelper = new MiitHelper((oaid, vaid, aaid, udid) -> {
			try {
				DeviceInfoPrefs.getInstance(getApplicationContext()).setOaid(oaid);
				DeviceInfoPrefs.getInstance(getApplicationContext()).setVaid(vaid);
				DeviceInfoPrefs.getInstance(getApplicationContext()).setAaid(aaid);
				DeviceInfoPrefs.getInstance(getApplicationContext()).setUdid(udid);
			} catch (Exception e) {

			}
		});
		miitHelper.getDeviceIds(getApplicationContext());

		// Subscriptions start here and end in onDestroy.
		EventBus.getDefault().register(this);
		PushAliasHelper.init(getApplicationContext(), true);
		// appContext is assigned inside this call. loadUserInfo, handleBackPress and the other
		// helpers read it, so this line must come before them.
		userPrefs = UserInfoPrefs.getInstance(appContext = getApplicationContext());
		fragmentManager = getSupportFragmentManager();
		initViews();
		// In child mode, ChildMainActivity is started on top while this activity carries on with
		// its own setup.
		if (UserInfoPrefs.getInstance(getApplicationContext()).isChildModel()) {
			ChildMainActivity.start(this);//启动儿童模式
		}
		// A "schemeUrl" extra is offered to SchemeLinkHandler first. Only when it is not handled
		// and its scheme contains "http" (which matches https too) is it opened in WebViewActivity
		// with a token appended.
		String schemeUrl = getIntent().getStringExtra("schemeUrl");
		if (schemeUrl != null && !schemeUrl.equals("")) {
			boolean isOpened = SchemeLinkHandler.openSchemeLink(this, schemeUrl);
			if (!isOpened) {
				Uri uri = Uri.parse(schemeUrl);
				if (uri.getScheme() != null && uri.getScheme().contains("http")) {
					WebViewActivity.openUrl(this, ApiClient.appendToken(getApplicationContext(), schemeUrl));
				}
			}
		}
		// On recreation, the index is read from the bundle (defaulting to book city). Each slot
		// reuses the fragment the manager restored under tags "0" to "4", or else gets a fresh
		// instance, so list order still equals tab index.
		if (null != savedInstanceState) {
			currentTabIndex = savedInstanceState.getInt("STATE_FRAGMENT_SHOW", BOOKCITY_INDEX);
			fragments.removeAll(fragments);
			if (fragmentManager.findFragmentByTag("" + 0) != null) {
				fragments.add(fragmentManager.findFragmentByTag("" + 0));
			} else {
				fragments.add(new BookshelfFragment());
			}
			if (fragmentManager.findFragmentByTag("" + 1) != null) {
				fragments.add(fragmentManager.findFragmentByTag("" + 1));
			} else {
				fragments.add(new BookHomeFragment());
			}
			if (fragmentManager.findFragmentByTag("" + 2) != null) {
				fragments.add(fragmentManager.findFragmentByTag("" + 2));
			} else {
				fragments.add(new MineFragment());
			}
			if (fragmentManager.findFragmentByTag("" + 3) != null) {
				fragments.add(fragmentManager.findFragmentByTag("" + 3));
			} else {
				fragments.add(new ClassifyFragment());
			}
			if (fragmentManager.findFragmentByTag("" + 4) != null) {
				fragments.add(fragmentManager.findFragmentByTag("" + 4));
			} else {
				fragments.add(new RankMainFragment());
			}
			// Restored fragments are already attached, so show and hide are enough here.
			showCurrentFragment();
		} else {
			// On a fresh start, five new fragments are created in index order, and refreshTabUi
			// adds the one for the current index.
			fragments.add(new BookshelfFragment());
			fragments.add(new BookHomeFragment());
			fragments.add(new MineFragment());
			fragments.add(new ClassifyFragment());
			fragments.add(new RankMainFragment());
			refreshTabUi();
		}
		loadUserInfo();
		checkLocateTime();
		// The starting tab is forced to the shelf, then overridden by a "scheme" extra of shelf,
		// bookcity, mine or detailcategory. Any other value keeps the shelf, and rank cannot be
		// chosen this way.
		currentTabIndex = BOOKSELF_INDEX;
		String from = getIntent().getStringExtra("scheme");
		if (!TextUtils.isEmpty(from)) {
			if ("shelf".equals(from)) {
				currentTabIndex = BOOKSELF_INDEX;
			} else if ("bookcity".equals(from)) {
				currentTabIndex = BOOKCITY_INDEX;
			} else if ("mine".equals(from)) {
				currentTabIndex = MINE_INDEX;
			} else if ("detailcategory".equals(from)) {
				currentTabIndex = CLASSIFY_INDEX;
			}
		}

		Logger.debug("MainActivity", "setTabSelection====>" + currentTabIndex);
		// Applies the chosen index, adding its fragment through refreshTabUi if needed.
		selectCurrentTab();
		reportSavedChannel();

		try {
			// Sends an app-start event through PeacockManager. Any exception is logged and startup
			// continues.
			PeacockManager.getInstance(AppContextHolder.getContext(), AppConfig.exitPageDir).onEvent(AppContextHolder.getContext(), "app-start", StatisticTracker.buildStartInfo("app_icon"));
		} catch (Exception e) {
			Logger.error(e.getMessage());
		}
		initPhoneAuth();
	}

	@Override
	protected void onDestroy() {
		// Cancels the rotation, which repeats indefinitely, then leaves EventBus before the base
		// class tears down.
		if (rotateAnimator != null) {
			rotateAnimator.cancel();
		}
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	/**
	 * Lets other screens hide or show the bottom bar. No thread mode is set, so it runs on the
	 * posting thread, and the event must be posted from the main thread to touch the view.
	 */
	@Subscribe
	public void onEvent(MainShowNavigationBarBean event) {
		if (event.isShow) {
			navBar.setVisibility(View.VISIBLE);
		} else {
			navBar.setVisibility(View.GONE);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Any back key-down goes to handleBackPress and is consumed. Other keys get the default
		// handling.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			handleBackPress();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean isSwipeBackEnabled() {
		return false;
	}

	@Override
	protected void onNewIntent(Intent intent) {
		Logger.debug("MainActivity", "onNewIntent====>");
		// getIntent() still returns the original intent afterwards, since setIntent is not called;
		// only handleIntent sees the new one.
		super.onNewIntent(intent);
		handleIntent(intent);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Every resume clears the LinkedME jump constraint and sets immediate mode from the login
		// state.
		LinkedME.getInstance().removeJumpConstraint();
		if (UserUtils.isLoggedIn(getApplicationContext())) {
			LinkedME.getInstance().setImmediate(true);
		} else {
			LinkedME.getInstance().setImmediate(false);
		}

		// Tracking runs on a pool thread and reads the static currentTabIndex when the task runs.
		// The book-city view events are sent only while that tab is selected.
		ThreadPoolManager.getInstance().execute(() -> {
			StatisticTracker.trackPageView("70012", "-1", "", "");
			StatisticTracker.trackView("70012", "-101", "", "");
			StatisticTracker.trackView("70012", "-102", "", "");
			StatisticTracker.trackView("70012", "-103", "", "");
			StatisticTracker.trackView("70012", "-104", "", "");
			if (currentTabIndex == BOOKCITY_INDEX) {
				StatisticTracker.trackPageView("70011", "-1", "", "");
				StatisticTracker.trackView("70011", "-1001", "", "");
				StatisticTracker.trackView("70011", "-1002", "", "");
			}
		});

	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	private void handleIntent(Intent intent) {
		// 处理缓存的链接跳转
		Uri cache = UriCache.getInstance().getUri();
		if (cache != null) {
			SchemeLinkHandler.openSchemeLink(this, cache.toString());
			UriCache.getInstance().clear();
		}

		if (UserInfoPrefs.getInstance(getApplicationContext()).isChildModel()) {
			ChildMainActivity.start(this);//启动儿童模式
		}
		String from = intent.getStringExtra("scheme");
		if (!TextUtils.isEmpty(from)) {
			if ("shelf".equals(from)) {
				currentTabIndex = BOOKSELF_INDEX;
				refreshTabUi();
			} else if ("bookcity".equals(from)) {
				currentTabIndex = BOOKCITY_INDEX;
				refreshTabUi();
			} else if ("mine".equals(from)) {
				currentTabIndex = MINE_INDEX;
				refreshTabUi();
			} else if ("detailcategory".equals(from)) {
				currentTabIndex = CLASSIFY_INDEX;
				channel = intent.getStringExtra("channel");
				category_id = intent.getStringExtra("category_id");
				category_name = intent.getStringExtra("category_name");
				// Category data is forwarded only when both id and name are present. It is posted
				// as a RefreshClassFragmentBean and also stored in CalendarPrefs, and channel may
				// be null.
				if (!TextUtils.isEmpty(category_id) && !TextUtils.isEmpty(category_name)) {
					RefreshClassFragmentBean refreshEvent = new RefreshClassFragmentBean();
					refreshEvent.channel = channel;
					CalendarPrefs.getInstance(AppContextHolder.getContext()).setClassifyChannel(channel);
					refreshEvent.category_id = category_id;
					CalendarPrefs.getInstance(AppContextHolder.getContext()).setCategoryId(category_id);
					refreshEvent.category_name = category_name;
					CalendarPrefs.getInstance(AppContextHolder.getContext()).setCategoryName(category_name);
					EventBus.getDefault().post(refreshEvent);
				}
				// The classify tab is shown even without category data.
				refreshTabUi();
			}
		}

		String link = intent.getStringExtra("schemeUrl");
		if (link != null && !"".equals(link)) {
			boolean isOpened = SchemeLinkHandler.openSchemeLink(this, link);
			// Unlike onCreate, any link left unhandled here goes to WebViewActivity with no http
			// scheme check.
			if (!isOpened) {
				WebViewActivity.openUrl(this, ApiClient.appendToken(getApplicationContext(), link));
			}
		}

		String checkGroup = intent.getStringExtra("checkGroup");
		// The broadcast is sent only when the value contains the text "checkGroup".
		if (checkGroup != null && !TextUtils.isEmpty(checkGroup) && checkGroup.contains("checkGroup")) {
			Intent groupChangeIntent = new Intent("ACTION_GROUPCHANGE");
			groupChangeIntent.putExtra("checkGroup", checkGroup);
			sendBroadcast(groupChangeIntent);
		}


	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(MediaStatusChangedEvent event) {
		if (event == null) {
			return;
		}
		mediaEvent = event;
		// Status 2 or 3 counts as playing. The player appears, and any earlier animator is
		// cancelled and replaced by one that turns the whole button from 0 to 360 degrees every 20
		// s, linearly and without end. The cover is then loaded, with a default book icon as
		// fallback. Any other status hides the player and stops the rotation.
		if (mediaEvent.mediaStatus == 3 || mediaEvent.mediaStatus == 2) {
			isMusicPlaying = true;
			musicLayout.setVisibility(View.VISIBLE);
			if (rotateAnimator != null) {
				rotateAnimator.cancel();
			}
			rotateAnimator = ObjectAnimator.ofFloat(musicLayout, "rotation", 0f, 360f);
			rotateAnimator.setDuration(20000);
			LinearInterpolator linearInterpolator = new LinearInterpolator();
			rotateAnimator.setInterpolator(linearInterpolator);
			rotateAnimator.setRepeatCount(ValueAnimator.INFINITE);
			rotateAnimator.start();
			coverImage.loadImage(event.cover, R.drawable.icon_default_book);
			// The listener reads mediaEvent when clicked, so it opens the book and chapter of the
			// latest event.
			musicLayout.setOnClickListener(v -> AudioPlayActivity.start(this, mediaEvent.bookId, mediaEvent.chapterId));
		} else {
			isMusicPlaying = false;
			musicLayout.setVisibility(View.GONE);
			if (rotateAnimator != null) {
				rotateAnimator.cancel();
			}
		}
	}

	@Subscribe
	public void onEvent(RefreshTimerBean bean) {
		// A null bean or an unfinished timer does nothing. No thread mode is set, so the toast
		// runs on the posting thread.
		if (bean != null) {
			if (bean.isComplete) {
				ToastUtils.showToast(getApplicationContext(), "定时播放已结束");
			}
		}
	}

}
