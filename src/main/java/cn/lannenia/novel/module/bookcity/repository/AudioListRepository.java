/*
 * Fetches one page of the audio feed for a channel and passes the parsed result to a
 * caller-supplied Callback, tagging the request with the inherited logTag.
 */
package cn.lannenia.novel.module.bookcity.repository;

import android.text.TextUtils;

import com.android.volley.VolleyError;

import cn.lannenia.novel.base.model.BaseModel;
import cn.lannenia.novel.basecomponent.callback.Callback;
import cn.lannenia.novel.basecomponent.util.ApiClient;
import cn.lannenia.novel.module.bookcity.model.bean.AudioListBean;

import com.lannenia.baselib.util.AppContextHolder;

import java.util.Hashtable;

public class AudioListRepository extends BaseModel {

    /**
     * A null or empty channel is sent as an empty string, and start is sent as decimal text, so a
     * start of 20 is sent as "20".
     */
    public void loadAudioList(String channel, int start, Callback callback){
        Hashtable<String, String> params = new Hashtable<>();
        params.put("channel", TextUtils.isEmpty(channel) ? "" : channel);
        params.put("start", start + "");
        ApiClient.getWithTag(logTag, AppContextHolder.getContext(), "https://api.reader.example/api/app/book_home/audio_flow",
                params, AudioListBean.class, new ApiClient.ResponseCallback<AudioListBean>() {
                    @Override
                    public void onError(VolleyError error) {
                        // Network failures reach the caller as onError(null), so the VolleyError
                        // is not available to callers.
                        callback.onError(null);
                    }

                    @Override
                    public void onSuccess(AudioListBean bean) {
                        // Only status 1000 counts as success; any other status passes the parsed
                        // bean to onError so the caller can inspect it.
                        if (bean.status == 1000) {
                            callback.onSuccess(bean);
                        } else {
                            callback.onError(bean);
                        }
                    }

                    @Override
                    public void onCache(AudioListBean bean) {

                    }
                }, true);
    }

}
