package cn.lannenia.novel.common.widget.linkbuilder;

import android.text.style.ClickableSpan;
import android.view.View;

/**
 * A clickable span that also knows long clicks and whether it is pressed; the movement method
 * sets the pressed state while a finger is on it.
 */
public abstract class BaseLinkSpan extends ClickableSpan {

    private boolean pressed;

    public boolean isPressed() {
        return pressed;
    }

    public void setPressed(boolean pressed) {
        this.pressed = pressed;
    }

    @Override
    public void onClick(View widget) {
    }

    public void onLongClick(View widget) {
    }
}
