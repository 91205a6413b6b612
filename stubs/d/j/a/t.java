// Stand-in for Picasso under a scrambled name: hands on to com.squareup.picasso.Picasso (2.5.2).
// a(context) = with, a(path) = load.
package d.j.a;

import android.content.Context;

import com.squareup.picasso.Picasso;

public final class t {

    private final Picasso picasso;

    private t(Picasso picasso) {
        this.picasso = picasso;
    }

    public static t a(Context context) {
        return new t(Picasso.with(context));
    }

    public x a(String path) {
        return new x(picasso.load(path));
    }
}
