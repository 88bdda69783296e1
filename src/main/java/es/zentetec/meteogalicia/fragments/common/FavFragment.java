/*
 * Loads all favourite groups from FavoritosService once the activity exists and shows them in a
 * RecyclerView, or shows the error panel when the load fails. The header is set for the favourites
 * option, the drawer is restored and the options menu is emptied. Both callbacks return early when
 * the fragment is no longer attached, since the answer can arrive after the user has left.
 * Otherwise they switch the bound views and call hideLoading on the host, which must implement
 * IComunicateFragments.
 */
package es.zentetec.meteogalicia.fragments.common;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import es.zentetec.meteogalicia.R;
import es.zentetec.meteogalicia.activities.IComunicateFragments;
import es.zentetec.meteogalicia.adapter.favorites.ItemsFavAdapter;
import es.zentetec.meteogalicia.application.Constants;
import es.zentetec.meteogalicia.model.FavoritosItemHeader;
import es.zentetec.meteogalicia.service.FavoritosService;
import es.zentetec.meteogalicia.service.IResponse;
import es.zentetec.meteogalicia.util.UtilUI;

import java.util.List;

/**
 * Favourites section (drawer 17): one row per kind of favourite from FavoritosService. Concellos
 * and places open their reorder screens, the other kinds their lists (ItemsFavAdapter).
 */
public class FavFragment extends BaseFragment {

    /**
     * Valid only between onAttach and onDetach.
     */
    private IComunicateFragments mCallbacks;

    /**
     * Both views are bound by ButterKnife in onCreateView and are null before that.
     */
    @BindView(R.id.fragment_new_fav_content_error)
    LinearLayout llError;

    @BindView(R.id.fragment_new_fav_rv_favoritos)
    RecyclerView rvFavorites;

    public FavFragment() {
        // Empty constructor required
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_new_fav, container, false);
        // Must run before getFavoritos, whose callbacks use the bound views.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getActivity() != null) {
            ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
            if (actionBar != null) {
                UtilUI.setHeader(actionBar, Constants.MENU_OPTION_FAVORITOS, false, (AppCompatActivity) getActivity(), false);
            }
        }
        mCallbacks.onRestoreDrawer(true);
        // Started here, after onCreateView, so the views that the answer fills already exist.
        getFavoritos();
    }

    private void getFavoritos() {
        FavoritosService.getInstance().getFavoritosAll(new IResponse() {
            @Override
            public void onSuccess(Object response) {
                if (getActivity() == null || !isAdded()) {
                    return;
                }
                // Unchecked cast: a response that is not a List fails here, while one with other
                // element types fails only when its elements are read.
                List<FavoritosItemHeader> headers = (List<FavoritosItemHeader>) response;
                llError.setVisibility(View.GONE);
                rvFavorites.setVisibility(View.VISIBLE);
                // A new layout manager and adapter are set on each successful load, replacing any
                // earlier ones.
                rvFavorites.setLayoutManager(new LinearLayoutManager(getContext()));
                // The first header holds the concellos.
                rvFavorites.setAdapter(new ItemsFavAdapter(headers, headers.get(0).getItems(), getActivity(), mCallbacks));
                mCallbacks.hideLoading();
            }

            @Override
            public void onFailed(Object response) {
                if (getActivity() == null || !isAdded()) {
                    return;
                }
                // Hides the list and shows the error panel, the reverse of the success path.
                rvFavorites.setVisibility(View.GONE);
                llError.setVisibility(View.VISIBLE);
                mCallbacks.hideLoading();
            }
        });
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Drops every item already in the menu, so this section shows no action bar actions.
        menu.clear();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            mCallbacks = (IComunicateFragments) context;
        } catch (ClassCastException e) {
            // Rethrown with a message that names the required interface.
            throw new ClassCastException("Activity must implement IComunicateFragments.");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mCallbacks = null;
    }
}
