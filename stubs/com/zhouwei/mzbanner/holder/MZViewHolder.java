// Stand-in for MZBannerView (not served): a banner page's holder; createView makes the page's view, onBind binds
// it.
package com.zhouwei.mzbanner.holder;

import android.content.Context;
import android.view.View;

public interface MZViewHolder<T> {

    View createView(Context context);

    void onBind(Context context, int position, T data);
}
