package cn.lannenia.novel.module.reader;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import cn.lannenia.novel.api.RecommendApi2;
import cn.lannenia.novel.basecomponent.statistic.dmp.StatisticTracker;
import cn.lannenia.novel.basecomponent.ui.EFragmentActivity;
import cn.lannenia.novel.module.reader.readerwidget.contentswitchview.ChapterListView;
import cn.lannenia.novel.module.reader.readerwidget.s.ReadPage;
import cn.lannenia.novel.netunit.bean.BookMarkBean;
import cn.lannenia.novel.netunit.bean.ChapterListBean;
import cn.lannenia.novel.netunit.bean.ClientControlBean;
import cn.lannenia.novel.netunit.bean.ReadReportBean;
import cn.lannenia.novel.service.DownloadChapterService;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.lannenia.baselib.notification.ChannelUtils;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 阅读页
 */
public class ReadActivity extends EFragmentActivity implements View.OnClickListener {

    private RelativeLayout countdownLayout;
    private RelativeLayout menuLayout;

    private TextView countView;
    private TextView brightnessText;
    private TextView fontText;

    private ImageView catalogIcon;

    private String bookId;
    private Context appContext;
    private ReadPage currentChapter;

    private ImageView ivAdLogo;

    private ClientControlBean clientControl;
    private ReadReportBean readReport;

    private Activity activity;

    private TextView noticeView;
    private String recId;
    private List<ChapterListBean.ChapterBean> chapterList2;

    // 阅读器设置配置
    private ReaderPrefs readerConfig;

    private LinearLayout modeHeaderLayout;
    private LinearLayout chapterPanelLayout;

    private LinearLayout fontPanelLayout;

    private LinearLayout bottomBar;
    private LinearLayout bottomPanel;
    private int nightModeFlag = 0 ;

    private Animation animSlideOutBottom ;


    private TextView authorView;
    private ChapterListView chapterListView;

    private RelativeLayout contentLayout;
    private TextView countdownText;
    private View maskView;

    private void reportReadingStart() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("item_id", bookId);
            // A null recId is sent as an empty string, so the rec_id key is always present.
            jsonObject.put("rec_id", recId == null ? "" : recId);
            jsonObject.put("type", "reading");
            String json = jsonObject.toString();
            RecommendApi2.reportEvent(appContext, json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * All panels are hidden first so at most one shows. The header always stays hidden, and any
     * flag other than 0 or 1 leaves every panel hidden.
     */
    private void updateModeVisibility() {
        modeHeaderLayout.setVisibility(View.GONE);
        chapterPanelLayout.setVisibility(View.GONE);
        fontPanelLayout.setVisibility(View.GONE);
        if(nightModeFlag==0){
            chapterPanelLayout.setVisibility(View.VISIBLE);
        }else if(nightModeFlag==1){
            fontPanelLayout.setVisibility(View.VISIBLE);
        }
    }

    private void startChapterDownload() {
        if (chapterList2 == null) {
            return;
        }
        // The copy is what gets serialized, so later changes to chapterList2 do not alter the
        // payload. An empty list starts no service.
        List<ChapterListBean.ChapterBean> chapterBeanList = new ArrayList<>(chapterList2);
        if (chapterBeanList.size() > 0) {
            Intent intent = new Intent(this, DownloadChapterService.class);
            String jsonStr = ChannelUtils.INSTANCE.put(chapterBeanList, "");
            intent.setAction("start");
            intent.putExtra("dataKey", jsonStr);
            intent.putExtra("bookId", bookId);
            // From Android O, background apps cannot call startService. A service started this way
            // must call startForeground soon after it starts.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                startForegroundService(intent);
            } else {
                startService(intent);
            }
        }
    }

