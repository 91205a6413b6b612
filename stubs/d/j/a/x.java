// Stand-in for Picasso's RequestCreator under a scrambled name: a(resId) = placeholder, b(resId) = error,
// a(imageView) = into; hands on to the real RequestCreator.
package d.j.a;

import android.widget.ImageView;

import com.squareup.picasso.RequestCreator;

public final class x {

    private final RequestCreator creator;

    x(RequestCreator creator) {
        this.creator = creator;
    }

    public x a(int placeholderResId) {
        creator.placeholder(placeholderResId);
        return this;
    }

    public x b(int errorResId) {
        creator.error(errorResId);
        return this;
    }

    public void a(ImageView target) {
        creator.into(target);
    }
}
