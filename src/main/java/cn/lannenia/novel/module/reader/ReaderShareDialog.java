/*
 * Shows a bottom sheet from the reading screen for one book or audio title. It has a header with
 * cover, title and author, plus actions to open the detail page, copy a share text to the
 * clipboard, share to WeChat, toggle auto-buy and file a report. The constructor reads the book id
 * from the ShareInfoBean and binds views; show() opens the window, styles it, then makes it
 * non-focusable. Every click first dismisses the sheet and then runs one action chosen by view id.
 * Actions and the view are logged through StatisticTracker, under page 70015 when sourceType is
 * "audio" and 70008 otherwise.
 */
package cn.lannenia.novel.module.reader;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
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

import cn.lannenia.novel.module.book.component.adapter.GridShelfAdapter;
import cn.lannenia.novel.R;
import cn.lannenia.novel.basecomponent.statistic.dmp.StatisticTracker;
import cn.lannenia.novel.basecomponent.ui.CustomETImageView;
import cn.lannenia.novel.basecomponent.util.ToastUtils;
import cn.lannenia.novel.module.audio.AudioDetailActivity;
import cn.lannenia.novel.module.book.ui.BookDetailsActivity;
import cn.lannenia.novel.netunit.bean.ShareInfoBean;
import cn.lannenia.novel.share.dialog.ShareDialog2;
import cn.lannenia.novel.wxapi.WXShare;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * 小说阅读界面分享对话框
 */
public class ReaderShareDialog extends Dialog implements View.OnClickListener {

    private RelativeLayout backgroundLayout;
    private LinearLayout rootLayout;
    private LinearLayout bookDetailLayout;
    public LinearLayout ll_copy2clip, ll_WeiXin_py, ll_WeiXin_pyq, ll_auto_buy, ll_opinion;
    private RelativeLayout pyLayout;
    public TextView tv_cancel;
    /**
     * Shared ReaderPrefs singleton; the auto-buy row reads and writes its isAutoBuy key.
     */
    private ReaderPrefs prefs;
    private CustomETImageView coverImage;
    private TextView titleText, authorText, autoBuyText;
    private ImageView autoBuyIcon, decorIcon;
    public static String trans;
    /**
     * Stays "" unless shareInfo.data exists; the report dialog and the audio view event both use
     * it.
     */
    private String bookId = "";
    private String source = "";
    /**
     * Tested against "book" in the header click and against "audio" everywhere else. A value that
     * is neither therefore opens the audio detail page but logs book-page events for the other
     * actions.
     */
    private String sourceType;
    /**
     * unregisterEventBus checks this flag and clears it, so EventBus.unregister runs at most once
     * per registration.
     */
    private boolean isRegistered = false;
    private Context appContext;
    private ShareInfoBean shareInfo;

    private Activity activity;
    /**
     * Optional; when it is null the group-share row only closes the sheet.
     */
    private OnPyClickListener listener;

    /**
     * 分享给书友（群组）的点击回调，由打开对话框的界面组装分享内容
     */
    public interface OnPyClickListener {
        void onPyClick();
    }

    public void setListener(OnPyClickListener listener) {
        this.listener = listener;
    }

    /**
     * A null shareInfo or shareInfo.data leaves bookId as "". The click handler reads
     * shareInfo.data only when it is present.
     */
    public ReaderShareDialog(Activity activit, ShareInfoBean shareInfo, String source, String sourceType) {

        super(activit, R.style.BottomDialog);
        this.appContext = activit.getApplicationContext();
        this.activity = activit;
        activit.getWindow().getDecorView();

        this.shareInfo = shareInfo;
        if (shareInfo != null && shareInfo.data != null) {
            bookId = shareInfo.data.book_id;
        }
        this.sourceType = sourceType;

        this.source = source;

        // The layout must be set before bindViews looks up its views.
        setContentView(R.layout.dialog_readershare);
        // The window fills the screen, so taps on background_layout around the sheet reach onClick
        // and close the sheet.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Assigned before bindViews, which reads isAutoBuy to pick the auto-buy icon and text.
        prefs = ReaderPrefs.getInstance(appContext);
        bindViews();
    }

