/*
 * Result of joining a book circle: an ApiResult whose data carries the id of the team joined.
 */
package cn.lannenia.novel.netunit.bean;

import cn.lannenia.novel.basecomponent.bean.ApiResult;

/**
 * 加入书圈结果
 */
public class JoinCircleBean extends ApiResult {
    public JoinCircleBeans data;

    public static class JoinCircleBeans {
        public String team_id;
    }
}
