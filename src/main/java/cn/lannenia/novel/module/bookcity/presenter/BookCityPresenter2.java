/*
 * Drives the book-city home screen through HomeView using BookHomeRepository: it fetches home data
 * and channel categories, an activity popup and the last-read book. The repository keeps the
 * categories, so after one successful load both initChannle and failed reloads reuse them instead
 * of showing an error. The recent-read request is limited to once per calendar day by a date
 * string stored in preferences.
 */
package cn.lannenia.novel.module.bookcity.presenter;

import android.text.TextUtils;

import cn.lannenia.novel.app.lifecycle.Clearable;
import cn.lannenia.novel.basecomponent.bean.ApiResult;
import cn.lannenia.novel.basecomponent.bean.DateUtils;
import cn.lannenia.novel.basecomponent.callback.Callback;
import cn.lannenia.novel.basecomponent.callback.CallbackUtil;
import cn.lannenia.novel.module.bookcity.model.bean.RecentRead;
import cn.lannenia.novel.module.bookcity.repository.BookHomeRepository;
import cn.lannenia.novel.module.bookcity.view.HomeView;
import cn.lannenia.novel.netunit.bean.BookHomeBean;
import cn.lannenia.novel.netunit.bean.BookHomeCategoryBean;
import cn.lannenia.novel.netunit.bean.PopupBeans;

import com.lannenia.baselib.util.PreferenceHelper;

import java.util.ArrayList;

public class BookCityPresenter2 implements Clearable {
    private HomeView mView;
    private BookHomeRepository mModel;

    public BookCityPresenter2(HomeView view) {
        this.mView = view;
        mModel = new BookHomeRepository();
    }

    /**
     * 首次加载数据
     */
    public void getHomeData(String key, long validMills) {
        mModel.loadBookHome(key, validMills, new Callback<BookHomeBean>() {
            @Override
            public void onError(Object error) {
                // If an earlier load already filled the repository's categories, a failed reload
                // still shows them and no error message appears.
                if (mModel.getCategories() != null) {//再次加载失败不影响首次展示
                    mView.showCategories(mModel.getCategories());
                } else {
                    if (error instanceof ApiResult) {
                        ApiResult result = (ApiResult) error;
                        // An ApiResult with an empty desc shows nothing at all; only errors that
                        // are not an ApiResult get the generic network message.
                        if (!TextUtils.isEmpty(result.desc)) {
                            mView.showMessage(result.desc);
                        }
                    } else {
                        mView.showMessage("网络异常，请检查重试");
                    }
                }

            }

            @Override
            public void onSuccess(BookHomeBean result) {
                //获取对应的数据
                mView.showBookHomeData(result);
                // Categories are read back from the repository after the load rather than taken
                // from result.
                mView.showCategories(mModel.getCategories());
            }

            @Override
            public void onComplete(Object t) {
                CallbackUtil.deliver(this, t);
            }
        });
    }

    /**
     * 获取活动弹窗数据
     */
    public void getPopup() {
        mModel.loadPopups(new Callback() {
            @Override
            public void onSuccess(Object result) {

                PopupBeans data = (PopupBeans) result;
                mView.showPopup(data);
            }

            // Popup failures are ignored, so the screen simply shows no popup.
            @Override
            public void onError(Object error) {
            }

            @Override
            public void onComplete(Object t) {
                CallbackUtil.deliver(this, t);
            }
        });
    }

    /**
     * 获取最后读的书
     */
    public void getRecentReadBook() {
        // Skips the request when the stored "last_read_book_time" equals today's date formatted as
        // yyyy-MM-dd; both sides use the same pattern, so this is a plain string match.
        if (TextUtils.equals(PreferenceHelper.getPreference("last_read_book_time", ""), DateUtils.formatCurrentTime("yyyy-MM-dd")))
            return;

        mModel.loadRecentRead(new Callback() {
            @Override
            public void onSuccess(Object result) {

                RecentRead data = (RecentRead) result;

                if (data != null) {
                    mView.showRecentRead(data.data);
                    // The date is saved only after a non-null response, so a failed request leaves
                    // the day unmarked and the next call tries again.
                    PreferenceHelper.savePreference("last_read_book_time", DateUtils.formatCurrentTime("yyyy-MM-dd"));
                }


            }

            @Override
            public void onError(Object error) {
            }

            @Override
            public void onComplete(Object t) {
                CallbackUtil.deliver(this, t);
            }
        });
    }

    /**
     * Shows the repository's categories when it holds a non-empty list; otherwise it starts a full
     * home load with an empty key and zero valid-mills, and that load shows the categories when it
     * succeeds.
     */
    public void initChannle() {
        ArrayList<BookHomeCategoryBean> item = mModel.getCategories();
        if (item != null && item.size() > 0) {
            mView.showCategories(mModel.getCategories());
        } else {
            getHomeData("", 0);
        }
    }

    @Override
    public void clear() {
    }
}
