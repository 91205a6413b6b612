package cn.lannenia.novel.module.mine;

/**
 * Holder creator for banner view.
 */
class BannerHolderCreator implements com.zhouwei.mzbanner.a.a_2
{
    final OperateCallback owner;

    BannerHolderCreator(OperateCallback owner)
    {
        this.owner = owner;
    }

    /**
     * b delegates to createHolder, giving a new MineFragment.BannerHolder on every call.
     */
    @Override
    public com.zhouwei.mzbanner.a.b_2 b()
    {
        return createHolder();
    }

    public MineFragment.BannerHolder createHolder()
    {
        return new MineFragment.BannerHolder();
    }
}
