/*
 * Runs once after the share image has been laid out. It saves a snapshot of the dialog's capture
 * area as a JPEG, hands the file to the share helper, and then closes the dialog.
 */
package cn.lannenia.novel.module.bookdetail;

import android.os.Environment;

import java.io.File;

import cn.lannenia.novel.basecomponent.bean.ScreenshotUtils;

class SaveScreenshotTask implements Runnable {
    final ShareImageDialog owner;

    SaveScreenshotTask(ShareImageDialog shareImageDialog) {
        owner = shareImageDialog;
    }

    @Override
    public void run() {
        String pathBase = Environment.getExternalStorageDirectory().toString();
        File file=new File(pathBase + "/Download");
        if (!file.exists()) {
            file.mkdirs();
        }
        // The timestamp keeps each file unique, giving a name such as bookapp_<millis>.jpg under
        // the Download folder created just above.
        String path = pathBase + "/Download" + "/bookapp_" + System.currentTimeMillis() + ".jpg";
        ScreenshotUtils.saveViewShot(owner.shotLayout,path);
        // Only scene values 0 and 1 start a share. Any other value skips sharing but still closes
        // the dialog.
        if(owner.shareScene == 0){
            owner.wxShare.shareImage(path, 0);
        } else if(owner.shareScene == 1) {
            owner.wxShare.shareImage(path, 1);
        }
        owner.closeDialog();
    }
}
