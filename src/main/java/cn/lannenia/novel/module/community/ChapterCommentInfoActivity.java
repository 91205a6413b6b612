/*
 * Shows the comments for one chapter of a book on two pager pages, chapter comments and paragraph
 * comments, under a tab indicator. The static start method packs type, chapter name, chapter id
 * and book id into the intent. onCreate reads these back into fields before initView builds the
 * pager and tabs and loadChapterInfo requests the header data, because both methods read those
 * fields. The send button either asks a user who is not logged in to bind a phone, or it opens a
 * comment dialog that posts through CommentApi and broadcasts a CharpterCommentRefresh event over
 * EventBus when the post succeeds. The invitation area opens InvitationActivity for the book.
 */
package cn.lannenia.novel.module.community;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.etouch.eloader.image.ETImageView;
import cn.lannenia.novel.R;
import cn.lannenia.novel.api.CommentApi;
import cn.lannenia.novel.basecomponent.account.UserManager;
import cn.lannenia.novel.basecomponent.common.ErrorInfo;
import cn.lannenia.novel.basecomponent.manager.ToastManager;
import cn.lannenia.novel.basecomponent.net.callback.RequestCallback2;
import cn.lannenia.novel.basecomponent.statistic.dmp.DmpStatistics;
import cn.lannenia.novel.basecomponent.ui.CustomETImageView;
import cn.lannenia.novel.basecomponent.ui.EFragmentActivity;
import cn.lannenia.novel.module.bookcity.NoScrollViewPager;
import cn.lannenia.novel.module.bookcity.PageFragment;
import cn.lannenia.novel.module.mine.BindPhoneActivity;
import cn.lannenia.novel.module.reader.ConfirmDialog;
import cn.lannenia.novel.netunit.bean.ChapterInfoBean;
import cn.lannenia.novel.netunit.bean.CharpterCommentRefresh;
import de.greenrobot.event.EventBus;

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

/**
 * 章评与段评页面
 */

public class ChapterCommentInfoActivity extends EFragmentActivity implements View.OnClickListener {

    /**
     * activity is used for dialogs, navigation and the indicator. context holds the application
     * context and is passed to CommentApi and ToastManager.
     */
    private Activity activity;
    private Context context;
    private ImageView backButton;
    private MagicIndicator magicIndicator;
    private NoScrollViewPager viewPager;
    private TextView bookTitleText;
    private TextView infoDescText;
    private TextView chapterNameText;
    private ImageView sendButton;
    private CustomETImageView avatarImage;
    private String chapterName;
    private LinearLayout invitationLayout;
    private String chapterId;
    private String bookId;
    private ChapterPagerAdapter pagerAdapter;
    private String type; // 0 章评  1 段评
    /**
     * Tab order must match the order in which initView adds fragments: index 0 is chapter comments
     * and index 1 is paragraph comments.
     */
    private List<String> titles = Arrays.asList("章评", "段评");
    /**
     * The same list object is handed to pagerAdapter, which reads it for the page count and the
     * pages.
     */
    private List<PageFragment> fragments = new ArrayList<PageFragment>();

