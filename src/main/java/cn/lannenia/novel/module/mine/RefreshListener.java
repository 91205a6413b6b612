/*
 * Pull-to-refresh on the mine page reloads the user info and then the banner, each through
 * MineFragment's own loader.
 */
package cn.lannenia.novel.module.mine;

/**
 * Refresh listener for MineFragment.
 */
class RefreshListener implements com.scwang.smartrefresh.layout.listener.OnRefreshListener
{
    final MineFragment owner;

    RefreshListener(MineFragment owner)
    {
        this.owner = owner;
    }

    @Override
    public void onRefresh(com.scwang.smartrefresh.layout.api.RefreshLayout refreshlayout)
    {
        owner.loadUserInfo();
        owner.loadBanner();
    }
}
