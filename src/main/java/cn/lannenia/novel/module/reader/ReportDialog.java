/*
 * Bottom report sheet for a novel chapter or, when source is "audio", an audio item, with a spam
 * option, two error options, an other option and cancel. onCreate sets up the window. initViews
 * then relabels the error options by source and colours the views from the reader theme or from a
 * fixed light palette. Any click first dismisses the sheet. A report option stores a numeric type,
 * logs a click event and calls submitReport, which sends novelId, chapterId, reportType and source
 * and shows a toast with the outcome.
 */
package cn.lannenia.novel.module.reader;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.lannenia.novel.module.book.component.adapter.GridShelfAdapter;
import cn.lannenia.novel.R;
import cn.lannenia.novel.api.BookApi;
import cn.lannenia.novel.basecomponent.bean.ApiResult;
import cn.lannenia.novel.basecomponent.callback.Callback;
import cn.lannenia.novel.basecomponent.statistic.dmp.StatisticTracker;
import cn.lannenia.novel.basecomponent.util.ToastUtils;

import org.json.JSONObject;

public class ReportDialog extends Dialog implements View.OnClickListener {

    private LinearLayout container;
    private TextView reportSpam;
    private TextView reportErrorOne;
    private TextView reportErrorTwo;
    private TextView reportOther;
    private TextView cancelButton;
    /**
     * Type sent with the report: 1 is spam, 2 and 3 are the novel error options, 5 and 6 the audio
     * error options, and 4 is other; it stays 0 until an option is chosen.
     */
    private int reportType = 0;
    private Context context;
    private String novelId;
    private String chapterId;
    /**
     * Applied in onCreate through setCancelable, not in the constructor.
     */
    private boolean cancelable;
    /**
     * Only the exact string "audio" selects the audio labels and event ids; any other value, null
     * included, takes the novel path.
     */
    private String source;

    /**
     * 0 follows the reader's saved theme; any other value forces the fixed light palette in
     * initViews.
     */
    private int themeMode = 0;
    private View divider1, divider2, divider3, divider4;
    private TextView titleText;

    public ReportDialog(Context context, boolean cancelable, String novelId, String chapterId, String source) {
        super(context, R.style.AlertDialogStyle2);
        this.context = context;
        this.cancelable = cancelable;
        this.novelId = novelId;
        this.chapterId = chapterId;
        this.source = source;
    }

    /**
     * Same as the five-argument constructor but also sets themeMode; the other one leaves it at 0.
     */
    public ReportDialog(Context context, boolean cancelable, String novelId, String chapterId, String source, int themeMode) {
        super(context, R.style.AlertDialogStyle2);
        this.context = context;
        this.cancelable = cancelable;
        this.novelId = novelId;
        this.chapterId = chapterId;
        this.source = source;
        this.themeMode = themeMode;
    }

