/*
 * Lists every group of favourites and lets the user open a favourite or switch the list into
 * delete mode. onActivityCreated sets the header and loads the groups through FavoritosService,
 * then setAdapter builds a FavoritosAdapter from them. The delete menu item switches that
 * adapter's delete mode and swaps its icon. When the adapter reports a change through
 * onRefreshList, the list is dimmed, fetched again after half a second and rebuilt, keeping the
 * type and delete mode that were passed in. The host activity must implement IComunicateFragments.
 */
package es.zentetec.meteogalicia.fragments.common;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.firebase.analytics.FirebaseAnalytics;

import es.zentetec.meteogalicia.R;
import es.zentetec.meteogalicia.activities.IComunicateFragments;
import es.zentetec.meteogalicia.activities.MainActivity;
import es.zentetec.meteogalicia.adapter.favorites.FavoritosAdapter;
import es.zentetec.meteogalicia.application.Constants;
import es.zentetec.meteogalicia.fragments.boias.BoiasFragment;
import es.zentetec.meteogalicia.fragments.calidadeaire.CalidadeAireFragment;
import es.zentetec.meteogalicia.fragments.concellos.ConcellosFragment;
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

public class FavoritosFragment          extends BaseFragment {

    //region -  Atributos -
    private IComunicateFragments mCallbacks;

    /**
     * Found when the menu is created and read by the delete toggle to change its icon.
     */
    private MenuItem menuBorrar;
    /**
     * Null until the first successful fetch, and replaced by a new adapter on every refresh.
     */
    private FavoritosAdapter adapter;

    @BindView(R.id.fragment_favoritos_rv_favoritos)
    RecyclerView listFavoritos;

    private String fechaActiva;

    // Error
    @BindView(R.id.fragment_favoritos_content_error)
    LinearLayout contentError;
    @BindView(R.id.view_error_tv_error)
    TextView txtError;
    //endregion

    //region -  Constructores -
    public FavoritosFragment() {
        // Empty constructor required
    }
    //endregion

    //region -  Ciclo de vida -
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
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

