package cn.lannenia.novel.module.bookcity;

class BookCityRefreshListener implements com.scwang.smartrefresh.layout.d.d_2 {
    final BookCityFragment2 fragment;

    BookCityRefreshListener(BookCityFragment2 f) {
        this.fragment = f;
    }

    @Override
    public void b(com.scwang.smartrefresh.layout.a.j refreshLayout) {
        fragment.loadLatest();
    }
}
