// Stand-in for BaseRecyclerViewAdapterHelper 2.x under the scrambled name the older screens use
// (BaseViewHolder): a = setText / setGone, b = addOnClickListener, c = getView.
package com.chad.library.a.a;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;

public class j extends BaseViewHolder {

    public j(View view) {
        super(view);
    }

    public j a(int viewId, CharSequence value) {
        setText(viewId, value);
        return this;
    }

    public j a(int viewId, boolean visible) {
        setGone(viewId, visible);
        return this;
    }

    public j b(int viewId) {
        addOnClickListener(viewId);
        return this;
    }

    public <T extends View> T c(int viewId) {
        return getView(viewId);
    }
}
