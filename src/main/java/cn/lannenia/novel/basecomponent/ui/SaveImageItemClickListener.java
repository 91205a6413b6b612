/*
 * Handles the choice made in the save-image popup by passing the stored image data to the app's
 * save helpers.
 */
package cn.lannenia.novel.basecomponent.ui;

import android.view.View;
import android.widget.AdapterView;

import cn.lannenia.novel.basecomponent.manager.AppUtils;

class SaveImageItemClickListener implements AdapterView.OnItemClickListener {

    final String imageData;
    final ImageLongClickListener longClickListener;

    SaveImageItemClickListener(ImageLongClickListener longClickListener, String imageData) {
        this.longClickListener = longClickListener;
        this.imageData = imageData;
    }

    @Override
    public void onItemClick(AdapterView<?> parent,
            View view, int position, long id) {
        // Position 0 is the only item the popup is built with. The data string must be non-null
        // here, and its content picks the save path: base64 JPEG or PNG data goes to the matching
        // saver, and anything else is downloaded as an address.
        if (position == 0) {
            if (imageData.contains("data:image/jpeg;base64")) {
                AppUtils.saveJpegBase64(longClickListener.context, imageData);
            } else if (imageData.contains("data:image/png;base64")) {
                AppUtils.savePngBase64(longClickListener.context, imageData);
            } else {
                AppUtils.downloadImage(longClickListener.context, imageData);
            }
        }

    }
}
