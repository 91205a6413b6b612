/*
 * ApiResult subtype listing purchase records, each a BaseItemBean subtype with goods cover, name,
 * order description, action URL and creation time.
 */
package cn.lannenia.novel.netunit.bean;

import cn.lannenia.novel.basecomponent.bean.ApiResult;

import java.util.List;

public class BuyBookRecordBean extends ApiResult{
    public List<BuyBookRecordBeans> data;

    public class BuyBookRecordBeans extends BaseItemBean{
        public String goods_cover;
        public String goods_name;
        public long create_time;
        public String order_desc;
        public String action_url;
    }
}
