/*
 * Shows a user's personal page: a profile header, a bookshelf grid, and lists of posts, chapter
 * comments and paragraph comments, with wording and actions that change depending on whether the
 * page belongs to the signed-in viewer. onCreate reads the target id from the intent, builds the
 * views and adapters in initViews, then calls checkLocateTime. On success, checkLocateTime stores
 * the PersonalBean and posts message 1001 to the handler, which fills every section from that
 * bean. Pull-to-refresh repeats the same fetch, and a RefreshMemberBean event updates only the
 * header from local prefs. A like tap in any of the three comment lists flips the item's star
 * locally, sends the request, then adjusts or restores the item, with one request in flight per
 * list.
 */
package cn.lannenia.novel.module.personal;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.etouch.eloader.image.ETImageView;
import cn.lannenia.novel.R;
import cn.lannenia.novel.api.CommunityApi;
import cn.lannenia.novel.api.CommunityCommentApi;
import cn.lannenia.novel.api.ParagraphCommentApi;
import cn.lannenia.novel.api.PersonalApi;
import cn.lannenia.novel.basecomponent.bean.ApiResult;
import cn.lannenia.novel.basecomponent.bean.StatusBarUtils;
import cn.lannenia.novel.basecomponent.callback.Callback;
import cn.lannenia.novel.basecomponent.prefs.UserInfoPrefs;
import cn.lannenia.novel.basecomponent.statistic.dmp.StatisticTracker;
import cn.lannenia.novel.basecomponent.ui.CustomETImageView;
import cn.lannenia.novel.basecomponent.ui.EFragmentActivity;
import cn.lannenia.novel.basecomponent.util.ToastUtils;
import cn.lannenia.novel.common.widget.ClassicsHeader;
import cn.lannenia.novel.common.widget.CustomerScrollView;
import cn.lannenia.novel.module.audio.AudioPlayActivity;
import cn.lannenia.novel.module.book.component.adapter.MyGridLayoutManager;
import cn.lannenia.novel.module.community.ui.ChapterSingleCommentInfoActivity;
import cn.lannenia.novel.module.community.ui.InvitationActivity;
import cn.lannenia.novel.module.community.ui.InvitationInfoActivity;
import cn.lannenia.novel.module.community.ui.ParagraphSingleCommentInfoActivity;
import cn.lannenia.novel.module.main.ui.MainActivity;
import cn.lannenia.novel.module.mine.EditUserInformationActivity;
import cn.lannenia.novel.module.mine.login.LoginManager;
import cn.lannenia.novel.module.reader.ReadActivity;
import cn.lannenia.novel.netunit.bean.PersonalBean;
import cn.lannenia.novel.netunit.bean.PersonalBookShelfBeans;
import cn.lannenia.novel.netunit.bean.PersonalChapterCommentBeans;
import cn.lannenia.novel.netunit.bean.PersonalInvitationBeans;
import cn.lannenia.novel.netunit.bean.PersonalParagraphCommentBeans;
import cn.lannenia.novel.netunit.eventbean.RefreshMemberBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.util.DensityUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

public class PersonalCenterActivity extends EFragmentActivity implements View.OnClickListener, CustomerScrollView.OnScrollListener {
    /**
     * Kept so the anonymous listeners can start activities and open login with an Activity, while
     * appContext serves API calls, prefs and toasts.
     */
    private Activity activity;
    private Context appContext;
    /**
     * masterId is the page owner's id as a string. It starts as the intent's master_id and is
     * replaced by the server's uid after each successful fetch. Comparing it with the local uid
     * decides own-page behaviour throughout the class.
     */
    private String masterId, accid;
    /**
     * Written by the fetch success callback and read by the handler; it stays null until the first
     * successful response.
     */
    private PersonalBean personalBean;

    private RelativeLayout settingsLayout, headerLayout, titleBarBackground;
    private ImageView backIcon, vipIcon;
    private TextView nicknameText, actionText, nicknameTitle;
    private CustomETImageView avatarView;

