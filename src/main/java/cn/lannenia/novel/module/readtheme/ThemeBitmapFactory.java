/*
 * Creates a screen-sized bitmap filled with one reading theme's background color, chosen by index.
 */
package cn.lannenia.novel.module.readtheme;

import android.graphics.Bitmap;
import android.support.v4.content.ContextCompat;

import cn.lannenia.novel.R;
import cn.lannenia.novel.util.AppContext;
import cn.lannenia.novel.util.DensityUtils;

public class ThemeBitmapFactory {

    /**
     * Index 0 to 5 selects white, yellow, green, the normal reader background, gray and night. Any
     * other index returns the bitmap unfilled, which is fully transparent. Each call allocates a
     * new bitmap.
     */
    public static Bitmap createThemeBitmap(int index) {
        int width = DensityUtils.getScreenWidth();
        int height = DensityUtils.getScreenHeight();
        // ARGB_8888 uses 4 bytes per pixel, so a 1080 x 1920 screen needs 1080 * 1920 * 4 =
        // 8,294,400 bytes per call.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        switch (index) {
            case 0:
                bitmap.eraseColor(ContextCompat.getColor(AppContext.getContext(), R.color.read_theme_white));
                break;
            case 1:
                bitmap.eraseColor(ContextCompat.getColor(AppContext.getContext(), R.color.read_theme_yellow));
                break;
            case 2:
                bitmap.eraseColor(ContextCompat.getColor(AppContext.getContext(), R.color.read_theme_green));
                break;
            case 3:
                bitmap.eraseColor(ContextCompat.getColor(AppContext.getContext(), R.color.reader_bg_normal));
                break;
            case 4:
                bitmap.eraseColor(ContextCompat.getColor(AppContext.getContext(), R.color.read_theme_gray));
                break;
            case 5:
                bitmap.eraseColor(ContextCompat.getColor(AppContext.getContext(), R.color.read_theme_night));
                break;
            default:
                break;
        }
        return bitmap;
    }
}
