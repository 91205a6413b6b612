/*
 * ApiResult subtype whose data is a single AudioPaymentBean.
 */
package cn.lannenia.novel.netunit.bean;

import cn.lannenia.novel.basecomponent.bean.ApiResult;

public class CanLoadBookBean extends ApiResult{
    public AudioPaymentBean data;
}
