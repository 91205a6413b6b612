package cn.lannenia.novel.module.bookself;

import android.content.Context;

import cn.lannenia.novel.netunit.bean.ShelfRecommentBean;

import java.util.List;

/**
 * RecommendAdapter under the name the chapter-end recommendation page uses; setStatPrefix sets
 * the prefix of the reported positions, initReportData and setReportData the shown group and its
 * statistics page.
 */
public class BookRecommendAdapter extends RecommendAdapter {

    public BookRecommendAdapter(Context context, List<ShelfRecommentBean.ShelfRecommentBeans> commentBeanList, String sceneType) {
        super(context, commentBeanList, sceneType);
    }

    public void setStatPrefix(String statPrefix) {
        setPositionPrefix(statPrefix);
    }

    public void initReportData(List<ShelfRecommentBean.ShelfRecommentBeans> recommends, String statPage) {
        setRecommends(recommends, statPage);
    }

    public void setReportData(List<ShelfRecommentBean.ShelfRecommentBeans> recommends, String statPage, String tag) {
        setRecommends(recommends, statPage, tag);
    }
}
