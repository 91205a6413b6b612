// Stand-in for the NIM UIKit's team list adapter: shows the items given to setData, each through
// the view holder the subclass makes.
package com.netease.nim.uikit.business.team.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Copies the list given to setData (null empties it), and binds each position's item through the
 * holder the subclass makes.
 */
public abstract class BaseAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    protected final Context context;
    private final List<Object> data = new ArrayList<>();

    public BaseAdapter(Context context) {
        this.context = context;
    }

    public abstract BaseViewHolder getViewHolder(ViewGroup parent, int viewType);

    public void setData(List<?> items) {
        data.clear();
        if (items != null) {
            data.addAll(items);
        }
        notifyDataSetChanged();
    }

    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return getViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        holder.bind(data.get(position));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
