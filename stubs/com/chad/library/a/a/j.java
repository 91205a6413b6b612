// Stand-in for BaseRecyclerViewAdapterHelper 2.x under the scrambled name the older screens use (BaseViewHolder,
// whose scrambled members a = setText / setGone, b = addOnClickListener, c = getView it keeps;
// here a(id, tag) = setTag and a(id) = addOnClickListener, as the recommend rows call them).
package com.chad.library.a.a;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;

public class j extends BaseViewHolder {

    public j(View view) {
        super(view);
    }

    public j a(int viewId, Object tag) {
        setTag(viewId, tag);
        return this;
    }

    public j a(int viewId) {
        addOnClickListener(viewId);
        return this;
    }
}
