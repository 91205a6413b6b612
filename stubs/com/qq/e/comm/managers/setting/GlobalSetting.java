// Stand-in for the GDT ads SDK: global settings. No ad is ever shown, so no landing page is
// opened and the listener is not kept.
package com.qq.e.comm.managers.setting;

import com.qq.e.comm.pi.CustomLandingPageListener;

public class GlobalSetting {
    public static void setCustomLandingPageListener(CustomLandingPageListener listener) {
    }
}
