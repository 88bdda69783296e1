/*
 * Shows the favourites of a single kind, given by a FavoritosItemHeader, as a list, and opens the
 * matching detail screen when a row is tapped. The header's id and title are kept in the fragment
 * arguments, so a fragment rebuilt by Android restores a header without items. The items come from
 * onResume, which sets the action bar and calls getFavoritos. That method fetches every favourites
 * group from FavoritosService, keeps the one with the same id and then either builds the list
 * through setData or shows the empty view. The host activity must implement IComunicateFragments,
 * and its loading animation is hidden once a result arrives.
 */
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
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.firebase.analytics.FirebaseAnalytics;

import es.zentetec.meteogalicia.R;
import es.zentetec.meteogalicia.activities.IComunicateFragments;
import es.zentetec.meteogalicia.activities.MainActivity;
import es.zentetec.meteogalicia.adapter.favorites.GeneralItemFavAdapter;
import es.zentetec.meteogalicia.application.Constants;
import es.zentetec.meteogalicia.fragments.boias.BoiasFragment;
import es.zentetec.meteogalicia.fragments.calidadeaire.CalidadeAireFragment;
import es.zentetec.meteogalicia.fragments.estacions.EstacionsFragment;
import es.zentetec.meteogalicia.fragments.lugares.LugaresFragment;
import es.zentetec.meteogalicia.fragments.mareas.MareasFragment;
import es.zentetec.meteogalicia.fragments.praias.PraiasFragment;
import es.zentetec.meteogalicia.model.FavoritosItem;
import es.zentetec.meteogalicia.model.FavoritosItemHeader;
import es.zentetec.meteogalicia.service.FavoritosService;
import es.zentetec.meteogalicia.service.IResponse;
import es.zentetec.meteogalicia.util.UtilUI;
import es.zentetec.meteogalicia.util.Utils;

import java.util.List;

public class FavItemsFragment          extends BaseFragment {

    //region -  Atributos -
    private IComunicateFragments mCallbacks;

    @BindView(R.id.fragment_fav_items_rv)
    RecyclerView rvFavItems;

    @BindView(R.id.fragment_fav_rl_empty)
    RelativeLayout rlEmpty;

    @BindView(R.id.fragment_fav_tv_empty)
    TextView tvEmpty;

    /** Favoritos **/
    private FavoritosItemHeader favoritosItemHeader;
    /**
     * Argument keys for the header's id and title, written by the one-argument constructor and
     * read back in onCreate.
     */
    private static final String PARAM_ID = "ID";
    private static final String PARAM_TITLE = "TITLE";
    //endregion

    //region -  Constructores -
    public FavItemsFragment(FavoritosItemHeader favoritosItemHeader) {
        this.favoritosItemHeader = favoritosItemHeader;
        // The kind and its title are kept in the arguments, which Android hands back to the empty
        // constructor's instance when it makes the fragment again.
        Bundle args = new Bundle();
        args.putInt(PARAM_ID, favoritosItemHeader.getId());
        args.putString(PARAM_TITLE, favoritosItemHeader.getTitle());
        setArguments(args);
    }

    public FavItemsFragment() {
        // Empty constructor required
    }
    //endregion

