/*
 * Takes the result of a LinkedME short-link request made from ShareLinkClickListener and shows the
 * link in the owning activity's edit text. If the request fails, it only logs the error under
 * DemoActivity's tag.
 */
package cn.lannenia.novel.module.linkme;

import android.util.Log;

import com.microquation.linkedme.android.callback.LMLinkCreateListener;
import com.microquation.linkedme.android.util.LinkProperties;

/**
 * Puts the generated short link into the edit text, from where it can be copied.
 */
class LinkGenerateCallback implements LMLinkCreateListener {

    final ShareLinkClickListener owner;
    final LinkProperties linkProperties;

    LinkGenerateCallback(ShareLinkClickListener owner, LinkProperties linkProperties) {
        this.owner = owner;
        this.linkProperties = linkProperties;
    }

    @Override
    public void onLinkCreate(String url, String error) {
        // A null error means success, and the url is then shown as received.
        if (error == null) {
            owner.activity.editText.setText(url);
        } else {
            Log.i(DemoActivity.TAG, "生成深度链接失败: " + error);
        }
    }
}
