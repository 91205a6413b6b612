// Stand-in for the in-house image loader (not served): hands on to Glide. with(context).load(url).into(view).
package image.loader.core;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;


public final class ImageLoader {

    private final RequestManager requestManager;
    private RequestBuilder<Drawable> request;

    private ImageLoader(RequestManager requestManager) {
        this.requestManager = requestManager;
    }

    public static ImageLoader with(Context context) {
        return new ImageLoader(Glide.with(context));
    }

    public ImageLoader load(String url) {
        request = requestManager.load(url);
        return this;
    }

    public void into(ImageView imageView) {
        request.into(imageView);
    }
}
