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
import es.zentetec.meteogalicia.adapter.favorites.MovableConcelloAdapter;
import es.zentetec.meteogalicia.fragments.concellos.ConcellosFragment;
import es.zentetec.meteogalicia.model.FavoritosItem;
import es.zentetec.meteogalicia.util.ItemMoveCallback;
import es.zentetec.meteogalicia.util.StartDragListener;
import es.zentetec.meteogalicia.util.UtilUI;

import java.util.ArrayList;
import java.util.List;

/**
 * Favourite concellos, reordered by a long press and a drag. MovableConcelloAdapter writes each
 * new order through ConcellosService.reWriteAllFavorites, which makes the first one the default.
 * A tap opens the concello.
 */
public class MovableConcellosFragment extends BaseFragment implements StartDragListener {

    private IComunicateFragments mCallbacks;
    private List<FavoritosItem> concellos = new ArrayList<>();
    private ItemTouchHelper touchHelper;

    public MovableConcellosFragment(List<FavoritosItem> concellos) {
        this.concellos = concellos;
    }

    public MovableConcellosFragment() {
        // Empty constructor required
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_fav_items, container, false);
        RecyclerView rvConcellos = rootView.findViewById(R.id.fragment_fav_items_rv);
        RelativeLayout rlEmpty = rootView.findViewById(R.id.fragment_fav_rl_empty);
        TextView tvEmpty = rootView.findViewById(R.id.fragment_fav_tv_empty);

        MovableConcelloAdapter adapter = new MovableConcelloAdapter(concellos, this, new GeneralItemFavAdapter.FavListener() {
            @Override
            public void onFavSelected(FavoritosItem item) {
                openConcello(item);
            }

            @Override
            public void onRefreshList(int tipo, boolean deleteActivate) {
            }
        });
        touchHelper = new ItemTouchHelper(new ItemMoveCallback(adapter));
        touchHelper.attachToRecyclerView(rvConcellos);
        rvConcellos.setLayoutManager(new LinearLayoutManager(getContext()));
        rvConcellos.setAdapter(adapter);

        rlEmpty.setVisibility(concellos.isEmpty() ? View.VISIBLE : View.GONE);
        tvEmpty.setText(R.string.no_fav_concellos);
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
                UtilUI.setBackButtonAndTitle((MainActivity) getActivity(), actionBar, getString(R.string.favoritos), getString(R.string.concellos));
            }
        }
    }

    @Override
    public void requestDrag(RecyclerView.ViewHolder viewHolder) {
        touchHelper.startDrag(viewHolder);
    }

    private void openConcello(FavoritosItem item) {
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
                .replace(R.id.container, ConcellosFragment.newInstance(String.valueOf(item.getId())))
                .addToBackStack(null)
                .commit();
        mainActivity.mNavigationDrawerFragment.paintItemPosition(2);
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
