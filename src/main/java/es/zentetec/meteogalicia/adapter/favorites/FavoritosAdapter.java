/*
 * Shows favourites grouped by category. Each header row has a title with its item count, an arrow,
 * and a nested RecyclerView that lists that category's items through a FavoritoItemAdapter.
 * Expansion state lives in posExpanded and is reapplied on every bind, while typeExpanded opens
 * the matching category automatically. Delete mode and the item callbacks are passed down to each
 * nested adapter. Events from the nested adapters are either forwarded to IFavoritosListener or
 * answered by redrawing the headers.
 */
package es.zentetec.meteogalicia.adapter.favorites;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import es.zentetec.meteogalicia.R;
import es.zentetec.meteogalicia.model.FavoritosItem;
import es.zentetec.meteogalicia.model.FavoritosItemHeader;

import java.util.ArrayList;
import java.util.List;

public class FavoritosAdapter extends RecyclerView.Adapter<FavoritosAdapter.HeaderViewHolder> {

    private static final String TAG = FavoritosAdapter.class.getSimpleName();

    private List<FavoritosItemHeader> allItems;
    /**
     * Positions of expanded headers, stored as strings. Because they are keyed by position, they
     * refer to whichever header sits at that index after the list changes.
     */
    private List<String> posExpanded;

    private IFavoritosListener listener;

    /**
     * Id of a category to open automatically; -1 disables this.
     */
    private int typeExpanded;

    private boolean activateModeDelete;

    public interface IFavoritosListener {
        void onFavSelected(FavoritosItem favorito);

        void onRefreshList(int tipo, boolean deleteActivate);
    }

    public FavoritosAdapter(List<FavoritosItemHeader> favCompartidos, int typeExpanded, boolean activateModeDelete, IFavoritosListener listener) {
        allItems = favCompartidos;
        this.listener = listener;
        this.typeExpanded = typeExpanded;
        posExpanded = new ArrayList<>();
        this.activateModeDelete = activateModeDelete;
    }

    @Override
    public HeaderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_favoritos_header, parent, false);
        return new HeaderViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final HeaderViewHolder holder, final int position) {
        FavoritosItemHeader header = allItems.get(position);

        // Title plus count; for example, a header titled Praias with 3 items reads "Praias (3)".
        holder.tvNome.setText(header.getTitle() + " (" + header.getItems().size() + ")");

        String pos = String.valueOf(position);

        if (typeExpanded != -1) {
            // The contains check keeps a header that matches typeExpanded from being added twice
            // across repeated binds.
            if (header.getId() == typeExpanded && !posExpanded.contains(pos)) {
                posExpanded.add(pos);
            }
        }

        if (posExpanded.contains(pos)) {
            holder.rvFavs.setVisibility(View.VISIBLE);
        } else {
            holder.rvFavs.setVisibility(View.GONE);
        }

        // The arrow follows the visibility just set, pointing down when open and right when
        // closed.
        boolean currentExpanded = holder.rvFavs.getVisibility() == View.VISIBLE;

        if (currentExpanded) {
            holder.ivArrow.setImageResource(R.drawable.ic_arrow_bottom);
        } else {
            holder.ivArrow.setImageResource(R.drawable.ic_arrow_right);
        }

        // Empty categories hide the arrow, but the header stays tappable.
        if (header.getItems().size() > 0) {
            holder.ivArrow.setVisibility(View.VISIBLE);
        } else {
            holder.ivArrow.setVisibility(View.GONE);
        }

        holder.header.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggles the bound views directly and records the change in posExpanded using the
                // position captured at bind time, so the state survives later rebinds without a
                // notify call.
                boolean expanded = holder.rvFavs.getVisibility() == View.VISIBLE;

                if (expanded) {
                    holder.rvFavs.setVisibility(View.GONE);
                    holder.ivArrow.setImageResource(R.drawable.ic_arrow_right);
                    posExpanded.remove(String.valueOf(position));
                } else {
                    holder.rvFavs.setVisibility(View.VISIBLE);
                    holder.ivArrow.setImageResource(R.drawable.ic_arrow_bottom);
                    posExpanded.add(String.valueOf(position));
                }
            }
        });

        ViewCompat.setNestedScrollingEnabled(holder.rvFavs, true);
        // A fresh nested adapter is built on every bind, so the items and delete mode are read at
        // this point. Changes made through activatedDeleteMode, deactivateDeleteMode or
        // setTypeExpanded appear only after the rows are rebound.
        FavoritoItemAdapter itemAdapter = new FavoritoItemAdapter(header.getItems(), activateModeDelete, new FavoritoItemAdapter.IFavoritoItemListener() {
            @Override
            public void onFavItemSelected(FavoritosItem favoritoItemSelected) {
                listener.onFavSelected(favoritoItemSelected);
            }

            @Override
            public void onRefreshList(int tipo, boolean activateDelete) {
                listener.onRefreshList(tipo, activateDelete);
            }

            @Override
            public void onDeleteItem() {
                notifyDataSetChanged();
            }
        });

        holder.rvFavs.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(holder.rvFavs.getContext());
        holder.rvFavs.setLayoutManager(layoutManager);
        holder.rvFavs.setAdapter(itemAdapter);
    }

    @Override
    public int getItemCount() {
        return allItems.size();
    }

    public class HeaderViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.row_favoritos_header_tv_item)
        TextView tvNome;

        @BindView(R.id.row_favoritos_header_ll_item)
        LinearLayout header;

        @BindView(R.id.row_favoritos_header_rv_items)
        RecyclerView rvFavs;

        @BindView(R.id.row_favoritos_header_iv_arrow)
        ImageView ivArrow;

        @BindView(R.id.row_favoritos_header_separator)
        View separator;

        public HeaderViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Replaces the headers and redraws them. posExpanded is kept, so expansion stays attached to
     * the same positions.
     */
    public void setFavoritos(List<FavoritosItemHeader> favoritosItemHeaders) {
        allItems = favoritosItemHeaders;
        notifyDataSetChanged();
    }

    public void activatedDeleteMode() {
        activateModeDelete = true;
    }

    public void deactivateDeleteMode() {
        activateModeDelete = false;
    }

    public boolean isModeDeleteActive() {
        return activateModeDelete;
    }

    public void setTypeExpanded(int type) {
        typeExpanded = type;
    }
}
