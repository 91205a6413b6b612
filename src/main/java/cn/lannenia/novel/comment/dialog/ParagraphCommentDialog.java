/*
 * Bottom-sheet dialog showing one paragraph of a chapter, its total comment count and a paged list
 * of its comments, with a button to post a new comment. onCreate inflates the layout, applies the
 * bottom window layout, builds the views and starts the first page request. Each successful page
 * arrives in a callback that stores the response in infoBean and posts the list to messageHandler.
 * The handler fills the adapter and shows the footer while more comments remain, and the scroll
 * listener requests the next page when the list settles at its end. Publishing either asks a
 * device-mode user to log in or replaces this dialog with a CommentInputDialog, whose submit posts
 * the comment and reports the outcome to the ResultListener.
 */
package cn.lannenia.novel.comment.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.lannenia.novel.R;
import cn.lannenia.novel.api.ParagraphCommentApi;
import cn.lannenia.novel.basecomponent.bean.ApiResult;
import cn.lannenia.novel.basecomponent.callback.Callback;
import cn.lannenia.novel.basecomponent.prefs.UserInfoPrefs;
import cn.lannenia.novel.basecomponent.statistic.dmp.StatisticTracker;
import cn.lannenia.novel.basecomponent.util.ToastUtils;
import cn.lannenia.novel.module.community.component.adapter.ParagraphCommentAdapter;
import cn.lannenia.novel.module.mine.login.LoginManager;
import cn.lannenia.novel.module.reader.ConfirmDialog;
import cn.lannenia.novel.module.reader.ReaderPrefs;
import cn.lannenia.novel.netunit.bean.ParagraphInfoBean;
import cn.lannenia.novel.netunit.bean.ParagraphsBean;

import com.zly.widget.CollapsedTextView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 段落评论对话框
 */

public class ParagraphCommentDialog extends Dialog implements View.OnClickListener {

    private ImageView closeButton;  //关闭按钮
    private RecyclerView commentList;  //评论列表
    private RelativeLayout publishButton;  //发表评论按钮
    private CollapsedTextView paragraphText;  //段落文本
    private TextView commentCountText;  //评论数量
    private ImageView themeIcon;   //主题图标
    private LinearLayout bottomBar; // 底栏
    private View divider;

    private RelativeLayout container;   //主容器

    private Activity activity;
    /**
     * Applied in onCreate through setCancelable, where it decides whether the back key dismisses
     * the dialog.
     */
    private boolean cancelable;
    private String bookId;
    private String chapterId;
    private String paragraphId;
    private String paragraphContent;
    private int sourceType;
    private int chapterOrder;
    /**
     * One-based number of the page being requested. The scroll listener raises it, and a failed
     * request lowers it again.
     */
    private int page = 1;
    /**
     * True while a page request is in flight, so the scroll listener never starts a second one.
     */
    private boolean loading;
    /**
     * Created in initFooter. Its visibility doubles as the "more pages remain" flag that the
     * scroll listener checks.
     */
    private View footerView;

    /**
     * Holds the latest page response; the handler reads its total_count after the callback has
     * stored it.
     */
    private ParagraphInfoBean infoBean;

    private ParagraphCommentAdapter adapter;

    /**
     * Every comment received so far across all pages; it is used only to compare the loaded count
     * with total_count.
     */
    private List<ParagraphsBean.ParagraphPreviewcommentsBean> allComments = new ArrayList<>();

