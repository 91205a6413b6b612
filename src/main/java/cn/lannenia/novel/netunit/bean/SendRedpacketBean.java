/*
 * Response wrapper for sending a red packet, whose data carries its id, a team id, a description,
 * the reward kind and an action URL.
 */
package cn.lannenia.novel.netunit.bean;

import cn.lannenia.novel.basecomponent.bean.ApiResult;

public class SendRedpacketBean extends ApiResult {
    public SendRedpacketBeans data;

    public class SendRedpacketBeans {
        public int id;
        public String team_id;
        public String desc;
        public String reward_kind;
        public String action_url;
    }
}
