/*
 * Response wrapper for one red packet: its detail, claim records, a max value and incentive video
 * info.
 */
package cn.lannenia.novel.netunit.bean;

import cn.lannenia.novel.basecomponent.common.ErrorInfo;

import java.util.List;

public class RedpacketInfoBean extends ErrorInfo {
    public RedpacketInfoBeans data;

    public class RedpacketInfoBeans {
        public RedPacketDetailBean red_packet;
        public List<ClientRedPacketRecordBean> records;
        public long max;
        public ClientIncentiveVideoInfoBean incentive_video_info;
    }
}
