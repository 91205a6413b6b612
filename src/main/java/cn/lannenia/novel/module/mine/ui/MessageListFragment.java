/*
 * Shows one message type as a pull-to-refresh, paged list, with the type taken from the fragment
 * arguments and handed to MessagePresenter. Refresh calls getMessageList, and the presenter
 * answers through showMessages, which replaces the rows or shows an empty state. Load-more calls
 * getMoreData, and showNotices appends further rows. Every onResume logs a page view and
 * refreshes, except that type 2 stays behind a login prompt while no user is logged in.
 */
package cn.lannenia.novel.module.mine.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import cn.lannenia.novel.R;
import cn.lannenia.novel.basecomponent.bean.ListUtils;
import cn.lannenia.novel.basecomponent.statistic.dmp.StatisticTracker;
import cn.lannenia.novel.basecomponent.util.ApiClient;
import cn.lannenia.novel.common.helper.SchemeLinkHandler;
import cn.lannenia.novel.common.mvp.ui.RefreshListFragment;
import cn.lannenia.novel.module.main.ui.WebViewActivity;
import cn.lannenia.novel.module.mine.component.adapter.MessageCategoryAdapter;
import cn.lannenia.novel.module.mine.login.LoginManager;
import cn.lannenia.novel.module.mine.presenter.MessagePresenter;
import cn.lannenia.novel.module.mine.login2.MessageView;
import cn.lannenia.novel.netunit.bean.MessageChildBean;
import cn.lannenia.novel.utils.UserUtils;

import com.google.gson.JsonObject;

import java.util.List;

public class MessageListFragment extends RefreshListFragment<MessagePresenter, MessageView> implements MessageView {

    private MessageCategoryAdapter messageAdapter;
    /**
     * Read from "args_type" and stays 0 when there are no arguments. Value 1 picks the statistics
     * codes, and value 2 also turns on the login check in onResume.
     */
    private int messageType;
    /**
     * Login prompt inflated in onResume while logged out; the field keeps it so it can be removed
     * after login.
     */
    private View emptyHeaderView;

    /**
     * pos is stored under "args_type", the key that onActivityCreated reads back into messageType.
     */
    public static MessageListFragment newInstance(int pos) {
        MessageListFragment fragment = new MessageListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("args_type", pos);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected Class<MessagePresenter> getPresenterClass() {
        return MessagePresenter.class;
    }

    @Override
    protected Class<MessageView> getViewClass() {
        return MessageView.class;
    }

    @Override
    protected void onLoadMore() {
        presenter.getMoreData();
    }

    @Override
    public void initViews(View view) {
        super.initViews(view);
        messageAdapter = new MessageCategoryAdapter(activity, null);
        messageAdapter.setOnItemClickListener((adapter, view1, position) -> {
            MessageChildBean bean = messageAdapter.getItem(position);
            if (bean != null) {
                // A row with biz_type 11 reacts only when available is 1; otherwise the tap is
                // ignored and no click is logged.
                if (bean.biz_type == 11 && bean.available != 1) {
                    return;
                }
                // The scheme link is tried first; only when openSchemeLink returns false is the
                // URL opened in WebViewActivity with the token appended.
                if (!SchemeLinkHandler.openSchemeLink(activity, bean.action_url)) {
                    WebViewActivity.openUrl(activity, ApiClient.appendToken(activity, bean.action_url));
                }

                JsonObject jsonObject = new JsonObject();
                jsonObject.addProperty("message_id", String.valueOf(bean.id));
                // The second code is "-101" for type 1 and "-102" for any other type; the third
                // encodes the row, so position 3 gives "-1.1.3".
                StatisticTracker.trackClick("70010",
                        messageType == 1 ? "-101" : "-102",
                        "-1.1." + position,
                        jsonObject.toString());
            }
        });

        mRecyclerView.setAdapter(messageAdapter);
    }

    @Override
    public void showNotices(List<? extends MessageChildBean> messageBeans) {
        finishRefreshOrLoadMore();
        // A null or empty page ends load-more; a non-empty page is appended after the existing
        // rows.
        if (ListUtils.isEmpty(messageBeans)) {
            finishLoadMore();
        } else {
            messageAdapter.addData(messageBeans);
        }
    }

    @Override
    public void showMessages(List<? extends MessageChildBean> messageBeans) {
        // Clears the no-more-data state so load-more works again after a fresh first page.
        resetNoMoreData();
        if (ListUtils.isEmpty(messageBeans)) {
            showEmptyView(R.mipmap.img_state_no_balance, getString(R.string.empty_no_message));
            messageAdapter.setEmptyView(emptyView);
        } else {
            messageAdapter.replaceData(messageBeans);
        }

    }

    @Override
    public void onRefreshComplete() {
        finishLoadMore();
    }

    @Override
    public void onLazyLoad() {
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // 消息类型
        Bundle bundle = getArguments();
        if (bundle != null) {
            messageType = bundle.getInt("args_type");
            // The presenter gets its key before super.onActivityCreated runs.
            presenter.attachKey(messageType);
        }
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onRefresh() {
        presenter.getMessageList();
    }

    @Override
    public void onResume() {
        super.onResume();
        StatisticTracker.trackPageView("70010",
                messageType == 1 ? "-2" : "-3",
                "", "");

        if (messageType == 2) {
            // While logged out, refresh and load-more are disabled and the login prompt becomes
            // the empty view, with its button opening login.
            setRefreshEnabled(UserUtils.isLoggedIn());
            mRefreshLayout.setEnableLoadMore(UserUtils.isLoggedIn());
            if (!UserUtils.isLoggedIn()) {
                emptyHeaderView = LayoutInflater.from(getContext()).inflate(R.layout.empty_message_notice, (ViewGroup) mRecyclerView.getParent(), false);
                emptyHeaderView.findViewById(R.id.tv_login_now).setOnClickListener(view -> LoginManager.getInstance().openLogin(activity));
                messageAdapter.setEmptyView(emptyHeaderView);
            } else {
                if (emptyHeaderView != null) {
                    messageAdapter.removeHeaderView(emptyHeaderView);
                }
                onRefresh();
            }
        } else {
            onRefresh();
        }
    }
}
