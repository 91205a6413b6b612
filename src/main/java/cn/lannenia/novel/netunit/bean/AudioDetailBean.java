package cn.lannenia.novel.netunit.bean;

import cn.lannenia.novel.basecomponent.bean.ApiResult;

public class AudioDetailBean extends ApiResult {
    public AudioDetailBeans data;

    /**
     * Audio book detail. complete_status, in_shelf and has_buy are int flags, not booleans.
     * free_sections is one comma-separated string, e.g. "1,2,3", that must be split before use.
     */
    public class AudioDetailBeans {
        public int id; // 有声书id
        public String name; // 有声书名
        public String brief; // 摘要
        public String cover; // 封面
        public String author; // 作者（无则为空）
        public String announcer; // 播音员（无则为空）
        public int chapter_count; // 共几章
        public String merchant_name; // 商户
        public String tags; // 书的标签
        public String wx_share_url; // 微信分享
        public String copyright_desc; // 版权描述
        public CopyRightBean copyright;
        public int complete_status; // 完结状态：0-未完结 1-完结
        public int counter_add_shelf; // 加书架量
        public int counter_reading; // 在读人数
        public int counter_reader ;
        public String free_sections; // 免费开放章节集合，以‘,’分割
        public int pay_type;
        public int price;
        public String category_name;
        public int in_shelf;//是否加入书架1：是 0：否
        public int has_buy;//是否已购买1：是 0：否
    }

}
