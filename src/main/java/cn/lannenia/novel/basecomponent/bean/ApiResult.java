package cn.lannenia.novel.basecomponent.bean;

import cn.lannenia.novel.basecomponent.common.ErrorInfo;

/**
 * apiResult: status, desc and alert come from BaseResult, so the older screens' ErrorInfo and BaseResult casts hold.
 */
public class ApiResult extends ErrorInfo {
}
