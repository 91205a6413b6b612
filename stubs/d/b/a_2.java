// Stand-in for AQuery under a scrambled name: an AbstractAQuery of the served AQuery 0.25.9 with the scrambled
// members the caller uses: a(id) = id, a(url, memCache, fileCache) = image, a(text) = text, a() = clear.
package d.b;

import android.view.View;

import com.androidquery.AbstractAQuery;

public class a_2 extends AbstractAQuery<a_2> {

    public a_2(View root) {
        super(root);
    }

    public a_2 a(int id) {
        return id(id);
    }

    public a_2 a(String url, boolean memCache, boolean fileCache) {
        return image(url, memCache, fileCache);
    }

    public a_2 a(CharSequence text) {
        return text(text);
    }

    public a_2 a() {
        return clear();
    }
}
