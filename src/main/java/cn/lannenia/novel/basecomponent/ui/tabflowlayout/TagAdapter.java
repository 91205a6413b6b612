package cn.lannenia.novel.basecomponent.ui.tabflowlayout;

import android.view.View;

import java.util.List;

/**
 * Another name for TabAdapter, whose views are made by getView.
 */
public abstract class TagAdapter<T> extends TabAdapter<T> {

    public TagAdapter(List<T> items) {
        super(items);
    }

    public abstract View getView(int position, T object);

    @Override
    public View createView(int position, T object) {
        return getView(position, object);
    }
}
