/*
 * Paged response of red packet claim records; it has the same page fields as CommentRepliesBean
 * but extends ErrorInfo and lists ClientRedPacketRecordBean items.
 */
package cn.lannenia.novel.netunit.bean;

import cn.lannenia.novel.basecomponent.common.ErrorInfo;

import java.util.List;

public class RedpacketInfoRecordBean extends ErrorInfo {
    public RedpacketInfoRecordBeans data;

    public class RedpacketInfoRecordBeans {
        public int page;                        //当前页
        public int page_size;                   //每页显示条数
        public int total_page;                  //总页数
        public int total_count;                 //总条数
        public List<ClientRedPacketRecordBean> list;     //领取记录集合
    }


}
