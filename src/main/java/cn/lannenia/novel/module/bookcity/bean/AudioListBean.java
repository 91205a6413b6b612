/*
 * Response wrapper whose data field holds one page of audio entries.
 */
package cn.lannenia.novel.module.bookcity.bean;

import cn.lannenia.novel.basecomponent.common.ResponseBean;

public class AudioListBean extends ResponseBean {
    public AudioListDataBean data;
}
