// Stand-in for the ObvaDex ad SDK: one loaded native ad. The stand-in loader never delivers one.
package com.obvadex.b.main.info;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public interface ObvaDexAdNativeData {
    String getTitle();

    String getDese();

    String getIconUrl();

    String getImgUrl();

    List<String> getImgList();

    int getAdFrom();

    void bindView(Context context, ViewGroup container, Object logoParams, List<View> clickViews,
                  NativeAdListener listener);

    void onADExposed(View view);

    void onADClicked(View view);
}
