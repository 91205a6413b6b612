/*
 * ItemTouchHelper callback for drag-only reordering. Swiping and long-press starting are both
 * turned off, so a drag begins only when the owner starts it explicitly. While a BookListView row
 * is held it shows its loading state, and on release it shows its list again. Moves are passed to
 * an adapter that implements ScrollPositionListener.
 */
package cn.lannenia.novel.module.bookcity;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;

public class ItemDragCallback extends ItemTouchHelper.Callback {
    /**
     * Grid layouts, including GridLayoutManager and StaggeredGridLayoutManager, may drag in all
     * four directions. Any other layout manager allows only up and down. The swipe flags are
     * always 0.
     */
    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {

        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        final int dragFlags;
        if (layoutManager instanceof GridLayoutManager || layoutManager instanceof StaggeredGridLayoutManager) {//网格布局
            dragFlags = ItemTouchHelper.LEFT | ItemTouchHelper.UP | ItemTouchHelper.RIGHT | ItemTouchHelper.DOWN;
        } else {//线性布局
            dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
        }
        return makeMovementFlags(dragFlags, 0);
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return false;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }

    /**
     * A move between rows of different view types is refused, so the row stays in its group.
     * Returning true tells ItemTouchHelper that the move happened, once the adapter has been given
     * the from and to positions.
     */
    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        if (source.getItemViewType() != target.getItemViewType()) {
            return false;
        }
        if (recyclerView.getAdapter() instanceof ScrollPositionListener) {
            ((ScrollPositionListener) recyclerView.getAdapter()).onScrolled(source.getAdapterPosition(), target.getAdapterPosition());
        }
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {

    }

    /**
     * Any non-idle state, meaning a drag here, switches a BookListView holder to loading. super
     * keeps the default selection handling.
     */
    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE && viewHolder instanceof BookListView) {
            BookListView bookListView = (BookListView) viewHolder;
            bookListView.showLoading();
        }
        super.onSelectedChanged(viewHolder, actionState);
    }

    /**
     * Called when the interaction ends. It restores the list view of a BookListView holder, then
     * lets super reset the row's drawing.
     */
    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        if (viewHolder instanceof BookListView) {
            BookListView bookListView = (BookListView) viewHolder;
            bookListView.showList();
        }
        super.clearView(recyclerView, viewHolder);
    }
}
