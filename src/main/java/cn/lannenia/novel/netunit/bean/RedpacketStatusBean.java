/*
 * Response wrapper for whether and how a red packet can be claimed: allow and my_status as
 * integers, packet status, reward kind and source, an optional claim condition with a tip, and
 * nested read and video info.
 */
package cn.lannenia.novel.netunit.bean;

import cn.lannenia.novel.basecomponent.common.ErrorInfo;

public class RedpacketStatusBean extends ErrorInfo {
    public RedpacketStatusBeans data;

    public class RedpacketStatusBeans {
        public int allow;// 是否允许领取
        public int my_status;// 我的领取状态
        public String red_packet_status;// 红包状态
        public String reward_kind;// 奖励类型
        public String source;// 来源

        public boolean need_condition;// 是否需要领取条件
        public String condition;// 领取红包条件
        public String tip;// 提示
        public RedpacketReadInfoBean read_info;
        public RedpacketVideoInfo video_info;
    }
}
