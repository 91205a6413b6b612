// Stand-in for BaseRecyclerViewAdapterHelper 2.x under the scrambled name the older screens use
// (BaseQuickAdapter, with the scrambled holder j).
package com.chad.library.a.a;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

public abstract class b_2<T, K extends j> extends BaseQuickAdapter<T, K> {

    public b_2(int layoutResId, List<T> data) {
        super(layoutResId, data);
    }

    public b_2(List<T> data) {
        super(data);
    }

    public b_2(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected abstract void convert(K helper, T item);

    @SuppressWarnings("unchecked")
    @Override
    protected K createBaseViewHolder(View view) {
        return (K) new j(view);
    }
}
