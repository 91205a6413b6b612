/*
 * Bottom settings panel for the reader with two switches stored in ReaderPrefs: the paragraph
 * comment bubble and chapter comments. Each switch's background shows on when its flag is true; it
 * is set when the views are built and redrawn from the stored value after each change. The chapter
 * switch flips at once. The bubble switch turns on at once, but turning it off goes through a
 * confirmation dialog. Opening the panel and tapping a switch send tracker events, and
 * refreshViews runs after every change.
 */
package cn.lannenia.novel.comment.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.lannenia.novel.R;
import cn.lannenia.novel.basecomponent.statistic.dmp.StatisticTracker;
import cn.lannenia.novel.module.reader.ConfirmDialog;
import cn.lannenia.novel.module.reader.ReaderPrefs;

public class ParagraphBubbleDialog extends Dialog implements View.OnClickListener {
    private RelativeLayout firstLayout;
    private RelativeLayout secondLayout;
    private TextView closeView;
    private TextView hideBubbleView;
    private TextView showBubbleView;
    /**
     * Passed to setCancelable in onCreate, so it decides whether back dismisses the dialog.
     */
    private boolean cancelable;
    private Context context;
    private ReaderPrefs settings;

    /**
     * context must be an Activity, because disabling the bubble casts it for the confirmation
     * dialog.
     */
    public ParagraphBubbleDialog(Context context, boolean cancelable) {
        super(context, R.style.PortraitDialog);
        this.context = context;
        this.cancelable = cancelable;
        // Flags are read from ReaderPrefs at each check instead of being copied into fields here.
        settings = ReaderPrefs.getInstance(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_paragraph_bubble);
        setCancelable(cancelable);
        Window window = this.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.DialogPanelAnimation);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
        initViews();
        // One view event is sent each time onCreate runs for this dialog.
        StatisticTracker.trackView("70008", "-1075", "", "");
    }

    private void initViews() {
        firstLayout = (RelativeLayout) this.findViewById(R.id.first_layout);
        // onClick has no case for these two layouts, so tapping them does nothing in this class.
        firstLayout.setOnClickListener(this);
        secondLayout = (RelativeLayout) this.findViewById(R.id.second_layout);
        secondLayout.setOnClickListener(this);
        closeView = (TextView) this.findViewById(R.id.close_view);
        closeView.setOnClickListener(this);
        hideBubbleView = (TextView) this.findViewById(R.id.hide_bubble_view);
        hideBubbleView.setOnClickListener(this);
        showBubbleView = (TextView) this.findViewById(R.id.show_bubble_view);
        showBubbleView.setOnClickListener(this);
        // A switch shows on when its flag is true; each toggle below redraws it by the same rule.
        if (!settings.isShowParagraphBubble())
            hideBubbleView.setBackground(context.getResources().getDrawable(R.drawable.item_switch_off));
        else
            hideBubbleView.setBackground(context.getResources().getDrawable(R.drawable.item_switch_on));

        if (!settings.isShowChapterComment())
            showBubbleView.setBackground(context.getResources().getDrawable(R.drawable.item_switch_off));
        else
            showBubbleView.setBackground(context.getResources().getDrawable(R.drawable.item_switch_on));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close_view:
                this.dismiss();
                break;
            case R.id.hide_bubble_view:
                StatisticTracker.trackView("70008", "-1076", "", "");
                // Turning the bubble on takes effect at once. Turning it off waits for
                // confirmation, and cancelling leaves the setting unchanged.
                if (!settings.isShowParagraphBubble()) {
                    // The setting is false here, so this always stores true.
                    settings.setShowParagraphBubble(!settings.isShowParagraphBubble());
                    hideBubbleView.setBackground(context.getResources().getDrawable(R.drawable.item_switch_on));
                    refreshViews();
                } else {
                    // 二次确认后再切换
                    new ConfirmDialog((Activity) context, "隐藏段评气泡将同时无法发表段评", "确定", "取消", "") {
                        @Override
                        public void onConfirm() {
                            this.dismiss();
                            // Re-reads the flag at confirm time and flips it, then redraws the
                            // switch from the stored value instead of assuming it is now off.
                            settings.setShowParagraphBubble(!settings.isShowParagraphBubble());
                            if (!settings.isShowParagraphBubble())
                                hideBubbleView.setBackground(context.getResources().getDrawable(R.drawable.item_switch_off));
                            else
                                hideBubbleView.setBackground(context.getResources().getDrawable(R.drawable.item_switch_on));
                            refreshViews();
                            StatisticTracker.trackClick("70008", "-1079", "", "");
                        }

                        @Override
                        public void onCancel() {
                            this.dismiss();
                        }
                    }.show();
                    // This view event fires as soon as the confirmation opens, before the user
                    // answers; the confirm click sends its own event.
                    StatisticTracker.trackView("70008", "-1078", "", "");
                }
                break;
            case R.id.show_bubble_view:
                StatisticTracker.trackClick("70008", "-1077", "", "");
                // No confirmation here: the chapter comment flag flips and the switch is redrawn
                // from the stored value. Example: on becomes off and shows item_switch_off.
                settings.setShowChapterComment(!settings.isShowChapterComment());
                if (!settings.isShowChapterComment())
                    showBubbleView.setBackground(context.getResources().getDrawable(R.drawable.item_switch_off));
                else
                    showBubbleView.setBackground(context.getResources().getDrawable(R.drawable.item_switch_on));
                refreshViews();
                break;
        }
    }

    public void refreshViews() {
        throw null;
    }

}