    /**
     * Must run after setContentView and after the intent extras are read, since it reads
     * chapterName, bookId, chapterId and type.
     */
    private void initView() {
        // 邀请
        invitationLayout = findViewById(R.id.invitation_layout);
        invitationLayout.setOnClickListener(this);

        avatarImage = findViewById(R.id.avatar_img);
        avatarImage.setShape(ETImageView.ImageShape.ROUNDED);
        avatarImage.setRoundRadius(8);

        sendButton = findViewById(R.id.send_img);
        sendButton.setOnClickListener(this);
        backButton = findViewById(R.id.back_img);
        backButton.setOnClickListener(this);
        bookTitleText = findViewById(R.id.book_title_text);
        infoDescText = findViewById(R.id.info_desc_text);
        chapterNameText = findViewById(R.id.chapter_name_text);

        // A null or empty name shows an empty label; loadChapterInfo may later replace it with the
        // server's chapter title.
        if (TextUtils.isEmpty(chapterName)) {
            chapterNameText.setText("");
        } else {
            chapterNameText.setText(chapterName);
        }

        magicIndicator = findViewById(R.id.magic_indicator);
        viewPager = (NoScrollViewPager) findViewById(R.id.view_pager);
        viewPager.setScrollLocked(false);
        // The adapter keeps a reference to this same list, so the fragments added on the next two
        // lines are visible to it before setAdapter asks for the count.
        pagerAdapter = new ChapterPagerAdapter(getSupportFragmentManager(), fragments, titles);
        fragments.add(CommentListFragment.newInstance(bookId, chapterId, chapterName));
        fragments.add(ChapterDetailFragment.newInstance(bookId, chapterId));
        viewPager.setAdapter(pagerAdapter);
        magicIndicator.setBackgroundColor(0xFFFFFFFF);
        CommonNavigator commonNavigator = new CommonNavigator(activity);
        commonNavigator.setScrollPivotX(0.6f);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles == null ? 0 : titles.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                TabTitleView commonTitleView = new TabTitleView(context);
                commonTitleView.setText(titles.get(index));
                // Each tab is a fixed 100 dp wide and uses the same text color whether normal or
                // selected, so the text color does not change between states.
                commonTitleView.setWidth(com.scwang.smartrefresh.layout.util.DensityUtil.dp2px(100));
                commonTitleView.setTextSize(18);
                commonTitleView.setNormalColor(Color.parseColor("#111111"));
                commonTitleView.setSelectedColor(Color.parseColor("#111111"));
                commonTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // index is the position of this tab, so clicking a title moves the pager
                        // to the matching page.
                        viewPager.setCurrentItem(index);
                    }
                });
                return commonTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws the line at the fixed width set below: 10 dp wide and 4 dp
                // tall with 4 dp rounded corners, in a single color.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineHeight(UIUtil.dip2px(context, 4.0));
                indicator.setLineWidth(UIUtil.dip2px(context, 10.0));
                indicator.setRoundRadius(UIUtil.dip2px(context, 4.0));
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                indicator.setColors(new Integer[]{Color.parseColor("#fc5346")});
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // Keeps the indicator in step with pager scrolling and page changes.
        ViewPagerHelper.bind(magicIndicator, viewPager);
        // A null or empty type leaves the pager on its first page. "0" selects chapter comments,
        // and any other value, not only "1", selects paragraph comments.
        if (!TextUtils.isEmpty(type)) {
            if ("0".equals(type)) {
                viewPager.setCurrentItem(0);
            } else {
                viewPager.setCurrentItem(1);
            }
        }
    }

    /**
     * 点击事件处理
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_img:
                onBackPressed();
                break;
            case R.id.send_img:
                // A user who is not logged in gets only a confirm dialog. Its ok button opens
                // BindPhoneActivity and closes the dialog, and cancel just closes it; no comment
                // dialog is shown in that case.
                if (!UserManager.getInstance(activity).isLogin()) {
                    ConfirmDialog confirmDialog = new ConfirmDialog(activity, "发表评论需绑定手机号", "绑定", "取消", "根据《网络安全法》社区发言规定") {
                        @Override
                        public void ok() {
                            super.ok();
                            BindPhoneActivity.start(ChapterCommentInfoActivity.this.activity);
                            dismiss();
                        }

                        @Override
                        public void onCancel() {
                            super.onCancel();
                            dismiss();
                        }
                    };
                    confirmDialog.show();
                } else {
                    CommentDialog commentDialog = new CommentDialog(activity, chapterName) {
                        @Override
                        public void onSend(String content) {
                            // Posts the typed content for this book and chapter with the fixed
                            // type "book". The result arrives later through the callback, so the
                            // dialog stays open until then.
                            CommentApi.sendComment(ChapterCommentInfoActivity.this.context, bookId, "book", content, chapterId, new RequestCallback2() {
                                @Override
                                public void onStart(Object tag) {

                                }

                                @Override
                                public void onSuccess(Object info) {
                                    // dismiss here closes the enclosing comment dialog, and only
                                    // on success; after a failure the dialog stays open with its
                                    // content.
                                    dismiss();
                                    ToastManager.show(ChapterCommentInfoActivity.this.context, "评论成功");
                                    // 发送评论刷新事件
                                    EventBus.getDefault().post(new CharpterCommentRefresh());
                                }

                                @Override
                                public void onFail(Object error) {
                                    // A null error, or one with an empty description, falls back
                                    // to a generic network-error toast; otherwise the server's
                                    // description is shown.
                                    ErrorInfo errorInfo = (ErrorInfo) error;
                                    if (errorInfo == null || TextUtils.isEmpty(errorInfo.desc)) {
                                        ToastManager.show(ChapterCommentInfoActivity.this.context, "网络出错，请重试");
                                    } else {
                                        ToastManager.show(ChapterCommentInfoActivity.this.context, errorInfo.desc);
                                    }

                                }
                            });
                        }

                    };
                    // The dialog is shown only while the activity is not finishing, but the
                    // statistic below is recorded either way.
                    if (!isFinishing()) {
                        commentDialog.show();
                    }
                    DmpStatistics.track("70008", "-1105", "", "");
                }

                break;
            case R.id.invitation_layout:
                InvitationActivity.start(activity, bookId);
                DmpStatistics.track("70008", "-1104", "", "");
                break;

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        // The application context is used for the later network calls and toasts, while activity
        // is kept for UI work.
        context = getApplicationContext();
        setContentView(R.layout.activity_chapter_comment_info);
        chapterName = getIntent().getStringExtra("chapterName");
        chapterId = getIntent().getStringExtra("chapterId");
        bookId = getIntent().getStringExtra("bookId");
        type = getIntent().getStringExtra("type");
        // initView and loadChapterInfo both depend on the extras read above, so those reads must
        // come first.
        initView();
        loadChapterInfo();
        DmpStatistics.trackStart("70008", "-10", "", "");
    }

    /**
     * @param activity
     * @param type          0 章评  1 段评
     * @param chapterName   章节名称
     * @param chapterId     章节id
     * @param bookId        书籍id
     */
    public static void start(Activity activity, String type, String chapterName, String chapterId, String bookId) {
        // The extra keys must match the ones onCreate reads. A null chapterName or type is stored
        // as null, which initView turns into an empty label or the first page.
        Intent intent = new Intent(activity, ChapterCommentInfoActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("chapterName", chapterName);
        intent.putExtra("chapterId", chapterId);
        intent.putExtra("bookId", bookId);
        activity.startActivity(intent);
    }

    /**
     * 章节信息  书籍名字，简介，头像都从server获取
     */
    private void loadChapterInfo() {
        // Requests chapter header info with the fixed type "book". A failure is ignored, which
        // leaves the intent's chapter name and the header views unchanged.
        CommentApi.getChapterInfo(context, "book", bookId, chapterId, new RequestCallback2() {
            @Override
            public void onStart(Object tag) {

            }

            @Override
            public void onSuccess(Object info) {
                ChapterInfoBean chapterInfoBean = (ChapterInfoBean) info;
                // A missing bean or data object leaves the views as initView set them.
                if (chapterInfoBean == null || chapterInfoBean.data == null) {
                    return;
                }
                // Server values replace the chapter name taken from the intent, and
                // ic_avatar_default is passed as the avatar's default image.
                chapterNameText.setText(chapterInfoBean.data.chapter_title);
                bookTitleText.setText(chapterInfoBean.data.book_title);
                infoDescText.setText(chapterInfoBean.data.info_desc);
                avatarImage.loadImage(chapterInfoBean.data.avatar, R.mipmap.ic_avatar_default);
            }

            @Override
            public void onFail(Object error) {

            }
        });

    }


    /**
     * Serves pages from the list it is given. Both fields start as empty lists, but the
     * constructor replaces them with the caller's lists, so later additions to the activity's
     * fragments list change what getCount reports.
     */
    class ChapterPagerAdapter extends FragmentPagerAdapter {
        List<PageFragment> fragments = new ArrayList<>();
        List<String> titles = new ArrayList<>();

        public ChapterPagerAdapter(FragmentManager fm, List<PageFragment> fragments, List<String> titles) {
            super(fm);
            this.fragments = fragments;
            this.titles = titles;
        }

        @Override
        public Fragment getItem(int position) {
            if (fragments == null || this.fragments.size() == 0) {
                return null;
            }
            // The cast is needed because the list holds PageFragment. The pager asks only for
            // positions below getCount, which equals the list size.
            return (Fragment) fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // A position past the end of the titles list gets an empty title instead of an
            // exception.
            return titles.size() > position ? titles.get(position) : "";
        }
    }

}
