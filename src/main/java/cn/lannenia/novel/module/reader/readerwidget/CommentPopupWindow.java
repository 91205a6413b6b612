/*
 * Thin wrapper around PopupWindow for the paragraph comment bubble. showAtAnchor builds a fresh
 * transparent window around the stored content view and drops it below an anchor with the given
 * offsets.
 */
package cn.lannenia.novel.module.reader.readerwidget;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

public class CommentPopupWindow {

    /**
     * Null until createPopup runs, so dismiss and setTouchable need showAtAnchor or createPopup
     * first. Each call replaces the field, so dismiss acts only on the latest window.
     */
    private PopupWindow popupWindow;
    private  View contentView;
    public CommentPopupWindow(View view){
        contentView=view;

    }

    public void showAtAnchor(View anchor ,int x_offset,int y_offset) {
        createPopup(0);
        popupWindow.showAsDropDown(anchor,x_offset,y_offset);
    }

    public void dismiss(){
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();

        }
    }

    /**
     * 设置点击返回键和外部区域是否消失
     */
    public void setTouchable(boolean isTouch){
        if (isTouch){
            //返回键 和点击外部区域消失
            popupWindow.setOutsideTouchable(true);
            popupWindow.setFocusable(true);

        } else {
            //点击返回键和外部区域不消失
            popupWindow.setOutsideTouchable(false);
            popupWindow.setFocusable(false);
        }
    }

    /**
     * Pattern 0 wraps the content in both directions and pattern 1 fills the parent's width. Any
     * other value creates nothing and configures whatever window the field already holds.
     */
    public void createPopup(int pattern) {
        if (pattern == 0) {
            //宽高自适应内容
            popupWindow = new PopupWindow(contentView,
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        } else if (pattern == 1) {
            popupWindow = new PopupWindow(contentView,
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        //透明背景
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        //点击外部区域消失
        setTouchable(true);
    }


}
