// Stand-in for the jeasonlzy ImagePicker (not served): the picker's settings, read by ImageGridActivity.
package com.lzy.imagepicker;

import com.lzy.imagepicker.e.a;
import com.lzy.imagepicker.view.CropImageView;

/**
 * r() = getInstance, a(loader) = setImageLoader, f(n) = setSelectLimit, c(show) = setShowCamera, a(crop) = setCrop,
 * b(save) = setSaveRectangle, a(style) = setStyle, c/b(px) = focus width/height, d/e(px) = output width/height.
 * The crop settings are kept; the grid picks several images and crops none.
 */
public class ImagePicker {

    public static final int RESULT_CODE_ITEMS = 1004;
    public static final String EXTRA_RESULT_ITEMS = "extra_result_items";
    public static final String EXTRA_TAKE = "TAKE";

    private static final ImagePicker INSTANCE = new ImagePicker();

    private a imageLoader;
    private int selectLimit = 9;
    private boolean showCamera = true;
    private boolean crop;
    private boolean saveRectangle;
    private CropImageView.d_2 style = CropImageView.d_2.RECTANGLE;
    private int focusWidth;
    private int focusHeight;
    private int outPutX;
    private int outPutY;

    public static ImagePicker getInstance() {
        return INSTANCE;
    }

    public static ImagePicker r() {
        return INSTANCE;
    }

    public a getImageLoader() {
        return imageLoader;
    }

    public void a(a imageLoader) {
        this.imageLoader = imageLoader;
    }

    public int getSelectLimit() {
        return selectLimit;
    }

    public void f(int selectLimit) {
        this.selectLimit = selectLimit;
    }

    public boolean isShowCamera() {
        return showCamera;
    }

    public void c(boolean showCamera) {
        this.showCamera = showCamera;
    }

    public void a(boolean crop) {
        this.crop = crop;
    }

    public void b(boolean saveRectangle) {
        this.saveRectangle = saveRectangle;
    }

    public void a(CropImageView.d_2 style) {
        this.style = style;
    }

    public void c(int focusWidth) {
        this.focusWidth = focusWidth;
    }

    public void b(int focusHeight) {
        this.focusHeight = focusHeight;
    }

    public void d(int outPutX) {
        this.outPutX = outPutX;
    }

    public void e(int outPutY) {
        this.outPutY = outPutY;
    }
}
