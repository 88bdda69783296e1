/*
 * Lists the favourites of a single category as plain rows that show only their title, and reports
 * a tapped item through FavListener.onFavSelected. The item list is read from the header once, in
 * the constructor. Each bind sets the title, hides the subtitle, and shows the top separator only
 * above the first row.
 */
package es.zentetec.meteogalicia.adapter.favorites;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import es.zentetec.meteogalicia.R;
import es.zentetec.meteogalicia.model.FavoritosItem;
import es.zentetec.meteogalicia.model.FavoritosItemHeader;

import java.util.List;

public class GeneralItemFavAdapter extends RecyclerView.Adapter<GeneralItemFavAdapter.ViewHolder> {

    public interface FavListener {
        void onFavSelected(FavoritosItem favorito);

        void onRefreshList(int tipo, boolean deleteActivate);
    }

    private FavListener favListener;
    private List<FavoritosItem> itemList;
    private FavoritosItemHeader header;

    /**
     * Holds the row views, each looked up once by id when the holder is created.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tvTitle;
        private TextView tvSubtitle;
        private LinearLayout container;
        private View topSeparator;

        public ViewHolder(View view) {
            super(view);
            tvTitle = view.findViewById(R.id.row_general_fav_tv_title);
            tvSubtitle = view.findViewById(R.id.row_general_fav_tv_first_fav);
            container = view.findViewById(R.id.row_general_fav_ll_container);
            topSeparator = view.findViewById(R.id.row_general_fav_top_separator);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_general_item, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final FavoritosItem item = itemList.get(position);
        holder.tvTitle.setText(item.getTitle());
        // The subtitle is hidden on every row.
        holder.tvSubtitle.setVisibility(View.GONE);
        // Only position 0 shows the top separator, and INVISIBLE keeps its space on the other rows
        // so every row keeps the same layout.
        if (position == 0) {
            holder.topSeparator.setVisibility(View.VISIBLE);
        } else {
            holder.topSeparator.setVisibility(View.INVISIBLE);
        }

        // The listener is set on every bind because a recycled holder would otherwise report the
        // item from its previous position.
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                favListener.onFavSelected(item);
            }
        });
    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }

    /**
     * Keeps the list that header.getItems() returns, so getItemCount follows that list. Later
     * changes to it show only after a notify call.
     */
    public GeneralItemFavAdapter(FavoritosItemHeader header, FavListener favListener) {
        this.header = header;
        this.itemList = header.getItems();
        this.favListener = favListener;
    }
}
