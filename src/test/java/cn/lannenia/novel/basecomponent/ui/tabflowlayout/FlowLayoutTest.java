package cn.lannenia.novel.basecomponent.ui.tabflowlayout;

import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Tags are laid out in rows inside the layout's padding, every full row spread over the width left between it. */
@RunWith(RobolectricTestRunner.class)
public class FlowLayoutTest {

    @Test
    public void tagsOfAFullRowStayInsideThePadding() {
        // As the book detail's tag row: match_parent with 16dp (here 40px) on either side, four tags of 100px.
        FlowLayout layout = new FlowLayout(RuntimeEnvironment.getApplication());
        layout.setPadding(40, 0, 40, 0);
        for (int i = 0; i < 4; i++) {
            layout.addView(new View(RuntimeEnvironment.getApplication()), new ViewGroup.LayoutParams(100, 50));
        }
        layout.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        layout.layout(0, 0, 400, layout.getMeasuredHeight());

        for (int i = 0; i < 4; i++) {
            View tag = layout.getChildAt(i);
            String where = "tag " + i + " at " + tag.getLeft() + ".." + tag.getRight();
            assertTrue(where, tag.getLeft() >= 40 && tag.getRight() <= 360);
            assertTrue(where, tag.getWidth() >= 100);
        }
    }
}
