package es.zentetec.meteogalicia.fragments.common;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import es.zentetec.meteogalicia.R;
import es.zentetec.meteogalicia.activities.IComunicateFragments;
import es.zentetec.meteogalicia.activities.MainActivity;
import es.zentetec.meteogalicia.adapter.favorites.GeneralItemFavAdapter;
import es.zentetec.meteogalicia.adapter.lugares.MovableLugarAdapter;
import es.zentetec.meteogalicia.application.MeteoGaliciaApplication;
import es.zentetec.meteogalicia.database.room.LugarDB;
import es.zentetec.meteogalicia.fragments.lugares.LugaresFragment;
import es.zentetec.meteogalicia.model.FavoritosItem;
import es.zentetec.meteogalicia.model.Lugar;
import es.zentetec.meteogalicia.util.ItemMoveCallbackLugares;
import es.zentetec.meteogalicia.util.StartDragListener;
import es.zentetec.meteogalicia.util.UtilUI;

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
public class MovableLugaresFragment extends BaseFragment implements StartDragListener {

    private IComunicateFragments mCallbacks;
    private List<FavoritosItem> lugaresItems = new ArrayList<>();
    /**
     * The stored places as they were read, by the id the list rows keep.
     */
    private Map<Integer, Lugar> lugarById;
    private ItemTouchHelper touchHelper;

    public MovableLugaresFragment(List<FavoritosItem> lugaresItems) {
        this.lugaresItems = lugaresItems;
    }

    public MovableLugaresFragment() {
        // Empty constructor required
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // Read once: the rows keep these ids while the table gets new ones on every move.
        lugarById = new HashMap<>();
        for (Lugar lugar : LugarDB.toLugarList(MeteoGaliciaApplication.getDatabase().lugaresDao().getAllLugares())) {
            lugarById.put(lugar.get_id(), lugar);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_fav_items, container, false);
        RecyclerView rvLugares = rootView.findViewById(R.id.fragment_fav_items_rv);
        RelativeLayout rlEmpty = rootView.findViewById(R.id.fragment_fav_rl_empty);
        TextView tvEmpty = rootView.findViewById(R.id.fragment_fav_tv_empty);

        MovableLugarAdapter adapter = new MovableLugarAdapter(new ArrayList<>(lugarById.values()), lugaresItems, this,
                new GeneralItemFavAdapter.FavListener() {
                    @Override
                    public void onFavSelected(FavoritosItem item) {
                        openLugar(item);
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
        touchHelper = new ItemTouchHelper(new ItemMoveCallbackLugares(adapter));
        touchHelper.attachToRecyclerView(rvLugares);
        rvLugares.setLayoutManager(new LinearLayoutManager(getContext()));
        rvLugares.setAdapter(adapter);

        rlEmpty.setVisibility(lugaresItems.isEmpty() ? View.VISIBLE : View.GONE);
        tvEmpty.setText(R.string.no_fav_lugares);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mCallbacks.onRestoreDrawer(false);
        mCallbacks.hideLoading();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getActivity() != null) {
            ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
            if (actionBar != null) {
                UtilUI.setHeader(actionBar, 0, true, (MainActivity) getActivity(), false);
                UtilUI.setBackButtonAndTitle((MainActivity) getActivity(), actionBar, getString(R.string.favoritos), getString(R.string.lugares_meteosix));
            }
        }
    }

    @Override
    public void requestDrag(RecyclerView.ViewHolder viewHolder) {
        touchHelper.startDrag(viewHolder);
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

    private void openLugar(FavoritosItem item) {
        if (getActivity() == null) {
            return;
        }
        MainActivity mainActivity = (MainActivity) getActivity();
        ActionBar actionBar = mainActivity.getSupportActionBar();
        if (actionBar != null) {
            UtilUI.updateTitle(actionBar, "", "");
        }
        mainActivity.getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.container, LugaresFragment.newInstance(String.valueOf(getStoredId(item)), true))
                .addToBackStack(null)
                .commit();
        mainActivity.mNavigationDrawerFragment.paintItemPosition(24);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            Activity activity = getActivity();
            if (activity != null) {
                activity.onBackPressed();
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        menu.clear();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (getActivity() != null) {
            UtilUI.cleanSubtitle((AppCompatActivity) getActivity(), getContext());
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            mCallbacks = (IComunicateFragments) context;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity must implement IComunicateFragments.");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mCallbacks = null;
    }
}
