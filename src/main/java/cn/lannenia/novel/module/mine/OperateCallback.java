/*
 * Receives the operate list for MineFragment's banner. A non-empty list becomes the fragment's
 * operateList and the banner's pages; an empty or missing list hides the banner.
 */
package cn.lannenia.novel.module.mine;

import android.view.View;

import cn.lannenia.novel.basecomponent.network.callback.Callbacks;
import cn.lannenia.novel.netunit.bean.OperateBean;

/**
 * Callback for operate bean.
 */
class OperateCallback implements Callbacks.StatusCallback
{
    final MineFragment owner;

    OperateCallback(MineFragment owner)
    {
        this.owner = owner;
    }

    @Override
    public void onStart(Object obj)
    {
    }

    @Override
    public void onSuccess(Object obj)
    {
        OperateBean bean = (OperateBean) obj;
        // operateList is the list BannerItemClickListener indexes by page, so it is assigned
        // together with the pages shown.
        if (bean != null && bean.data != null && bean.data.size() > 0)
        {

            owner.operateList = bean.data;
            owner.bannerView.setVisibility(View.VISIBLE);
            owner.bannerView.setPages(
                    owner.operateList, new BannerHolderCreator(this));
            owner.bannerView.setIndicatorVisible(false);
            // Auto-scrolling starts only with two or more pages; a single banner stays still.
            if (bean.data.size() > 1)
            {
                owner.bannerView.start();
            }
        }
        else
        {
            owner.bannerView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onFail(Object obj)
    {
        // A failed request hides the banner, the same as an empty list.
        owner.bannerView.setVisibility(View.GONE);
    }
}
