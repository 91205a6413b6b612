// Stand-in for the page-guide overlay library (not served): told when a guide is shown and dismissed.
package guide.lib.view.core.listener;

import guide.lib.view.core.builder.GuideController;

public interface GuideListener {

    void onShow(GuideController controller);

    void onDismiss(GuideController controller);
}
