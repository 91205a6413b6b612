// Stand-in for the Chuanglan Shanyan SDK: told of clicks on a view the app adds to the login page.
package com.chuanglan.shanyan_sdk.listener;

import android.content.Context;
import android.view.View;

public interface ShanYanCustomListener {
    void onClick(Context context, View view);
}
