// Stand-in for the page-guide overlay library (not served): a guide shown over an activity's window, until
// dismissed (or, if cancelable, tapped outside its parts).
package guide.lib.view.core.builder;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import guide.lib.view.core.listener.GuideListener;
import guide.lib.view.core.model.GuideComponent;

import java.util.List;

public class GuideController {

    private final FrameLayout overlay;
    private final GuideListener listener;
    private boolean showing;

    GuideController(Activity activity, List<GuideComponent> components, boolean cancelable, Object tag, GuideListener listener) {
        this.listener = listener;
        overlay = new FrameLayout(activity);
        overlay.setTag(tag);
        overlay.setBackgroundColor(0x99000000);
        overlay.setClickable(true);
        if (cancelable) {
            overlay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
        for (GuideComponent component : components) {
            View view = LayoutInflater.from(activity).inflate(component.getLayout(), overlay, false);
            overlay.addView(view);
            if (component.getCustomView() != null) {
                component.getCustomView().onViewCreated(view, overlay);
            }
        }
        ((ViewGroup) activity.getWindow().getDecorView()).addView(overlay,
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        showing = true;
        if (listener != null) {
            listener.onShow(this);
        }
    }

    public void dismiss() {
        if (!showing) {
            return;
        }
        showing = false;
        if (overlay.getParent() instanceof ViewGroup) {
            ((ViewGroup) overlay.getParent()).removeView(overlay);
        }
        if (listener != null) {
            listener.onDismiss(this);
        }
    }
}
