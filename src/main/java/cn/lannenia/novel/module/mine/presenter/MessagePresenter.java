/*
 * Loads a paged message list of one type into a MessageView. attachKey must set the type first,
 * because it defaults to 0 otherwise. getMessageList restarts at page 1 and getMoreData requests
 * the next page. Both advance mPage after a successful page, and both call onRefreshComplete when
 * the page just loaded equals total_page. clear asks the model to report its request tag.
 */
package cn.lannenia.novel.module.mine.presenter;

import cn.lannenia.novel.app.lifecycle.Clearable;
import cn.lannenia.novel.basecomponent.bean.ApiResult;
import cn.lannenia.novel.basecomponent.callback.Callback;
import cn.lannenia.novel.basecomponent.callback.CallbackUtil;
import cn.lannenia.novel.module.mine.login2.MessageView;
import cn.lannenia.novel.module.mine.message.MessageModel;
import cn.lannenia.novel.netunit.bean.MessageCategoryBean;

import java.util.ArrayList;

/***
 * 消息通知栏 逻辑类
 */
public class MessagePresenter implements Clearable {

    private MessageView mView;
    private MessageModel mModel;
    /**
     * The next page to request. It is reset to 1 by getMessageList and incremented only after a
     * successful response that carries data.
     */
    private int mPage;
    private int mType;

    public MessagePresenter(MessageView view) {
        mView = view;
        mModel = new MessageModel();
    }

    /**
     * 绑定key
     *
     * @param type 消息列表类型
     */
    public void attachKey(int type) {
        mType = type;
    }

    @Override
    public void clear() {
        mModel.reportTag();
    }

    public void getMessageList() {
        mPage = 1;
        mModel.loadMessages(mType, mPage, new Callback<MessageCategoryBean>() {
            @Override
            public void onError(Object o) {
                // On failure the list is still replaced with an empty one, so the view does not
                // keep showing a stale first page.
                mView.showMessages(new ArrayList<>());
                if (o instanceof ApiResult) {
                    ApiResult data = (ApiResult) o;
                    mView.showMessage(data.desc);
                } else {
                    mView.showDefaultMessage();
                }
            }

            @Override
            public void onSuccess(MessageCategoryBean messageCategoryBean) {
                if (messageCategoryBean != null && messageCategoryBean.data != null) {
                    mView.showMessages(messageCategoryBean.data.list);

                    // Example: with total_page 2, the first load fetches page 1 and sets mPage to
                    // 2. getMoreData then fetches page 2, which matches, so onRefreshComplete
                    // fires and mPage becomes 3.
                    if (messageCategoryBean.data.total_page == mPage) {
                        mView.onRefreshComplete();
                    }

                    mPage++;
                } else {
                    mView.showMessages(new ArrayList<>());
                }
            }

            @Override
            public void onStart(Object o) {
                CallbackUtil.deliver(this, o);
            }
        });
    }

    /**
     * Uses the current mPage without resetting it, so getMessageList must have succeeded before
     * this call. Results go to showNotices instead of showMessages.
     */
    public void getMoreData() {
        mModel.loadMessages(mType, mPage, new Callback<MessageCategoryBean>() {
            @Override
            public void onError(Object o) {
                mView.showNotices(new ArrayList<>());
                if (o instanceof ApiResult) {
                    ApiResult data = (ApiResult) o;
                    mView.showMessage(data.desc);
                } else {
                    mView.showDefaultMessage();
                }
            }

            @Override
            public void onSuccess(MessageCategoryBean messageCategoryBean) {
                // A successful response without data does nothing here, and it leaves mPage
                // unchanged so the same page is requested again.
                if (messageCategoryBean != null && messageCategoryBean.data != null) {
                    mView.showNotices(messageCategoryBean.data.list);
                    if (messageCategoryBean.data.total_page == mPage) {
                        mView.onRefreshComplete();
                    }
                    mPage++;
                }
            }

            @Override
            public void onStart(Object o) {
                CallbackUtil.deliver(this, o);
            }
        });
    }
}
