/*
 * Response wrapper whose data holds only the share link URL.
 */
package cn.lannenia.novel.netunit.bean;

import cn.lannenia.novel.basecomponent.bean.ApiResult;

public class ShareUrlBean extends ApiResult {
    public ShareUrlBeans data;

    public class ShareUrlBeans {
        public String share_url;//分享内容主体 分享链接地址
    }
}
