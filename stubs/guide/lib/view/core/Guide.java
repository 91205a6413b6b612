// Stand-in for the page-guide overlay library (not served): with(activity) starts a guide for that activity.
package guide.lib.view.core;

import android.app.Activity;

import guide.lib.view.core.builder.GuideBuilder;

public final class Guide {

    private Guide() {
    }

    public static GuideBuilder with(Activity activity) {
        return new GuideBuilder(activity);
    }
}
