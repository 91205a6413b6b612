/*
 * ApiResult subtype for a paragraph comment: paragraph id, id, result flag and prompt text.
 */
package cn.lannenia.novel.netunit.bean;

import cn.lannenia.novel.basecomponent.bean.ApiResult;

public class CommitParagraphResultBean extends ApiResult {
    public CommitParagraphResultBeans data;

    public class CommitParagraphResultBeans {
        public int paragraph_id;
        public int id;
        public boolean result;
        public String prompt_info;
    }
}
