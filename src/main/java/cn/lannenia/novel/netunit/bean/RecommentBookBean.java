/*
 * Response wrapper holding a list of RecommentBookBeans.
 */
package cn.lannenia.novel.netunit.bean;

import cn.lannenia.novel.basecomponent.bean.ApiResult;

import java.util.ArrayList;

public class RecommentBookBean extends ApiResult {
    /**
     * The list starts empty, so it is not null before data is set.
     */
    public ArrayList<RecommentBookBeans> data = new ArrayList<>();
}
