/*
 * Builds a full-width dialog with no background whose rows are added at runtime. The constructor
 * inflates the root layout and reads the display metrics. Each addItem call inflates a row, sets
 * its icon and text, wires a ChooseClickListener and appends the row to the item container.
 * Dividers are managed so that only the last row added lacks one.
 */
package cn.lannenia.novel.module.mine;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.lannenia.novel.R;
import cn.lannenia.novel.basecomponent.manager.AppUtils;

/**
 * 选择弹窗
 */
public class ChooseDialog extends Dialog {

    /**
     * 点击后是否消失
     */
    private boolean dismissOnTouch = true;

    public void addItem(int icoRes, String tip, ChooseDialog.ChooseAction chooseAction) {
        View child = LayoutInflater.from(context).inflate(R.layout.alert_choose_dialog_item, null);
        TextView e = (TextView) child.findViewById(R.id.tv_tip);
        ImageView img = (ImageView) child.findViewById(R.id.iv_ico);
        e.setText(tip);
        img.setImageResource(icoRes);
        // Each new row hides its own divider and reveals the previous row's. After three rows,
        // rows one and two show a divider and row three does not.
        if (lastDivider != null) {
            lastDivider.setVisibility(View.VISIBLE);
        }
        ImageView divider = (ImageView) child.findViewById(R.id.iv_divider);
        divider.setVisibility(View.GONE);
        lastDivider = divider;
        child.setOnClickListener(new ChooseClickListener(this, chooseAction));
        // Row width is the screen width minus 64dp. For example, 1080px at density 3 gives 1080 -
        // 192 = 888px.
        this.itemContainer.addView(child, new LinearLayout.LayoutParams(metrics.widthPixels - AppUtils.dpToPx(context, 64.0F), LinearLayout.LayoutParams.WRAP_CONTENT));
    }

    public ChooseDialog(Context context) {
        super(context, R.style.no_background_dialog);
        this.context = context;
        rootView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.alert_choose_dialog, null);
        itemContainer = (LinearLayout) rootView.findViewById(R.id.lv_choose);
        metrics = this.context.getResources().getDisplayMetrics();
        ViewGroup.LayoutParams rootParams = new ViewGroup.LayoutParams(metrics.widthPixels, ViewGroup.LayoutParams.WRAP_CONTENT);
        rootView.setLayoutParams(rootParams);
        setContentView(rootView);
    }

    /**
     * Divider of the most recently added row; it stays null until the first addItem call.
     */
    ImageView lastDivider = null;
    private Context context;
    LinearLayout itemContainer;
    DisplayMetrics metrics;
    private LinearLayout rootView;


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A Dialog receives touches that no child view consumed, such as taps outside the rows;
        // while dismissOnTouch keeps its default of true, these close the dialog.
        if (dismissOnTouch){
            ChooseDialog.this.dismiss();
        }
        return super.onTouchEvent(event);
    }

    /**
     * Declared as a non-static inner class, so each subclass instance must be created through an
     * enclosing ChooseDialog instance.
     */
    public abstract class ChooseAction {
        public abstract void onChoose();
    }
}
