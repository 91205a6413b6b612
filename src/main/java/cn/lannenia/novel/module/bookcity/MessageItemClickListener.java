/*
 * Opens MessageCategoryActivity for a tapped message row, passing that row's type, title and icon.
 * The adapter's items must be MessageBean.MessageBeans, or the cast throws.
 */
package cn.lannenia.novel.module.bookcity;

import android.view.View;

import cn.lannenia.novel.netunit.bean.MessageBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

class MessageItemClickListener extends OnItemClickListener {
    final MessageActivity activity;

    MessageItemClickListener(MessageActivity activity) {
        this.activity=activity;
    }

    @Override
    public void onSimpleItemClick(final BaseQuickAdapter adapter, View view, int position) {
        MessageBean.MessageBeans data = (MessageBean.MessageBeans) adapter.getItem(position);
        MessageCategoryActivity.start(activity.activity, data.type, data.title, data.icon);
    }
}
