// Stand-in for Picasso under a scrambled name: hands on to com.squareup.picasso.Picasso (2.5.2).
// a(context) = with, a(path) = load; on the request: a(imageView) = into, b() = noFade, c() = get (blocking).
package com.d.a;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.io.IOException;

public final class ac {

    private final Picasso picasso;

    private ac(Picasso picasso) {
        this.picasso = picasso;
    }

    public static ac a(Context context) {
        return new ac(Picasso.with(context));
    }

    public Request a(String path) {
        return new Request(picasso.load(path));
    }

    public static final class Request {

        private final RequestCreator creator;

        Request(RequestCreator creator) {
            this.creator = creator;
        }

        public void a(ImageView target) {
            creator.into(target);
        }

        public Request b() {
            creator.noFade();
            return this;
        }

        public Bitmap c() throws IOException {
            return creator.get();
        }
    }
}
