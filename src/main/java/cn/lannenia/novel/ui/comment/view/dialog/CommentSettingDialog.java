/*
 * Builds its layout in code with no XML resource: a vertical column of two switches. Each switch
 * starts from ReaderPrefs, writes back on toggle and then calls onSettingChanged. The window is
 * pinned to the bottom of the screen and stretched to full width.
 */
package cn.lannenia.novel.ui.comment.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.Switch;

import cn.lannenia.novel.module.reader.ReaderPrefs;

/**
 * The reader's comment settings: whether paragraph comment bubbles and the comments at a
 * chapter's end are shown. Each switch is saved at once and then reported through
 * onSettingChanged, so the reader can redraw its pages.
 */
public abstract class CommentSettingDialog extends Dialog {

    public CommentSettingDialog(Context context, boolean cancelable) {
        // Only the context is passed up; cancelable controls both back-key and outside-touch
        // dismissal.
        super(context);
        setCancelable(cancelable);
        setCanceledOnTouchOutside(cancelable);
    }

    public abstract void onSettingChanged();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, which is called later in this method.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        final ReaderPrefs prefs = ReaderPrefs.getInstance(getContext());
        // 16dp converted to pixels: density 3.0 gives 48 and density 2.625 gives 42; the cast
        // drops any fraction.
        int padding = (int) (16 * getContext().getResources().getDisplayMetrics().density);

        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(padding, padding, padding, padding);

        Switch bubbleSwitch = new Switch(getContext());
        bubbleSwitch.setText("显示段评");
        // Set before the listener is attached, so the initial state neither writes prefs nor fires
        // onSettingChanged.
        bubbleSwitch.setChecked(prefs.isShowParagraphBubble());
        bubbleSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // Saved first, so onSettingChanged already sees the new value.
            prefs.setShowParagraphBubble(isChecked);
            onSettingChanged();
        });
        root.addView(bubbleSwitch, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        Switch chapterSwitch = new Switch(getContext());
        chapterSwitch.setText("显示章评");
        // Same rule as the first switch: the initial value is applied before the listener exists.
        chapterSwitch.setChecked(prefs.isShowChapterComment());
        chapterSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            prefs.setShowChapterComment(isChecked);
            onSettingChanged();
        });
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Gives the second switch the same gap above it as the root's padding.
        params.topMargin = padding;
        root.addView(chapterSwitch, params);

        setContentView(root);
        // getWindow can return null; in that case the bottom placement and full width are skipped.
        if (getWindow() != null) {
            getWindow().setGravity(Gravity.BOTTOM);
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }
}
