/*
 * Turns NodataRecomentActivity's two recommendation responses into visible lists on the handler's
 * thread. Message 1001 comes after similarBeans arrives and fills likeBookList through
 * likeAdapter. Message 1002 comes after likeBeans arrives and fills similarBookList. Each response
 * is split with DataUtils.partition(..., 3) into pages, which the next-page listeners then step
 * through. The page shown first is the one at the current similarPage or pageOffset.
 */
package cn.lannenia.novel.module.audio;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import cn.lannenia.novel.util.DataUtils;

class NodataRecommendHandler extends Handler {
    final NodataRecomentActivity activity;

    NodataRecommendHandler(NodataRecomentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        switch (message.what) {
            case 1001:
                // The list is shown first and hidden again below when there is no adapter or no
                // data, so an empty response ends with the list gone.
                activity.likeBookList.setVisibility(View.VISIBLE);
                if (activity.likeAdapter != null) {
                    if (activity.similarBeans != null && activity.similarBeans.size() > 0) {
                        activity.likeBookList.setVisibility(View.VISIBLE);
                        // similarBeanPages is replaced here, so NodataSecondNextPageClickListener
                        // pages through the newest response.
                        activity.similarBeanPages = DataUtils.partition(activity.similarBeans, 3);
                        activity.likeAdapter.setStatisticsData(activity.similarBeanPages.get(activity.similarPage), activity.module);
                        activity.likeAdapter.setNewData(activity.similarBeanPages.get(activity.similarPage));
                        break;
                    }
                    activity.likeBookList.setVisibility(View.GONE);
                    break;
                }
                activity.likeBookList.setVisibility(View.GONE);
                break;
            case 1002:
                if (activity.likeAdapter != null) {
                    if (activity.likeBeans != null && activity.likeBeans.size() > 0) {
                        activity.similarBookList.setVisibility(View.VISIBLE);
                        // likeBeanPages is what NodataNextPageClickListener pages through. It
                        // stays null until a non-empty response arrives, and until then that
                        // listener leaves the list alone.
                        activity.likeBeanPages = DataUtils.partition(activity.likeBeans, 3);
                        activity.similarAdapter.setStatisticsData(activity.likeBeanPages.get(activity.pageOffset), activity.module);
                        activity.similarAdapter.setNewData(activity.likeBeanPages.get(activity.pageOffset));
                        break;
                    }
                    activity.similarBookList.setVisibility(View.GONE);
                    break;
                }
                activity.similarBookList.setVisibility(View.GONE);
                break;
            // Any other message code is ignored.
            default:
                break;
        }
    }
}
