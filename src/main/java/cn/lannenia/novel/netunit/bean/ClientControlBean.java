/*
 * ApiResult subtype listing keyed entries, each with a title, a body and ok and cancel texts.
 */
package cn.lannenia.novel.netunit.bean;

import cn.lannenia.novel.basecomponent.bean.ApiResult;

import java.util.List;

public class ClientControlBean extends ApiResult {
    public List<ClientControlBeans> data;

    public class ClientControlBeans {
        public String key;
        public String title;
        public String ok_text;
        public String cancel_text;
        public String body;
    }
}
