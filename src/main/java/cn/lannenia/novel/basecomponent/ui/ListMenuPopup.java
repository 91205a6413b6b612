/*
 * Shows a string array as a white ListView in a PopupWindow sized to its content. Picking a row
 * closes the popup and then forwards the click to the listener, if one was given. Callers choose
 * show to centre it in the anchor's window, or showAt to drop it below the anchor.
 */
package cn.lannenia.novel.basecomponent.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

/**
 * A small popup list of menu items; choosing one calls the listener and closes the popup.
 */
public class ListMenuPopup extends PopupWindow {

    public ListMenuPopup(Context context, String[] items, final AdapterView.OnItemClickListener listener) {
        super(context);
        ListView listView = new ListView(context);
        listView.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, items));
        listView.setOnItemClickListener((parent, view, position, id) -> {
            // Closing first means the listener runs with the popup already gone, and a null
            // listener still closes it.
            dismiss();
            if (listener != null) {
                listener.onItemClick(parent, view, position, id);
            }
        });
        listView.setBackgroundColor(Color.WHITE);
        setContentView(listView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
        setFocusable(true);
    }

    /**
     * Shows the list in the middle of the anchor view.
     */
    public void show(View anchor) {
        showAtLocation(anchor, android.view.Gravity.CENTER, 0, 0);
    }

    public void showAt(View anchor) {
        showAsDropDown(anchor);
    }
}
