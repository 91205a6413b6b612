// Stand-in for BaseRecyclerViewAdapterHelper 2.x under a scrambled name (listener.OnItemClickListener for the
// scrambled adapter b_2): reports taps on the rows.
package com.chad.library.a.a.c;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.SimpleClickListener;

public abstract class b_2 extends SimpleClickListener {

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (adapter instanceof com.chad.library.a.a.b_2) {
            onSimpleItemClick((com.chad.library.a.a.b_2) adapter, view, position);
        }
    }

    @Override
    public void onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
    }

    @Override
    public void onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {
    }

    public abstract void onSimpleItemClick(com.chad.library.a.a.b_2 adapter, View view, int position);
}
