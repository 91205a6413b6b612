// Stand-in for MZBannerView under a scrambled name (MZViewHolder): a(context) makes a page's view,
// a(context, position, data) binds it.
package com.zhouwei.mzbanner.a;

import android.content.Context;
import android.view.View;

public interface b_2<T> {

    View a(Context context);

    void a(Context context, int position, T data);
}