    private RelativeLayout titleBar, bookshelfMoreLayout, invitationMoreLayout, chapterMoreLayout, paragraphMoreLayout;
    private RecyclerView bookshelfRecycler, invitationRecycler, chapterCommentRecycler, paragraphCommentRecycler;
    private PersonalBookshelfAdapter bookshelfAdapter;
    private PersonalInvitationAdapter invitationAdapter;
    private PersonalChapterComentAdapter chapterCommentAdapter;
    private PersonalParagraphAdapter paragraphCommentAdapter;
    private LinearLayout bookshelfSection, invitationSection, chapterCommentSection, paragraphCommentSection;
    private TextView bookshelfTitle, invitationTitle, chapterCommentTitle, paragraphCommentTitle;
    private TextView bookshelfMoreText, invitationCountText, chapterCommentCountText, paragraphCommentCountText;
    private UserInfoPrefs userManager;
    private LinearLayout emptyLayout, contentLayout;
    private TextView emptyTitleText, emptySubtitleText, goBookcityText;
    private CustomerScrollView scrollView;
    private SmartRefreshLayout refreshLayout;

    /**
     * Built without a Looper argument, so the handler binds to the thread that creates the
     * activity, the main thread. Message 1001 is therefore handled where views may be changed.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only message 1001 is acted on, and only once a response with non-null data has been
            // stored; any other message does nothing.
            if (msg.what == 1001 && personalBean != null && personalBean.data != null) {
                // The empty state appears only when all four counts are zero. Any one positive
                // count shows the content area, and each section below then decides its own
                // visibility.
                if (personalBean.data.post_count == 0 && personalBean.data.shelf_count == 0 &&
                        personalBean.data.paragraph_comment_count == 0 && personalBean.data.chapter_comment_count == 0) {
                    contentLayout.setVisibility(View.GONE);
                    emptyLayout.setVisibility(View.VISIBLE);
                    // Prefixing the uid with an empty string turns it into a String so it can be
                    // compared with masterId. A null masterId makes the comparison false, so the
                    // page is treated as someone else's.
                    if (("" + userManager.getUid()).equals(masterId)) {
                        emptyTitleText.setText("暂无阅读和评论记录");
                        emptySubtitleText.setText("选一本喜欢的书看看");
                        goBookcityText.setVisibility(View.GONE);
                    } else {
                        emptyTitleText.setText("TA还没有阅读和评论记录");
                        emptySubtitleText.setText("去看看其他人的吧");
                        goBookcityText.setVisibility(View.GONE);
                    }
                } else {
                    contentLayout.setVisibility(View.VISIBLE);
                    emptyLayout.setVisibility(View.GONE);
                }
                // Uses the default user logo resource as the placeholder image.
                avatarView.loadImage(personalBean.data.avatar, R.mipmap.default_userlogo);
                // On the viewer's own page in device mode, nicknameText shows the login prompt
                // instead of the nickname. This matches onEvent and the taps in onClick that open
                // login in that mode.
                if (("" + userManager.getUid()).equals(masterId)) {
                    if ("device".equals(UserInfoPrefs.getInstance(appContext).getPhoneMode())) {
                        nicknameText.setText("立即登录");
                    } else {
                        nicknameText.setText(TextUtils.isEmpty(personalBean.data.nickname) ? "" : personalBean.data.nickname);
                    }
                } else {
                    nicknameText.setText(TextUtils.isEmpty(personalBean.data.nickname) ? "" : personalBean.data.nickname);
                }
                // The title-bar nickname uses the server nickname for every viewer, unlike
                // nicknameText; an empty or null nickname becomes an empty string.
                nicknameTitle.setText(TextUtils.isEmpty(personalBean.data.nickname) ? "" : personalBean.data.nickname);
                if (personalBean.data.vip) {
                    vipIcon.setVisibility(View.VISIBLE);
                } else {
                    vipIcon.setVisibility(View.GONE);
                }
                // All four sections follow one pattern. A section is hidden when its count is
                // zero. Otherwise it is shown, with a more indicator only when the total count
                // exceeds the items returned, a title chosen by ownership, and its list handed to
                // the adapter. For example, shelf_count 12 with 8 shelves shows the more text,
                // while 8 with 8 hides it.
                if (personalBean.data.shelf_count > 0) {
                    bookshelfSection.setVisibility(View.VISIBLE);
                    // Relies on shelves being non-null whenever shelf_count is positive, since
                    // size() is called on it.
                    if (personalBean.data.shelf_count > personalBean.data.shelves.size()) {
                        bookshelfMoreText.setVisibility(View.VISIBLE);
                        bookshelfMoreText.setText("查看更多");
                    } else {
                        bookshelfMoreText.setVisibility(View.GONE);
                    }
                    if (("" + userManager.getUid()).equals(masterId)) {
                        bookshelfTitle.setText("我的书架");
                    } else {
                        bookshelfTitle.setText("TA的书架");
                    }
                    // setNewData replaces the adapter's list, so a refresh swaps the items instead
                    // of appending to earlier ones.
                    bookshelfAdapter.setNewData(personalBean.data.shelves);
                } else {
                    bookshelfSection.setVisibility(View.GONE);
                }
                if (personalBean.data.post_count > 0) {
                    invitationSection.setVisibility(View.VISIBLE);
                    // For posts, chapter comments and paragraph comments the indicator shows the
                    // total. For example, post_count 23 with 5 posts returned shows "23条".
                    if (personalBean.data.post_count > personalBean.data.posts.size()) {
                        invitationCountText.setVisibility(View.VISIBLE);
                        invitationCountText.setText(personalBean.data.post_count + "条");
                    } else {
                        invitationCountText.setVisibility(View.GONE);
                    }
                    if (("" + userManager.getUid()).equals(masterId)) {
                        invitationTitle.setText("我的帖子");
                    } else {
                        invitationTitle.setText("TA的帖子");
                    }
                    invitationAdapter.setNewData(personalBean.data.posts);
                } else {
                    invitationSection.setVisibility(View.GONE);
                }
                if (personalBean.data.chapter_comment_count > 0) {
                    chapterCommentSection.setVisibility(View.VISIBLE);
                    if (personalBean.data.chapter_comment_count > personalBean.data.chapter_comments.size()) {
                        chapterCommentCountText.setVisibility(View.VISIBLE);
                        chapterCommentCountText.setText(personalBean.data.chapter_comment_count + "条");
                    } else {
                        chapterCommentCountText.setVisibility(View.GONE);
                    }
                    if (("" + userManager.getUid()).equals(masterId)) {
                        chapterCommentTitle.setText("我的章评");
                    } else {
                        chapterCommentTitle.setText("TA的章评");
                    }
                    chapterCommentAdapter.setNewData(personalBean.data.chapter_comments);
                } else {
                    chapterCommentSection.setVisibility(View.GONE);
                }
                if (personalBean.data.paragraph_comment_count > 0) {
                    paragraphCommentSection.setVisibility(View.VISIBLE);
                    if (personalBean.data.paragraph_comment_count > personalBean.data.paragraph_comments.size()) {
                        paragraphCommentCountText.setVisibility(View.VISIBLE);
                        paragraphCommentCountText.setText(personalBean.data.paragraph_comment_count + "条");
                    } else {
                        paragraphCommentCountText.setVisibility(View.GONE);
                    }
                    if (("" + userManager.getUid()).equals(masterId)) {
                        paragraphCommentTitle.setText("我的段评");
                    } else {
                        paragraphCommentTitle.setText("TA的段评");
                    }
                    paragraphCommentAdapter.setNewData(personalBean.data.paragraph_comments);
                } else {
                    paragraphCommentSection.setVisibility(View.GONE);
                }
            }
        }
    };

    /**
     * Loads the profile for masterId and accid; onCreate and pull-to-refresh both call it. Success
     * ends the refresh as successful and hands the bean to the handler through message 1001.
     * Failure ends the refresh as failed and toasts the server's desc, or a fallback network
     * message.
     */
    private void checkLocateTime() {
        PersonalApi.fetchProfile(appContext, masterId , accid, new Callback() {
            @Override
            public void onComplete(Object result) {

            }

            @Override
            public void onSuccess(Object result) {
                // The refresh indicator is stopped before the body is checked, so a null bean or
                // null data still stops the spinner but leaves the earlier page content in place.
                refreshLayout.finishRefresh(true);
                personalBean = (PersonalBean) result;
                if (personalBean != null && personalBean.data != null) {
                    // Replacing masterId with the server uid means later ownership checks,
                    // more-list taps and refreshes use the id the server returned rather than the
                    // intent's value.
                    masterId = "" + personalBean.data.uid;
                    handler.sendEmptyMessage(1001);
                }
            }

            @Override
            public void onError(Object result) {
                refreshLayout.finishRefresh(false);
                // The error result is cast to ApiResult; a null result or a null desc falls back
                // to the generic network message.
                ApiResult apiResult = (ApiResult) result;
                if (apiResult != null && apiResult.desc != null) {
                    ToastUtils.showToast(appContext, apiResult.desc);
                } else ToastUtils.showToast(appContext, "网络出错，请重试");
            }
        });
    }

