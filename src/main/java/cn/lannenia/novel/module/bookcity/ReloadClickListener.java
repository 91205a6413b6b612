/*
 * Calls the owning fragment's loadData on each click; which view was clicked makes no difference.
 */
package cn.lannenia.novel.module.bookcity;

import android.view.View;

class ReloadClickListener implements View.OnClickListener {

    final BookCityFragment3 owner;

    ReloadClickListener(BookCityFragment3 owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.loadData();
    }
}
