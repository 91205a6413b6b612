package cn.lannenia.novel.netunit.bean;

import cn.lannenia.novel.basecomponent.common.ErrorInfo;

/**
 * 免费领书
 */
public class FreeBooksBean extends ErrorInfo {
}