    //region -  Ciclo de vida -
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // A recreated fragment comes through the empty constructor, so the header is rebuilt from
        // the arguments. Only its id and title are restored here; its items are filled when
        // getFavoritos replaces the header with the fetched group.
        if (favoritosItemHeader == null && getArguments() != null) {
            favoritosItemHeader = new FavoritosItemHeader();
            favoritosItemHeader.setId(getArguments().getInt(PARAM_ID));
            favoritosItemHeader.setTitle(getArguments().getString(PARAM_TITLE));
        }
        // Analytics records the screen only on first creation, not when the fragment is restored
        // with saved state.
        if (savedInstanceState == null) {
            if (getActivity() != null) {
                FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());
                mFirebaseAnalytics.setCurrentScreen(getActivity(), "Favoritos", null);
            }
        }
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_fav_items, container, false);
        ButterKnife.bind(this, rootView);

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (savedInstanceState == null) {
            // Runs only on first creation and passes false to the host, whereas the full
            // favourites list passes true.
            mCallbacks.onRestoreDrawer(false);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();

        // Cuando se apriete el botón hacia atrás
        if (id == android.R.id.home){
            Activity activity = getActivity();
            if (activity != null) {
                // After going back, the item is still passed to super, so the returned value is
                // whatever the base class decides.
                activity.onBackPressed();
            }
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Clearing the menu removes action items added by the activity or by earlier fragments, so
        // this screen shows none of its own.
        menu.clear();
    }
    //endregion

    //region -  Metodos -
    private void setData() {
        // The adapter is built from the header's current items, so this must run after
        // getFavoritos has replaced the header with the fetched group.
        GeneralItemFavAdapter mAdapter = new GeneralItemFavAdapter(favoritosItemHeader, new GeneralItemFavAdapter.FavListener() {
            @Override
            public void onFavSelected(FavoritosItem item) {
                if (getActivity() != null) {
                    MainActivity mainActivity = (MainActivity)getActivity();

                    Fragment fragment = null;
                    int posMenu = 0;

                    // Kinds not listed here, such as CONCELLOS_FAVORITOS, leave fragment null, so
                    // the tap does nothing.
                    switch (item.getTipo()) {
                        case Constants.LUGARES_FAVORITOS:
                            fragment = LugaresFragment.newInstance(String.valueOf(item.getId()), true);
                            posMenu = Constants.MENU_OPTION_LUGARES;
                            break;
                        case Constants.PRAIAS_FAVORITOS:
                            fragment = PraiasFragment.newInstance(String.valueOf(item.getId()), null, true);
                            posMenu = Constants.MENU_OPTION_PRAIAS;
                            break;
                        case Constants.MAREAS_FAVORITOS:
                            fragment = MareasFragment.newInstance(String.valueOf(item.getId()), true, Utils.getSpanishCalendar());
                            posMenu = Constants.MENU_OPTION_MAREAS;
                            break;
                        case Constants.ESTACIONS_FAVORITOS:
                            fragment = EstacionsFragment.newInstance(String.valueOf(item.getId()));
                            posMenu = Constants.MENU_OPTION_ESTACIONS;
                            break;
                        case Constants.BOIAS_FAVORITOS:
                            fragment = BoiasFragment.newInstance(String.valueOf(item.getId()));
                            posMenu = Constants.MENU_OPTION_BOIAS;
                            break;
                        case Constants.CALIDADES_FAVORITOS:
                            fragment = CalidadeAireFragment.newInstance(String.valueOf(item.getId()), true);
                            posMenu = Constants.MENU_OPTION_CALIDADE_AIRE;
                            break;
                    }

                    if (fragment != null) {
                        AppCompatActivity activity = (AppCompatActivity)getActivity();
                        ActionBar actionBar = activity.getSupportActionBar();
                        if(actionBar != null) {
                            // The title and subtitle are blanked before the detail screen is shown
                            // in place of this list.
                            UtilUI.updateTitle(actionBar, "", "");
                        }

                        // The replace is added to the back stack, so back returns to this list,
                        // and onResume then fetches the favourites again.
                        getActivity().getSupportFragmentManager()
                                .beginTransaction()
                                .replace(R.id.container, fragment)
                                .addToBackStack(null)
                                .commit();

                        // Highlights the drawer entry of the section that was opened, using the
                        // menu position chosen in the switch.
                        mainActivity.mNavigationDrawerFragment.paintItemPosition(posMenu);
                    }
                }
            }

            @Override
            public void onRefreshList(int type, boolean isModeDelelte) {

            }
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        rvFavItems.setLayoutManager(layoutManager);
        rvFavItems.setItemAnimator(new DefaultItemAnimator());
        rvFavItems.setAdapter(mAdapter);

        if (mCallbacks != null) {
            // Hidden here because the list is ready at this point; the empty and failure branches
            // of getFavoritos hide the animation themselves.
            mCallbacks.hideLoading();
        }
    }
    //endregion

    //region -  Eventos -
    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        try {
            mCallbacks = (IComunicateFragments) activity;
        } catch (ClassCastException e) {
            // A host that does not implement IComunicateFragments fails as soon as it attaches.
            throw new ClassCastException("Activity must implement NavigationDrawerCallbacks.");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mCallbacks = null;
    }

    @Override
    public void onResume() {
        super.onResume();

        if (getActivity() != null) {
            AppCompatActivity activity = (AppCompatActivity)getActivity();
            ActionBar actionBar = activity.getSupportActionBar();

            if(actionBar != null) {
                UtilUI.setHeader(actionBar, 0, true, (MainActivity)getActivity(), false);
                // The title is the favourites string, and the second text is the title of this
                // group's header.
                UtilUI.setBackButtonAndTitle((MainActivity)getActivity(), actionBar, getString(R.string.favoritos), favoritosItemHeader.getTitle());
            }
            // Called on every resume, so the list is refreshed each time the user comes back from
            // a detail screen.
            getFavoritos();
        }
    }

    private void getFavoritos() {

        FavoritosService.getInstance().getFavoritosAll(new IResponse() {
            @Override
            public void onSuccess(Object response) {
                List<FavoritosItemHeader> respuesta = (List<FavoritosItemHeader>) response;

                for (FavoritosItemHeader fav : respuesta) {
                    // The loop does not stop at a match, so if two groups share an id, the last
                    // one wins. If none matches, the header keeps its earlier value.
                    if (favoritosItemHeader.getId() == fav.getId()) {
                        favoritosItemHeader = fav;
                    }
                }

                // For example, a group with three items builds the list and hides the empty view;
                // a group with zero items shows the empty view with a message from
                // Utils.getNoFavString for this header.
                if (favoritosItemHeader.getItems().size() > 0) {
                    setData();
                    rlEmpty.setVisibility(View.GONE);
                } else {
                    if (mCallbacks != null) {
                        mCallbacks.hideLoading();
                    }
                    rlEmpty.setVisibility(View.VISIBLE);
                    tvEmpty.setText(Utils.getNoFavString(favoritosItemHeader));
                }
            }

            @Override
            public void onFailed(Object response) {
                if (mCallbacks != null) {
                    mCallbacks.hideLoading();
                }
                // On failure the empty view is hidden and the list keeps whatever adapter it had
                // before, if any.
                rlEmpty.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        if (getActivity() != null) {
            AppCompatActivity activity = (AppCompatActivity) getActivity();
            // Undoes the action-bar subtitle state through UtilUI.cleanSubtitle when this view
            // goes away.
            UtilUI.cleanSubtitle(activity, getContext());
        }
    }

    //endregion
}
