/*
 * Red packet grab result: data says whether grabbing is allowed, the tip to show otherwise,
 * whether the user already grabbed, and the packet's state string.
 */
package cn.lannenia.novel.netunit.bean;

import cn.lannenia.novel.basecomponent.common.ErrorInfo;

/**
 * 抢红包结果
 */
public class GrabRedpacketBean extends ErrorInfo {
    public GrabRedpacketBeans data;

    public static class GrabRedpacketBeans {
        /**
         * 为1时允许抢, 否则提示tip
         */
        public int allow;
        public String tip;
        /**
         * 为1时已抢过
         */
        public int my_status;
        /**
         * NOTHING已抢完, EXPIRED已过期
         */
        public String red_packet_status;
    }
}
