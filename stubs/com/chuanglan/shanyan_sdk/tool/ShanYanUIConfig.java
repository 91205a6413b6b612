// Stand-in for the Chuanglan Shanyan SDK's login page look and its builder. The setters whose
// library names the app's calls do not show keep their scrambled one-letter names. The stand-in
// never shows the page, so the builder takes the settings and keeps only the custom views the app
// adds.
package com.chuanglan.shanyan_sdk.tool;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.chuanglan.shanyan_sdk.listener.ShanYanCustomListener;

import java.util.ArrayList;
import java.util.List;

public class ShanYanUIConfig {
    final List<View> customViews;

    ShanYanUIConfig(List<View> customViews) {
        this.customViews = customViews;
    }

    public static class Builder {
        private final List<View> customViews = new ArrayList<>();

        /**
         * The title-bar, finish-on-click and listener arguments are dropped, so a click handler
         * passed here never runs. The SDK calls it when that view on its login page is tapped.
         */
        public Builder addCustomView(View view, boolean onTitleBar, boolean finishOnClick, ShanYanCustomListener listener) {
            customViews.add(view);
            return this;
        }

        public ShanYanUIConfig build() {
            return new ShanYanUIConfig(customViews);
        }

        public Builder a(boolean value) { return this; }
        public Builder b(boolean value) { return this; }
        public Builder c(boolean value) { return this; }
        public Builder d(boolean value) { return this; }
        public Builder e(boolean value) { return this; }
        public Builder f(boolean value) { return this; }
        public Builder g(boolean value) { return this; }

        public Builder a(int value) { return this; }
        public Builder b(int value) { return this; }
        public Builder c(int value) { return this; }
        public Builder d(int value) { return this; }
        public Builder e(int value) { return this; }
        public Builder f(int value) { return this; }
        public Builder g(int value) { return this; }
        public Builder h(int value) { return this; }
        public Builder i(int value) { return this; }
        public Builder j(int value) { return this; }
        public Builder k(int value) { return this; }
        public Builder l(int value) { return this; }
        public Builder m(int value) { return this; }
        public Builder n(int value) { return this; }
        public Builder o(int value) { return this; }
        public Builder p(int value) { return this; }
        public Builder q(int value) { return this; }
        public Builder r(int value) { return this; }
        public Builder s(int value) { return this; }

        public Builder setAuthBGImgPath(Drawable drawable) { return this; }
        public Builder setCheckedImgPath(Drawable drawable) { return this; }
        public Builder setLogBtnImgPath(Drawable drawable) { return this; }
        public Builder d(Drawable drawable) { return this; }
        public Builder e(Drawable drawable) { return this; }
        public Builder setUncheckedImgPath(Drawable drawable) { return this; }

        public Builder setLogBtnText(String text) { return this; }
        public Builder b(String text) { return this; }

        public Builder setAppPrivacyOne(String name, String url) { return this; }
        public Builder setAppPrivacyTwo(String name, String url) { return this; }

        public Builder setAppPrivacyColor(int color1, int color2) { return this; }

        public Builder a(int left, int top, int right, int bottom) { return this; }

        public Builder setPrivacyText(String s1, String s2, String s3, String s4, String s5) { return this; }
    }
}
