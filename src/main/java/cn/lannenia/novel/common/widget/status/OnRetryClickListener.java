package cn.lannenia.novel.common.widget.status;

import android.view.View;

/**
 * 重新加载点击监听
 */

public interface OnRetryClickListener {

    /**
     * 当重新加载按钮被按下的回调
     */
    void onRetryClick(View v);
}
