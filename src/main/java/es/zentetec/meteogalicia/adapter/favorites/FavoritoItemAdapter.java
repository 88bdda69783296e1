/*
 * Lists the favourites of one category as rows that can be opened, marked as the default, or
 * deleted after confirmation. The list passed to the constructor is displayed and is also mutated
 * when an item is deleted. defaulFav holds the id of the current default so that each bind can
 * pick the filled or the empty icon. Taps go out through IFavoritoItemListener to open an item,
 * ask the owner to rebuild after a default change, or report a deletion. The default and delete
 * actions both dispatch on item.getTipo() to the storage for that category.
 */
package es.zentetec.meteogalicia.adapter.favorites;

import android.content.DialogInterface;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import es.zentetec.meteogalicia.R;
import es.zentetec.meteogalicia.adapter.estacions.EstacionsProvincesListAdapter;
import es.zentetec.meteogalicia.application.Constants;
import es.zentetec.meteogalicia.application.MeteoGaliciaApplication;
import es.zentetec.meteogalicia.database.room.BoiaFavorite;
import es.zentetec.meteogalicia.database.room.CalidadeFavorite;
import es.zentetec.meteogalicia.database.room.ConcelloFavorite;
import es.zentetec.meteogalicia.database.room.EstacionFavorite;
import es.zentetec.meteogalicia.database.room.PortoFavorite;
import es.zentetec.meteogalicia.database.room.PraiaFavorite;
import es.zentetec.meteogalicia.model.FavoritosItem;

import java.util.List;

public class FavoritoItemAdapter extends RecyclerView.Adapter<FavoritoItemAdapter.DataViewHolder> {

    private static final String TAG = EstacionsProvincesListAdapter.class.getSimpleName();

    private List<FavoritosItem> allItems;

    private IFavoritoItemListener listener;

    private String defaulFav;

    private boolean isModeDeleteActivate;

    private Resources res;

    /**
     * onRefreshList receives the category and the current delete mode so the owner can rebuild in
     * the same mode. onDeleteItem carries no data because the row has already been removed from
     * the list.
     */
    public interface IFavoritoItemListener {
        void onFavItemSelected(FavoritosItem favoritoItemSelected);

        void onDeleteItem();

        void onRefreshList(int tipo, boolean deleteActivate);
    }

    public FavoritoItemAdapter(List<FavoritosItem> favCompartidos, boolean isModeDeleteActivate, IFavoritoItemListener listener) {
        allItems = favCompartidos;
        this.listener = listener;
        // Computed once here, and afterwards changed only when the user picks a new default in
        // this adapter.
        this.defaulFav = getDefaulFav(favCompartidos);
        this.isModeDeleteActivate = isModeDeleteActivate;
        // Application resources are used to format the delete confirmation message with the item
        // title.
        res = MeteoGaliciaApplication.getAppContext().getResources();
    }

