/*
 * Fills the guide screen from the reading-preference response. It stores the data, builds the
 * limit text from max_cate_checked_size, and records which channel the server marks as checked. A
 * checked W channel sets girlSelected and favorite 0, a checked item of any other channel sets
 * boySelected and favorite 1, and each unchecked one gets its normal icon. It finishes by calling
 * updateGenderSelection; start and failure are ignored.
 */
package cn.lannenia.novel.module.bookcity;

import cn.lannenia.novel.R;
import cn.lannenia.novel.basecomponent.network.callback.Callbacks;
import cn.lannenia.novel.module.reader.SettingsStore;
import cn.lannenia.novel.netunit.bean.CustomLikeBean;

class GuideLikeCallback implements Callbacks.StatusCallback {
    final GuideActivity activity;

    GuideLikeCallback(GuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object obj) {
        CustomLikeBean customLikeBean = (CustomLikeBean) obj;
        // A null response leaves the screen as it was.
        if (customLikeBean != null) {
            activity.customLikeBeans = customLikeBean.data;
            activity.selectedIndex = activity.customLikeBeans.max_cate_checked_size;
            activity.limitText.setText("阅读口味只能选1个，分类最多选" + activity.selectedIndex + "个");
            activity.likeItems = activity.customLikeBeans.items;
            if (activity.likeItems != null && activity.likeItems.size() > 0) {
                for (int i = 0; i < activity.customLikeBeans.items.size(); i++) {
                    // Every item's channel must be non-null, since equals is called on it.
                    if (activity.likeItems.get(i).channel.equals("W")) {
                        if (activity.likeItems.get(i).checked) {
                            activity.girlSelected = true;
                            SettingsStore.getInstance(activity.context).setMyFavorite(0);
                        } else {
                            activity.womanIcon.setImageResource(R.mipmap.img_select_channel_girl_normal);
                        }
                    } else if (activity.likeItems.get(i).checked) {
                        activity.boySelected = true;
                        SettingsStore.getInstance(activity.context).setMyFavorite(1);
                    } else {
                        activity.manIcon.setImageResource(R.mipmap.img_select_channel_boy_normal);
                    }
                }
                activity.updateGenderSelection();
            }
        }
    }

    @Override
    public void onStart(Object obj) {
    }

    @Override
    public void onFail(Object obj) {
    }
}
