// Stand-in for the Umeng one-click login SDK: told of clicks on the SDK's login page.
package com.umeng.umverify.listener;

import android.content.Context;

public interface UMAuthUIControlClickListener {
    void onClick(String code, Context context, String jsonString);
}
