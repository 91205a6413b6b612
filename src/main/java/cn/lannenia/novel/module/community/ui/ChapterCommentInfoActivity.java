/*
 * Shows one book chapter's comments in two tabs: chapter comments at page 0 and paragraph comments
 * at page 1. launch packs four string extras, and onCreate reads them before initViews builds the
 * pager, tab strip and click handlers. After that, checkLocateTime fetches chapter details and
 * fills the header. The publish button opens a comment input when the stored phone mode is not
 * "device", and otherwise asks the user to log in. A successful post broadcasts a
 * CharpterCommentRefresh event so any subscriber can reload.
 */
package cn.lannenia.novel.module.community.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import cn.etouch.eloader.image.ETImageView;
import cn.lannenia.novel.R;
import cn.lannenia.novel.api.CommunityCommentApi;
import cn.lannenia.novel.basecomponent.bean.ApiResult;
import cn.lannenia.novel.basecomponent.callback.Callback;
import cn.lannenia.novel.basecomponent.prefs.UserInfoPrefs;
import cn.lannenia.novel.basecomponent.statistic.dmp.StatisticTracker;
import cn.lannenia.novel.basecomponent.ui.CustomETImageView;
import cn.lannenia.novel.basecomponent.ui.EFragmentActivity;
import cn.lannenia.novel.basecomponent.util.ToastUtils;
import cn.lannenia.novel.common.widget.NoScrollViewPager;
import cn.lannenia.novel.common.widget.TabTitleView;
import cn.lannenia.novel.module.mine.login.LoginManager;
import cn.lannenia.novel.module.reader.ConfirmDialog;
import cn.lannenia.novel.netunit.bean.ChapterInfoBean;
import cn.lannenia.novel.netunit.eventbean.CharpterCommentRefresh;
import cn.lannenia.novel.comment.dialog.CommentInputDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

import org.greenrobot.eventbus.EventBus;

/**
 * 章评段评详情页面
 */
public class ChapterCommentInfoActivity extends EFragmentActivity implements View.OnClickListener {
    private ImageView backButton;
    private CustomETImageView avatarImage;
    private LinearLayout invitationLayout;
    private TextView bookTitleText;
    private TextView infoDescText;
    private TextView chapterNameText;
    private ImageView publishButton;
    private MagicIndicator magicIndicator;
    private NoScrollViewPager viewPager;

    /**
     * Holds this activity and is used wherever an Activity is needed: dialogs, the navigator,
     * login and the invitation screen.
     */
    private Activity activity;
    /**
     * The application context is passed to API calls and toasts, so callbacks that finish after
     * this screen closes do not keep the activity alive.
     */
    private Context appContext;
    private String chapterId;
    private String bookId;
    private String chapterName;
    private ChapterCommentPagerAdapter pagerAdapter;
    private String type;
    /**
     * Fixed titles, in the same order as the fragments added in initViews; the tab strip and the
     * pager adapter both read this list.
     */
    private List<String> tabTitles = Arrays.asList(new String[] {"章评", "段评"});
    /**
     * The same list object is handed to the pager adapter, so fragments added after the adapter is
     * built are still the ones it serves.
     */
    private List<Fragment> fragments = new ArrayList<Fragment>();

    /**
     * 加载章节信息
     */
    private void checkLocateTime() {
        // Requests details for bookId and chapterId with the "book" type. On success it overwrites
        // the header, including the chapter name that initViews set from the intent. Errors are
        // ignored, which leaves the intent values on screen. It needs the views found in
        // initViews, so onCreate calls it afterwards.
        CommunityCommentApi.getChapterInfo(
                appContext, "book", bookId, chapterId, new Callback() {

                    @Override
                    public void onSuccess(Object object) {
                        ChapterInfoBean bean = (ChapterInfoBean) object;
                        // A null bean, or a bean without data, leaves the header unchanged.
                        if (bean != null && bean.data != null) {
                            chapterNameText.setText(bean.data.chapter_title);
                            bookTitleText.setText(bean.data.book_title);
                            infoDescText.setText(bean.data.info_desc);
                            avatarImage.loadImage(bean.data.avatar, R.mipmap.icon_defaut_photo);
                        }
                    }

                    @Override
                    public void onError(Object object) {}

                    @Override
                    public void onComplete(Object object) {}
                });
    }

