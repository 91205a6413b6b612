/*
 * Accepts the response to UserApi.initGtPush and discards it: every override is empty, so neither
 * results nor errors reach any caller.
 */
package cn.lannenia.novel.netunit;

import cn.etouch.eloader.RequestError;
import cn.lannenia.novel.basecomponent.common.BaseResult;
import cn.lannenia.novel.basecomponent.manager.RequestHelper;

final class GtInitCallback extends RequestHelper.ResponseCallback<BaseResult> {


    @Override
    public void onResponse(BaseResult resultBaen) {

    }

    @Override
    public void onError(RequestError error) {

    }

    @Override
    public void onSuccess(BaseResult resultBaen) {
    }
}
