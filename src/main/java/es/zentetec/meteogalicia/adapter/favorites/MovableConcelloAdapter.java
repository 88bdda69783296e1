/*
 * Shows favourite concellos as draggable cards, each with its title and a province text derived
 * from its id. A tap hands the item to favListener; a long press asks startDragListener to begin a
 * drag and marks the card as selected. While dragging, ItemMoveCallback calls onRowMoved, which
 * reorders the backing list in place, rewrites all favourites through ConcellosService and then
 * notifies the RecyclerView. When the drag ends, onRowClear removes the selected state set on long
 * press.
 */
package es.zentetec.meteogalicia.adapter.favorites;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import es.zentetec.meteogalicia.R;
import es.zentetec.meteogalicia.model.FavoritosItem;
import es.zentetec.meteogalicia.service.ConcellosService;
import es.zentetec.meteogalicia.util.ItemMoveCallback;
import es.zentetec.meteogalicia.util.StartDragListener;
import es.zentetec.meteogalicia.util.Utils;

import java.util.Collections;
import java.util.List;

public class MovableConcelloAdapter extends RecyclerView.Adapter<MovableConcelloAdapter.DataViewHolder> implements ItemMoveCallback.ItemTouchHelperContract {

    /**
     * Reordered in place by onRowMoved, so the caller holding this list sees the new order too.
     */
    private List<FavoritosItem>      itemList;
    private StartDragListener        startDragListener;
    private GeneralItemFavAdapter.FavListener    favListener;

    public MovableConcelloAdapter(List<FavoritosItem> itemList, StartDragListener startDragListener, GeneralItemFavAdapter.FavListener favListener) {
        this.itemList = itemList;
        this.startDragListener = startDragListener;
        this.favListener = favListener;
    }

    @Override
    public DataViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_concello_fav, parent, false);
        DataViewHolder dataViewHolder = new DataViewHolder(view);
        return dataViewHolder;
    }

    @Override
    public void onBindViewHolder(final DataViewHolder holder, int position) {

        final FavoritosItem item = itemList.get(position);
        holder.tvConcello.setText(item.getTitle());
        // The province comes from Utils.getProvinceFromCode using the item's id.
        holder.tvProvincia.setText(Utils.getProvinceFromCode(item.getId()));

        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                favListener.onFavSelected(item);
            }
        });

        holder.container.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // Returning false below reports the long press as not consumed.
                startDragListener.requestDrag(holder);
                // Highlights the card while it is being dragged; onRowClear undoes this.
                holder.cardLayout.setSelected(true);
                return false;
            }
        });
    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }

    @Override
    public void onRowMoved(int fromPosition, int toPosition) {

        // Moves the item by adjacent swaps so the items between shift by one. For [A,B,C,D] from 0
        // to 2: swap(0,1) gives B,A,C,D and swap(1,2) gives B,C,A,D. With equal positions neither
        // loop runs.
        if (fromPosition < toPosition) {
            for (int i = fromPosition; i < toPosition; i++) {
                Collections.swap(itemList, i, i + 1);

            }
        } else {
            for (int i = fromPosition; i > toPosition; i--) {
                Collections.swap(itemList, i, i - 1);
            }
        }

        // Persist the new order of favourites
        ConcellosService.getInstance().reWriteAllFavorites(itemList);

        // Notifies only after the list has changed, so the moved row matches the data; each drag
        // step also triggers a full rewrite of the favourites.
        notifyItemMoved(fromPosition, toPosition);

    }

    /**
     * Intentionally empty: the selected look is applied in the long-click listener instead.
     */
    @Override
    public void onRowSelected(DataViewHolder rowsViewHolder) {
    }

    @Override
    public void onRowClear(DataViewHolder rowViewHolder) {
        // Clears the selected state set at long press once the row is released.
        LinearLayout cardLayout = rowViewHolder.rowView.findViewById(R.id.row_concello_fav_ll_card);
        cardLayout.setSelected(false);
    }

    public class DataViewHolder extends RecyclerView.ViewHolder {

        private TextView tvConcello;
        private TextView tvProvincia;
        private View     lastSeparator;
        private ImageView ivFav;
        private View rowView;
        private LinearLayout cardLayout;
        private LinearLayout container;

        public DataViewHolder(View rowView) {
            super(rowView);

            this.rowView = rowView;
            this.container = rowView.findViewById(R.id.row_concello_fav_ll_container);
            this.tvConcello = rowView.findViewById(R.id.row_concello_fav_tv_concello);
            this.tvProvincia = rowView.findViewById(R.id.row_concello_fav_tv_provincia);

            this.cardLayout = rowView.findViewById(R.id.row_concello_fav_ll_card);
        }
    }
}