    @Override
    public DataViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_favorito, parent, false);
        return new DataViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final DataViewHolder holder, int position) {
        final FavoritosItem item = getItem(position);
        holder.tvNome.setText(item.getTitle());

        // The separator is hidden on the last row only; for example, with 3 items, position 2
        // shows none.
        if (position == allItems.size() - 1) {
            holder.separator.setVisibility(View.INVISIBLE);
        } else {
            holder.separator.setVisibility(View.VISIBLE);
        }

        // Delete mode is fixed for this adapter's lifetime, so the delete icon appears on every
        // row or on none.
        if (isModeDeleteActivate) {
            holder.ivDelete.setVisibility(View.VISIBLE);
        } else {
            holder.ivDelete.setVisibility(View.GONE);
        }

        // Ids are compared as strings because defaulFav is stored as a string. The current default
        // gets no listener, and passing null also clears a listener left over on a recycled
        // holder.
        if (String.valueOf(item.getId()).equals(defaulFav)) {
            holder.ivDefault.setImageResource(R.drawable.ic_fav_select);
            holder.ivDefault.setOnClickListener(null);
        } else {
            holder.ivDefault.setImageResource(R.drawable.ic_fav_unselect);
            holder.ivDefault.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    switch (item.getTipo()) {
                        case Constants.CONCELLOS_FAVORITOS:
                            ConcelloFavorite.setAsDefault(String.valueOf(item.getId()));
                            break;
                        case Constants.PRAIAS_FAVORITOS:
                            PraiaFavorite.setAsDefault(String.valueOf(item.getId()));
                            break;
                        case Constants.MAREAS_FAVORITOS:
                            PortoFavorite.setAsDefault(String.valueOf(item.getId()));
                            break;
                        case Constants.ESTACIONS_FAVORITOS:
                            EstacionFavorite.setAsDefault(String.valueOf(item.getId()));
                            break;
                        case Constants.BOIAS_FAVORITOS:
                            BoiaFavorite.setAsDefault(String.valueOf(item.getId()));
                            break;
                        case Constants.CALIDADES_FAVORITOS:
                            CalidadeFavorite.setAsDefault(String.valueOf(item.getId()));
                            break;
                    }
                    defaulFav = String.valueOf(item.getId());
                    listener.onRefreshList(item.getTipo(), isModeDeleteActivate);
                }
            });
        }

        // Listeners are set on every bind because holders are recycled, and the captured item
        // changes with the position.
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onFavItemSelected(item);
            }
        });

        holder.ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Deletion waits for the positive button of a confirmation dialog whose message
                // includes the item's title; the negative button only closes the dialog.
                new AlertDialog.Builder(holder.ivDelete.getContext(), R.style.AlertDialogTheme)
                        .setTitle(R.string.favoritos)
                        .setMessage(res.getString(R.string.seguro_eliminar__favoritos, item.getTitle()))
                        .setPositiveButton(R.string.eliminar, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                // Deletes the favourite from its category's table using the id as
                                // a string, then removes it from the in-memory list. The list
                                // removal comes before notifyDataSetChanged so that getItemCount
                                // already reflects the deletion when the rows redraw, and the
                                // owner is told afterwards.
                                switch (item.getTipo()) {
                                    case Constants.CONCELLOS_FAVORITOS:
                                        MeteoGaliciaApplication.getDatabase().concelloDao().deleteFavorite(String.valueOf(item.getId()));
                                        break;
                                    case Constants.PRAIAS_FAVORITOS:
                                        MeteoGaliciaApplication.getDatabase().praiaDao().deleteFavorite(String.valueOf(item.getId()));
                                        break;
                                    case Constants.MAREAS_FAVORITOS:
                                        MeteoGaliciaApplication.getDatabase().portoDao().deleteFavorite(String.valueOf(item.getId()));
                                        break;
                                    case Constants.ESTACIONS_FAVORITOS:
                                        MeteoGaliciaApplication.getDatabase().estacionDao().deleteFavorite(String.valueOf(item.getId()));
                                        break;
                                    case Constants.BOIAS_FAVORITOS:
                                        MeteoGaliciaApplication.getDatabase().boiasDao().deleteFavorite(String.valueOf(item.getId()));
                                        break;
                                    case Constants.CALIDADES_FAVORITOS:
                                        MeteoGaliciaApplication.getDatabase().calidadeAireDao().deleteFavorite(String.valueOf(item.getId()));
                                        break;
                                }
                                allItems.remove(item);
                                notifyDataSetChanged();
                                listener.onDeleteItem();
                                dialog.dismiss();
                            }
                        })
                        .setNegativeButton(R.string.cancelar, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                dialog.dismiss();
                            }
                        })
                        .show();
            }
        });
    }

    @Override
    public int getItemCount() {
        return allItems.size();
    }

    private FavoritosItem getItem(int position) {
        return allItems.get(position);
    }

    /**
     * Fields are package-private so the binding class in the same package can assign them when
     * ButterKnife.bind runs.
     */
    public class DataViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.row_favorito_tv_item)
        TextView tvNome;

        @BindView(R.id.row_favorito_iv_default)
        ImageView ivDefault;

        @BindView(R.id.row_favorito_iv_delete)
        ImageView ivDelete;

        @BindView(R.id.row_favorito_separator)
        View separator;

        @BindView(R.id.row_favorito_ll_container)
        LinearLayout container;

        public DataViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Scans every item, and if several are flagged as default the last one wins.
     */
    public String getDefaulFav(List<FavoritosItem> items) {
        String result = "";

        for (FavoritosItem item : items) {
            if (item.isDefault()) {
                result = String.valueOf(item.getId());
            }
        }

        return result;
    }
}
