/*
 * Claims a free book for the current user and then always moves the view on to the gender dialog.
 * The view shows a loading state while the request runs. On success, and on an error whose status
 * equals ERROR_CODE, the free-book flag is stored in UserInfoPrefs. Other errors leave that flag
 * unchanged, but the flow still continues to the gender dialog.
 */
package cn.lannenia.novel.module.mine.presenter;

import cn.lannenia.novel.api.RecommendApi;
import cn.lannenia.novel.app.lifecycle.Clearable;
import cn.lannenia.novel.basecomponent.bean.ApiResult;
import cn.lannenia.novel.basecomponent.callback.Callback;
import cn.lannenia.novel.basecomponent.prefs.UserInfoPrefs;
import cn.lannenia.novel.module.mine.login2.GenderView;
import com.lannenia.baselib.util.AppContextHolder;

/***
 * 领取免费小说 逻辑类
 */
public class FreeBookPresenter implements Clearable {

    private GenderView mView;
    /**
     * An error result with this status is handled like a success for the stored flag. The flag is
     * set to true, so the claim is not offered again.
     */
    private static final int ERROR_CODE = 7013;

    public FreeBookPresenter(GenderView view) {
        mView = view;
    }


    public void receiveFreeBooks(String book_id) {
        // The callback is raw, so the success and error payloads arrive as Object. onError casts
        // its argument to ApiResult before checking the status.
        RecommendApi.claimFreeBookRecommend(book_id, new Callback() {
            @Override
            public void onSuccess(Object o) {
                UserInfoPrefs.getInstance(AppContextHolder.getContext()).setHasReceiveFreeBooks(true);
                mView.dismissLoading();
                mView.showGenderDialog();
            }

            @Override
            public void onError(Object o) {
                ApiResult result = (ApiResult) o;
                if (null != result && result.status == ERROR_CODE) {
                    UserInfoPrefs.getInstance(AppContextHolder.getContext()).setHasReceiveFreeBooks(true);
                }
                // Success and failure both end the same way, hiding the loading state and then
                // opening the gender dialog, so a failed claim does not block the flow.
                mView.dismissLoading();
                mView.showGenderDialog();
            }

            @Override
            public void onStart(Object o) {
                mView.showLoading();
            }
        });
    }

    @Override
    public void clear() {

    }
}
