package cn.lannenia.novel.module.bookcity;

import android.content.Context;

import cn.lannenia.novel.netunit.bean.CategoriesBean;

import java.util.List;

/**
 * The interest-category chips, under the name the favourite setting screen uses.
 */
public class CategoryAdapter extends CategoriesAdapter {

    public CategoryAdapter(Context context, List<CategoriesBean> list) {
        super(context, list);
    }
}
