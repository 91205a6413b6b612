/*
 * ApiResult subtype for a posted comment: a result flag, an id and a prompt string.
 */
package cn.lannenia.novel.netunit.bean;

import cn.lannenia.novel.basecomponent.bean.ApiResult;

public class CommentSuccessBean extends ApiResult {
    public CommentSuccessBeans data;

    public class CommentSuccessBeans {
        public boolean result;
        public int id;
        public String prompt_info;
    }
}
