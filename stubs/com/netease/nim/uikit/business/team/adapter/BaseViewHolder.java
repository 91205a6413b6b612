// Stand-in for the NIM UIKit's team list view holder: binds an item through the Callbacks the app
// gives it, and passes on clicks on the row.
package com.netease.nim.uikit.business.team.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

public class BaseViewHolder extends RecyclerView.ViewHolder {
    private final Callbacks callbacks;

    public BaseViewHolder(View itemView, final Callbacks callbacks) {
        super(itemView);
        this.callbacks = callbacks;
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callbacks.onItemClick(v, getAdapterPosition());
            }
        });
    }

    void bind(Object item) {
        callbacks.bind(this, item);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int id) {
        return (T) itemView.findViewById(id);
    }

    public void setText(int id, CharSequence text) {
        TextView view = itemView.findViewById(id);
        view.setText(text);
    }

    public interface Callbacks {
        void bind(BaseViewHolder holder, Object item);

        void onItemClick(View view, int position);
    }
}
