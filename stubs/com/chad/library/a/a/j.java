// Stand-in for BaseRecyclerViewAdapterHelper 2.x under the scrambled name the older screens use (BaseViewHolder).
package com.chad.library.a.a;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;

public class j extends BaseViewHolder {

    public j(View view) {
        super(view);
    }
}
