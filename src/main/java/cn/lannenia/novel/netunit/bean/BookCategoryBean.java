/*
 * An API result holding a list of categories, each a serializable list item with an id, name,
 * cover and its TagBean tags.
 */
package cn.lannenia.novel.netunit.bean;

import cn.lannenia.novel.basecomponent.bean.ApiResult;

import java.io.Serializable;
import java.util.List;

public class BookCategoryBean extends ApiResult {
    public List<BookCategoryBeans> data;
    public class BookCategoryBeans extends BaseItemBean implements Serializable{
        public int id;
        public String name;
        public String cover;
        public List<TagBean> tags;
    }
}