    /**
     * 属性初始化
     */
    private void bindViews() {
        rootLayout = (LinearLayout) findViewById(R.id.ll_share_root);
        bookDetailLayout = (LinearLayout) findViewById(R.id.ll_share_book_detail);
        bookDetailLayout.setOnClickListener(this);
        coverImage = (CustomETImageView) findViewById(R.id.share_book_cover_image);
        ll_copy2clip = (LinearLayout) findViewById(R.id.ll_copy2clip);
        ll_WeiXin_py = (LinearLayout) findViewById(R.id.ll_share_wx_py);
        ll_WeiXin_pyq = (LinearLayout) findViewById(R.id.ll_share_wx_pyq);
        ll_auto_buy = (LinearLayout) findViewById(R.id.ll_auto_buy);
        ll_opinion = (LinearLayout) findViewById(R.id.ll_opinion);
        tv_cancel = (TextView) findViewById(R.id.tv_cancel);
        ll_copy2clip.setOnClickListener(this);
        ll_WeiXin_py.setOnClickListener(this);
        ll_WeiXin_pyq.setOnClickListener(this);
        ll_auto_buy.setOnClickListener(this);
        ll_opinion.setOnClickListener(this);
        pyLayout = (RelativeLayout) findViewById(R.id.rl_py);
        pyLayout.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);
        // Root and background have no case in onClick, so clicking them only triggers the dismiss
        // that runs before the switch.
        rootLayout.setOnClickListener(this);
        backgroundLayout = (RelativeLayout) findViewById(R.id.background_layout);
        backgroundLayout.setOnClickListener(this);
        titleText = (TextView) findViewById(R.id.book_title_text);
        authorText = (TextView) findViewById(R.id.book_author_text);
        autoBuyIcon = (ImageView) findViewById(R.id.img_auto_buy);
        autoBuyText = (TextView) findViewById(R.id.auto_buy_tv);
        decorIcon = (ImageView) findViewById(R.id.img_decor);
        // The row offers the opposite of the stored state. With auto-buy on (the default) it shows
        // the close icon and "关闭自动购买"; with it off, the open icon and "打开自动购买".
        if (prefs.isAutoBuy()) {
            autoBuyIcon.setImageResource(R.drawable.lygg_anniu_guanbi);
            autoBuyText.setText("关闭自动购买");
        } else {
            autoBuyIcon.setImageResource(R.drawable.lygg_anniu_dakai);
            autoBuyText.setText("打开自动购买");
        }

