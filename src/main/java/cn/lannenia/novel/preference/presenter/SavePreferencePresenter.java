/*
 * Sends the checked tags of one channel to the server and reports the outcome to the settings
 * view. Loading is shown before the request and dismissed on either result. A failure shows the
 * server's desc or a default text, and a success calls onPreferenceSaved. clear drops the view so
 * that a reply arriving later is ignored.
 */
package cn.lannenia.novel.preference.presenter;

import android.text.TextUtils;

import cn.lannenia.novel.api.UserLikeRepository;
import cn.lannenia.novel.app.lifecycle.Clearable;
import cn.lannenia.novel.basecomponent.common.BaseResult;
import cn.lannenia.novel.basecomponent.network.callback.Callbacks;
import cn.lannenia.novel.preference.view.PreferenceSettingView;

import com.lannenia.baselib.util.AppContextHolder;

/**
 * 保存偏好标签
 */
public class SavePreferencePresenter implements Clearable {

    private PreferenceSettingView mView;

    public SavePreferencePresenter(PreferenceSettingView view) {
        mView = view;
    }

    /**
     * categoryIds are the checked tag keys joined with commas, channel the channel they belong to,
     * as the LikeItemsBean carries it; it is sent as text.
     */
    public void saveUserPreference(String categoryIds, Object channel) {
        mView.showLoading();
        // channel goes through String.valueOf, so a null channel is sent as the text "null".
        UserLikeRepository.saveLikeCategories(AppContextHolder.getContext(), categoryIds, String.valueOf(channel), new Callbacks.StatusCallback() {
            @Override
            public void onStart(Object data) {
            }

            @Override
            public void onFail(Object data) {
                // The page may have been closed while the request ran; a cleared view makes this
                // callback a no-op.
                if (mView == null) return;
                mView.dismissLoading();
                // The server text is shown only for a BaseResult with a non-empty desc; any other
                // failure gives the default message.
                if (data instanceof BaseResult && !TextUtils.isEmpty(((BaseResult) data).desc)) {
                    mView.showMessage(((BaseResult) data).desc);
                } else {
                    mView.showDefaultMessage();
                }
            }

            @Override
            public void onSuccess(Object data) {
                // Success is reported only while the view is still attached.
                if (mView == null) return;
                mView.dismissLoading();
                mView.onPreferenceSaved();
            }
        });
    }

    @Override
    public void clear() {
        mView = null;
    }
}
