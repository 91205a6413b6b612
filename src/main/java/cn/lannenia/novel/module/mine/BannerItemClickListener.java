/*
 * Handles taps on the mine-page banner. The tapped position indexes the owner fragment's
 * operateList, and that entry's action_url goes first to the URL scheme handler; if the handler
 * does not take it, the URL opens in WebViewActivity.
 */
package cn.lannenia.novel.module.mine;

import android.text.TextUtils;
import android.view.View;

import cn.lannenia.novel.basecomponent.manager.RequestHelper;
import cn.lannenia.novel.module.UrlSchemeHandler;
import cn.lannenia.novel.module.webview.WebViewActivity;

import com.zhouwei.mzbanner.MZBannerView;

/**
 * Banner click listener for MineFragment.
 */
class BannerItemClickListener implements MZBannerView.BannerPageClickListener
{
    final MineFragment owner;

    BannerItemClickListener(MineFragment owner)
    {
        this.owner = owner;
    }

    @Override
    public void onPageClick(View view, int i)
    {
        // An empty action_url does nothing. WebViewActivity opens only when handleSchemeUrl
        // returns false, and the URL first goes through RequestHelper.addAuthToken with the
        // owner's context.
        if (!TextUtils.isEmpty(owner.operateList.get(i).action_url) && !UrlSchemeHandler.handleSchemeUrl(owner.activity, owner.operateList.get(i).action_url))
        {
            WebViewActivity.start(owner.activity,
                    RequestHelper.addAuthToken(owner.context,
                            owner.operateList.get(i).action_url));
        }
    }
}
