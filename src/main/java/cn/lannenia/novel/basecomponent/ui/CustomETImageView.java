/*
 * Loads a remote image into this view as a bitmap through Glide, or shows a drawable resource when
 * the URL is empty. Both setImageUrl overloads get the request manager from the application
 * context and pass the work to loadImage. loadImage builds one centre-cropped request, applies the
 * caller's options last and can limit the requested size to the view's measured width.
 */
package cn.lannenia.novel.basecomponent.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;

import cn.etouch.eloader.image.ETImageView;
import cn.etouch.logger.Logger;
import cn.lannenia.novel.basecomponent.bean.AppConfig;
import cn.lannenia.novel.basecomponent.bean.LogUtils;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.lannenia.baselib.helper.glide.GlideRequest;
import com.lannenia.baselib.helper.glide.GlideRequests;
import com.lannenia.baselib.helper.glide.GlideRequestsHelper;

public class CustomETImageView extends ETImageView {
    public CustomETImageView(Context context) {
        super(context);
    }

    /**
     * Uses fresh default options and always asks for the width override.
     */
    public void setImageUrl(String url, int defaultImg) {
        GlideRequests glideRequests = GlideRequestsHelper.getRequestManager(getContext().getApplicationContext());
        loadImage(glideRequests, url, defaultImg, true, true, new RequestOptions());
    }

    public CustomETImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    public void setImageUrl(String url, int defaultImg, boolean override, RequestOptions options) {
        GlideRequests glideRequests = GlideRequestsHelper.getRequestManager(getContext().getApplicationContext());
        loadImage(glideRequests, url, defaultImg, true, override, options);
    }

    public CustomETImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void loadImage(GlideRequests glideRequests, String url, int defaultImg, boolean
            includeSize, boolean override, RequestOptions options) {
        // A null or empty URL sets defaultImg straight away and starts no request.
        if (TextUtils.isEmpty(url)) {
            Logger.info("CustomETImageView", "setImageUrl url empty");
            setImageDrawable(getContext().getApplicationContext().getResources().getDrawable(defaultImg));
            return;
        }
        GlideRequest<Bitmap> request;
        int measuredWidth = getMeasuredWidth();
        // Before layout the measured width is still 0, so a third of the stored screen width is
        // used instead; for example, a screen width of 1080 gives 360.
        if (measuredWidth == 0) {
            measuredWidth = AppConfig.main_screenWidth/3;
            LogUtils.debug("getMeasuredWidth: "+measuredWidth);
        }
        try {
            // options is applied after the fixed settings, so anything it sets explicitly takes
            // precedence over them.
            request = glideRequests.asBitmap().load(url).placeholder(defaultImg).centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).dontAnimate().disallowHardwareConfig().apply(options);
            if (override) {
                // The single-argument override uses the same value for width and height, so with
                // 360 the bitmap is requested at 360 by 360.
                request.override(measuredWidth).into(this);
            } else {
                request.into(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
