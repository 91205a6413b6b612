/*
 * Loads a paged audiobook list from AudioListRepository and hands it to AudioListView. initData
 * always requests from offset 0, while loadMoreData requests from the offset held in start. Each
 * successful response overwrites start with data.start, so loadMoreData only continues from the
 * right place after initData has succeeded at least once. Both methods handle failure the same
 * way: a server description is shown as it is, and otherwise a generic network message is shown
 * and loading is finished.
 */
package cn.lannenia.novel.module.bookcity.presenter;

import android.text.TextUtils;

import cn.lannenia.novel.app.lifecycle.Clearable;
import cn.lannenia.novel.basecomponent.bean.ApiResult;
import cn.lannenia.novel.basecomponent.callback.Callback;
import cn.lannenia.novel.basecomponent.callback.CallbackUtil;
import cn.lannenia.novel.module.bookcity.model.bean.AudioListBean;
import cn.lannenia.novel.module.bookcity.model.bean.AudioListDataBean;
import cn.lannenia.novel.module.bookcity.repository.AudioListRepository;
import cn.lannenia.novel.module.bookcity.view.AudioListView;

/**
 * 有声书列表 Presenter
 */
public class AudioListPresenter implements Clearable {

    private AudioListView mView;
    private AudioListRepository mModel;

    /**
     * Paging cursor copied from the last successful response's data.start. It keeps its previous
     * value (0 at first) when a response is null or has no data.
     */
    private int start;

    public AudioListPresenter(AudioListView view) {
        this.mView = view;
        mModel = new AudioListRepository();

    }

    public void initData(String param){
        mModel.loadAudioList(param, 0, new Callback() {
            @Override
            public void onSuccess(Object result) {
                AudioListBean bean = (AudioListBean) result;
                if (bean != null && bean.data != null) {
                    // Storing the server's start here is what lets loadMoreData continue after
                    // this page instead of fetching from zero again.
                    start = bean.data.start;
                    mView.showMoreAudio(bean.data.books);
                }else{
                    mView.finishLoading();
                }
            }

            @Override
            public void onError(Object error) {
                ApiResult result = (ApiResult) error;
                // finishLoading is called only in the fallback branch; when the server supplies a
                // non-empty desc, only the message is shown.
                if(result!=null && !TextUtils.isEmpty(result.desc)){
                    mView.showMessage(result.desc);
                }else{
                    mView.showMessage("网络异常，请检查重试");
                    mView.finishLoading();
                }
            }

            @Override
            public void onComplete(Object t) {
                CallbackUtil.deliver(this, t);
            }
        });
    }

    //加载更多数据
    public void loadMoreData(String param){
        // Unlike initData, the request offset comes from start, and the books go to showAudioList
        // rather than showMoreAudio.
        mModel.loadAudioList(param,start, new Callback() {
            @Override
            public void onSuccess(Object result) {
                AudioListBean bean = (AudioListBean) result;
                if (bean != null && bean.data != null) {
                    start = bean.data.start;
                    mView.showAudioList(bean.data.books);
                }else{
                    mView.finishLoading();
                }
            }

            @Override
            public void onError(Object error) {
                ApiResult result = (ApiResult) error;
                if(result!=null && !TextUtils.isEmpty(result.desc)){
                    mView.showMessage(result.desc);
                }else{
                    mView.showMessage("网络异常，请检查重试");
                    mView.finishLoading();
                }
            }

            @Override
            public void onComplete(Object t) {
                CallbackUtil.deliver(this, t);
            }
        });
    }

    @Override
    public void clear() {

    }
}
