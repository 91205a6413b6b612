/*
 * Pops a full-width banner showing the last-read book's cover, title and progress text, and lets
 * the user resume it. Callers fill it with bindRecentRead, which returns this for chaining, then
 * call showAtView. That places the banner above an anchor, records a view event and arms a
 * ten-second auto-dismiss on a main-thread handler. Tapping the resume area or detail text opens
 * the book's link, records a click and dismisses; the close icon only dismisses. The generated
 * binding fills the view fields during construction.
 */
package cn.lannenia.novel.module.bookcity.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.etouch.eloader.image.ETImageView;
import cn.lannenia.novel.R;
import cn.lannenia.novel.basecomponent.statistic.dmp.StatisticTracker;
import cn.lannenia.novel.basecomponent.ui.CustomETImageView;
import cn.lannenia.novel.basecomponent.util.ApiClient;
import cn.lannenia.novel.common.helper.SchemeLinkHandler;
import cn.lannenia.novel.module.bookcity.model.bean.RecentRead;
import cn.lannenia.novel.module.main.ui.WebViewActivity;
import cn.lannenia.novel.utils.SystemUtils;

import com.scwang.smartrefresh.layout.util.DensityUtil;

import org.json.JSONObject;

public class PopWinRecentRead extends PopupWindow {
    @BindView(R.id.iv_cover)
    CustomETImageView mCoverImg;
    @BindView(R.id.tv_book_name)
    TextView mBookNameTxt;
    @BindView(R.id.tv_last_read_chapter)
    TextView mLastReadChapterTxt;

    private Context context;
    private RecentRead.RecentReads recentRead;
    /**
     * This main-looper handler owns the auto-dismiss callback; dismissIfDetached clears all of its
     * pending messages.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    public PopWinRecentRead(Context context) {
        super(context);
        this.context = context;
        View contentView = LayoutInflater.from(context).inflate(R.layout.pop_win_recent_read, null);
        ButterKnife.bind(this, contentView);
        setOutsideTouchable(false);
        setAnimationStyle(R.style.PopWindowAnimStyle);
        setBackgroundDrawable(new ColorDrawable());

        setContentView(contentView);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        // Measures the content now so showAtView can read its height before the window has ever
        // been laid out.
        contentView.measure(makeMeasureSpec(getWidth()), makeMeasureSpec(getHeight()));
    }

    /**
     * Turns a layout size into a measure spec: WRAP_CONTENT becomes UNSPECIFIED. Any other value,
     * MATCH_PARENT included, becomes EXACTLY with the size bits taken from that value.
     */
    private int makeMeasureSpec(int size) {
        int mode;
        if (size == ViewGroup.LayoutParams.WRAP_CONTENT) {
            mode = View.MeasureSpec.UNSPECIFIED;
        } else {
            mode = View.MeasureSpec.EXACTLY;
        }
        return View.MeasureSpec.makeMeasureSpec(View.MeasureSpec.getSize(size), mode);
    }

    private void scheduleAutoDismiss() {
        // Ten seconds (10000 ms) after the popup is shown, dismissIfDetached runs on the main
        // thread.
        handler.postDelayed(this::dismissIfDetached, 10000);
    }

    /**
     * Keeps the bean for the click handler and fills the views. recentRead must be non-null
     * because its fields are read directly. The cover gets rounded corners of 2dp converted to
     * pixels and shows a default loading image until it arrives.
     */
    public PopWinRecentRead bindRecentRead(RecentRead.RecentReads recentRead) {
        this.recentRead = recentRead;
        mBookNameTxt.setText(recentRead.book_name);
        mLastReadChapterTxt.setText(recentRead.read_desc);
        mCoverImg.setImageShape(ETImageView.ImageShape.ROUNDED);
        mCoverImg.setCornerRadius(DensityUtil.dp2px(2.0F));
        mCoverImg.loadImage(recentRead.cover, R.mipmap.cover_default_loading);
        return this;
    }

    @OnClick(R.id.iv_close)
    public void onCloseImgClicked() {
        this.dismiss();
    }

    @OnClick({R.id.tv_jump_detail, R.id.rl_resume_read})
    public void onViewClicked(View view) {
        // With no bean or an empty action_url nothing opens, yet the click is still tracked and
        // the window dismissed.
        if (recentRead != null && !TextUtils.isEmpty(recentRead.action_url)) {
            // context is cast to Activity here, so this path needs the popup to be created with an
            // Activity.
            if (!SchemeLinkHandler.openSchemeLink((Activity) context, recentRead.action_url)) {
                WebViewActivity.openUrl((Activity) context, ApiClient.appendToken(context, recentRead.action_url));
            }
        }
        // Any exception while building or sending the click event is swallowed, including the one
        // raised when recentRead is null and book_id is read.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("book_id", recentRead.book_id);
            StatisticTracker.trackClick(
                    "70011",
                    "-100",
                    "", jsonObject.toString());
        } catch (Exception e) {
            // ignore
        }
        this.dismiss();
    }

    public void showAtView(View view) {
        // The negative y offset of content height plus anchor height lifts the window from below
        // the anchor to just above it. Example: content 120px and anchor 48px give an offset of
        // -168, so the popup's top sits 120px above the anchor's top and its bottom meets that
        // top.
        showAsDropDown(view, 0, -(getContentView().getMeasuredHeight() + view.getMeasuredHeight()));
        scheduleAutoDismiss();

        try {
            StatisticTracker.trackView(
                    "70011",
                    "-100",
                    "", "");

        } catch (Exception e) {
            // ignore
        }
    }

    /**
     * Dismisses only while the host is alive and the window is showing, then drops every pending
     * callback. Calling it early therefore also cancels the scheduled auto-dismiss.
     */
    public void dismissIfDetached() {
        if (!SystemUtils.isActivityDestroyed(context)) {
            if (this.isShowing()) {
                this.dismiss();
            }
        }
        handler.removeCallbacksAndMessages(null);
    }
}
