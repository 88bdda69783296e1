/*
 * Handles drag-to-reorder for a RecyclerView of MovableLugarAdapter rows in the same way as the
 * favourites list, but through its own contract type. ItemTouchHelper asks for the allowed
 * directions, and each time a row crosses a neighbour onMove reports the two adapter positions.
 * The adapter hears about a held row when dragging begins, through onSelectedChanged, and again
 * through clearView when the row is released. No drag starts on long press and no swipe is
 * accepted, so dragging must be started by calling ItemTouchHelper.startDrag.
 */
package es.zentetec.meteogalicia.util;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import es.zentetec.meteogalicia.adapter.lugares.MovableLugarAdapter;

public class ItemMoveCallbackLugares extends ItemTouchHelper.Callback {

    private final ItemTouchHelperContractLugares mAdapter;

    public ItemMoveCallbackLugares(ItemTouchHelperContractLugares adapter) {
        mAdapter = adapter;
    }

    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        // Up and down are the only drag directions, and the swipe mask is 0, so swiping is
        // rejected.
        final int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
        final int swipeFlags = 0;
        return makeMovementFlags(dragFlags, swipeFlags);
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
        // Each crossing is reported at once, so a row dragged from position 0 to 3 gives three
        // calls: (0,1), (1,2), (2,3). Returning true tells ItemTouchHelper that the adapter has
        // already made the move.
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
        // When the state returns to idle, the holder passed in is null, and the instanceof test
        // fails for null, so only the start of a drag reaches onRowSelected.
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
            if (viewHolder instanceof MovableLugarAdapter.DataViewHolder) {
                MovableLugarAdapter.DataViewHolder myViewHolder = (MovableLugarAdapter.DataViewHolder) viewHolder;
                mAdapter.onRowSelected(myViewHolder);
            }
        }
        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        // Runs after the drop animation ends, and lets the adapter restore the row's normal look.
        if (viewHolder instanceof MovableLugarAdapter.DataViewHolder) {
            MovableLugarAdapter.DataViewHolder myViewHolder = (MovableLugarAdapter.DataViewHolder) viewHolder;
            mAdapter.onRowClear(myViewHolder);
        }
    }

    public interface ItemTouchHelperContractLugares {
        void onRowMoved(int fromPosition, int toPosition);

        void onRowSelected(MovableLugarAdapter.DataViewHolder myViewHolder);

        void onRowClear(MovableLugarAdapter.DataViewHolder myViewHolder);
    }
}
