/*
 * Builds LinkedME link properties for a book-detail deep link: channel, feature, tags, stage, an
 * H5 fallback page and control parameters. It then asks the SDK to generate a short URL
 * asynchronously. The result goes to LinkGenerateCallback, which receives this listener and the
 * same properties.
 */
package cn.lannenia.novel.module.linkme;

import android.view.View;

import cn.lannenia.novel.basecomponent.bean.ChannelUtils;

import com.microquation.linkedme.android.indexing.LMUniversalObject;
import com.microquation.linkedme.android.util.LinkProperties;

class ShareLinkClickListener implements View.OnClickListener {

    final DemoActivity activity;

    ShareLinkClickListener(DemoActivity demoActivity) {
        this.activity = demoActivity;
    }

    @Override
    public void onClick(View v) {
        // 用户自定义的链接属性对象，用于描述链接的各种属性
        LinkProperties linkProperties = new LinkProperties();
        // 渠道
        linkProperties.setChannel(ChannelUtils.getChannel(activity.appContext));
        // 功能，例如：邀请、分享、APP Deep Link
        linkProperties.setFeature("Share");
        // 标签
        linkProperties.addTag("LinkedME");
        linkProperties.addTag("bookDetail");
        // 推广阶段，例如测试、开发
        linkProperties.setStage("Test");
        linkProperties.setH5Url("https://linkedme.cc/h5/feature");
        // Control parameters travel with the link; "action" holds the app's own scheme URI to open
        // when the link is followed.
        linkProperties.addControlParameter("action", "wlnovel://bookdetail?bookid=m234750111");
        linkProperties.addControlParameter("View", "Demo");

        // title 标题
        LMUniversalObject lmUniversalObject = new LMUniversalObject();
        lmUniversalObject.setTitle("Demo");
        lmUniversalObject.generateShortUrl(activity, linkProperties, new LinkGenerateCallback(this,
                linkProperties));
    }
}
