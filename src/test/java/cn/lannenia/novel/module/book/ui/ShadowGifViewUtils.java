package cn.lannenia.novel.module.book.ui;

import android.widget.ImageView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * gif-drawable's decoder is a native library with no build for the test JVM: a GIF view given a
 * resource shows it as a plain image (GifImageView's own fallback when a resource is no GIF).
 */
@Implements(className = "pl.droidsonroids.gif.GifViewUtils", isInAndroidSdk = false)
public class ShadowGifViewUtils {

    @Implementation
    protected static boolean setResource(ImageView view, boolean isSrc, int resId) {
        return false;
    }
}
