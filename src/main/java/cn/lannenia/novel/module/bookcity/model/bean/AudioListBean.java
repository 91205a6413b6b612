package cn.lannenia.novel.module.bookcity.model.bean;

import cn.lannenia.novel.basecomponent.bean.ApiResult;

/**
 * Response wrapper whose data field carries the audio list page.
 */
public class AudioListBean extends ApiResult {

    public AudioListDataBean data;
}
