/*
 * Takes the chapter ad report response and acts on none of it. onSuccess, onResponse and onError
 * all end without any effect, and the class holds no listener to notify.
 */
package cn.lannenia.novel.netunit;

import cn.etouch.eloader.RequestError;
import cn.lannenia.novel.basecomponent.common.BaseResult;
import cn.lannenia.novel.basecomponent.manager.RequestHelper;

final class ReportCallback extends RequestHelper.ResponseCallback<BaseResult> {


    ReportCallback(){
    }

    @Override
    public void onSuccess(BaseResult response) {

    }

    @Override
    public void onResponse(BaseResult response) {
        if (response.status == 1000) {

        } else {

        }
    }

    @Override
    public void onError(RequestError error) {

    }

}
