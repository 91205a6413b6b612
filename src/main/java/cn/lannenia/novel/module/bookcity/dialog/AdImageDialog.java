/*
 * Shows a full-screen dialog holding one image. Tapping the image opens its action link, closes
 * the dialog and records a click event tagged with the given type. The close view only dismisses.
 * The constructor builds the view tree once; showAd then shows the dialog and binds the image and
 * its link.
 */
package cn.lannenia.novel.module.bookcity.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.lannenia.novel.R;
import cn.lannenia.novel.basecomponent.statistic.dmp.StatisticTracker;
import cn.lannenia.novel.basecomponent.ui.CustomETImageView;
import cn.lannenia.novel.basecomponent.util.ApiClient;
import cn.lannenia.novel.common.helper.SchemeLinkHandler;
import cn.lannenia.novel.module.main.ui.WebViewActivity;
import com.squareup.picasso.Picasso;

import org.json.JSONObject;

public class AdImageDialog extends Dialog implements View.OnClickListener {

    private Activity activity;
    private ViewGroup rootView;
    private final CustomETImageView imageView;
    private final View closeView;

    public AdImageDialog(Activity activity) {
        super(activity, R.style.FullScreenDialog);
        this.activity = activity;
        rootView = (ViewGroup) LayoutInflater.from(activity).inflate(R.layout.dialog_ad_image, null);
        imageView = rootView.findViewById(R.id.ad_img);
        closeView = rootView.findViewById(R.id.ad_close);
        closeView.setOnClickListener(this);
        setCanceledOnTouchOutside(true);
        setContentView(rootView);
    }


    @Override
    public void onClick(View v) {
        if (v == closeView) {
            dismiss();
        }
    }

    /**
     * Shows the dialog before the image loads, so the picture fills in once the window is visible.
     * The listener captures actionUrl and type, so each call replaces the previous listener and
     * its values.
     */
    public void showAd(String imgUrl, final String actionUrl, final String type) {
        super.show();
        Picasso.with(activity).load(imgUrl).into(imageView);
        imageView.loadImage(imgUrl, R.drawable.ad_image_placeholder);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A false result means the link was not handled as a scheme, so it opens in the
                // web view with the token appended.
                if (!SchemeLinkHandler.openSchemeLink(activity, actionUrl)) {
                    WebViewActivity.openUrl(activity, ApiClient.appendToken(activity, actionUrl));
                }
                dismiss();
                // A failure while building or sending the statistic is only printed, because
                // navigation and dismissal have already happened.
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("type", type);
                    StatisticTracker.trackClick(
                            "70014",
                            "-1001",
                            "", jsonObject.toString());

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


}
