/*
 * Builds the book-city home feed for BookHomeView. initData asks BookHomeRepository for the home
 * data and picks the home tab marked selected. If none is selected or the request fails, it falls
 * back to the repository's stored home data. buildMulitiBean turns the chosen modules into a flat
 * list of BookhomeMultiBean rows, and initFlow later adds pages of "猜你喜欢" waterfall books. Each
 * section is capped at eight items, and several section types pick those items at random, so the
 * same data can render differently on each build.
 */
package cn.lannenia.novel.module.bookcity.presenter;

import android.text.TextUtils;

import cn.lannenia.novel.app.lifecycle.Clearable;
import cn.lannenia.novel.basecomponent.bean.ApiResult;
import cn.lannenia.novel.basecomponent.bean.ListUtils;
import cn.lannenia.novel.basecomponent.callback.Callback;
import cn.lannenia.novel.basecomponent.callback.CallbackUtil;
import cn.lannenia.novel.module.bookcity.model.bean.BookhomeMultiBean;
import cn.lannenia.novel.module.bookcity.repository.BookHomeRepository;
import cn.lannenia.novel.module.bookcity.view.BookHomeView;
import cn.lannenia.novel.netunit.bean.BookHomeBean;
import cn.lannenia.novel.netunit.bean.BookHomeData;
import cn.lannenia.novel.netunit.bean.BookHomeElementsBean;
import cn.lannenia.novel.netunit.bean.BookHomeModules;
import cn.lannenia.novel.netunit.bean.BookHomeSubElements;
import cn.lannenia.novel.netunit.bean.HomeFlowBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 书城首页 Presenter
 */
public class BookHomePresenter implements Clearable {
    private BookHomeView mView;
    private BookHomeRepository mModel;

    private int mStart;
    private int mPage;

    public BookHomePresenter(BookHomeView view) {
        this.mView = view;
        mModel = new BookHomeRepository();
    }


    @Override
    public void clear() {
    }

