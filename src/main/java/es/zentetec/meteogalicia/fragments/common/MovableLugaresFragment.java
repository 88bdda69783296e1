package es.zentetec.meteogalicia.fragments.common;

import android.os.Bundle;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import es.zentetec.meteogalicia.R;
import es.zentetec.meteogalicia.adapter.favorites.GeneralItemFavAdapter;
import es.zentetec.meteogalicia.adapter.lugares.MovableLugarAdapter;
import es.zentetec.meteogalicia.application.Constants;
import es.zentetec.meteogalicia.application.MeteoGaliciaApplication;
import es.zentetec.meteogalicia.database.room.LugarDB;
import es.zentetec.meteogalicia.fragments.lugares.LugaresFragment;
import es.zentetec.meteogalicia.model.FavoritosItem;
import es.zentetec.meteogalicia.model.Lugar;
import es.zentetec.meteogalicia.util.ItemMoveCallbackLugares;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Favourite places, reordered by a long press and a drag. MovableLugarAdapter rewrites the
 * lugares_favoritos rows in the new order; the first one then becomes the default. A tap opens
 * the place.
 */
public class MovableLugaresFragment extends MovableFavFragment {

    private List<FavoritosItem> lugaresItems = new ArrayList<>();
    /**
     * The stored places as they were read, by the id the list rows keep.
     */
    private Map<Integer, Lugar> lugarById;
    private MovableLugarAdapter adapter;

    public MovableLugaresFragment(List<FavoritosItem> lugaresItems) {
        this.lugaresItems = lugaresItems;
    }

    public MovableLugaresFragment() {
        // Empty constructor required
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read once: the rows keep these ids while the table gets new ones on every move.
        lugarById = new HashMap<>();
        for (Lugar lugar : LugarDB.toLugarList(MeteoGaliciaApplication.getDatabase().lugaresDao().getAllLugares())) {
            lugarById.put(lugar.get_id(), lugar);
        }
    }

    @Override
    protected RecyclerView.Adapter<?> createAdapter() {
        adapter = new MovableLugarAdapter(new ArrayList<>(lugarById.values()), lugaresItems, this,
                new GeneralItemFavAdapter.FavListener() {
                    @Override
                    public void onFavSelected(FavoritosItem item) {
                        open(LugaresFragment.newInstance(String.valueOf(getStoredId(item)), true), Constants.MENU_OPTION_LUGARES);
                    }

                    @Override
                    public void onRefreshList(int tipo, boolean deleteActivate) {
                    }
                });
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                // The adapter has rewritten the table; its codigo is the place name.
                LugarDB.setAsDefault(lugaresItems.get(0).getTitle());
            }
        });
        return adapter;
    }

    @Override
    protected ItemTouchHelper.Callback createMoveCallback() {
        return new ItemMoveCallbackLugares(adapter);
    }

    @Override
    protected boolean isEmpty() {
        return lugaresItems.isEmpty();
    }

    @Override
    protected int emptyText() {
        return R.string.no_fav_lugares;
    }

    @Override
    protected int subtitle() {
        return R.string.lugares_meteosix;
    }

    /**
     * Id of the place's row now stored. A move re-inserts the rows with new ids, so the row is
     * found by the place's coordinates.
     */
    private int getStoredId(FavoritosItem item) {
        Lugar lugar = lugarById.get(item.getId());
        if (lugar != null) {
            for (LugarDB lugarDB : MeteoGaliciaApplication.getDatabase().lugaresDao().getAllLugares()) {
                if (Objects.equals(lugarDB.getLat(), lugar.getLat()) && Objects.equals(lugarDB.getLng(), lugar.getLng())) {
                    return lugarDB.get_id();
                }
            }
        }
        return item.getId();
    }
}
