/*
 * Runs on the UI thread after a successful save and acts on the saved path according to the task's
 * shareType.
 */
package cn.lannenia.novel.module;

import cn.lannenia.novel.basecomponent.manager.AppUtils;

class SaveResultCallback implements Runnable
{
    final SaveBitmapTask saveTask;
    final String filePath;

    SaveResultCallback(SaveBitmapTask saveTask, String filePath)
    {
        this.saveTask = saveTask;
        this.filePath = filePath;
    }

    @Override
    public void run()
    {
        // Values 1 and 2 share the image through WXShare with a second argument of 0 or 1. Value 3
        // only shows a toast, and any other value does nothing.
        if (saveTask.shareType == 1)
            saveTask.wxShare.shareImage(filePath, 0);
        else if (saveTask.shareType == 2)
            saveTask.wxShare.shareImage(filePath, 1);
        else if (saveTask.shareType == 3)
            AppUtils.showToast(saveTask.activity, "保存成功！");
    }
}