    /**
     * 保存阅读进度书签（更新并保存修改后的列表）
     */
    private boolean saveBookmarkProgress(List<BookMarkBean> bookmarkList) {
        if (bookmarkList != null) {
            for (int i = 0; i < bookmarkList.size(); i++) {
                // Requires bookId to be non-null. Only the first bookmark for this book is
                // updated, and the whole list is saved so the other entries persist unchanged.
                // When currentChapter is null, nothing is saved and false is returned.
                if (bookId.equals(bookmarkList.get(i).bookId)
                        && currentChapter != null) {
                    bookmarkList.get(i).chapterId = currentChapter.chapter_id;
                    bookmarkList.get(i).index = currentChapter.index;
                    //更新书签列表
                    String bookmarkJson = new Gson().toJson(bookmarkList);
                    readerConfig.setChapterIndexStr(bookmarkJson);
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 判断是否显示挽留弹窗
     * @return true 需要挽留
     */
    public boolean checkLocateTime() {
        // 1. 检查ClientControlBean挽留逻辑
        if (clientControl != null && clientControl.data != null && clientControl.data.size() > 0) {

            // When clientControl has entries, readReport is never consulted, even if none of the
            // entries shows a dialog. The first entry whose showGuideDialog returns true stops the
            // loop.
            for (int i = 0; i < clientControl.data.size(); i++) {
                if (showGuideDialog(clientControl.data.get(i))) {
                    return true; // 如果弹窗已显示，函数结束
                }
            }
        }else if(readReport != null && readReport.data !=null && readReport.data.confirm_when_exit == 1){
            // 2. 检查ReadReportBean的confirmWhenExit逻辑
            ConfirmDialog confirmDialog = new ConfirmDialog(activity, readReport.data.title, readReport.data.ok_text, readReport.data.cancel_text, readReport.data.sub_title) {
                @Override
                public void onConfirm() {
                    super.onConfirm();
                    dismiss();
                    StatisticTracker.trackClick("70008", "-1052", "","");
                }

                // Cancel means "leave anyway", so it finishes the activity after tracking. Confirm
                // only dismisses the dialog and keeps the reader open.
                @Override
                public void onCancel() {
                    //继续退出
                    super.cancel();
                    StatisticTracker.trackClick("70008", "-1053", "","");
                   dismiss();

                    ReadActivity.this.finish();
                }
            };
            StatisticTracker.trackView("70008", "-1051", "","");
            confirmDialog.show();
            // Returning true keeps the caller from finishing. The activity then closes only
            // through onCancel.
            return true;
        }
        return false; // 默认直接退出
    }

    public void exitOrConfirm() {
        // 直接退出或者根据配置显示弹窗
        if (checkLocateTime()) {
            return ;
        }
        finish();

    }

    /**
     * 关联章节的前后章
     * */
    public void linkChapterNeighbors() {
        try {
            // Links each chapter to its neighbours by list position. This assumes the list is
            // sorted so that chapter_order runs from 1 to size. For example, with three chapters,
            // order 1 gets only a next id, order 3 gets only a prev id, and order 2 gets both. A
            // single chapter gets neither. Any exception ends the loop, so the chapters after that
            // point keep their old links.
            for (int i = 0; i < chapterList2.size(); i++) {

                // 第一章
                if (chapterList2.get(i).chapter_order == 1) {
                    if (chapterList2.size() > 1) { // 如果是多章
                        chapterList2.get(i).next_chapter_id = chapterList2.get(i + 1).mask_chapter_id; // 下章
                    }
                } else if (chapterList2.get(i).chapter_order == chapterList2.size()) { // 最后一章
                    if (chapterList2.size() > 1) { // 如果是多章
                        chapterList2.get(i).prev_chapter_id = chapterList2.get(i - 1).mask_chapter_id; // 上章
                    }
                } else if (chapterList2.get(i).chapter_order > 1 && chapterList2.get(i).chapter_order < chapterList2.size()) {
                    chapterList2.get(i).next_chapter_id = chapterList2.get(i + 1).mask_chapter_id; // 下章
                    chapterList2.get(i).prev_chapter_id = chapterList2.get(i - 1).mask_chapter_id; // 上章
                }
            }

        } catch (Exception e) {

        }
    }

    public void applyThemeColors() {

        // Theme 1 and night mode share the last branch's colors. In day mode, a theme other than
        // 0, 1, 2 or 3 leaves the current colors unchanged.
        if (readerConfig.getReaderTheme() != 1 && !readerConfig.isNight()) {
            if (readerConfig.getReaderTheme() == 0) {
                Drawable adLogoWhite = getResources().getDrawable(2131558683);
                ivAdLogo.setBackground(adLogoWhite);
                fontText.setTextColor(getResources().getColor(2131099932));
                brightnessText.setTextColor(getResources().getColor(2131099932));
                countdownText.setTextColor(getResources().getColor(2131099932));
                countdownLayout.setBackground(getResources().getDrawable(2131099915));
                countView.setTextColor(getResources().getColor(2131099932));
                countView.setBackground(getResources().getDrawable(2131231175));
            } else if (readerConfig.getReaderTheme() == 2) {
                countdownLayout.setBackground(getResources().getDrawable(2131099913));
                Drawable adLogoYellow = getResources().getDrawable(2131558684);
                ivAdLogo.setBackground(adLogoYellow);
                fontText.setTextColor(getResources().getColor(2131099977));
                brightnessText.setTextColor(getResources().getColor(2131099977));
                countdownText.setTextColor(getResources().getColor(2131099977));
                countView.setTextColor(getResources().getColor(2131099977));
                countView.setBackground(getResources().getDrawable(2131231176));
            } else if (readerConfig.getReaderTheme() == 3) {
                Drawable adLogoPink = getResources().getDrawable(2131558686);
                ivAdLogo.setBackground(adLogoPink);
                countdownLayout.setBackground(getResources().getDrawable(2131099914));
                fontText.setTextColor(getResources().getColor(2131099930));
                brightnessText.setTextColor(getResources().getColor(2131099930));
                countdownText.setTextColor(getResources().getColor(2131099930));
                countView.setTextColor(getResources().getColor(2131099930));
                countView.setBackground(getResources().getDrawable(2131231179));
            }
        } else {
            Drawable adLogoGreen = getResources().getDrawable(2131558685);
            ivAdLogo.setBackground(adLogoGreen);
            countdownLayout.setBackground(getResources().getDrawable(2131099912));
            fontText.setTextColor(getResources().getColor(2131099926));
            brightnessText.setTextColor(getResources().getColor(2131099926));
            countdownText.setTextColor(getResources().getColor(2131099926));
            countView.setTextColor(getResources().getColor(2131099926));
            countView.setBackground(getResources().getDrawable(2131231178));
        }
    }

    /**
     * Produces a single-property object, e.g. {"type":"reading"} for "reading".
     */
    private String buildTypeJson(String type) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("type", type);
        return jsonObject.toString();
    }
}
