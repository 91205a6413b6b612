/*
 * An API result whose data holds a voucher count together with a list of AdsVoucher goods.
 */
package cn.lannenia.novel.netunit.bean;

import cn.lannenia.novel.basecomponent.bean.ApiResult;

import java.util.List;

public class AdVoucherBeans extends ApiResult {
    public AdVoucherBean data;
    public class AdVoucherBean{
        public int voucher;
        public List<AdsVoucher> goods;
    }
}
