/*
 * Handles the reply to the audio book detail request for the play screen by writing into the
 * AudioPlayActivity it holds. onStart shows the loading dialog. onSuccess fills the cover, name,
 * source line and shelf button, picks a starting chapter, and gives the catalog to the XMLY or
 * media player service. It then asks the activity to load that chapter, leaving the dialog open.
 * onFail redirects to another page or toasts the server's description.
 */
package cn.lannenia.novel.module.audio;

import android.text.TextUtils;
import android.view.View;

import cn.lannenia.novel.R;
import cn.lannenia.novel.basecomponent.common.BaseResult;
import cn.lannenia.novel.basecomponent.manager.AppUtils;
import cn.lannenia.novel.basecomponent.network.callback.Callbacks;
import cn.lannenia.novel.module.audio.media.MediaPlayerService;
import cn.lannenia.novel.module.audio.xmly.XmlyPlayerService;
import cn.lannenia.novel.module.reader.ErrorActivity;
import cn.lannenia.novel.netunit.bean.AudioCatalogBean;

/**
 * 详情回调
 */
class AudioCatalogCallback2 implements Callbacks.StatusCallback {

    final AudioPlayActivity activity;

    AudioCatalogCallback2(AudioPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart(Object obj) {
        activity.loadingDialog.show();
    }

    @Override
    public void onSuccess(Object obj) {
        // A null result or one without data leaves the screen content and both players untouched;
        // only the loading dialog is closed.
        AudioCatalogBean catalogBean = (AudioCatalogBean) obj;
        if (catalogBean != null && catalogBean.data != null) {
            activity.catalog = catalogBean.data;
            if (activity.catalog.audio_book_dto != null) {
                activity.coverImage.load(activity.catalog.audio_book_dto.cover, R.mipmap.img_media_normal);
                activity.nameText.setText(activity.catalog.audio_book_dto.name);
                // The source line is "本内容来自" plus the merchant name. Three spaces and
                // counter_reader_desc are added only when that description is non-empty.
                if (TextUtils.isEmpty(activity.catalog.audio_book_dto.counter_reader_desc)) {
                    activity.authorText.setText("本内容来自" + activity.catalog.audio_book_dto.merchant_name);

                } else {
                    activity.authorText.setText("本内容来自" + activity.catalog.audio_book_dto.merchant_name + "   " + activity.catalog.audio_book_dto.counter_reader_desc);

                }
                // in_shelf is copied to bookMode. Only the value 1 hides the add-to-shelf layout;
                // 0 or any other value shows it.
                activity.bookMode = activity.catalog.audio_book_dto.in_shelf;
                if (activity.bookMode == 1) {
                    activity.addShelfLayout.setVisibility(View.GONE);
                } else {
                    activity.addShelfLayout.setVisibility(View.VISIBLE);
                }
                if (activity.catalog.audio_chapter_dto_list != null) {

                    // A chapterId of 0 means none was chosen, so the first listed chapter is used.
                    // With an empty list it stays 0, and that 0 is still handed to the player
                    // service.
                    if (activity.chapterId == 0 && activity.catalog.audio_chapter_dto_list.size() > 0) {
                        activity.chapterId = activity.catalog.audio_chapter_dto_list.get(0).id;
                    }
                    // Only the exact code "XMLY" picks XmlyPlayerService and sets isXmly. A
                    // different or empty code picks MediaPlayerService, so the flag always matches
                    // the service that received the catalog.
                    if (!TextUtils.isEmpty(activity.catalog.audio_book_dto.merchant_code)) {
                        if ("XMLY".equals(activity.catalog.audio_book_dto.merchant_code)) {
                            activity.isXmly = true;

                            XmlyPlayerService.setCatalog(activity.catalog, activity.chapterId);
                        } else {
                            MediaPlayerService.setCatalog(activity.catalog, activity.chapterId);
                            activity.isXmly = false;

                        }
                    } else {
                        MediaPlayerService.setCatalog(activity.catalog, activity.chapterId);
                        activity.isXmly = false;
                    }

                    // This runs only after the player service holds the catalog and chapter id,
                    // and the dialog is not dismissed first.
                    activity.loadChapter(true);
                }
            }
        }
        // This mirrors the nesting above: whenever loadChapter was not reached, the dialog is
        // dismissed here.
        if (catalogBean == null || catalogBean.data == null || catalogBean.data.audio_book_dto == null
                || catalogBean.data.audio_chapter_dto_list == null) {
            activity.loadingDialog.dismiss();
        }
    }

    @Override
    public void onFail(Object obj) {
        BaseResult responseResult = (BaseResult) obj;
        if (responseResult != null && responseResult.desc != null) {

            // Status 7000 replaces this screen with the no-data recommendation page; other
            // described errors close the loading dialog and toast. A missing result or description
            // opens the error page.
            if (responseResult.status == 7000) {
                NodataRecomentActivity.start(activity.activity, activity.bookId, "audio", "70008");
                activity.activity.finish();
            } else {
                activity.loadingDialog.dismiss();
                AppUtils.showToast(activity.context, responseResult.desc);
            }
        } else {
            ErrorActivity.start(activity.activity);
            activity.finish();
        }
    }
}