    /**
     * Returns null for a null or empty module list, and otherwise a list that may still be empty.
     * Modules that are null, have an empty type or have an unrecognised type produce no rows. The
     * third constructor argument is 4 for banner, rank-head and TYPE_ONE rows, 2 for TYPE_TWO rows
     * and 1 for TYPE_FOUR rows.
     */
    private ArrayList<BookhomeMultiBean> buildMulitiBean(ArrayList<BookHomeModules> models) {
        if (models == null || models.isEmpty()) return null;
        ArrayList<BookhomeMultiBean> beanArrayList = new ArrayList<>();
        for (int i = 0; i < models.size(); i++) {
            if(models.get(i)==null || TextUtils.isEmpty(models.get(i).type)){
                continue;
            }
            String resType = models.get(i).type;
            //榜单
            if ("RANK".equals(resType)) {
                if (models.get(i).elements == null || models.get(i).elements.size() == 0) {
                    continue;
                }
                //给书排名
                List<BookHomeSubElements> subElementsList = new ArrayList<>();
                // Only the first element's sub_elements are ranked. rank and isRank are written
                // into the module's own sub-element objects, so with 11 sub-elements the first 8
                // get ranks 1 to 8 and the last 3 are left untouched.
                if (models.get(i).elements.get(0).sub_elements != null) {
                    if (models.get(i).elements.get(0).sub_elements.size() > 8) {
                        subElementsList = models.get(i).elements.get(0).sub_elements.subList(0, 8);
                    } else {
                        subElementsList = models.get(i).elements.get(0).sub_elements;
                    }
                }
                for (int j = 0; j < subElementsList.size(); j++) {
                    subElementsList.get(j).rank = j + 1;
                    subElementsList.get(j).isRank = true;
                }
                //榜单类型
                if (!TextUtils.isEmpty(models.get(i).title)){
                    BookHomeModules  item = models.get(i);
                    // The title row for a rank section carries action_url. It is added only when
                    // the module has a title, while the item rows below are added either way.
                    BookhomeMultiBean itemRankTitleBean =  new BookhomeMultiBean(true, item.title, item.additional_desc, true, BookhomeMultiBean.HEAD_TYPE_RANK, null,item.action_url);
                    beanArrayList.add(itemRankTitleBean);
                }
                //榜单类型第一个bean
                if (subElementsList.size() > 0) {
                    // The rank head row receives the whole elements list, not the capped
                    // sub-elements. It is skipped when the first element has no sub-elements.
                    beanArrayList.add(new BookhomeMultiBean(BookhomeMultiBean.TYPE_RANK_HEAD, models.get(i).elements, 4));//榜单类型
                }

                for (BookHomeSubElements item : subElementsList) {
                    beanArrayList.add(new BookhomeMultiBean(BookhomeMultiBean.TYPE_TWO, item, 2,models.get(i).title));
                }

            } else if ("BANNER".equals(resType)) {
                // A banner module becomes a single row holding all of its elements, with no null
                // or empty check.
                beanArrayList.add(new BookhomeMultiBean(BookhomeMultiBean.TYPE_BANNER, models.get(i).elements, 4));//banner
            } else if ("H4_S2".equals(resType)) {
                //分类
                List<BookHomeElementsBean> elementList = new ArrayList<>();
                if (models.get(i).elements != null) {
                    if (models.get(i).elements.size() > 8) {
                        // The shuffle reorders the module's own elements in place before subList
                        // takes a view of the first 8. With 12 elements, the header row below
                        // still holds all 12 (now reordered), and setObject attaches the 8 that
                        // are shown.
                        Collections.shuffle(models.get(i).elements);
                        elementList = models.get(i).elements.subList(0, 8);
                    } else {
                        elementList = models.get(i).elements;
                    }
                }
                if (!TextUtils.isEmpty(models.get(i).title)){
                    BookhomeMultiBean itemBean = new BookhomeMultiBean(true, models.get(i).title, models.get(i).additional_desc, true, BookhomeMultiBean.HEAD_TYPE_SHEET, models.get(i).elements);
                    itemBean.setObject(elementList);
                    beanArrayList.add(itemBean);
                }

                for (BookHomeElementsBean item : elementList) {
                    beanArrayList.add(new BookhomeMultiBean(BookhomeMultiBean.TYPE_FOUR, item, 1, models.get(i).title));
                }
            } else if ("VIDEO".equals(resType)) {
                beanArrayList.add(new BookhomeMultiBean(BookhomeMultiBean.TYPE_AUDIO_BANNER, models.get(i).elements, 4));

            } else if ("AUDIO".equals(resType)) {
                //有声故事
                ArrayList<BookHomeElementsBean> audioList = new ArrayList<>();
                if (models.get(i).elements != null) {
                    if (models.get(i).elements.size() > 8) {
                        // With more than 8 elements, randomSample picks 8 and they are placed in a
                        // new ArrayList; with 8 or fewer, the module's own list is used in its
                        // given order.
                        audioList = new ArrayList<>(ListUtils.randomSample(models.get(i).elements, 8));
                    } else {
                        audioList = models.get(i).elements;
                    }
                }
                if (!TextUtils.isEmpty(models.get(i).title)) {
                    // The audio header passes no element list; its chosen items are attached
                    // through setObject instead.
                    BookhomeMultiBean item = new BookhomeMultiBean(true, models.get(i).title, models.get(i).additional_desc, true, BookhomeMultiBean.HEAD_TYPE_AUDIO, null);
                    item.setObject(audioList);
                    beanArrayList.add(item);
                }

                for (BookHomeElementsBean items : audioList) {
                    beanArrayList.add(new BookhomeMultiBean(BookhomeMultiBean.TYPE_ONE, items, 4, models.get(i).title));//有声故事
                }
            } else if ("FLOW".equals(resType)) {
                //瀑布流
                ArrayList<BookHomeElementsBean> freeList = new ArrayList<>();
                boolean hasMore = false;
                if (models.get(i).elements != null) {
                    if (models.get(i).elements.size() > 8) {
                        // hasMore is true only when the sample dropped items. It drives the
                        // header's more flag, where other sections pass a fixed true.
                        hasMore = true;
                        freeList = new ArrayList<>(ListUtils.randomSample(models.get(i).elements, 8));
                    } else {
                        freeList = models.get(i).elements;
                    }
                }
                if (!TextUtils.isEmpty(models.get(i).title)) {
                    // The header type is the literal 0 here, while the other sections use named
                    // HEAD_TYPE constants.
                    beanArrayList.add(new BookhomeMultiBean(true, models.get(i).title, models.get(i).additional_desc, hasMore, 0, models.get(i).elements));//瀑布流
                }
                for (BookHomeElementsBean items : freeList) {
                    beanArrayList.add(new BookhomeMultiBean(BookhomeMultiBean.TYPE_ONE, items, 4, models.get(i).title));//瀑布流
                }
            } else if ("H2_S4".equals(resType)) {
                //热销榜
                ArrayList<BookHomeElementsBean> hotList = new ArrayList<>();
                if (models.get(i).elements != null) {
                    if (models.get(i).elements.size() > 8) {// 取8条数据
                        hotList = new ArrayList<>(ListUtils.randomSample(models.get(i).elements, 8));
                    } else {
                        hotList = models.get(i).elements;
                    }
                    // Ranks 1 to n follow the order after sampling: with 10 elements, the 8
                    // sampled get ranks 1 to 8 in sampled order. The rank is set on the element
                    // objects themselves.
                    for (int j = 0; j < hotList.size(); j++) {
                        hotList.get(j).rank = j + 1;
                    }
                }
                if (!TextUtils.isEmpty(models.get(i).title)) {
                    BookHomeModules item = models.get(i);
                    // The header gets the full elements list and action_url, not the sampled
                    // hotList.
                    BookhomeMultiBean itemBean = new BookhomeMultiBean(true, item .title, item .additional_desc,true,BookhomeMultiBean.HEAD_TYPE_COMPLETE_RANK,item.elements,item.action_url);
                    beanArrayList.add(itemBean);
                }

                for (BookHomeElementsBean items : hotList) {
                    beanArrayList.add(new BookhomeMultiBean(BookhomeMultiBean.TYPE_TWO, items, 2,models.get(i).title));//热销榜
                }

            }
        }

        return beanArrayList;
    }

