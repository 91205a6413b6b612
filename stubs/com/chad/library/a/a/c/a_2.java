// Stand-in for BaseRecyclerViewAdapterHelper 2.x under a scrambled name (listener.OnItemChildClickListener):
// a = the tap on a child view a row registered; screens override the form for their adapter type.
package com.chad.library.a.a.c;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.SimpleClickListener;

public abstract class a_2 extends SimpleClickListener {

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
    }

    @Override
    public void onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        a(adapter, view, position);
    }

    @Override
    public void onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {
    }

    public void a(BaseQuickAdapter adapter, View view, int position) {
        if (adapter instanceof com.chad.library.a.a.b_2) {
            a((com.chad.library.a.a.b_2) adapter, view, position);
        }
    }

    public void a(com.chad.library.a.a.b_2 adapter, View view, int position) {
    }
}
