/*
 * An API result for the book detail page. It holds basic info, personal and category
 * recommendation lists with their titles and a category action URL, video info, and a
 * BookshelfAdsBean detail ad.
 */
package cn.lannenia.novel.netunit.bean;

import cn.lannenia.novel.basecomponent.bean.ApiResult;

import java.io.Serializable;
import java.util.List;

public class BookDetailV2Bean extends ApiResult {
    public BookDetaiV2Beans data;
    public class BookDetaiV2Beans implements Serializable {
        public BookDetaiBaseInfoBean basic_info;
        public List<BookDetailRecommentBean> personal_recommend;
        public List<BookDetailRecommentBean> category_recommend;
        public String category_recommend_title;
        public String category_recommend_action_url;
        public String personal_recommend_title;
        public VideoInfoBean video_info;
        public BookshelfAdsBean detail_ad;
    }
}
