// Stand-in for the jeasonlzy ImagePicker under a scrambled name (loader.ImageLoader): how the picker shows an
// image file. a = displayImage, b = displayImagePreview.
package com.lzy.imagepicker.e;

import android.app.Activity;
import android.widget.ImageView;

public interface a {

    void a(Activity activity, String path, ImageView imageView, int width, int height);

    void b(Activity activity, String path, ImageView imageView, int width, int height);

    default void displayImage(Activity activity, String path, ImageView imageView, int width, int height) {
        a(activity, path, imageView, width, height);
    }
}
