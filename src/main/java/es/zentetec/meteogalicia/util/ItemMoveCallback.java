/*
 * Lets the user reorder a RecyclerView of MovableConcelloAdapter rows by dragging them up or down,
 * passing each drag event to an adapter that implements the nested contract. ItemTouchHelper asks
 * getMovementFlags which directions are allowed, then calls onMove each time the dragged row
 * crosses another row. It calls onSelectedChanged when the drag begins and clearView when it ends,
 * so the adapter can mark the row and later restore it. Long-press dragging and swiping are both
 * off, so a drag starts only when other code calls ItemTouchHelper.startDrag.
 */
package es.zentetec.meteogalicia.util;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import es.zentetec.meteogalicia.adapter.favorites.MovableConcelloAdapter;

public class ItemMoveCallback extends ItemTouchHelper.Callback {

    private final ItemTouchHelperContract mAdapter;

    public ItemMoveCallback(ItemTouchHelperContract adapter) {
        mAdapter = adapter;
    }

    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        // Only vertical drag is allowed, and a swipe mask of 0 means no swipe direction is ever
        // accepted, so onSwiped has nothing to do.
        final int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
        final int swipeFlags = 0;
        return makeMovementFlags(dragFlags, swipeFlags);
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
        // The adapter must move its own data and notify the view; for example, dragging the row at
        // position 2 below the row at position 3 calls onRowMoved(2, 3), and returning true marks
        // the move as done.
        mAdapter.onRowMoved(viewHolder.getAdapterPosition(), target.getAdapterPosition());
        return true;
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return false;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // ItemTouchHelper passes a null holder when the state goes back to idle, so the row is
        // reported only when a drag starts, and the instanceof check also skips other holder
        // types.
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
            if (viewHolder instanceof MovableConcelloAdapter.DataViewHolder) {
                MovableConcelloAdapter.DataViewHolder myViewHolder = (MovableConcelloAdapter.DataViewHolder) viewHolder;
                mAdapter.onRowSelected(myViewHolder);
            }
        }
        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // clearView runs once the drag and its settle animation are over, which is where the
        // adapter undoes what onRowSelected did.
        super.clearView(recyclerView, viewHolder);
        if (viewHolder instanceof MovableConcelloAdapter.DataViewHolder) {
            MovableConcelloAdapter.DataViewHolder myViewHolder = (MovableConcelloAdapter.DataViewHolder) viewHolder;
            mAdapter.onRowClear(myViewHolder);
        }
    }

    public interface ItemTouchHelperContract {

        void onRowMoved(int fromPosition, int toPosition);

        void onRowSelected(MovableConcelloAdapter.DataViewHolder myViewHolder);

        void onRowClear(MovableConcelloAdapter.DataViewHolder myViewHolder);

    }
}
