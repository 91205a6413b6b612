// Stand-in for the jeasonlzy ImagePicker (not served): only the crop frame's shape (d_2 = Style) is used.
package com.lzy.imagepicker.view;

public class CropImageView {

    public enum d_2 {
        RECTANGLE
    }
}
