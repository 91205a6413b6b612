// Stand-in for Picasso under another scrambled name: a(context) = with, a(path) = load (into through d.j.a.x).
package d.i.a;

import android.content.Context;

public final class t {

    private final d.j.a.t picasso;

    private t(d.j.a.t picasso) {
        this.picasso = picasso;
    }

    public static t a(Context context) {
        return new t(d.j.a.t.a(context));
    }

    public d.j.a.x a(String path) {
        return picasso.a(path);
    }
}
