package cn.lannenia.novel.module.mine;

import com.zhouwei.mzbanner.holder.MZHolderCreator;
import com.zhouwei.mzbanner.holder.MZViewHolder;

/**
 * Holder creator for banner view.
 */
class BannerHolderCreator implements MZHolderCreator
{
    final OperateCallback owner;

    BannerHolderCreator(OperateCallback owner)
    {
        this.owner = owner;
    }

    /**
     * createViewHolder delegates to createHolder, giving a new MineFragment.BannerHolder on every call.
     */
    @Override
    public MZViewHolder createViewHolder()
    {
        return createHolder();
    }

    public MineFragment.BannerHolder createHolder()
    {
        return new MineFragment.BannerHolder();
    }
}
