// Stand-in for the Chuanglan Shanyan SDK's login page look, scrambled name "g.b" with its
// builder "b" (the setters keep their scrambled one-letter names as the app calls them). The
// stand-in never shows the page, so the builder takes the settings and keeps only the custom
// views the app adds.
package com.chuanglan.shanyan_sdk.g;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.chuanglan.shanyan_sdk.listener.ShanYanCustomListener;

import java.util.ArrayList;
import java.util.List;

public class b_2 {
    final List<View> customViews;

    b_2(List<View> customViews) {
        this.customViews = customViews;
    }

    public static class b_3 {
        private final List<View> customViews = new ArrayList<>();

        public b_3 a(View view, boolean onTitleBar, boolean finishOnClick, ShanYanCustomListener listener) {
            customViews.add(view);
            return this;
        }

        public b_2 a() {
            return new b_2(customViews);
        }

        public b_3 a(boolean value) { return this; }
        public b_3 b(boolean value) { return this; }
        public b_3 c(boolean value) { return this; }
        public b_3 d(boolean value) { return this; }
        public b_3 e(boolean value) { return this; }
        public b_3 f(boolean value) { return this; }
        public b_3 g(boolean value) { return this; }

        public b_3 a(int value) { return this; }
        public b_3 b(int value) { return this; }
        public b_3 c(int value) { return this; }
        public b_3 d(int value) { return this; }
        public b_3 e(int value) { return this; }
        public b_3 f(int value) { return this; }
        public b_3 g(int value) { return this; }
        public b_3 h(int value) { return this; }
        public b_3 i(int value) { return this; }
        public b_3 j(int value) { return this; }
        public b_3 k(int value) { return this; }
        public b_3 l(int value) { return this; }
        public b_3 m(int value) { return this; }
        public b_3 n(int value) { return this; }
        public b_3 o(int value) { return this; }
        public b_3 p(int value) { return this; }
        public b_3 q(int value) { return this; }
        public b_3 r(int value) { return this; }
        public b_3 s(int value) { return this; }

        public b_3 a(Drawable drawable) { return this; }
        public b_3 b(Drawable drawable) { return this; }
        public b_3 c(Drawable drawable) { return this; }
        public b_3 d(Drawable drawable) { return this; }
        public b_3 e(Drawable drawable) { return this; }
        public b_3 f(Drawable drawable) { return this; }

        public b_3 a(String text) { return this; }
        public b_3 b(String text) { return this; }

        public b_3 a(String name, String url) { return this; }
        public b_3 b(String name, String url) { return this; }

        public b_3 a(int color1, int color2) { return this; }

        public b_3 a(int left, int top, int right, int bottom) { return this; }

        public b_3 a(String s1, String s2, String s3, String s4, String s5) { return this; }
    }
}
