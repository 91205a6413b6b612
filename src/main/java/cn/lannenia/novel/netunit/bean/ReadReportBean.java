/*
 * Response wrapper whose data object carries the text and counters for a reading-report dialog,
 * including its button labels and red-packet fields.
 */
package cn.lannenia.novel.netunit.bean;

import cn.lannenia.novel.basecomponent.bean.ApiResult;

public class ReadReportBean extends ApiResult {
    public ReadReportBeans data;

    public class ReadReportBeans {
        public String title;
        public String sub_title;
        public String ok_text;//按钮文案
        public String cancel_text;//取消按钮文案
        public boolean exist_packet;//是否存在红包
        public String red_packet_tip;
        public int amount;
        /**
         * These int counters default to 0 when never assigned.
         */
        public int left_packet_num;
        public int confirm_when_exit;
        public int total_count;
        public int progress_count;
    }
}
