package cn.lannenia.novel.module.bookself;

import android.app.Activity;
import android.view.View;

import cn.lannenia.novel.netunit.bean.ShareCompatBean;

import com.netease.nimlib.sdk.msg.model.IMMessage;

/**
 * ShareToGroupHelper2 under the names the message view holders and the book detail page call it
 * by: forward() sends an existing IM message to the picked groups, open() shares a book card.
 */
public class MessageForwarder extends ShareToGroupHelper2 {

    public interface ForwardCallback extends ForwardListener {
    }

    public MessageForwarder(IMMessage message, Activity activity, View anchorView) {
        super(message, activity, anchorView);
    }

    public MessageForwarder(ShareCompatBean bean, Activity activity, View anchorView) {
        super(bean, activity, anchorView);
    }

    public void setCallback(ForwardCallback callback) {
        setListener(callback);
    }

    /**
     * 转发消息去选择群
     */
    public void forward() {
        loadTeams();
    }

    /**
     * 分享书籍去选择群
     */
    public void open() {
        shareBook();
    }
}
