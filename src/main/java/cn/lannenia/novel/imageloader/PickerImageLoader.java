/*
 * Adapts the image picker's ImageLoader to Glide for local files. Each path becomes a file Uri, is
 * center-cropped, is cached on disk with DiskCacheStrategy.ALL, and shows a default placeholder
 * until it loads.
 */
package cn.lannenia.novel.imageloader;

import android.app.Activity;
import android.net.Uri;
import android.widget.ImageView;

import cn.lannenia.novel.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.lzy.imagepicker.loader.ImageLoader;

import java.io.File;

/**
 * glide加载图片类
 */

public class PickerImageLoader implements ImageLoader {

    /**
     * Glide.with(activity) ties the load to the activity's lifecycle, so the load stops when the
     * activity is destroyed.
     */
    @Override
    public void displayImage(Activity activity, String path, ImageView imageView, int width, int height) {
        //这里是glide加载方式
        Glide.with(activity)
                .load(Uri.fromFile(new File(path)))
                .apply(new RequestOptions().centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.global_img_default_pic))
                .into(imageView);
    }

    /**
     * Same file source and options as displayImage, except that asBitmap() is called first on the request manager.
     */
    @Override
    public void displayImagePreview(Activity activity, String path, final ImageView imageView, int width, int height) {
        //这里是glide加载方式
        Glide.with(activity)
                .asBitmap().load(Uri.fromFile(new File(path)))
                .apply(new RequestOptions().centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.global_img_default_pic))
                .into(imageView);
    }
}
