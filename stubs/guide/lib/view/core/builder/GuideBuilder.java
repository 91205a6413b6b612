// Stand-in for the page-guide overlay library (not served): collects a guide's parts and settings; build()
// shows it.
package guide.lib.view.core.builder;

import android.app.Activity;

import guide.lib.view.core.listener.GuideListener;
import guide.lib.view.core.model.GuideComponent;

import java.util.ArrayList;
import java.util.List;

public class GuideBuilder {

    private final Activity activity;
    private final List<GuideComponent> components = new ArrayList<>();
    private boolean cancelable;
    private Object tag;
    private GuideListener listener;

    public GuideBuilder(Activity activity) {
        this.activity = activity;
    }

    public GuideBuilder addComponent(GuideComponent component) {
        components.add(component);
        return this;
    }

    public GuideBuilder setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public GuideBuilder setTag(Object tag) {
        this.tag = tag;
        return this;
    }

    public GuideBuilder setListener(GuideListener listener) {
        this.listener = listener;
        return this;
    }

    public GuideController build() {
        return new GuideController(activity, components, cancelable, tag, listener);
    }
}
