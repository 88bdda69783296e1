/*
 * Lists favourite group headers by title and, on tap, replaces the fragment in the activity's
 * R.id.container with a screen for that group, adding the transaction to the back stack. The row's
 * position picks the screen: the first header opens a reorderable concellos list, the second a
 * reorderable lugares list, and every later header a generic favourites list. The header list's
 * order therefore decides which screen each group gets.
 */
package es.zentetec.meteogalicia.adapter.favorites;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import es.zentetec.meteogalicia.R;
import es.zentetec.meteogalicia.activities.IComunicateFragments;
import es.zentetec.meteogalicia.fragments.common.FavItemsFragment;
import es.zentetec.meteogalicia.fragments.common.MovableConcellosFragment;
import es.zentetec.meteogalicia.fragments.common.MovableLugaresFragment;
import es.zentetec.meteogalicia.model.FavoritosItem;
import es.zentetec.meteogalicia.model.FavoritosItemHeader;

import java.util.List;

public class ItemsFavAdapter extends RecyclerView.Adapter<ItemsFavAdapter.ViewHolder> {

    /**
     * Order matters: index 0 and index 1 are routed to dedicated reorderable fragments, and all
     * others share FavItemsFragment.
     */
    private List<FavoritosItemHeader> itemList;
    private List<FavoritosItem>       concellosFav;
    private FragmentActivity          activity;
    private IComunicateFragments      mListener;

    /**
     * Caches the title text, a second text view and the clickable container of a row_fav_item row
     * so binding avoids repeated view lookups.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView  tvTitle;
        private TextView  tvFirstFav;
        private LinearLayout container;

        public ViewHolder(View view) {
            super(view);
            this.tvTitle = view.findViewById(R.id.row_fav_tv_title);
            this.tvFirstFav = view.findViewById(R.id.row_fav_tv_first_fav);
            this.container = view.findViewById(R.id.row_fav_ll_container);
        }
    }


    public ItemsFavAdapter(List<FavoritosItemHeader> itemList, List<FavoritosItem> concellosFav,
                           FragmentActivity activity,
                           IComunicateFragments mListener) {
        this.itemList = itemList;
        this.concellosFav = concellosFav;
        this.activity = activity;
        this.mListener = mListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_fav_item, parent, false);
        ViewHolder dataViewHolder = new ViewHolder(view);
        return dataViewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {

        // Final so each click listener captures the header that was bound at this position.
        final FavoritosItemHeader item = itemList.get(position);

        holder.tvTitle.setText(item.getTitle());
        // For three headers the taps lead to MovableConcellosFragment at 0, MovableLugaresFragment
        // at 1 and FavItemsFragment at 2. Every branch sets a listener, so a recycled holder
        // always loses the listener from its previous position.
        if (position == 0) {


            holder.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Adding to the back stack lets the back button return to this header list
                    // instead of leaving the screen.
                    activity.getSupportFragmentManager().beginTransaction()
                            .replace(R.id.container, new MovableConcellosFragment(item.getItems())).addToBackStack(null)
                            .commit();
                }
            });

        } else if (position == 1) {

            holder.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.getSupportFragmentManager().beginTransaction()
                            .replace(R.id.container, new MovableLugaresFragment(item.getItems())).addToBackStack(null)
                            .commit();
                }
            });
        } else {

            holder.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Unlike the first two branches, the generic fragment receives the whole
                    // header rather than just its items.
                    activity.getSupportFragmentManager().beginTransaction()
                            .replace(R.id.container, new FavItemsFragment(item)).addToBackStack(null)
                            .commit();
                }
            });
        }

    }


    @Override
    public int getItemCount() {
        return itemList.size();
    }
}
