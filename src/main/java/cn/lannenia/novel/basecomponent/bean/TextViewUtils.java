/*
 * Hit-tests characters in a laid-out TextView. getCharBounds asks the Layout for the line box and
 * the horizontal positions of one character, and getCharAt scans the characters in order until
 * one's box strictly contains the point. Both need getLayout() to be non-null, which means the
 * view must already have been laid out.
 */
package cn.lannenia.novel.basecomponent.bean;

import android.graphics.Rect;
import android.text.Layout;
import android.widget.TextView;

public class TextViewUtils {
    public static Rect getCharBounds(TextView textView, int index) {
        Layout layout = textView.getLayout();
        Rect mRect = new Rect();
        int line = layout.getLineForOffset(index);
        layout.getLineBounds(line, mRect);
        int bottom = mRect.bottom;
        int top = mRect.top;
        int left = (int) layout.getPrimaryHorizontal(index);
        int right = (int) layout.getSecondaryHorizontal(index);
        // When the primary and secondary horizontal positions coincide, the character's width is
        // measured with the view's paint instead.
        if (left == right) {
            String word = textView.getText().toString().substring(index, index + 1);
            float width = textView.getPaint().measureText(word);
            right = left + (int) width;
        }
        // Shifts the box down by the current vertical scroll amount.
        int offset = textView.getScrollY();
        return new Rect(left, top + offset, right, bottom + offset);
    }

    public static String getCharAt(TextView textView, int x, int y) {
        String character = "";
        for (int i = 0; i < textView.getText().length(); i++) {
            Rect rect = getCharBounds(textView, i);
            // The comparisons are strict, so a point on a box edge matches nothing. The scan is
            // linear and recomputes each box, so the cost grows with text length.
            if (x < rect.right && x > rect.left && y < rect.bottom && y > rect.top) {
                character = textView.getText().toString().substring(i, i + 1);
                break;
            }
        }
        return character;
    }
}
