/*
 * Response wrapper whose data holds the coin amount rewarded for sharing.
 */
package cn.lannenia.novel.netunit.bean;

import cn.lannenia.novel.basecomponent.bean.ApiResult;

public class ShareVoucherBean extends ApiResult {
    public ShareVoucherBeans data;

    public class ShareVoucherBeans {
        public int amount;//奖励书币数量
    }
}