    /**
     * 首次加载整个页面数据
     */
    public void initData(final String param) {
        // The validity time for this param comes from the repository and is sent back with the
        // request.
        long currentTime = mModel.getValidMills(param);
        mModel.loadBookHome(param, currentTime, new Callback<BookHomeBean>() {
            @Override
            public void onSuccess(BookHomeBean result) {
                if (result != null && result.data != null && result.data.homes != null) {
                    for (int i = 0; i < result.data.homes.size(); i++) {
                        // Only the first home marked selected is rendered; the return ends the
                        // method, so any later selected homes are ignored.
                        if (result.data.homes.get(i).selected) {
                            mView.showMoreBookHome(buildMulitiBean(result.data.homes.get(i).modules));
                            return;
                        }
                    }
                    // When no home is selected, the repository's stored home data for param is the
                    // fallback. showError is reached only if that is also null.
                    BookHomeData item = mModel.getHomeData(param);
                    if (item != null) {
                        mView.showMoreBookHome(buildMulitiBean(item.modules));
                        return;
                    }
                    mView.showError();
                } else {
                    // A null result, or one missing data or homes, only ends loading and shows no
                    // error view.
                    mView.finishLoading();
                }
            }

            @Override
            public void onError(Object error) {
                // On failure, stored data takes priority over any error. Otherwise an ApiResult
                // with a desc is shown as a message, one with an empty desc shows nothing, and
                // other errors only finish loading.
                BookHomeData data = mModel.getHomeData(param);
                //缓存数据不为空，展示缓存数据，否则展示网络错误提示
                if (data != null) {
                    mView.showMoreBookHome(buildMulitiBean(data.modules));
                } else {
                    if (error instanceof ApiResult) {
                        ApiResult result = (ApiResult) error;
                        if(!TextUtils.isEmpty(result.desc)){
                            mView.showMessage(result.desc);
                        }
                    } else {
                        mView.finishLoading();
                    }
                }
            }

            @Override
            public void onComplete(Object t) {
                CallbackUtil.deliver(this, t);
            }
        });
    }


    /**
     * 页面最后添加瀑布流数据
     */
    public void initFlow(final String param,int page) {
        // The caller supplies page, and it is forwarded to the repository unchanged.
        mModel.loadHomeFlow(param,page, new Callback<HomeFlowBean>() {
            @Override
            public void onError(Object error) {
                if (error instanceof ApiResult) {
                    ApiResult result = (ApiResult) error;
                    if(!TextUtils.isEmpty(result.desc)){
                        mView.showMessage(result.desc);
                    }
                } else {
                    mView.finishLoading();
                }
            }

            @Override
            public void onSuccess(HomeFlowBean result) {
                ArrayList<BookhomeMultiBean> beanList = new ArrayList<>();
                if (result != null && result.data != null && result.data.books != null && result.data.books.size() > 0) {
                    for (BookHomeElementsBean items : result.data.books) {
                        // Every flow book becomes a TYPE_ONE row labelled "猜你喜欢". The batch goes
                        // to showBookHome, not the showMoreBookHome used by initData.
                        beanList.add(new BookhomeMultiBean(BookhomeMultiBean.TYPE_ONE, items, 4, "猜你喜欢"));//瀑布流
                    }
                    mView.showBookHome(beanList);
                }else{
                    mView.finishLoading();
                }
            }

            @Override
            public void onComplete(Object t) {
                CallbackUtil.deliver(this, t);
            }
        });
    }

}
