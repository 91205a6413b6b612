package cn.lannenia.novel.netunit.bean;

import cn.lannenia.novel.basecomponent.common.ErrorInfo;

/**
 * 群分类
 */
public class GroupCateBean extends ErrorInfo {
}
