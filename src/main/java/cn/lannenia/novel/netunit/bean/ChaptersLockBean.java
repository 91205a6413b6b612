/*
 * ApiResult subtype giving a lock mode string and a list of unlock id strings.
 */
package cn.lannenia.novel.netunit.bean;

import cn.lannenia.novel.basecomponent.bean.ApiResult;

import java.util.List;

public class ChaptersLockBean extends ApiResult {
    public ChaptersLockBeans data;

    public class ChaptersLockBeans {
        public String lock_mode;
        public List<String> unlock_id_list;
    }
}
