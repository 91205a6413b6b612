/*
 * Builds a dialog that shows a count over a background image chosen by type. All the work happens
 * in the constructor: it inflates dialog_redpacket, fills the count and image, wires the
 * underlined intro text to RedPacketIntroClickListener and the root layout to
 * RedPacketDismissClickListener, and makes the dialog full width. The view report with codes
 * "70008" and "-1034" is sent when the dialog is built, not when it is shown.
 */
package cn.lannenia.novel.module.reader;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.Resources;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.lannenia.novel.R;
import cn.lannenia.novel.basecomponent.statistic.dmp.PeacockEventReporter;

/**
 * 红包弹层
 */

public class RedPacketDialog extends Dialog {
    private ViewGroup contentView;
    private ImageView icon;
    private TextView voucherView;
    private TextView leftCountView;
    private FrameLayout rootLayout;

    /**
     * Kept so that the intro link can open its web view from this activity.
     */
    Activity activity;

    public RedPacketDialog(Activity context, int count, String title, String type) {
        super(context, R.style.loading_dialog);
        this.activity = context;
        contentView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.dialog_redpacket, null);
        icon = (ImageView) contentView.findViewById(R.id.iv_dialog);
        voucherView = (TextView) contentView.findViewById(R.id.tv_voucher);
        leftCountView = (TextView) contentView.findViewById(R.id.tv_left_count);
        leftCountView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        leftCountView.setOnClickListener(new RedPacketIntroClickListener(this));
        // For type "vip", a count of 24 shows 24小时 with the member background. Any other non-empty
        // type shows the bare count with the red-packet background. A null or empty type leaves
        // both views as the layout defines them.
        if (!TextUtils.isEmpty(type)) {
            if ("vip".equals(type)) {
                voucherView.setText(count + "小时");
                icon.setImageResource(R.mipmap.img_reader_member_bg);
            } else {
                voucherView.setText(count + "");
                icon.setImageResource(R.mipmap.img_reader_hongbao_bg);
            }
        }
        Resources resources = activity.getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        // Width is the screen width in pixels and height wraps the content.
        contentView.setLayoutParams(new ViewGroup.LayoutParams(dm.widthPixels, ViewGroup.LayoutParams.WRAP_CONTENT));

        rootLayout = (FrameLayout) contentView.findViewById(R.id.fl_root);
        // A tap on the root layout dismisses the dialog, and so does a touch outside it.
        rootLayout.setOnClickListener(new RedPacketDismissClickListener(this));
        this.setCanceledOnTouchOutside(true);
        this.setContentView(contentView);
        PeacockEventReporter.reportSimpleView("70008", "-1034", "", "");//埋点
    }
}
