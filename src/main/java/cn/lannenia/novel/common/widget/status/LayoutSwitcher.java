/*
 * Swaps other views into the exact slot an original view holds in its parent, reusing the same
 * child index and layout params. The constructor records the parent, index and params once.
 * showView then replaces whatever sits at that index, and restoreOriginal puts the original back
 * the same way.
 */
package cn.lannenia.novel.common.widget.status;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

/**
 * 布局切换器
 */

public class LayoutSwitcher {
    /**
     * Its layout params and position are captured at construction; later changes to them are not
     * picked up.
     */
    private View originalView;
    private ViewGroup parent;
    private View currentView;
    private ViewGroup.LayoutParams layoutParams;
    /**
     * Child position that showView replaces; it stays 0 when the original is not found among the
     * parent's children.
     */
    private int index;

    public LayoutSwitcher(@NonNull View originalView) {

        this.originalView = originalView;
        init();
    }

    /**
     * When the original has no parent, the activity content container found from its root view
     * serves as the parent.
     */
    private void init() {
        layoutParams = originalView.getLayoutParams();
        if (originalView.getParent() != null) {
            parent = (ViewGroup) originalView.getParent();
        } else {
            //content
            parent = (ViewGroup) originalView.getRootView().findViewById(android.R.id.content);
        }
        if (parent != null) {
            int childCount = parent.getChildCount();
            for (int i = 0; i < childCount; i++) {
                if (originalView == parent.getChildAt(i)) {
                    index = i;
                    break;
                }
            }
        } else {
            // With no parent and no content container, the original view itself becomes the
            // parent, and its first child is the slot that gets swapped.
            if (originalView instanceof ViewGroup) {
                parent = (ViewGroup) originalView;
                index = 0;
            } else {
                throw new IllegalArgumentException("Parameter error：" +
                        "StatusLayoutManager#Build#with()，The argument cannot be a root layout of a non-ViewGroup.");
            }

        }
        currentView = originalView;
    }

    /**
     * Null is ignored, and showing the current view again is a no-op. Example: children [header,
     * content, footer] with index 1, then showView(error) gives [header, error, footer].
     */
    public void showView(View view) {
        if (view == null) {
            return;
        }
        if (currentView != view) {
            currentView = view;
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                // A View may have only one parent; addView throws IllegalStateException if the
                // view is still attached elsewhere.
                parent.removeView(view);
            }
            this.parent.removeViewAt(index);
            this.parent.addView(view, index, layoutParams);
        }

    }

    /**
     * Swaps the original view back into its own slot with its saved layout params.
     */
    public void restoreOriginal() {
        showView(originalView);
    }
}
