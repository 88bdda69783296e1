/*
 * Fills in MovableFavFragment for concellos: an adapter over the favourite concello list, a move
 * callback over that adapter, the empty-list text and the subtitle. A tap opens ConcellosFragment
 * with the concello's id and marks the concellos section in the drawer.
 */
package es.zentetec.meteogalicia.fragments.common;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import es.zentetec.meteogalicia.R;
import es.zentetec.meteogalicia.adapter.favorites.GeneralItemFavAdapter;
import es.zentetec.meteogalicia.adapter.favorites.MovableConcelloAdapter;
import es.zentetec.meteogalicia.application.Constants;
import es.zentetec.meteogalicia.fragments.concellos.ConcellosFragment;
import es.zentetec.meteogalicia.model.FavoritosItem;
import es.zentetec.meteogalicia.util.ItemMoveCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Favourite concellos, reordered by a long press and a drag. MovableConcelloAdapter writes each
 * new order through ConcellosService.reWriteAllFavorites, which makes the first one the default.
 * A tap opens the concello.
 */
public class MovableConcellosFragment extends MovableFavFragment {

    /**
     * Stays empty when the no-argument constructor is used, as when the system recreates the
     * fragment, so the empty panel then shows.
     */
    private List<FavoritosItem> concellos = new ArrayList<>();
    private MovableConcelloAdapter adapter;

    public MovableConcellosFragment(List<FavoritosItem> concellos) {
        // Kept by reference and handed to the adapter, not copied.
        this.concellos = concellos;
    }

    public MovableConcellosFragment() {
        // Empty constructor required
    }

    @Override
    protected RecyclerView.Adapter<?> createAdapter() {
        // Stored in a field because createMoveCallback, which MovableFavFragment calls right after
        // this, wraps it.
        adapter = new MovableConcelloAdapter(concellos, this, new GeneralItemFavAdapter.FavListener() {
            @Override
            public void onFavSelected(FavoritosItem item) {
                open(ConcellosFragment.newInstance(String.valueOf(item.getId())), Constants.MENU_OPTION_CONCELLOS);
            }

            @Override
            public void onRefreshList(int tipo, boolean deleteActivate) {
            }
        });
        return adapter;
    }

    @Override
    protected ItemTouchHelper.Callback createMoveCallback() {
        return new ItemMoveCallback(adapter);
    }

    @Override
    protected boolean isEmpty() {
        return concellos.isEmpty();
    }

    @Override
    protected int emptyText() {
        return R.string.no_fav_concellos;
    }

    @Override
    protected int subtitle() {
        return R.string.concellos;
    }
}
