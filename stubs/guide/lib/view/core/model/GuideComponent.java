// Stand-in for the page-guide overlay library (not served): one part of a guide, a layout shown on the overlay,
// with a callback to set up its views once inflated.
package guide.lib.view.core.model;

import android.view.View;
import android.view.ViewGroup;

public class GuideComponent {

    public interface CustomView {
        void onViewCreated(View guideView, ViewGroup parent);
    }

    private int layoutId;
    private CustomView customView;

    public static GuideComponent create() {
        return new GuideComponent();
    }

    public GuideComponent setLayout(int layoutId) {
        this.layoutId = layoutId;
        return this;
    }

    public GuideComponent setCustomView(CustomView customView) {
        this.customView = customView;
        return this;
    }

    public int getLayout() {
        return layoutId;
    }

    public CustomView getCustomView() {
        return customView;
    }
}
