/*
 * Groups the user has joined, each entry giving only its nim_tid.
 */
package cn.lannenia.novel.netunit.bean;

import cn.lannenia.novel.basecomponent.common.ErrorInfo;

import java.util.List;

/**
 * 用户加入的群
 */
public class GroupBean extends ErrorInfo {
    public List<GroupBeans> data;

    public static class GroupBeans {
        public String nim_tid;
    }
}