    private void initViews() {
        container = findViewById(R.id.container);
        titleText = findViewById(R.id.tv_report_title);
        reportSpam = findViewById(R.id.tv_report_spam);
        reportSpam.setOnClickListener(this);
        reportErrorOne = findViewById(R.id.tv_report_error_one);
        reportErrorOne.setOnClickListener(this);
        reportErrorTwo = findViewById(R.id.tv_report_error_two);
        reportErrorTwo.setOnClickListener(this);
        // A null or empty source keeps the labels from the layout; any non-empty source other than
        // "audio" gets the novel labels.
        if (!TextUtils.isEmpty(source)) {
            if ("audio".equals(source)) {
                reportErrorOne.setText("虚假谣言");
                reportErrorTwo.setText("无法播放");
            } else {
                reportErrorOne.setText("章节错乱");
                reportErrorTwo.setText("文字乱码");
            }
        }
        reportOther = findViewById(R.id.tv_report_other);
        reportOther.setOnClickListener(this);
        cancelButton = findViewById(R.id.tv_report_cancel);
        cancelButton.setOnClickListener(this);
        divider1 = findViewById(R.id.divider_v111);
        divider2 = findViewById(R.id.divider_v112);
        divider3 = findViewById(R.id.divider_v113);
        divider4 = findViewById(R.id.divider_v114);
        // With themeMode 0 the reader prefs decide, and night mode takes priority because it is
        // tested first, together with theme 1.
        if (themeMode == 0) {
            if (ReaderPrefs.getInstance(context).getReaderTheme() == 1 ||
                    ReaderPrefs.getInstance(context).isNight()) {
                container.setBackground(context.getResources().getDrawable(R.drawable.night_choose_bg));
                titleText.setTextColor(context.getResources().getColor(R.color.night_ededed));
                reportSpam.setTextColor(context.getResources().getColor(R.color.night_ededed));
                reportErrorOne.setTextColor(context.getResources().getColor(R.color.night_ededed));
                reportErrorTwo.setTextColor(context.getResources().getColor(R.color.night_ededed));
                reportOther.setTextColor(context.getResources().getColor(R.color.night_ededed));
                cancelButton.setTextColor(context.getResources().getColor(R.color.night_ededed));
                cancelButton.setBackground(context.getResources().getDrawable(R.color.night_63));
                divider1.setBackground(context.getResources().getDrawable(R.color.night_545454));
                divider2.setBackground(context.getResources().getDrawable(R.color.night_545454));
                divider3.setBackground(context.getResources().getDrawable(R.color.night_545454));
                divider4.setBackground(context.getResources().getDrawable(R.color.night_545454));
                return;
            } else if (ReaderPrefs.getInstance(context).getReaderTheme() == 0) {
                container.setBackground(context.getResources().getDrawable(R.drawable.def_choose_bg));
                titleText.setTextColor(context.getResources().getColor(R.color.def_font_424242));
                reportSpam.setTextColor(context.getResources().getColor(R.color.def_font_424242));
                reportErrorOne.setTextColor(context.getResources().getColor(R.color.def_font_424242));
                reportErrorTwo.setTextColor(context.getResources().getColor(R.color.def_font_424242));
                reportOther.setTextColor(context.getResources().getColor(R.color.def_font_424242));
                cancelButton.setTextColor(context.getResources().getColor(R.color.def_font_424242));
                cancelButton.setBackground(context.getResources().getDrawable(R.color.def_bf));
                divider1.setBackground(context.getResources().getDrawable(R.color.def_bfbfbf));
                divider2.setBackground(context.getResources().getDrawable(R.color.def_bfbfbf));
                divider3.setBackground(context.getResources().getDrawable(R.color.def_bfbfbf));
                divider4.setBackground(context.getResources().getDrawable(R.color.def_bfbfbf));
                return;
            } else if (ReaderPrefs.getInstance(context).getReaderTheme() == 2) {
                container.setBackground(context.getResources().getDrawable(R.drawable.none_choose_bg));
                titleText.setTextColor(context.getResources().getColor(R.color.none_45373c));
                reportSpam.setTextColor(context.getResources().getColor(R.color.none_45373c));
                reportErrorOne.setTextColor(context.getResources().getColor(R.color.none_45373c));
                reportErrorTwo.setTextColor(context.getResources().getColor(R.color.none_45373c));
                reportOther.setTextColor(context.getResources().getColor(R.color.none_45373c));
                cancelButton.setTextColor(context.getResources().getColor(R.color.none_45373c));
                cancelButton.setBackground(context.getResources().getDrawable(R.color.none_dedede));
                divider1.setBackground(context.getResources().getDrawable(R.color.none_d2d2d2));
                divider2.setBackground(context.getResources().getDrawable(R.color.none_d2d2d2));
                divider3.setBackground(context.getResources().getDrawable(R.color.none_d2d2d2));
                divider4.setBackground(context.getResources().getDrawable(R.color.none_d2d2d2));
                return;
            } else if (ReaderPrefs.getInstance(context).getReaderTheme() == 3) {
                container.setBackground(context.getResources().getDrawable(R.drawable.green_choose_bg));
                titleText.setTextColor(context.getResources().getColor(R.color.green_384144));
                reportSpam.setTextColor(context.getResources().getColor(R.color.green_384144));
                reportErrorOne.setTextColor(context.getResources().getColor(R.color.green_384144));
                reportErrorTwo.setTextColor(context.getResources().getColor(R.color.green_384144));
                reportOther.setTextColor(context.getResources().getColor(R.color.green_384144));
                cancelButton.setTextColor(context.getResources().getColor(R.color.green_384144));
                cancelButton.setBackground(context.getResources().getDrawable(R.color.green_d2f8e4));
                divider1.setBackground(context.getResources().getDrawable(R.color.green_bee5d2));
                divider2.setBackground(context.getResources().getDrawable(R.color.green_bee5d2));
                divider3.setBackground(context.getResources().getDrawable(R.color.green_bee5d2));
                divider4.setBackground(context.getResources().getDrawable(R.color.green_bee5d2));
                return;
            }
        } else {
            // A non-zero themeMode ignores the reader theme and uses fixed white and grey colours.
            container.setBackground(context.getResources().getDrawable(R.drawable.chapter_bg));
            titleText.setTextColor(context.getResources().getColor(R.color.black_f));
            reportSpam.setTextColor(context.getResources().getColor(R.color.gray_7));
            reportErrorOne.setTextColor(context.getResources().getColor(R.color.gray_7));
            reportErrorTwo.setTextColor(context.getResources().getColor(R.color.gray_7));
            reportOther.setTextColor(context.getResources().getColor(R.color.gray_7));
            cancelButton.setTextColor(context.getResources().getColor(R.color.gray_c));
            cancelButton.setBackground(context.getResources().getDrawable(R.color.white));
            divider1.setBackground(context.getResources().getDrawable(R.color.gray_1));
            divider2.setBackground(context.getResources().getDrawable(R.color.gray_1));
            divider3.setBackground(context.getResources().getDrawable(R.color.gray_1));
            divider4.setBackground(context.getResources().getDrawable(R.color.gray_1));
        }
    }

