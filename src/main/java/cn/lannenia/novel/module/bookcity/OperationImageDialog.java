/*
 * Dialog that shows one operations image with a close button. The dialog spans the display width
 * and can be cancelled by touching outside it. showImage displays it, loads the image and attaches
 * an OperationClickListener, which handles the tap on the image. The close button only dismisses
 * the dialog.
 */
package cn.lannenia.novel.module.bookcity;

import android.app.Activity;
import android.app.Dialog;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.lannenia.novel.R;
import cn.lannenia.novel.basecomponent.common.Constants;
import cn.lannenia.novel.basecomponent.ui.CustomETImageView;
import com.squareup.picasso.Picasso;

public class OperationImageDialog extends Dialog implements View.OnClickListener {
    private ViewGroup contentView;
    private final View cancelView;
    private final CustomETImageView imageView;
    Activity activity;

    public OperationImageDialog(Activity context) {
        super(context, R.style.loading_dialog);
        this.activity = context;
        this.contentView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.dialog_operation_image, null);
        imageView = (CustomETImageView) contentView.findViewById(R.id.iv_container);
        // The image is two thirds of Constants.screenHeight tall, using integer division, e.g.
        // 1920 gives 1280 pixels.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Constants.screenHeight * 2 / 3);
        imageView.setLayoutParams(layoutParams);
        cancelView = contentView.findViewById(R.id.iv_cancel);
        cancelView.setOnClickListener(this);

        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        // Full display width and content-wrapping height, taken from the activity's
        // DisplayMetrics.
        this.contentView.setLayoutParams(new ViewGroup.LayoutParams(dm.widthPixels, ViewGroup.LayoutParams.WRAP_CONTENT));
        setCanceledOnTouchOutside(true);
        setContentView(this.contentView);
    }

    /**
     * The dialog is shown first, then the image at path is loaded into the view. url and type are
     * kept by the click listener for the image tap.
     */
    public void showImage(String path, String url, String type) {
        super.show();
        Picasso.with(activity).load(path).into(imageView);
        imageView.loadImage(path, R.drawable.shape_transparent);
        imageView.setOnClickListener(new OperationClickListener(this,url,type));
    }

    /**
     * Only the close button is handled here. super.dismiss still fires any dismiss listener.
     */
    @Override
    public void onClick(View v) {
        if (v == cancelView) {
            super.dismiss();
        }
    }
}
