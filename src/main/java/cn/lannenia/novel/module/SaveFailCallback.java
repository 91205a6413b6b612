/*
 * Shows the save-failed toast; SaveBitmapTask posts it to the UI thread when saving yields no path
 * or throws.
 */
package cn.lannenia.novel.module;

import cn.lannenia.novel.basecomponent.manager.AppUtils;

class SaveFailCallback implements Runnable
{
    final SaveBitmapTask saveTask;

    SaveFailCallback(SaveBitmapTask saveTask)
    {
        this.saveTask = saveTask;
    }

    @Override
    public void run()
    {
        AppUtils.showToast(saveTask.activity, "保存失败！");
    }
}