    /**
     * Must run after setContentView and after userManager and masterId are set, because it looks
     * up views and sets the action button's visibility from ownership. It wires the header's click
     * listeners, builds the four lists with their adapters and item listeners, and sets up
     * pull-to-refresh.
     */
    private void initViews() {
        headerLayout = findViewById(R.id.relative_pc_top);
        // Pushes the header down by the status bar height so it sits below the status bar; the
        // params object is changed in place.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) headerLayout.getLayoutParams();
        params.topMargin = StatusBarUtils.getStatusBarHeight(appContext);
        titleBarBackground = findViewById(R.id.relative_pc_title_background);
        scrollView = findViewById(R.id.pc_scollview);
        // The activity receives onScrolled calls from this scroll view, which drive the title
        // bar's fade.
        scrollView.setScrollListener(this);
        emptyLayout = findViewById(R.id.linear_pc_empty_container);
        emptyTitleText = findViewById(R.id.text_pc_empty_title);
        emptySubtitleText = findViewById(R.id.text_pc_empty_subtitle);
        contentLayout = findViewById(R.id.linear_pc_empty_container);
        goBookcityText = findViewById(R.id.text_pc_go_bookcity);
        goBookcityText.setOnClickListener(this);

        titleBar = findViewById(R.id.relative_pc_title);
        settingsLayout = findViewById(R.id.relative_pc_setting);
        settingsLayout.setOnClickListener(this);
        avatarView = findViewById(R.id.etimg_pc_avatar);
        avatarView.setImageShape(ETImageView.ImageShape.CIRCLE);
        nicknameText = findViewById(R.id.text_pc_nickname);
        nicknameTitle = findViewById(R.id.text_pc_nickname_title);
        actionText = findViewById(R.id.text_pc_action);
        actionText.setOnClickListener(this);
        vipIcon = findViewById(R.id.img_pc_vip);
        vipIcon.setVisibility(View.GONE);
        backIcon = findViewById(R.id.img_pc_back);
        backIcon.setOnClickListener(this);


        // The edit or login action is offered only on the viewer's own page. This check runs
        // before any fetch, so it still uses the intent's master_id.
        if (("" + userManager.getUid()).equals(masterId)) {
            actionText.setVisibility(View.VISIBLE);
        } else {
            actionText.setVisibility(View.GONE);
        }

        bookshelfRecycler = findViewById(R.id.recycler_pc_bookself);
        // Each adapter starts with no data; the handler fills it through setNewData once the
        // profile arrives.
        bookshelfAdapter = new PersonalBookshelfAdapter(appContext, null);
        // Four columns, with scrolling turned off in the layout manager so the grid lays out at
        // full height inside the outer scroll view.
        MyGridLayoutManager myGridLayoutManager = new MyGridLayoutManager(appContext, 4);
        myGridLayoutManager.setCanScroll(false);
        bookshelfRecycler.setLayoutManager(myGridLayoutManager);
        bookshelfRecycler.setAdapter(bookshelfAdapter);
        bookshelfRecycler.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                PersonalBookShelfBeans bookShelfBeans = (PersonalBookShelfBeans) adapter.getItem(position);
                if (bookShelfBeans != null) {
                    // An item_type of "audio" opens the audio player at position 0. Any other
                    // non-empty type, and an empty or null type, open the reader with the item id.
                    if (!TextUtils.isEmpty(bookShelfBeans.item_type)) {
                        if ("audio".equals(bookShelfBeans.item_type)) {
                            AudioPlayActivity.start(activity, bookShelfBeans.item_id, 0);
                        } else {
                            ReadActivity.startReading("", bookShelfBeans.item_id, "0", "0", activity, "personal");
                        }
                    } else {
                        //唤起阅读页
                        ReadActivity.startReading("", bookShelfBeans.item_id, "0", "0", activity, "personal");
                    }
                }
                // Any exception thrown while building the JSON or tracking is swallowed, so a
                // tracking failure does not affect the navigation already started.
                try {
                    JSONObject object = new JSONObject();
                    object.put("novel_id", bookShelfBeans.item_id);
                    StatisticTracker.trackClick("70005", "-1060", "", object.toString());
                } catch (Exception e) {}
            }
        });

        invitationRecycler = findViewById(R.id.recycler_pc_invitation);
        invitationAdapter = new PersonalInvitationAdapter(appContext, null);
        LinearLayoutManager invitationLayoutManager = new LinearLayoutManager(appContext);
        invitationLayoutManager.setSmoothScrollbarEnabled(false);
        invitationRecycler.setLayoutManager(invitationLayoutManager);
        invitationRecycler.setAdapter(invitationAdapter);
        invitationRecycler.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                PersonalInvitationBeans invitationBeans = (PersonalInvitationBeans) adapter.getItem(position);
                // getItem gives null for a position outside the list; such a tap ends here with no
                // navigation and no tracking.
                if (invitationBeans == null) {
                    return;
                }
                InvitationInfoActivity.start(activity, invitationBeans.post_id, 2);
                StatisticTracker.trackClick("70005", "-1063", "", "");
            }
        });
        // One lock per list: index 0 for posts, 1 for chapter comments and 2 for paragraph
        // comments. A final array is used because the anonymous listeners can capture only
        // effectively final locals yet must change the flags. While a list's lock is set, further
        // like taps in that list are ignored until the request returns.
        final boolean[] likeLocks = {false, false, false};
        invitationRecycler.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                PersonalInvitationBeans invitationBeans = (PersonalInvitationBeans) adapter.getItem(position);
                // Child views are told apart by their tag: either the post's like button or its
                // book-friend area.
                if ("likeinvitation".equals(view.getTag())) {
                    if (likeLocks[0]) {
                        return;
                    }
                    likeLocks[0] = true;
                    // The star is flipped before the request so the request carries the new state.
                    // Star 0 becomes 1 and "1" is sent; star 1 becomes 0 and "0" is sent.
                    if (invitationBeans.star == 0) {
                        invitationBeans.star = 1;
                    } else {
                        invitationBeans.star = 0;
                    }
                    CommunityApi.starComment(appContext, "0", invitationBeans.star + "", invitationBeans.item_id + "", "book", invitationBeans.post_id, new Callback() {
                        @Override
                        public void onComplete(Object result) {

                        }

                        @Override
                        public void onSuccess(Object result) {
                            likeLocks[0] = false;
                            // counter_star changes only on success, in the direction of the new
                            // star. For example, 5 becomes 6 after a like and 6 becomes 5 after an
                            // unlike; a value that would drop below zero is held at 0.
                            if (invitationBeans.star == 1) {
                                invitationBeans.counter_star++;
                            } else {
                                invitationBeans.counter_star--;
                            }
                            if (invitationBeans.counter_star < 0) {
                                invitationBeans.counter_star = 0;
                            }
                            // Redraws the whole list so the star icon and count reflect the
                            // changed item.
                            adapter.notifyDataSetChanged();
                        }

                        @Override
                        public void onError(Object result) {
                            ApiResult apiResult = (ApiResult) result;
                            if (apiResult != null && !TextUtils.isEmpty(apiResult.desc)) {
                                ToastUtils.showToast(appContext, apiResult.desc);
                            } else ToastUtils.showToast(appContext, "网络出错，请重试");
                            // On failure the star goes back to its value before the tap.
                            // counter_star was never touched, and the lock is released so the user
                            // can tap again.
                            invitationBeans.star = invitationBeans.star == 1 ? 0 : 1;
                            likeLocks[0] = false;
                        }
                    });
                } else if ("rlbookfriend".equals(view.getTag())) {
                    StatisticTracker.trackClick("70005", "-1064", "", "");
                    // Opens the post list for the book this post belongs to, using its item_id.
                    InvitationActivity.start(activity, invitationBeans.item_id);
                }
            }
        });

        chapterCommentRecycler = findViewById(R.id.recycler_pc_chapter);
        chapterCommentAdapter = new PersonalChapterComentAdapter(appContext, null);
        LinearLayoutManager chapterLayoutManager = new LinearLayoutManager(appContext);
        chapterLayoutManager.setSmoothScrollbarEnabled(false);
        chapterCommentRecycler.setLayoutManager(chapterLayoutManager);
        chapterCommentRecycler.setAdapter(chapterCommentAdapter);
        chapterCommentRecycler.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                PersonalChapterCommentBeans beans = (PersonalChapterCommentBeans) adapter.getItem(position);
                if (beans == null) {
                    return;
                }
                ChapterSingleCommentInfoActivity.start(activity, beans.comment_id, 2);
                StatisticTracker.trackClick("70005", "-1068", "", "");
            }
        });
        chapterCommentRecycler.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                PersonalChapterCommentBeans beans = (PersonalChapterCommentBeans) adapter.getItem(position);
                // Same flow as the post like, guarded by likeLocks[1]; a blocked tap is logged
                // before returning.
                if ("likechapter".equals(view.getTag())) {
                    if (likeLocks[1]) {
                        Log.e("onClick", "被拦截了");
                        return;
                    }
                    likeLocks[1] = true;
                    if (beans.star == 0) {
                        beans.star = 1;
                    } else {
                        beans.star = 0;
                    }
                    // Sends the chapter id, comment id, new star value and item id; the result
                    // handling below mirrors the post list.
                    CommunityCommentApi.starChapterComment(appContext, beans.chapter_id, beans.comment_id + "", beans.star + "", beans.item_id, "book", "0", new Callback() {
                        @Override
                        public void onComplete(Object result) {

                        }

                        @Override
                        public void onSuccess(Object result) {
                            likeLocks[1] = false;
                            if (beans.star == 1) {
                                beans.counter_star++;
                            } else {
                                beans.counter_star--;
                            }
                            if (beans.counter_star < 0) {
                                beans.counter_star = 0;
                            }
                            adapter.notifyDataSetChanged();
                        }

                        @Override
                        public void onError(Object result) {
                            ApiResult apiResult = (ApiResult) result;
                            if (apiResult != null && !TextUtils.isEmpty(apiResult.desc)) {
                                ToastUtils.showToast(appContext, apiResult.desc);
                            } else ToastUtils.showToast(appContext, "网络出错，请重试");
                            // Only the star is restored; the counter and the lock behave as in the
                            // post list.
                            beans.star = beans.star == 1 ? 0 : 1;
                            likeLocks[1] = false;
                        }
                    });
                }
            }
        });

        paragraphCommentRecycler = findViewById(R.id.recycler_pc_paragraph);
        paragraphCommentAdapter = new PersonalParagraphAdapter(appContext, null);
        LinearLayoutManager paragrphLayoutManager = new LinearLayoutManager(appContext);
        paragrphLayoutManager.setSmoothScrollbarEnabled(false);
        paragraphCommentRecycler.setLayoutManager(paragrphLayoutManager);
        paragraphCommentRecycler.setAdapter(paragraphCommentAdapter);
        paragraphCommentRecycler.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A null item from an out-of-range position ends the tap, as in the other lists.
                PersonalParagraphCommentBeans beans = (PersonalParagraphCommentBeans) adapter.getItem(position);
                if (beans == null) {
                    return;
                }
                ParagraphSingleCommentInfoActivity.start(activity, beans.comment_id, 2);
                StatisticTracker.trackClick("70005", "-1070", "", "");
            }
        });
        paragraphCommentRecycler.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                PersonalParagraphCommentBeans beans = (PersonalParagraphCommentBeans) adapter.getItem(position);
                // Same flow again, guarded by likeLocks[2]. It sends the item, chapter, comment
                // and paragraph ids together with the new star value.
                if ("likeparagraph".equals(view.getTag())) {
                    if (likeLocks[2]) {
                        Log.e("onClick", "被拦截了");
                        return;
                    }
                    likeLocks[2] = true;
                    if (beans.star == 0) {
                        beans.star = 1;
                    } else {
                        beans.star = 0;
                    }
                    ParagraphCommentApi.starParagraphComment(appContext, beans.item_id, beans.chapter_id, beans.comment_id, beans.paragraph_id, "0", beans.star + "", new Callback() {
                        @Override
                        public void onComplete(Object result) {

                        }

                        @Override
                        public void onSuccess(Object result) {
                            likeLocks[2] = false;
                            if (beans.star == 1) {
                                beans.counter_star++;
                            } else {
                                beans.counter_star--;
                            }
                            if (beans.counter_star < 0) {
                                beans.counter_star = 0;
                            }
                            adapter.notifyDataSetChanged();
                        }

                        @Override
                        public void onError(Object result) {
                            ApiResult apiResult = (ApiResult) result;
                            if (apiResult != null && !TextUtils.isEmpty(apiResult.desc)) {
                                ToastUtils.showToast(appContext, apiResult.desc);
                            } else ToastUtils.showToast(appContext, "网络出错，请重试");
                            beans.star = beans.star == 1 ? 0 : 1;
                            likeLocks[2] = false;
                        }
                    });
                }
            }
        });
        // With nested scrolling off, the lists do not take part in the outer scroll, so the outer
        // scroll view moves the page as one and is the only source of onScrolled.
        bookshelfRecycler.setNestedScrollingEnabled(false);
        invitationRecycler.setNestedScrollingEnabled(false);
        chapterCommentRecycler.setNestedScrollingEnabled(false);
        paragraphCommentRecycler.setNestedScrollingEnabled(false);

        // These section, title and indicator views are looked up here, before checkLocateTime is
        // first called, because the handler writes to all of them.
        bookshelfSection = findViewById(R.id.linear_pc_bookself_section);
        invitationSection = findViewById(R.id.linear_pc_invitation_section);
        chapterCommentSection = findViewById(R.id.linear_pc_chapter_section);
        paragraphCommentSection = findViewById(R.id.linear_pc_paragraph_section);
        // Tapping a section's more area opens that section's full list through onClick.
        bookshelfMoreLayout = findViewById(R.id.relative_pc_more_bookshelf_section);
        bookshelfMoreLayout.setOnClickListener(this);
        invitationMoreLayout = findViewById(R.id.relative_pc_more_invitation_section);
        invitationMoreLayout.setOnClickListener(this);
        chapterMoreLayout = findViewById(R.id.relative_pc_more_chapter_section);
        chapterMoreLayout.setOnClickListener(this);
        paragraphMoreLayout = findViewById(R.id.relative_pc_more_paragraph_section);
        paragraphMoreLayout.setOnClickListener(this);

        bookshelfTitle = findViewById(R.id.text_pc_bookself_title);
        invitationTitle = findViewById(R.id.text_pc_invitation_title);
        chapterCommentTitle = findViewById(R.id.text_pc_chapter_title);
        paragraphCommentTitle = findViewById(R.id.text_pc_paragraph_title);

        bookshelfMoreText = findViewById(R.id.text_pc_more_bookself_section);
        invitationCountText = findViewById(R.id.text_pc_more_invitation_section);
        chapterCommentCountText = findViewById(R.id.text_pc_more_chapter_section);
        paragraphCommentCountText = findViewById(R.id.text_pc_more_paragraph_section);

        refreshLayout = findViewById(R.id.smrt_pc_refresh);
        // Pull-to-refresh repeats the profile fetch; the callbacks in checkLocateTime end the
        // refresh.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout layout) {
                checkLocateTime();
            }
        });
        ClassicsHeader mClassicsHeader = new ClassicsHeader(appContext);
        refreshLayout.setRefreshHeader(mClassicsHeader);
        refreshLayout.setHeaderHeight(80.0F);

    }

    /**
     * Dispatches taps by view id. Back closes the page. Settings opens login only on the viewer's
     * own page in device mode and does nothing otherwise. The action button opens login in device
     * mode and profile editing in any other mode.
     */
    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.img_pc_back:
                onBackPressed();
                break;
            case R.id.relative_pc_setting:
                if (("" + userManager.getUid()).equals(masterId)) {
                    if ("device".equals(UserInfoPrefs.getInstance(appContext).getPhoneMode())) {
                        LoginManager.getInstance().openLogin(activity);
                    }
                }
                break;
            case R.id.text_pc_action:
                if ("device".equals(UserInfoPrefs.getInstance(appContext).getPhoneMode())) {
                    LoginManager.getInstance().openLogin(activity);
                } else EditUserInformationActivity.start(activity);
                break;
            case R.id.relative_pc_more_bookshelf_section:
                // On the viewer's own page the shelf more area starts MainActivity with scheme
                // "shelf". For another user it opens that user's shelf list by masterId.
                if (("" + userManager.getUid()).equals(masterId)) {
                    intent = new Intent(this, MainActivity.class);
                    intent.putExtra("scheme", "shelf");
                    startActivity(intent);
                } else PersonalBookshlefListActivity.start(activity, masterId);
                StatisticTracker.trackClick("70005", "-1061", "", "");
                break;
            case R.id.relative_pc_more_invitation_section:
                // The post, chapter and paragraph more areas open full lists for masterId for any
                // viewer; within this method only the shelf and post taps are tracked.
                PersonalInvitationListActivity.start(activity, masterId);
                StatisticTracker.trackClick("70005", "-1065", "", "");
                break;
            case R.id.relative_pc_more_chapter_section:
                PersonalChapterListActivity.start(activity, masterId);
                break;
            case R.id.relative_pc_more_paragraph_section:
                PersonalParagraphListActivity.start(activity, masterId);
                break;
            case R.id.text_pc_go_bookcity:
                // Starts MainActivity with scheme "bookcity"; both empty-state branches of the
                // handler hide this button.
                intent = new Intent(this, MainActivity.class);
                intent.putExtra("scheme", "bookcity");
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before anything else because initViews, the listeners and the fetch all use them.
        activity = this;
        appContext = getApplicationContext();
        // Registered here and unregistered in onDestroy, so onEvent runs only while the activity
        // exists.
        EventBus.getDefault().register(this);
        masterId = getIntent().getStringExtra("master_id");
        accid = getIntent().getStringExtra("accid");
        // userManager must be set before initViews, which compares its uid with masterId.
        userManager = UserInfoPrefs.getInstance(appContext);
        setContentView(R.layout.activity_personal_center);
        initViews();
        // The first load; until message 1001 arrives, the page shows the layout's defaults.
        checkLocateTime();
        StatisticTracker.trackPageView("70005", "-20", "", "");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate, so the bus stops delivering events to a destroyed
        // activity.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(RefreshMemberBean event) {
        // This reads avatar and nickname from the local prefs, not from personalBean, so it runs
        // only on the viewer's own page, and skips the update once the activity is finishing.
        if (!activity.isFinishing() && ("" + userManager.getUid()).equals(masterId)) {
            avatarView.loadImage(UserInfoPrefs.getInstance(appContext).getAvatar(), R.mipmap.default_userlogo);
            // Device mode keeps the login prompt, as the handler does for the own page.
            if ("device".equals(UserInfoPrefs.getInstance(appContext).getPhoneMode())) {
                nicknameText.setText("立即登录");
            } else {
                nicknameText.setText(UserInfoPrefs.getInstance(appContext).getNick());
            }
        }
    }

    /**
     * Opens this page for the given owner id. Only master_id is put in the intent, so accid is
     * null for pages opened this way.
     */
    public static void start(Activity activity, String masterId) {
        Intent intent = new Intent(activity, PersonalCenterActivity.class);
        intent.putExtra("master_id", masterId);
        activity.startActivity(intent);
    }

    @Override
    public void onScrolled(int scrollX, int scrollY, int oldx, int oldy) {
        // At the top the title bar is transparent with a white back icon, and the title nickname
        // is hidden. Up to the 44 threshold the bar fades in; beyond it the bar is opaque, the
        // dark back icon is used, and the nickname is shown.
        if (scrollY <= 0) {
            titleBarBackground.setBackgroundColor(Color.TRANSPARENT);
            backIcon.setImageResource(R.mipmap.icon_back_white_c);
            titleBar.setBackgroundColor(Color.TRANSPARENT);
            nicknameTitle.setVisibility(View.GONE);
            actionText.setTextColor(getResources().getColor(R.color.c6));
        } else if (scrollY > 0 && scrollY < DensityUtil.dp2px(44.0F)) {
            // Alpha grows with the scroll inside the threshold. For example, with 44 dp at density
            // 3 (132 px), scrollY 66 gives 0.5 and an alpha of 127. Only the background changes in
            // this range, so the icon, action colour and title keep whatever state they were last
            // given.
            float percent = scrollY / (float) DensityUtil.dp2px(44.0F);
            int t = (int) (percent * 255);
            titleBarBackground.setBackgroundColor(Color.argb(t, 255, 255, 255));
        } else {
            backIcon.setImageResource(R.mipmap.icon_common_back);
            actionText.setTextColor(getResources().getColor(R.color.c15));
            nicknameTitle.setVisibility(View.VISIBLE);
            nicknameTitle.setTextColor(getResources().getColor(R.color.c15));
            titleBarBackground.setBackgroundColor(Color.argb(255, 48, 63, Color.parseColor("#ffffff")));
        }
    }
}
