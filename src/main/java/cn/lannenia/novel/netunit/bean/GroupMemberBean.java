package cn.lannenia.novel.netunit.bean;

import cn.lannenia.novel.basecomponent.common.ErrorInfo;

/**
 * 群成员分页列表
 */
public class GroupMemberBean extends ErrorInfo {
}
