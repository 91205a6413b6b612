package cn.lannenia.novel.module.mine;

/**
 * Refresh listener for MineFragment.
 */
class RefreshListener implements com.scwang.smartrefresh.layout.d.d_2
{
    final MineFragment owner;

    RefreshListener(MineFragment owner)
    {
        this.owner = owner;
    }

    /**
     * Pull-to-refresh reloads user info and then the banner.
     */
    @Override
    public void b(com.scwang.smartrefresh.layout.a.j refreshlayout)
    {
        owner.loadUserInfo();
        owner.loadBanner();
    }
}
