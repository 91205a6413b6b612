package cn.lannenia.novel.module.reader.readerwidget;

import android.view.View;

import cn.lannenia.novel.basecomponent.common.BaseResult;
import cn.lannenia.novel.basecomponent.manager.AppUtils;
import cn.lannenia.novel.basecomponent.network.callback.Callbacks;
import cn.lannenia.novel.basecomponent.statistic.dmp.PeacockEventReporter;
import cn.lannenia.novel.module.audio.NodataRecomentActivity;
import cn.lannenia.novel.module.reader.ErrorActivity;
import cn.lannenia.novel.netunit.bean.ChapterInfoV3Bean;

class ChapterLoadCallback implements Callbacks.StatusCallback {
    final EBookActivity activity;

    ChapterLoadCallback(EBookActivity eBookActivity) {
        this.activity = eBookActivity;
    }

    @Override
    public void onStart(Object status) {
    }

    @Override
    public void onSuccess(Object result) {
        ChapterInfoV3Bean chapterInfoBean = (ChapterInfoV3Bean) result;
        // A null bean or null data returns early, so the activity keeps its earlier chapter state
        // and no list is filled.
        if (chapterInfoBean == null || chapterInfoBean.data == null) {
            return;
        }
        activity.chapterDetail = chapterInfoBean.data.chapter_detail;
        activity.chapterInfo = chapterInfoBean.data;
        ChapterInfoV3Bean.ChapterInfoV3Beans infoV3Beans = chapterInfoBean.data;

        // Both flags are set in every branch, so a chapter without a title page cannot keep flags
        // from an earlier chapter.
        if (infoV3Beans.item_title_page_dto != null) {
            activity.titlePage = infoV3Beans.item_title_page_dto;
            activity.hasTitlePage = true;
            activity.copyright = activity.titlePage.copyright;
            if (activity.copyright != null) {
                activity.hasCopyright = true;
            } else {
                activity.hasCopyright = false;
            }
        } else {
            activity.hasTitlePage = false;
            activity.hasCopyright = false;
        }
        // A loadMode of 1 is reset to 0 here; any other mode is left unchanged.
        if (activity.loadMode == 1) {
            activity.loadMode = 0;
        }
        if (activity.chapterInfo.chapter_user != null) {
            activity.fromPosition = activity.chapterInfo.chapter_user.in_shelf;
            activity.toPosition = activity.chapterInfo.chapter_user.vip;
        }
        // This call comes last, after every field above has been assigned for this chapter.
        activity.fillReaderList(activity.chapterInfo);
    }

    @Override
    public void onFail(Object errMsg) {
        // A null error, or one with no desc, opens ErrorActivity and finishes the reader.
        if (errMsg == null) {
            ErrorActivity.start(activity.hostActivity);
            activity.finish();
            return;
        }
        BaseResult baseResult = (BaseResult) errMsg;
        if (baseResult == null || baseResult.desc == null) {
            ErrorActivity.start(activity.hostActivity);
            activity.finish();
            return;
        }
        // Status 7000 opens the no-data screen for this book and finishes hostActivity.
        if (baseResult.status == 7000) {
            NodataRecomentActivity.start(activity.hostActivity, activity.bookId, "book", "70008");
            activity.hostActivity.finish();
        } else {
            // Any other status shows desc, shows both bars and reports two view events. It then
            // posts FinishActivityTask2, so the reader finishes 2000 ms later rather than at once.
            AppUtils.showToast(activity.appContext, baseResult.desc);
            activity.bottomBar.setVisibility(View.VISIBLE);
            activity.topBar.setVisibility(View.VISIBLE);
            PeacockEventReporter.reportSimpleView("70008", "-1005", "", "");
            PeacockEventReporter.reportSimpleView("70008", "-1014", "", "");
            activity.uiHandler.postDelayed(new FinishActivityTask2(this), 2000);
        }
    }
}
