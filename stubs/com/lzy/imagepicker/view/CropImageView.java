// Stand-in for the jeasonlzy ImagePicker (not served): only the crop frame's shape (Style) is used.
package com.lzy.imagepicker.view;

public class CropImageView {

    public enum Style {
        RECTANGLE
    }
}
