/*
 * A book's group info, carried as a TeamBean in data.
 */
package cn.lannenia.novel.netunit.bean;

import cn.lannenia.novel.basecomponent.common.ErrorInfo;

/**
 * 书籍的群信息
 */
public class GroupMembersBean extends ErrorInfo {
    public TeamBean data;
}
