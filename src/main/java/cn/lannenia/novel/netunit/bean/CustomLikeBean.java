/*
 * ApiResult subtype holding LikeItemsBean items and a maximum checked-category size.
 */
package cn.lannenia.novel.netunit.bean;

import cn.lannenia.novel.basecomponent.bean.ApiResult;

import java.util.List;

public class CustomLikeBean extends ApiResult {
    public CustomLikeBeans data;

    public class CustomLikeBeans {
       public int max_cate_checked_size;
       public List<LikeItemsBean> items;
    }
}
