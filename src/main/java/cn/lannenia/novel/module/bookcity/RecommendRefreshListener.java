package cn.lannenia.novel.module.bookcity;

class RecommendRefreshListener implements com.scwang.smartrefresh.layout.d.d_2 {
    final RecommendFragment fragment;

    RecommendRefreshListener(RecommendFragment recommendFragment) {
        fragment = recommendFragment;
    }

    public void b(com.scwang.smartrefresh.layout.a.j refreshLayout) {
        fragment.refreshRecommend();
    }
}