    @Override
    public void onClick(View view) {
        // Dismissing first means every option, cancel included, closes the sheet before any report
        // is sent; cancel does nothing more.
        dismiss();
        if (view.getId() == R.id.tv_report_cancel) {
        } else if (view.getId() == R.id.tv_report_spam) {
            // Spam and other use the same type for both sources and submit before logging, while
            // the two error options choose their type by source and log before submitting.
            reportType = 1;
            submitReport();
            if ("audio".equals(source)) {
                try {
                    // JSONObject.put can throw JSONException, so the audio event extra is built
                    // inside a try; on failure the trace is printed and no click event is logged.
                    // For example, novelId "42" gives {"audio_id":"42"}.
                    JSONObject ext = new JSONObject();
                    ext.put("audio_id", novelId);
                    StatisticTracker.trackClick("70015", "-1018", "", ext.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // A numeric novelId is written bare, e.g. "123" yields {"novel_id":123}; any other,
                // or a null one as "", is quoted.
                StatisticTracker.trackClick("70008", "-1020", "", String.format("{\"novel_id\":%1s}", GridShelfAdapter.novelIdJson(novelId)));
            }
        } else if (view.getId() == R.id.tv_report_error_one) {
            // First error option: type 5 and event -1019 for audio, type 2 and event -1021 for
            // novels.
            if ("audio".equals(source)) {
                reportType = 5;
                try {
                    JSONObject ext = new JSONObject();
                    ext.put("audio_id", novelId);
                    StatisticTracker.trackClick("70015", "-1019", "", ext.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                reportType = 2;
                StatisticTracker.trackClick("70008", "-1021", "", String.format("{\"novel_id\":%1s}", GridShelfAdapter.novelIdJson(novelId)));
            }
            submitReport();
        } else if (view.getId() == R.id.tv_report_error_two) {
            // Second error option: type 6 for audio, type 3 for novels.
            if ("audio".equals(source)) {
                reportType = 6;
                try {
                    JSONObject ext = new JSONObject();
                    ext.put("audio_id", novelId);
                    StatisticTracker.trackClick("70015", "-1020", "", ext.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                reportType = 3;
                StatisticTracker.trackClick("70008", "-1022", "", String.format("{\"novel_id\":%1s}", GridShelfAdapter.novelIdJson(novelId)));
            }
            submitReport();
        } else if (view.getId() == R.id.tv_report_other) {
            reportType = 4;
            submitReport();
            if ("audio".equals(source)) {
                try {
                    JSONObject ext = new JSONObject();
                    ext.put("audio_id", novelId);
                    StatisticTracker.trackClick("70015", "-1021", "", ext.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                StatisticTracker.trackClick("70008", "-1023", "", String.format("{\"novel_id\":%1s}", GridShelfAdapter.novelIdJson(novelId)));
            }
        }
    }

    /**
     * The window gets bottom gravity, full width and content height after setContentView;
     * initViews then binds and colours the views, and a view event is logged with the audio or the
     * novel ids.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.report_dialog);
        setCancelable(cancelable);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.AnimationActionSheet);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.width = WindowManager.LayoutParams.FILL_PARENT;
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(wl);
        initViews();
        if ("audio".equals(source)) {
            StatisticTracker.trackView("70015", "-1017", "", "");
        } else {
            StatisticTracker.trackView("70008", "-1025", "", "");
        }
    }


    /**
     * Sends whatever reportType holds at call time, so it must be set before the call, as every
     * branch of onClick does.
     */
    private void submitReport() {
        BookApi.submitReaderFeedback(context, novelId, chapterId, reportType, source, new Callback() {
            @Override
            public void onSuccess(Object bean) {
                ToastUtils.showToast(context, "非常感谢您的反馈！");
            }

            @Override
            public void onError(Object bean) {
                ApiResult apiResult = (ApiResult) bean;
                if (apiResult != null && apiResult.desc != null) {
                    ToastUtils.showToast(context, apiResult.desc);
                } else {
                    ToastUtils.showToast(context, "反馈失败，请稍后重试！");
                }
            }

            @Override
            public void onComplete(Object bean) {
            }
        });
    }

}