    public ParagraphCommentDialog(
            Activity activity,
            boolean cancelable,
            String bookId,
            String chapterId,
            String paragraphId,
            String paragraphContent,
            int sourceType,
            int chapterOrder) {
        // All identifiers are stored for the requests, the adapter and the post; nothing is loaded
        // until onCreate.
        super(activity, R.style.ParagraphCommentDialog);
        this.activity = activity;
        this.cancelable = cancelable;
        this.bookId = bookId;
        this.chapterId = chapterId;
        this.paragraphId = paragraphId;
        this.paragraphContent = paragraphContent;
        this.sourceType = sourceType;
        this.chapterOrder = chapterOrder;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.paragraph_comment_dialog_close_button:
                {
                    dismiss();
                    break;
                }
            case R.id.paragraph_comment_dialog_publish_button:
                {
                    String phoneMode = UserInfoPrefs.getInstance(activity).getPhoneMode();
                    // Phone mode "device" blocks posting and offers login instead. Any other
                    // value, including null, goes straight to the input dialog.
                    if ("device".equals(phoneMode)) {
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
                    } else {
                        // This dialog closes before the input dialog opens, so only one sheet is
                        // on screen.
                        dismiss();
                        CommentInputDialog dialog =
                                new CommentInputDialog(activity, paragraphContent) {
                                    @Override
                                    public void submit(String content) {
                                        dismiss();
                                        // 调用评论接口
                                        ParagraphCommentApi.commitParagraph(
                                                activity,
                                                bookId,
                                                chapterId,
                                                content,
                                                "" + chapterOrder,
                                                "" + sourceType,
                                                new Callback() {
                                                    @Override
                                                    public void onSuccess(Object data) {
                                                        // Both outcomes call resultListener without a null
                                                        // check, so setResultListener must have run before a
                                                        // comment can be posted.
                                                        resultListener.onResult(true);
                                                        ToastUtils.showToast(activity, "发表成功");
                                                    }

                                                    @Override
                                                    public void onError(Object data) {
                                                        // The error payload is cast to ApiResult. Its desc
                                                        // is shown when present; otherwise a generic network
                                                        // message is shown.
                                                        ApiResult result = (ApiResult) data;
                                                        if (result != null && result.desc != null) {
                                                            ToastUtils.showToast(
                                                                    activity, result.desc);
                                                        } else {
                                                            ToastUtils.showToast(
                                                                    activity, "网络出错，请重试");
                                                        }
                                                        resultListener.onResult(false);
                                                    }

                                                    @Override
                                                    public void onComplete(Object data) {
                                                    }
                                                });
                                    }
                                };
                        dialog.show();
                        try {
                            // Builds a small JSON holding the book id for the click event. Any
                            // exception is ignored, so tracking cannot stop the input dialog from
                            // showing.
                            JSONObject ext = new JSONObject();
                            ext.put("book_id", bookId);
                            StatisticTracker.trackClick(
                                    "70008",
                                    "-1202",
                                    "",
                                    ext.toString());
                        } catch (Exception e) {
                            // Ignore
                        }
                    }
                    break;
                }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_paragraph_comment_dialog);
        setCancelable(cancelable);
        // 设置宽度为屏宽, 位置靠近屏幕底部
        Window window = getWindow();
        WindowManager.LayoutParams lp;
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.InputDialogAnimation);
        lp = window.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        // initViews must come before loadComments: the request callback writes commentCountText,
        // and the handler uses adapter and footerView, all of which are created there.
        initViews();
        loadComments();

        // Records the view event with the book id; failures are ignored.
        try {
            JSONObject ext = new JSONObject();
            ext.put("book_id", bookId);
            StatisticTracker.trackView(
                    "70008",
                    "-1201",
                    "",
                    ext.toString());
        } catch (Exception e) {
            // Ignore
        }
    }

    /**
     * Created during construction with the no-argument constructor, so it is bound to the looper
     * of the thread that builds the dialog. Page results from the request callback are applied on
     * that thread.
     */
    Handler messageHandler =
            new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    // Only message 1001, which loadComments posts with a page of comments, is
                    // handled.
                    if (msg.what == 1001) {
                        List<ParagraphsBean.ParagraphPreviewcommentsBean> comments =
                                (List<ParagraphsBean.ParagraphPreviewcommentsBean>) msg.obj;
                        // The first page replaces the adapter data and later pages append. For
                        // example, with total_count 25 and pages of 10, the footer stays visible
                        // after 10 and 20 items and is hidden once 25 are loaded.
                        if (page == 1) {
                            allComments.addAll(comments);
                            adapter.setNewData(comments);
                        } else {
                            allComments.addAll(comments);
                            adapter.addData(comments);
                        }
                        if (allComments.size() >= infoBean.data.total_count) {
                            footerView.setVisibility(View.GONE);
                        } else {
                            footerView.setVisibility(View.VISIBLE);
                        }
                        // Cleared only after the adapter and footer are updated, so a scroll
                        // cannot request the next page before this one is shown.
                        loading = false;
                    }
                }
            };

    /**
     * Requests the page currently held in page, so callers set page first. The callback clears
     * loading when the body is missing or the request fails. A good page keeps loading set until
     * the handler has shown the list.
     */
    private void loadComments() {
        loading = true;
        ParagraphCommentApi.listParagraphComments(
                activity,
                bookId,
                chapterId,
                paragraphId,
                "1",
                "0",
                "" + page,
                new Callback() {
                    @Override
                    public void onSuccess(Object data) {
                        infoBean = (ParagraphInfoBean) data;
                        // A null response or body posts nothing and leaves the list as it was.
                        if (infoBean != null && infoBean.data != null) {
                            // The handler receives this page's list with the message.
                            messageHandler.sendMessage(
                                    messageHandler.obtainMessage(1001, infoBean.data.list));
                            // For example, a total_count of 12 gives "共12评论".
                            commentCountText.setText("共" + infoBean.data.total_count + "评论");
                        } else {
                            loading = false;
                        }
                    }

                    @Override
                    public void onError(Object data) {
                        // Rolls page back so the next scroll to the end retries the same page. If
                        // loading page 3 fails, page returns to 2, and the next trigger asks for 3
                        // again.
                        page--;
                        loading = false;
                    }

                    @Override
                    public void onComplete(Object data) {
                    }
                });
    }

    /**
     * Receives true after a successful post and false after a failed one; it is set through
     * setResultListener.
     */
    private ResultListener resultListener;

    public void setResultListener(ResultListener resultListener) {
        this.resultListener = resultListener;
    }

    public interface ResultListener {
        void onResult(boolean result);
    }

    private void initViews() {
        themeIcon = (ImageView) findViewById(R.id.paragraph_comment_dialog_theme_icon);
        divider = findViewById(R.id.paragraph_comment_dialog_divider);
        closeButton = (ImageView) findViewById(R.id.paragraph_comment_dialog_close_button);
        closeButton.setOnClickListener(this);

        commentCountText = (TextView) findViewById(R.id.paragraph_comment_dialog_comment_count);

        paragraphText = (CollapsedTextView) findViewById(R.id.paragraph_comment_dialog_paragraph);

        commentList = (RecyclerView) findViewById(R.id.paragraph_comment_dialog_comment_list);


        container = (RelativeLayout) findViewById(R.id.paragraph_comment_dialog_out_container);

        bottomBar = (LinearLayout) findViewById(R.id.paragraph_comment_dialog_container);

        publishButton = (RelativeLayout) findViewById(R.id.paragraph_comment_dialog_publish_button);
        publishButton.setOnClickListener(this);

        // Reader theme value 1 or night mode selects the dark backgrounds, text colors and icon;
        // any other state uses the light set.
        if (ReaderPrefs.getInstance(activity).getReaderTheme() == 1
                || ReaderPrefs.getInstance(activity).isNight()) {
            container.setBackground(
                    activity.getResources()
                            .getDrawable(R.drawable.paragraph_comment_sheet_dark_bg));
            bottomBar.setBackground(activity.getResources().getDrawable(R.color.color_1e1e1e));
            publishButton.setBackground(
                    activity.getResources().getDrawable(R.drawable.bg_paragraph_comment_dark_btn));
            paragraphText.setTextColor(activity.getResources().getColor(R.color.color_c5c5c5));
            commentCountText.setTextColor(activity.getResources().getColor(R.color.color_c5c5c5));
            divider.setBackground(activity.getResources().getDrawable(R.color.color_2b2b2b));
            themeIcon.setImageResource(R.drawable.paragraph_comment_dark_icon);
        } else {
            container.setBackground(activity.getResources().getDrawable(R.drawable.paragraph_comment_sheet_bg));
            bottomBar.setBackground(activity.getResources().getDrawable(R.color.white));
            publishButton.setBackground(activity.getResources().getDrawable(R.drawable.bg_paragraph_comment_btn));
            paragraphText.setTextColor(activity.getResources().getColor(R.color.color_9b9b9b));
            commentCountText.setTextColor(activity.getResources().getColor(R.color.color_9b9b9b));
            divider.setBackground(activity.getResources().getDrawable(R.color.color_e0e0e0));
            themeIcon.setImageResource(R.drawable.paragraph_comment_icon);
        }


        if (!TextUtils.isEmpty(paragraphContent)) {
            // Ideographic spaces are replaced so that trim() can strip a full-width paragraph
            // indent; two U+3000 characters followed by text display as the text alone.
            paragraphContent = paragraphContent.replace('\u3000', ' ');
        }
        paragraphText.setText(TextUtils.isEmpty(paragraphContent) ? "" : paragraphContent.trim());

        LinearLayoutManager layoutManager =
                new LinearLayoutManager(activity.getApplicationContext());
        commentList.setLayoutManager(layoutManager);
        /** 评论列表 */
        adapter =
                new ParagraphCommentAdapter(
                        activity, this, null, chapterId, bookId, paragraphId);
        adapter.setNightMode(true);
        adapter.setCommentListener(
                new ParagraphCommentAdapter.CommentListener() {});
        commentList.setAdapter(adapter);

        commentList.addOnScrollListener(
                new RecyclerView.OnScrollListener() {
                    // 上一次的滚动状态
                    private int lastState = 0;

                    @Override
                    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                        LinearLayoutManager linearLayoutManager =
                                (LinearLayoutManager) recyclerView.getLayoutManager();
                        // A page is requested only when scrolling stops, no request is running,
                        // the footer marks more pages and the last adapter row is visible.
                        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                            if (!loading
                                    && footerView.getVisibility() == View.VISIBLE
                                    && linearLayoutManager.findLastVisibleItemPosition()
                                    == adapter.getItemCount() - 1) {
                                page++;
                                loadComments();
                            }
                        }
                        lastState = newState;
                    }
                });
        // Called last because it needs the adapter created above.
        initFooter();
    }

    private void initFooter() {
        footerView = View.inflate(activity, R.layout.item_footer_data, null);
        // The footer fills the list width and is 65 dp tall, converted to pixels for the current
        // screen.
        footerView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ToastUtils.dpToPx(activity, 65.0F)));
        adapter.addFooterView(footerView);
    }
}