        decorIcon.setImageResource(R.drawable.img_opinion);
        if (shareInfo != null && shareInfo.data != null) {
            coverImage.loadImage(shareInfo.data.cover, R.drawable.pic_book_cover2);
            titleText.setText(shareInfo.data.display_name);


            // Author wins over announcer. A non-empty author gives "name  著"; otherwise a
            // non-empty announcer gives "name主播"; otherwise the text is left as the layout sets
            // it.
            if (TextUtils.isEmpty(shareInfo.data.author)) {
                if (!TextUtils.isEmpty(shareInfo.data.announcer)) {
                    authorText.setText(shareInfo.data.announcer + "主播");
                }
            } else {
                authorText.setText(shareInfo.data.author + "  著");
            }
        }

    }

    /**
     * Calls after the first do nothing until the flag is set again.
     */
    public void unregisterEventBus() {
        if (isRegistered) {
            EventBus.getDefault().unregister(this);
            isRegistered = false;
        }
    }

    /**
     * 设置dialog的格式
     */
    public void applyWindowStyle() {

        Window dialogWindow = this.getWindow();
        dialogWindow.setWindowAnimations(R.style.BottomDialogAnimation);
        WindowManager.LayoutParams lp = this.getWindow().getAttributes();
        // Assignment, not OR, leaves FLAG_FULLSCREEN as the only flag in these attributes.
        lp.flags = WindowManager.LayoutParams.FLAG_FULLSCREEN;
        // 对话框显示在容器的最底部.
        int navbar_height = this.getWindow().getWindowManager().getDefaultDisplay().getHeight();
        lp.y = navbar_height;
        lp.gravity = Gravity.BOTTOM;
        dialogWindow.setAttributes(lp);

    }

    @Override
    public void dismiss() {

        unregisterEventBus();

        // The isShowing guard turns a second dismiss, such as the one in the report branch of
        // onClick, into a no-op for the window, while unregisterEventBus still runs.
        if (isShowing()) {
            super.dismiss();
        }
    }

    @Override
    public void onClick(View v) {


        // These fields are read before the switch, and stay null when shareInfo or
        // shareInfo.data is missing.
        ShareInfoBean.ShareInfoBeans share_data = shareInfo == null ? null : shareInfo.data;//分享的
        String book_id = share_data == null ? null : share_data.book_id;
        String title = share_data == null ? null : share_data.display_name;
        String p_brief = share_data == null ? null : share_data.brief;
        String cover_img = share_data == null ? null : share_data.cover;
        String share_url = share_data == null ? null : share_data.share_url;
        String author = share_data == null ? null : share_data.author;
        new WXShare(activity);
        // Dismissed before the switch, so every action, including the auto-buy toggle, runs after
        // the sheet has closed.
        dismiss();

        switch (v.getId()) {

            case R.id.ll_share_book_detail:
                // "book" opens BookDetailsActivity; any other sourceType opens AudioDetailActivity
                // and logs the audio id.
                if (sourceType.equals("book")) {
                    BookDetailsActivity.start(activity, shareInfo.data.book_id);
                    StatisticTracker.trackClick("70008", "-1026", "", "");
                } else {
                    AudioDetailActivity.start(activity, shareInfo.data.book_id);
                    // JSONObject.put can throw JSONException; when it does, the stack trace is
                    // printed and that event is not sent. The same pattern repeats in the other
                    // audio branches.
                    try {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("audio_id", book_id);
                        StatisticTracker.trackClick("70015", "-1011", "", jsonObject.toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case R.id.ll_copy2clip:

                // Nothing is copied unless share_url is non-empty and brief is non-null; the click
                // is still logged below either way.
                if (shareInfo != null && shareInfo.data != null && !TextUtils.isEmpty(shareInfo.data.share_url)) {
                    ClipboardManager cmb = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                    String s = shareInfo.data.brief;
                    if (s != null) {
                        // Carriage returns are dropped and newlines become spaces before <br><br>
                        // pairs are removed, so the brief sits on one line.
                        s = s.replaceAll("\r", "");//去掉回车换行
                        s = s.replaceAll("\n", " ");//去掉回车换行
                        s = s.replaceAll("<br><br>", "");
                        // Example: an 80-character brief keeps its first 50 characters plus "...",
                        // 53 in total; a brief of 50 or fewer characters is kept as is.
                        if (s.length() > 50) {
                            s = s.substring(0, 50) + "...";
                        }
                        // The clipboard text has three lines: the title in 《》, the trimmed brief,
                        // and 点击阅读: followed by the share link.
                        cmb.setText("《" + shareInfo.data.display_name + "》\n" + s
                                + "\n点击阅读:" + shareInfo.data.share_url);
                        ToastUtils.show(activity.getApplicationContext(), "分享内容已经复制到剪贴板\n长按粘贴到输入框");
                    }
                }

                if ("audio".equals(sourceType)) {
                    try {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("audio_id", book_id);
                        StatisticTracker.trackClick("70015", "-1014", "", jsonObject.toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // A numeric id is inserted bare; any other id, or a null one as "", is quoted.
                    StatisticTracker.trackClick("70008", "-1017", "", String.format("{\"novel_id\":%1s}", GridShelfAdapter.novelIdJson(book_id)));
                }
                break;

            case R.id.ll_share_wx_py:
                // The share dialog opens only while the activity is not finishing, but the click
                // is logged either way; missing share data is passed on as nulls.
                if (!activity.isFinishing()) {
                    // Apart from the event ids, this branch differs from the next one only in the
                    // int argument, 0 here and 1 there.
                    ShareDialog2 friendShareDialog = new ShareDialog2(activity, share_url, cover_img, title, p_brief, 0, author);
                    friendShareDialog.show();
                }
                if ("audio".equals(sourceType)) {
                    try {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("audio_id", book_id);
                        StatisticTracker.trackClick("70015", "-1012", "", jsonObject.toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    StatisticTracker.trackClick("70008", "-1015", "", String.format("{\"novel_id\":%1s}", GridShelfAdapter.novelIdJson(book_id)));
                }


                break;
            case R.id.ll_share_wx_pyq:
                if (!activity.isFinishing()) {
                    ShareDialog2 momentsShareDialog = new ShareDialog2(activity, share_url, cover_img, title, p_brief, 1, author);
                    momentsShareDialog.show();
                }
                if ("audio".equals(sourceType)) {
                    try {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("audio_id", book_id);
                        StatisticTracker.trackClick("70015", "-1013", "", jsonObject.toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    StatisticTracker.trackClick("70008", "-1016", "", String.format("{\"novel_id\":%1s}", GridShelfAdapter.novelIdJson(book_id)));
                }
                break;
            case R.id.rl_py:
                if (listener != null) {
                    listener.onPyClick();
                }
                break;
            case R.id.ll_auto_buy:
                // Flips the stored flag and logs the new state: status_id "1" when turned off and
                // "2" when turned on. Audio and book use different pages but the same ids.
                if (prefs.isAutoBuy()) {
                    prefs.setAutoBuy(false);
                    autoBuyText.setText("关闭自动购买");
                    ToastUtils.show(appContext, "关闭自动购买");
                    if ("audio".equals(sourceType)) {
                        try {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("status_id", "1");
                            StatisticTracker.trackClick("70015", "-1015", "", jsonObject.toString());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        StatisticTracker.trackClick("70008", "-1018", "", String.format("{\"status_id\":%1s}", "1"));
                    }
                } else {
                    prefs.setAutoBuy(true);
                    autoBuyText.setText("打开自动购买");
                    ToastUtils.show(appContext, "打开自动购买");
                    if ("audio".equals(sourceType)) {
                        try {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("status_id", "2");
                            StatisticTracker.trackClick("70015", "-1015", "", jsonObject.toString());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        StatisticTracker.trackClick("70008", "-1018", "", String.format("{\"status_id\":%1s}", "2"));
                    }
                }
                // The icon is chosen from the flag as re-read after the toggle, using the _d
                // drawables rather than the ones bindViews uses.
                if (prefs.isAutoBuy())
                    autoBuyIcon.setImageResource(R.drawable.lygg_anniu_guanbi_d);
                else
                    autoBuyIcon.setImageResource(R.drawable.lygg_anniu_dakai_d);

                break;

            case R.id.ll_opinion:
                // The report dialog gets the bookId field, which is "" when share data was
                // missing, plus the fixed arguments true and 1. The extra dismiss below finds the
                // sheet already closed.
                new ReportDialog(activity, true, bookId, source, sourceType, 1).show();
                dismiss();
                if ("audio".equals(sourceType)) {

                    StatisticTracker.trackClick("70015", "-1016", "", "");
                } else {
                    StatisticTracker.trackClick("70008", "-1019", "", "");
                }
                break;
        }

    }


    @Override
    public void show() {
        // super.show and the window styling are skipped once the activity is finishing, but the
        // view event below is still recorded.
        if (!activity.isFinishing()) {
            super.show();
            // Runs after super.show so that it changes the attributes of the shown window.
            applyWindowStyle();
            this.setCanceledOnTouchOutside(true);
            final Window window = getWindow();
            // Set after applyWindowStyle so that its flag assignment does not clear this one; the
            // window then takes no key focus.
            window.setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        }
        if ("audio".equals(sourceType)) {
            try {
                JSONObject jsonObject = new JSONObject();
                // Audio views report bookId, which is "" when shareInfo had no data.
                jsonObject.put("audio_id", bookId);
                StatisticTracker.trackView("70015", "-1010", "", jsonObject.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            StatisticTracker.trackView("70008", "-1024", "", "");
        }

    }
}
