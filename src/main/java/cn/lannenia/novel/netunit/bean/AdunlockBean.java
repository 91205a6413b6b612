/*
 * An API result whose data carries a single left_count integer.
 */
package cn.lannenia.novel.netunit.bean;

import cn.lannenia.novel.basecomponent.bean.ApiResult;

public class AdunlockBean extends ApiResult {
    public AdunlockBeans data;

    public class AdunlockBeans {
        public int left_count;
    }
}
