/*
 * Response wrapper listing channel category items, together with the largest number of categories
 * that may be checked and a received flag.
 */
package cn.lannenia.novel.netunit.bean;

import cn.lannenia.novel.basecomponent.common.ErrorInfo;

import java.util.List;

public class ChannelCategoryBean extends ErrorInfo {
    public ChannelCategoryBeans data;

    public class ChannelCategoryBeans {
        public List<ChannelCategoryItemBean> items;
        public int max_cate_checked_size;
        public boolean received;

    }
}