    /**
     * Finds and wires the views, then builds the two-page pager and its tab strip. It uses
     * chapterName, bookId, chapterId and type, so onCreate reads the intent extras first.
     */
    private void initViews() {
        invitationLayout = (LinearLayout) findViewById(R.id.layout_invitation_code);
        invitationLayout.setOnClickListener(this);
        avatarImage = (CustomETImageView) findViewById(R.id.image_avatar);
        avatarImage.setDisplayMode(ETImageView.ImageShape.ROUNDED);
        avatarImage.setCornerRadius(8);
        publishButton = (ImageView) findViewById(R.id.imageView_publish);
        publishButton.setOnClickListener(this);
        backButton = (ImageView) findViewById(R.id.iv_back);
        backButton.setOnClickListener(this);
        bookTitleText = (TextView) findViewById(R.id.tv_book_title);
        infoDescText = (TextView) findViewById(R.id.tv_info_desc);
        chapterNameText = (TextView) findViewById(R.id.tv_chapter_name);
        // A missing chapterName extra shows an empty title until checkLocateTime fills it.
        chapterNameText.setText(TextUtils.isEmpty(chapterName) ? "" : chapterName);
        magicIndicator = (MagicIndicator) findViewById(R.id.magic_indicator);

        viewPager = findViewById(R.id.viewPager);
        // Swiping is disabled, so pages change only through tab clicks or the initial type
        // selection.
        viewPager.setScrollDisabled(true);
        pagerAdapter =
                new ChapterCommentPagerAdapter(getSupportFragmentManager(), fragments, tabTitles);
        // Order matters: index 0 must be the chapter-comment page and index 1 the
        // paragraph-comment page, to match tabTitles and the type mapping below. Both pages are
        // added before setAdapter, so the adapter sees two items when it first asks.
        fragments.add(ChapterCommentFragment.newInstance(bookId, chapterId, chapterName));
        fragments.add(ParagraphCommentFragment.newInstance(bookId, chapterId));

        viewPager.setAdapter(pagerAdapter);
        magicIndicator.setBackgroundColor(Color.WHITE);
        CommonNavigator commonNavigator = new CommonNavigator(activity);
        // A pivot of 0.6 is used when the tab strip scrolls to keep the selected tab in view.
        commonNavigator.setScrollPivotX(0.6f);
        commonNavigator.setAdapter(
                new CommonNavigatorAdapter() {
                    @Override
                    public int getCount() {
                        return tabTitles == null ? 0 : tabTitles.size();
                    }

                    @Override
                    public IPagerTitleView getTitleView(Context context, final int position) {
                        TabTitleView tabTitleView = new TabTitleView(context);
                        tabTitleView.setText(tabTitles.get(position));
                        tabTitleView.setWidth(com.scwang.smartrefresh.layout.util.DensityUtil.dp2px(100.0F));
                        tabTitleView.setTextSize(18);
                        // Normal and selected colors are the same, so the red indicator line is
                        // what marks the current tab.
                        tabTitleView.setNormalColor(Color.parseColor("#111111"));
                        tabTitleView.setSelectedColor(Color.parseColor("#111111"));
                        tabTitleView.setOnClickListener(
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Position is captured per title view, so clicking the
                                        // second title selects page 1.
                                        viewPager.setCurrentItem(position);
                                    }
                                });

                        return tabTitleView;
                    }

                    @Override
                    public IPagerIndicator getIndicator(Context context) {
                        LinePagerIndicator indicator = new LinePagerIndicator(context);
                        // MODE_EXACTLY gives a fixed-width line, 10dp wide and 4dp tall with 4dp
                        // rounded ends, instead of one sized to the title text.
                        indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                        indicator.setLineHeight(UIUtil.dip2px(context, 4.0));
                        indicator.setLineWidth(UIUtil.dip2px(context, 10));
                        indicator.setRoundRadius(UIUtil.dip2px(context, 4));
                        indicator.setStartInterpolator(new AccelerateInterpolator());
                        indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                        indicator.setColors(
                                new Integer[] {
                                    Color.parseColor("#fc5346"),
                                });
                        return indicator;
                    }
                });
        magicIndicator.setNavigator(commonNavigator);
        // Links the indicator to the pager's scroll and page-change callbacks so the line follows
        // the selected page.
        ViewPagerHelper.bind(magicIndicator, viewPager);

        // A null or empty type keeps the default page 0. "0" also selects page 0, and any other
        // non-empty value, such as "1" or "2", selects the paragraph-comment page.
        if (!TextUtils.isEmpty(type)) {
            if ("0".equals(type)) {
                // 章评
                viewPager.setCurrentItem(0);
            } else {
                // 段评
                viewPager.setCurrentItem(1);
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Dispatches by view id. Only the back button, the invitation row and the publish button
        // register this listener.
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.layout_invitation_code:
                InvitationActivity.start(activity, bookId);
                StatisticTracker.trackClick("70008", "-1104", "", "");
                break;
            case R.id.imageView_publish:
                // 必须先登录才能发表评论
                String tokenStr = UserInfoPrefs.getInstance(activity).getPhoneMode();
                if (!"device".equals(tokenStr)) {
                    // An anonymous subclass supplies submit, which posts the text as a chapter
                    // comment for this book and chapter.
                    CommentInputDialog commentDialog =
                            new CommentInputDialog(activity, chapterName) {
                                @Override
                                public void submit(String content) {
                                    CommunityCommentApi.addChapterComment(
                                            appContext,
                                            bookId,
                                            "book",
                                            content,
                                            chapterId,
                                            new Callback() {
                                                @Override
                                                public void onSuccess(Object object) {
                                                    // Closes the input dialog only on success, so the
                                                    // text stays available to retry after an error.
                                                    dismiss();
                                                    ToastUtils.showToast(appContext, "评论成功");
                                                    // Subscribers to CharpterCommentRefresh can reload
                                                    // their lists to show the new comment.
                                                    EventBus.getDefault()
                                                            .post(new CharpterCommentRefresh());
                                                }

                                                @Override
                                                public void onError(Object object) {
                                                    // The error object is cast to ApiResult. Its desc is
                                                    // shown when present; otherwise a generic
                                                    // network-error toast appears.
                                                    ApiResult bean = (ApiResult) object;
                                                    if (bean != null && !TextUtils
                                                                    .isEmpty(
                                                                            bean.desc)) {
                                                        ToastUtils.showToast(appContext, bean.desc);
                                                    } else {
                                                        ToastUtils.showToast(
                                                                appContext,
                                                                "网络出错，请重试");
                                                    }
                                                }

                                                @Override
                                                public void onComplete(Object object) {}
                                            });
                                }
                            };
                    // Skips showing the dialog when the activity is finishing, because showing a
                    // window on a closing activity can fail.
                    if (!isFinishing()) {
                        commentDialog.show();
                    }
                    // The click is recorded even when the dialog was not shown.
                    StatisticTracker.trackClick("70008", "-1105", "", "");
                } else {
                    // 未登录
                    ConfirmDialog confirmDialog =
                            new ConfirmDialog(
                                    activity,
                                    "发表评论需要先登录",
                                    "登录",
                                    "取消",
                                    "根据《网络安全法》社区发言规定") {
                                @Override
                                public void onConfirm() {
                                    super.onConfirm();
                                    // Starts login and closes the prompt. The user has to tap
                                    // publish again after logging in.
                                    LoginManager.getInstance().openLogin(activity);
                                    dismiss();
                                }

                                @Override
                                public void onCancel() {
                                    super.onCancel();
                                    dismiss();
                                }
                            };
                    confirmDialog.show();
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // activity and appContext must be set before initViews and checkLocateTime, which use them
        // in view setup and network calls.
        activity = this;
        appContext = getApplicationContext();
        setContentView(R.layout.activity_chapter_comment_info);

        // The extras are read before initViews because it passes them to the fragments and uses
        // chapterName and type.
        chapterName = getIntent().getStringExtra("chapterName");
        chapterId = getIntent().getStringExtra("chapterId");
        bookId = getIntent().getStringExtra("bookId");
        type = getIntent().getStringExtra("type");
        initViews();
        checkLocateTime();
        StatisticTracker.trackPageView("70008", "-10", "", "");
    }

    /**
     * The extra keys must match the ones read in onCreate. type "0" opens the chapter-comment tab,
     * and any other non-empty value opens the paragraph-comment tab.
     */
    public static void launch(Activity activity, String type, String chapterName, String chapterId, String bookId) {
        Intent intent = new Intent(activity, ChapterCommentInfoActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("chapterName", chapterName);
        intent.putExtra("chapterId", chapterId);
        intent.putExtra("bookId", bookId);
        activity.startActivity(intent);
    }

    /**
     * A non-static inner class that serves the activity's fragment and title lists by reference
     * rather than copying them.
     */
    class ChapterCommentPagerAdapter extends FragmentPagerAdapter {
        /**
         * These initial empty lists are replaced by the constructor arguments.
         */
        List<Fragment> fragments = new ArrayList<>();
        List<String> titles = new ArrayList<>();

        public ChapterCommentPagerAdapter(
                FragmentManager fragmentManager,
                List<Fragment> fragments,
                List<String> titles) {
            super(fragmentManager);
            this.fragments = fragments;
            this.titles = titles;
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            // Returns null when the list is empty. Otherwise the position indexes straight into
            // the list.
            return fragments == null || fragments.size() == 0 ? null : fragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // A position beyond the titles yields an empty title instead of an exception, for
            // example position 2 with the two built-in titles.
            return titles.size() > position ? titles.get(position) : "";
        }
    }
}
