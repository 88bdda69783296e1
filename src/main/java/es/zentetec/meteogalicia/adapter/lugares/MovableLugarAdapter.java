/*
 * Shows the user's favourite places in a RecyclerView and lets them be reordered by dragging,
 * saving each new order to the local database. Rows are bound from itemList. A tap passes the
 * row's item to favListener, and a long press asks startDragListener to start a drag. When the
 * touch callback reports a move, onRowMoved reorders itemList in place and replaces the stored
 * favourite places with LugarDB rows built in the new order. Each row is matched to its Lugar
 * through lugarMap by id, so every item id in itemList is expected to match the _id of a place in
 * lugares.
 */
package es.zentetec.meteogalicia.adapter.lugares;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import es.zentetec.meteogalicia.R;
import es.zentetec.meteogalicia.adapter.favorites.GeneralItemFavAdapter;
import es.zentetec.meteogalicia.application.MeteoGaliciaApplication;
import es.zentetec.meteogalicia.database.room.LugarDB;
import es.zentetec.meteogalicia.database.room.MeteoDatabase;
import es.zentetec.meteogalicia.model.FavoritosItem;
import es.zentetec.meteogalicia.model.Lugar;
import es.zentetec.meteogalicia.util.ItemMoveCallbackLugares;
import es.zentetec.meteogalicia.util.StartDragListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MovableLugarAdapter extends RecyclerView.Adapter<MovableLugarAdapter.DataViewHolder> implements
        ItemMoveCallbackLugares.ItemTouchHelperContractLugares {

    /**
     * Places keyed by _id, built once in the constructor so onRowMoved can turn each FavoritosItem
     * id back into its Lugar; if two places share an id, the later one in lugares wins.
     */
    private Map<Integer, Lugar> lugarMap;
    private List<Lugar> lugares;
    /**
     * Drives both the row count and binding, and onRowMoved reorders it in place; the caller's
     * list is held by reference, so it sees the same order.
     */
    private List<FavoritosItem> itemList;
    private StartDragListener startDragListener;
    private GeneralItemFavAdapter.FavListener favListener;

    public MovableLugarAdapter(List<Lugar> lugares, List<FavoritosItem> itemList, StartDragListener startDragListener,
                               GeneralItemFavAdapter.FavListener favListener) {
        this.itemList = itemList;
        this.startDragListener = startDragListener;
        this.favListener = favListener;
        this.lugares = lugares;

        // Built only here, so places added to lugares after construction are not found by
        // onRowMoved.
        lugarMap = new HashMap<>();
        for (Lugar lugar: lugares) {
            lugarMap.put(lugar.get_id(), lugar);
        }
    }

    public class DataViewHolder extends RecyclerView.ViewHolder {
        private View rowView;
        private LinearLayout container;
        private TextView tvLugar;
        private LinearLayout cardLayout;

        public DataViewHolder(View rowView) {
            super(rowView);
            this.rowView = rowView;
            this.container = rowView.findViewById(R.id.row_lugares_fav_ll_container);
            this.tvLugar = rowView.findViewById(R.id.row_lugar_fav_tv_lugar);
            this.cardLayout = rowView.findViewById(R.id.row_lugar_fav_ll_card);
        }
    }

    @Override
    public DataViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.row_lugar_fav,parent,false);
        return new DataViewHolder(rootView);
    }

    @Override
    public void onBindViewHolder(final DataViewHolder holder, int i) {
        // Positions index itemList, not lugares, so the two lists may differ in order without
        // affecting what is shown.
        final FavoritosItem item = itemList.get(i);

        holder.tvLugar.setText(item.getTitle());
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                favListener.onFavSelected(item);
            }
        });

        // A long press both starts the drag and marks the card selected; onRowClear removes that
        // selected state when the drag ends.
        holder.container.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                startDragListener.requestDrag(holder);
                holder.cardLayout.setSelected(true);
                // Returning false reports the long click as not consumed.
                return false;
            }
        });
    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }

    /**
     * Swapping neighbours one step at a time moves the item to toPosition and shifts the rows
     * between by one; for [A,B,C,D] moved from 0 to 2, the swaps give [B,A,C,D] and then
     * [B,C,A,D]. When fromPosition equals toPosition, neither loop runs.
     */
    @Override
    public void onRowMoved(int fromPosition, int toPosition) {
        if (fromPosition < toPosition) {
            for (int i = fromPosition; i < toPosition; i++) {
                Collections.swap(itemList, i, i + 1);
            }
        } else {
            for (int i = fromPosition; i > toPosition; i--) {
                Collections.swap(itemList, i, i - 1);
            }
        }

        // Persist the new order by rewriting the stored favourite places
        List<LugarDB> lugaresDBList = new ArrayList<>();

        // The whole list is rewritten on every move, so the stored order always matches itemList
        // after a drop.
        for (int i = 0; i < itemList.size(); i++) {
            lugaresDBList.add(
                    new LugarDB(lugarMap.get(itemList.get(i).getId()))
            );
        }

        MeteoDatabase database = MeteoGaliciaApplication.getDatabase();
        // Deleting before inserting leaves the table holding exactly the new list rather than a
        // mix of the old and new order.
        database.lugaresDao().deleteLugares();

        database.lugaresDao().insertFavLugares(lugaresDBList);

        // Notifies only after the list and storage are updated, so the animation reflects data
        // that is already consistent.
        notifyItemMoved(fromPosition, toPosition);
    }

    /**
     * Left empty; the selected look is applied by the long-press listener instead.
     */
    @Override
    public void onRowSelected(DataViewHolder myViewHolder) {
    }

    @Override
    public void onRowClear(DataViewHolder myViewHolder) {
        LinearLayout cardLayout = myViewHolder.rowView.findViewById(R.id.row_lugar_fav_ll_card);
        cardLayout.setSelected(false);
    }

}