        View rootView = inflater.inflate(R.layout.fragment_favoritos, container, false);
        ButterKnife.bind(this, rootView);

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (getActivity() != null) {
            AppCompatActivity activity = (AppCompatActivity)getActivity();
            ActionBar actionBar = activity.getSupportActionBar();

            if(actionBar != null) {
                UtilUI.setHeader(actionBar, Constants.MENU_OPTION_FAVORITOS, false, (AppCompatActivity) getActivity(), false);
            }
        }
        // Passes true to the host, whereas the single-group favourites list passes false.
        mCallbacks.onRestoreDrawer(true);
        // Runs on each onActivityCreated, including after a restore, so the groups are always
        // fetched again.
        loadData();
    }
    //endregion

    //region -  Metodos -
    private void loadData() {
        getFavoritos();
    }

    private void showLoading(){
        // Ocultamos o layout do erro
        contentError.setVisibility(View.GONE);
        // Mostramos a animación de carga
        mCallbacks.showLoading();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        menu.clear();

        // The menu is cleared first, so the delete action is the only item inflated for this
        // screen.
        inflater.inflate(R.menu.menu_borrar, menu);

        menuBorrar = menu.findItem(R.id.action_delete);
        if (menuBorrar != null) {
            menuBorrar.setVisible(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();

        if (id == R.id.action_delete) {
            // Before the first fetch succeeds there is no adapter, so the tap is consumed and
            // nothing changes.
            if (adapter != null) {
                if (adapter.isModeDeleteActive()) {
                    adapter.deactivateDeleteMode();
                    // The whole list is redrawn, because every row changes its look when delete
                    // mode switches.
                    adapter.notifyDataSetChanged();

                    menuBorrar.setIcon(R.drawable.ic_action_delete);
                } else {
                    adapter.activatedDeleteMode();
                    adapter.notifyDataSetChanged();

                    menuBorrar.setIcon(R.drawable.ic_action_delete_open);
                }
            }

            // Returning true marks the delete action as handled, so it does not reach super.
            return true;
        }

        return super.onOptionsItemSelected(item);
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

    public void getFavoritos() {
        FavoritosService.getInstance().getFavoritosAll(new IResponse() {
            @Override
            public void onSuccess(Object response) {
                List<FavoritosItemHeader> respuesta = (List<FavoritosItemHeader>) response;
                // The first load passes type -1 with delete mode off; later refreshes pass on the
                // values that the adapter reports.
                setAdapter(respuesta, -1, false);
            }

            @Override
            public void onFailed(Object response) {
                // On failure only the error layout is shown; the list is left as it was.
                contentError.setVisibility(View.VISIBLE);
            }
        });
    }

    final void setAdapter(List<FavoritosItemHeader> items, int type, boolean isModeDelete) {
        adapter = new FavoritosAdapter(items, type, isModeDelete, new FavoritosAdapter.IFavoritosListener() {
            @Override
            public void onFavSelected(FavoritosItem item) {
                if (getActivity() != null) {
                    MainActivity mainActivity = (MainActivity)getActivity();
                    FragmentManager mFragmentManager = getActivity().getSupportFragmentManager();
                    Fragment fragment = null;
                    int posMenu = 0;

                    // Each case replaces the container without adding to the back stack, so back
                    // does not return to this list.
                    switch (item.getTipo()) {
                        case Constants.CONCELLOS_FAVORITOS:
                            fragment = ConcellosFragment.newInstance(String.valueOf(item.getId()));
                            mFragmentManager.beginTransaction()
                                    .replace(R.id.container, fragment)
                                    .commit();

                            posMenu = Constants.MENU_OPTION_CONCELLOS;
                            break;
                        case Constants.PRAIAS_FAVORITOS:
                            fragment = PraiasFragment.newInstance(String.valueOf(item.getId()), null, true);
                            mFragmentManager.beginTransaction()
                                    .replace(R.id.container, fragment)
                                    .commit();

                            posMenu = Constants.MENU_OPTION_PRAIAS;
                            break;
                        case Constants.MAREAS_FAVORITOS:
                            fragment = MareasFragment.newInstance(String.valueOf(item.getId()), true, Utils.getSpanishCalendar());
                            mFragmentManager.beginTransaction()
                                    .replace(R.id.container, fragment)
                                    .commit();

                            posMenu = Constants.MENU_OPTION_MAREAS;
                            break;
                        case Constants.ESTACIONS_FAVORITOS:
                            fragment = EstacionsFragment.newInstance(String.valueOf(item.getId()));
                            mFragmentManager.beginTransaction()
                                    .replace(R.id.container, fragment)
                                    .commit();

                            posMenu = Constants.MENU_OPTION_ESTACIONS;
                            break;
                        case Constants.BOIAS_FAVORITOS:
                            fragment = BoiasFragment.newInstance(String.valueOf(item.getId()));
                            mFragmentManager.beginTransaction()
                                    .replace(R.id.container, fragment)
                                    .commit();

                            posMenu = Constants.MENU_OPTION_BOIAS;
                            break;
                        case Constants.CALIDADES_FAVORITOS:
                            fragment = CalidadeAireFragment.newInstance(String.valueOf(item.getId()), true);
                            mFragmentManager.beginTransaction()
                                    .replace(R.id.container, fragment)
                                    .commit();

                            posMenu = Constants.MENU_OPTION_CALIDADE_AIRE;
                            break;
                        case Constants.LUGARES_FAVORITOS:
                            fragment = LugaresFragment.newInstance(String.valueOf(item.getId()), true);
                            mFragmentManager.beginTransaction()
                                    .replace(R.id.container, fragment)
                                    .commit();

                            posMenu = Constants.MENU_OPTION_LUGARES;
                            break;
                    }

                    // Runs after the switch even for kinds not listed, in which case fragment is
                    // null and posMenu is 0.
                    mainActivity.setPagina(Utils.getPaginaInicioByFragment(fragment));
                    mainActivity.mNavigationDrawerFragment.paintItemPosition(posMenu);
                }
            }

            @Override
            public void onRefreshList(int type, boolean isModeDelete) {
                // Bajamos la opacidad a 0,4 para que sea obvio que se está refrescando
                listFavoritos.setAlpha((float) 0.4);
                final Handler handler = new Handler();
                // A Handler made here posts to the thread running this callback; the fetch starts
                // 500 ms later, and the list stays dimmed until the result arrives.
                handler.postDelayed(() -> {
                    FavoritosService.getInstance().getFavoritosAll(new IResponse() {
                        @Override
                        public void onSuccess(Object response) {
                            List<FavoritosItemHeader> respuesta = (List<FavoritosItemHeader>) response;
                            // The whole adapter is rebuilt with the type and delete mode passed
                            // in, so delete mode stays on across the refresh.
                            setAdapter(respuesta, type, isModeDelete);

                            // Se restaura la opacidad
                            listFavoritos.setAlpha(1);
                        }

                        @Override
                        public void onFailed(Object response) {
                            // Se restaura la opacidad
                            listFavoritos.setAlpha(1);
                        }
                    });
                }, 500);
            }
        });

        // Set on every rebuild; it tells RecyclerView that changes to the adapter do not change
        // the list's own size.
        listFavoritos.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(listFavoritos.getContext());
        listFavoritos.setLayoutManager(layoutManager);
        listFavoritos.setAdapter(adapter);
    }

    //endregion

}
