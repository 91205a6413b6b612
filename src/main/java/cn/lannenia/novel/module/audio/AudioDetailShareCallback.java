/*
 * When the share dialog reports a choice, builds a ShareToGroupHelper2 from the chosen share data,
 * the activity's activity reference and its parentLayout, then calls shareBook on it.
 */
package cn.lannenia.novel.module.audio;

import cn.lannenia.novel.module.bookdetail.ShareDialog;
import cn.lannenia.novel.module.bookself.ShareToGroupHelper2;
import cn.lannenia.novel.netunit.bean.ShareCompatBean;

class AudioDetailShareCallback implements ShareDialog.OnShareListener {
    final AudioDetailActivity activity;

    AudioDetailShareCallback(AudioDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onShare(ShareCompatBean sharecompatbean)
    {
        (new ShareToGroupHelper2(sharecompatbean, activity.activity, activity.parentLayout)).shareBook();
    }
}
