/*
 * ApiResult subtype pairing CategoryTabBean.ConditionType filter groups with a list of
 * ShelfRecommentBeans books.
 */
package cn.lannenia.novel.netunit.bean;

import cn.lannenia.novel.basecomponent.bean.ApiResult;

import java.util.List;

public class ClassifyBookBean extends ApiResult {
   public ClassifyData data;

   public static class ClassifyData{
       public List<CategoryTabBean.ConditionType> condition;
       public List<ShelfRecommentBean.ShelfRecommentBeans> book_list;
   }
}
