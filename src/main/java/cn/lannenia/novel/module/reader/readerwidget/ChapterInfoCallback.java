/*
 * Fetches an adjacent chapter's info and caches its data as JSON in SettingsStore, showing the
 * activity's loading dialog while the request runs. saveAsStart picks the slot: true writes the
 * next-chapter cache and false writes the previous-chapter cache.
 */
package cn.lannenia.novel.module.reader.readerwidget;

import com.google.gson.Gson;

import cn.lannenia.novel.basecomponent.network.callback.Callbacks;
import cn.lannenia.novel.module.reader.SettingsStore;
import cn.lannenia.novel.netunit.bean.ChapterInfoV3Bean;

class ChapterInfoCallback implements Callbacks.StatusCallback {
    final EBookActivity activity;
    final boolean saveAsStart;

    ChapterInfoCallback(EBookActivity activity, boolean saveAsStart) {
        this.activity = activity;
        this.saveAsStart = saveAsStart;
    }

    @Override
    public void onStart(Object result) {
        // loadingDialog may be null, so each callback checks it before use.
        if (activity.loadingDialog != null) {
            activity.loadingDialog.showLoading();
        }
    }

    @Override
    public void onSuccess(Object result) {
        if (activity.loadingDialog != null) {
            activity.loadingDialog.dismiss();
        }
        // The result is cast without a null check. Gson writes a null data field as the text null,
        // which then replaces the cached value.
        ChapterInfoV3Bean bean = (ChapterInfoV3Bean) result;
        if (saveAsStart) {
            String json = new Gson().toJson(bean.data);
            SettingsStore.getInstance(activity.appContext).setNextChapterCache(json);
        } else {
            String json = new Gson().toJson(bean.data);
            SettingsStore.getInstance(activity.appContext).setPreChapterCache(json);
        }
    }

    /**
     * On failure the cache keeps its earlier value and the loading dialog is dismissed.
     */
    @Override
    public void onFail(Object result) {
        if (activity.loadingDialog != null) {
            activity.loadingDialog.dismiss();
        }
    }
}
