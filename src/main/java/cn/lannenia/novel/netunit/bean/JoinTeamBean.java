/*
 * Result of joining a group chat: ErrorInfo's fields plus data carrying the joined team's id.
 */
package cn.lannenia.novel.netunit.bean;

import cn.lannenia.novel.basecomponent.common.ErrorInfo;

/**
 * 加入群聊结果
 */
public class JoinTeamBean extends ErrorInfo {
    public JoinTeamBeans data;

    public static class JoinTeamBeans {
        public String team_id;
    }
}
