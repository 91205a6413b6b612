/*
 * Loads the reading-preference channels and keeps them in likeItems, together with the server's
 * tag limit, then tells the view which channel is set and which of its tags are checked.
 * getPreferenceData must succeed first. Until then likeItems is empty, so handlerSelectChannel
 * finds nothing and setPreferenceChecked only redraws an empty selection. After a save,
 * setPreferenceChecked swaps in the saved channel and unchecks the others, and showSelection
 * redraws the summary. clear drops the view so that late callbacks do nothing.
 */
package cn.lannenia.novel.preference.presenter;

import android.text.TextUtils;

import cn.lannenia.novel.api.UserLikeRepository;
import cn.lannenia.novel.app.lifecycle.Clearable;
import cn.lannenia.novel.basecomponent.bean.ApiResult;
import cn.lannenia.novel.basecomponent.network.callback.Callbacks;
import cn.lannenia.novel.netunit.bean.CategoriesBean;
import cn.lannenia.novel.netunit.bean.CustomLikeBean;
import cn.lannenia.novel.netunit.bean.LikeItemsBean;
import cn.lannenia.novel.preference.view.PreferenceView;

import com.lannenia.baselib.util.AppContextHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 阅读偏好: loads the channels with their tags, shows which channel is set and opens a channel's
 * tags.
 */
public class PreferencePresenter implements Clearable {

    private PreferenceView mView;
    /**
     * The most tags that can be checked in one channel, taken from max_cate_checked_size; it stays
     * 0 until a load succeeds.
     */
    private int maxCount;
    /**
     * Starts empty, not null, so the loops in the other methods can run before any load.
     */
    private List<LikeItemsBean> likeItems = new ArrayList<>();

    public PreferencePresenter(PreferenceView view) {
        mView = view;
    }

    /**
     * 获取偏好数据
     */
    public void getPreferenceData() {
        mView.showLoading();
        UserLikeRepository.getLikeCategories(AppContextHolder.getContext(), new Callbacks.StatusCallback() {
            @Override
            public void onStart(Object data) {
            }

            @Override
            public void onFail(Object data) {
                // The view may have been cleared while the request ran; in that case the result is
                // dropped.
                if (mView == null) return;
                mView.dismissLoading();
                // Shows the server's desc text when there is one; a non-ApiResult failure or an
                // empty desc falls back to the default message.
                if (data instanceof ApiResult && !TextUtils.isEmpty(((ApiResult) data).desc)) {
                    mView.showMessage(((ApiResult) data).desc);
                } else {
                    mView.showDefaultMessage();
                }
            }

            @Override
            public void onSuccess(Object data) {
                if (mView == null) return;
                mView.dismissLoading();
                CustomLikeBean bean = (CustomLikeBean) data;
                // A reply without data or items keeps the old list and limit, and the view gets no
                // new selection.
                if (bean.data == null || bean.data.items == null) return;
                maxCount = bean.data.max_cate_checked_size;
                likeItems = bean.data.items;
                showSelection();
            }
        });
    }

    /**
     * 选择频道, "M" 或 "W"
     */
    public void handlerSelectChannel(String channel) {
        for (LikeItemsBean item : likeItems) {
            // The first channel whose text equals the argument wins; if nothing matches, no tag
            // list is opened.
            if (TextUtils.equals(String.valueOf(item.channel), channel)) {
                mView.showChannelItem(maxCount, item);
                return;
            }
        }
    }

    /**
     * 保存设置返回: the saved channel becomes the only one set.
     */
    public void setPreferenceChecked(LikeItemsBean saved) {
        for (int i = 0; i < likeItems.size(); i++) {
            LikeItemsBean item = likeItems.get(i);
            // Example: with items M and W and W saved, W's entry is replaced by the saved object
            // and M is unchecked, so only the saved entry can still be checked.
            if (TextUtils.equals(String.valueOf(item.channel), String.valueOf(saved.channel))) {
                // The entry is replaced, not copied, so the list now holds the caller's object.
                likeItems.set(i, saved);
            } else {
                item.checked = false;
            }
        }
        showSelection();
    }

    /**
     * Reports the first checked channel, with its checked tag values joined by "、"; if no channel
     * is checked, both texts are empty. Example: channel W checked, with tag A unchecked and tags
     * B and C checked, gives ("W", "B、C").
     */
    private void showSelection() {
        for (LikeItemsBean item : likeItems) {
            if (!item.checked) continue;
            List<String> names = new ArrayList<>();
            if (item.categories != null) {
                for (CategoriesBean category : item.categories) {
                    // checked is a nullable Boolean here, and null counts as unchecked.
                    if (category.checked != null && category.checked) {
                        names.add(category.value);
                    }
                }
            }
            mView.showChannelSelection(String.valueOf(item.channel), TextUtils.join("、", names));
            // Only the first checked channel is reported; any later checked channel is ignored.
            return;
        }
        mView.showChannelSelection("", "");
    }

    @Override
    public void clear() {
        // With the view gone, pending callbacks return early instead of touching a closed page.
        mView = null;
    }
}
