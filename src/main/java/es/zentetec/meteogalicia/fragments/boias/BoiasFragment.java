/*
 * Shows the latest observation for one buoy, fetched through BoiasService, and lets the user
 * switch buoy from a searchable list built from the local Room database and mark the shown buoy as
 * a favourite. onActivityCreated binds the views and loads the favourites. It then loads the
 * station passed as argument, or the database's default buoy; with neither, it shows an error and
 * flags the list to open on its own. Picking a list entry calls loadData, whose callbacks fill the
 * views, set the favourite icon and reattach the swipe-refresh listener. The fields
 * codigoBoiaActive, boiasFavoritos, inFavoritos, boiasSearch and showList carry state between the
 * lifecycle callbacks, the menu listeners and the service callbacks.
 */
package es.zentetec.meteogalicia.fragments.boias;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.transition.TransitionManager;

import es.zentetec.meteogalicia.R;
import es.zentetec.meteogalicia.activities.IComunicateFragments;
import es.zentetec.meteogalicia.adapter.boias.BoiasListAdapter;
import es.zentetec.meteogalicia.application.Constants;
import es.zentetec.meteogalicia.application.MeteoGaliciaApplication;
import es.zentetec.meteogalicia.database.room.BoiaDB;
import es.zentetec.meteogalicia.database.room.BoiaFavorite;
import es.zentetec.meteogalicia.fragments.common.BaseFragment;
import es.zentetec.meteogalicia.model.observacion.boias.Boia;
import es.zentetec.meteogalicia.model.observacion.boias.BoiaEstadoActual;
import es.zentetec.meteogalicia.model.observacion.boias.BoiaEstadoMeteo;
import es.zentetec.meteogalicia.service.BoiasService;
import es.zentetec.meteogalicia.service.IResponse;
import es.zentetec.meteogalicia.util.PreferencesUtils;
import es.zentetec.meteogalicia.util.UtilUI;
import es.zentetec.meteogalicia.util.Utils;

import java.text.Normalizer;
import java.util.ArrayList;
import java.util.List;

/**
 * Fragmento que muestra la información meteorológica de las boias de MeteoGalicia
 */
public class BoiasFragment extends BaseFragment {

    private final String TAG = BoiasFragment.class.getSimpleName();

    /**
     * Bundle key under which newInstance stores the station id and onCreate reads it back.
     */
    private static final String PARAM_ID = "ID";

    //Callback MainActivity
    private IComunicateFragments mCallbacks;

    //Param
    private String mParamId;

    //Componentes
    private LinearLayout contentTemperatura, contentOndas, contentOceano;
    private LinearLayout contentError;
    private LinearLayout contentListBoias;
    private NestedScrollView contentInfo;
    private TextView txtTemperatura, txtAlturaOnda, txtPeriodoOnda, txtTemperaturaOceano, txtTemperaturaAuga;
    private ImageView ivDirecionVento, ivTendencia;
    private TextView txtFecha;
    private TextView txtError;
    private TextView txtName;
    private SwipeRefreshLayout srlRefresh;
    private ActionBar actionBar;
    private MenuItem menuFav;
    private MenuItem menuSearch;
    private RecyclerView rvBoias;
    //ListBoias
    private BoiasListAdapter boiasListAdapter;

    /**
     * Favourite buoys as returned by the DAO. It stays null until fillFavoritos runs in
     * onActivityCreated and is replaced by a fresh query after each favourite change. loadData's
     * callback, onOptionsItemSelected and the list builders all dereference it.
     */
    private List<Boia> boiasFavoritos;
    /**
     * Every buoy in the database. It is loaded in onActivityCreated and appended after the "all"
     * header when the unfiltered list is built.
     */
    private List<Boia> boiasAll = new ArrayList<>();
    /**
     * One list object reused as the adapter's data. Each rebuild clears and refills it instead of
     * allocating a new one, so the adapter and this field keep referring to the same instance.
     */
    private List<Boia> boiasSearch = new ArrayList<>();

    private SearchView searchView;
    private TextView txtCantidadeChoiva;
    private TextView txtRefacho;
    private TextView txtHorasSol;
    private TextView txtTempMin;
    private TextView txtTempMax;
    /**
     * Id of the buoy last requested. loadData sets it before the request, so refresh, onResume and
     * the favourite toggle act on it even when the request fails. It is null until the first
     * loadData call.
     */
    private String codigoBoiaActive;
    //Variable que determina si el fragment se abre con la lista de boias por defecto
    private boolean showList = false;

    /**
     * Whether codigoBoiaActive is among boiasFavoritos. It is recomputed on each successful load
     * and flipped by the favourite menu item, and it decides whether that item inserts or deletes.
     */
    private boolean inFavoritos;

    /**
     * Fábrica de crear instancias del fragmento
     *
     * @param id identificador de la boia
     * @return nueva instancia del fragmento
     */
    public static BoiasFragment newInstance(String id) {
        // The id travels in the arguments bundle rather than a field, so it is still there when
        // the framework recreates the fragment and onCreate reads it again.
        BoiasFragment fragment = new BoiasFragment();
        Bundle args = new Bundle();
        args.putString(PARAM_ID, id);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Constructor
     */
    public BoiasFragment() {
        // Required empty public constructor
    }


    @Override
    /**
     * Método de inicialización del fragmento
     * @param savedInstanceState datos de estado previo de la aplicación
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed for onCreateOptionsMenu to be called; menuFav, menuSearch and searchView are only
        // assigned there.
        setHasOptionsMenu(true);
        if (getArguments() != null) {
            // Defaults to null when the key is missing, which sends onActivityCreated down the
            // default-buoy branch.
            mParamId = getArguments().getString(PARAM_ID, null);
        }
    }

    /**
     * Método que devuelve la vista del layout al que pertenece el fragmento
     *
     * @param inflater           Instancia para pasar el layout al fragmento
     * @param container          Información del padre del contenedor
     * @param savedInstanceState datos de estado previo de la aplicación
     * @return devuelve la vista del layout utilizado
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_boias, container, false);
    }

    /**
     * Método que instancia el fragmento a la activity
     *
     * @param savedInstanceState datos de estado previo de la aplicación
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        //Cargamos info también cuando el fragmento se recrea con estado previo guardado
        //Cabecera de la sección
        if (getActivity() != null) {
            // Cached for the scroll listener, which recolours the bar and changes its title;
            // onCreateOptionsMenu assigns it again.
            actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
            if (actionBar != null)
                UtilUI.setHeader(actionBar, Constants.MENU_OPTION_BOIAS, false, (AppCompatActivity) getActivity(), true);
        }
        // Must run first, because loadData and the error branch below use contentInfo,
        // contentError, txtError and srlRefresh.
        injectViews();
        // Filled before any load or list build, since loadData's success callback and getBoiasFav
        // iterate boiasFavoritos.
        fillFavoritos();
        if (mParamId != null) {
            loadData(mParamId, true);
        } else {
            // With no station argument, fall back to the buoy the DAO reports as default,
            // converted to the model type when one exists.
            BoiaDB boiaDB = MeteoGaliciaApplication.getDatabase().boiasDao().getDefaultBoia();
            Boia boiaDefault = null;
            if (boiaDB != null) {
                boiaDefault = BoiaDB.fromDBToBoia(boiaDB);
            }
            if (boiaDefault != null) {
                loadData(boiaDefault.getIdestacion().toString(), true);
            } else {
                // With no argument and no default there is nothing to request. The error text is
                // shown, the info panel is hidden, and showList asks for the buoy list to open
                // automatically.
                contentError.setVisibility(View.VISIBLE);
                txtError.setText(getText(R.string.error_no_favoritos_boias));
                contentInfo.setVisibility(View.GONE);
                showList = true;
            }
        }
        // Loaded after the first request is started. Only the list builders read boiasAll, and
        // loadData's callbacks do not.
        boiasAll = BoiaDB.toBoiaList(MeteoGaliciaApplication.getDatabase().boiasDao().getAllBoias());
        if (getActivity() != null && isAdded()) {
            // The list opens here only if the options menu already exists (menuSearch non-null).
            // Otherwise showList stays true, and onCreateOptionsMenu expands the search later and
            // clears the flag. The refresh listener is removed so a swipe does nothing while the
            // list covers the info.
            if (showList) {
                createActionListener(getActivity());
                srlRefresh.setOnRefreshListener(null);
                if (menuSearch != null) {
                    menuSearch.expandActionView();
                    showList = false;
                }
            }
        }
        mCallbacks.onRestoreDrawer(true);
    }

    /**
     * Petición al servicio
     *
     * @param nomeEstacion código de la boia a cargar
     */
    private void loadData(String nomeEstacion, boolean showRefresh) {
        // Skips the request when the fragment is not attached, because the views and callbacks
        // below need a live activity.
        if (getActivity() == null || !isAdded()) {
            return;
        }
        contentInfo.scrollTo(0, 0);
        // Stored before the request so that a failed load can still be retried by a swipe or by
        // onResume.
        this.codigoBoiaActive = nomeEstacion;
        // onResume passes false, so an automatic reload does not show the loading indicator or
        // hide the error panel.
        if (showRefresh)
            showLoading();
        // Detached while the request is in flight so a swipe cannot start a second one; both
        // callbacks attach it again.
        srlRefresh.setOnRefreshListener(null);
        BoiasService.getInstance().getBoiaById(nomeEstacion, new IResponse() {
            @Override
            public void onSuccess(Object response) {
                // The response can arrive after the fragment was detached, when mCallbacks is
                // already null and the views are stale, so the result is dropped.
                if (getActivity() == null || !isAdded()) {
                    return;
                }
                contentError.setVisibility(View.GONE);
                contentInfo.setVisibility(View.VISIBLE);
                mCallbacks.hideLoading();
                BoiaEstadoActual boiaEstadoActual = (BoiaEstadoActual) response;
                // Only the first entry of the observation list is shown. If the response is null
                // or the list is empty, the info panel is still made visible but keeps whatever
                // values it showed before.
                if (boiaEstadoActual != null && boiaEstadoActual.getListEstadoActualMeteo() != null && boiaEstadoActual.getListEstadoActualMeteo().size() > 0) {
                    BoiaEstadoMeteo boiaEstadoMeteo = boiaEstadoActual.getListEstadoActualMeteo().get(0);
                    //Determinar Visibilidad de los layout
                    txtName.setText(boiaEstadoMeteo.getNome() + " (" + boiaEstadoMeteo.getConcello() + ")");
                    // The waves section is always hidden here, so txtAlturaOnda and txtPeriodoOnda
                    // are never filled.
                    contentOndas.setVisibility(View.GONE);
                    contentTemperatura.setVisibility(View.VISIBLE);
                    contentOceano.setVisibility(View.VISIBLE);
                    //Temperatura Auga
                    if (!boiaEstadoMeteo.getTemp_superficie_auga().toString().equalsIgnoreCase("-9999") && !boiaEstadoMeteo.getTemp_superficie_auga().toString().equalsIgnoreCase("-9999.0")) {
                        txtTemperatura.setText(boiaEstadoMeteo.getTemp_superficie_auga().toString().replace(".", ",") + "ºC".substring(0, 1));
                        txtTemperaturaAuga.setText(boiaEstadoMeteo.getTemp_superficie_auga().toString().replace(".", ",") + "ºC".substring(0, 1));
                    } else {
                        txtTemperaturaAuga.setText("-");
                        txtTemperatura.setText("-");
                    }
                    //Temperatura Oceano
                    if (!boiaEstadoMeteo.getTemperatura().toString().equalsIgnoreCase("-9999") && !boiaEstadoMeteo.getTemperatura().toString().equalsIgnoreCase("-9999.0")) {
                        txtTemperaturaOceano.setText(boiaEstadoMeteo.getTemperatura().toString().replace(".", ",") + "ºC".substring(0, 1));
                    } else {
                        txtTemperaturaOceano.setText("-");
                    }
                    //Icono Temperatura
                    ivTendencia.setImageResource(UtilUI.getDrawableByName(boiaEstadoMeteo.getIcono_temp().toString()));
                    //Icono Viento
                    ivDirecionVento.setImageResource(UtilUI.getDrawableByName(boiaEstadoMeteo.getIcono_vento().toString()));
                    //fecha
                    txtFecha.setText(Utils.obtenerFechaLargaHoraMinutosByCompleteText(boiaEstadoMeteo.getDataLocal().toString()));
                }

                //Boia favorito
                inFavoritos = false;
                // Compares each favourite's idestacion, as a string, with codigoBoiaActive. The
                // loop does not stop at a match, but the result is the same.
                for (Boia boiaFav : boiasFavoritos) {
                    if (boiaFav.getIdestacion().toString().equals(codigoBoiaActive))
                        inFavoritos = true;
                }
                if (inFavoritos) {
                    if (menuFav != null) {
                        menuFav.setIcon(R.drawable.ic_fav_select);
                    }
                } else {
                    if (menuFav != null) {
                        menuFav.setIcon(R.drawable.ic_fav_unselect);
                    }
                }
                // The favourite item is shown only after a successful load; onFailed hides it, so
                // a buoy without data cannot be toggled.
                if (menuFav != null) {
                    menuFav.setVisible(true);
                }
                // Stops the spinner and restores the listener that was removed at the start of
                // loadData.
                srlRefresh.setRefreshing(false);
                srlRefresh.setOnRefreshListener(refreshListener);
            }

            @Override
            public void onFailed(Object response) {
                if (getActivity() == null || !isAdded()) {
                    return;
                }
                // The failure payload is cast to the app's Error model, and its mensaxe text fills
                // the error panel.
                es.zentetec.meteogalicia.model.Error error = (es.zentetec.meteogalicia.model.Error) response;
                contentInfo.setVisibility(View.GONE);
                contentError.setVisibility(View.VISIBLE);
                // txtError takes the service's message, replacing any earlier "no favourites"
                // text.
                txtError.setText(error.getMensaxe());
                mCallbacks.hideLoading();
                if (menuFav != null) {
                    menuFav.setVisible(false);
                }
                srlRefresh.setRefreshing(false);
                srlRefresh.setOnRefreshListener(refreshListener);
            }
        });
    }

    private void fillFavoritos() {
        // Each call replaces the list with a fresh DAO result rather than changing it in place.
        boiasFavoritos = BoiaDB.toBoiaList(MeteoGaliciaApplication.getDatabase().boiasDao().getBoiasFav());
    }

    /**
     * Método de inicialización de la UI
     */
    private void injectViews() {
        // getView() is non-null here only because injectViews is called from onActivityCreated,
        // after onCreateView has returned the layout.
        contentTemperatura = (LinearLayout) getView().findViewById(R.id.fragment_boias_info_ll_content_temperatura);
        contentOndas = (LinearLayout) getView().findViewById(R.id.fragment_boias_info_ll_content_ondas);
        contentOceano = (LinearLayout) getView().findViewById(R.id.fragment_boias_info_ll_content_oceano);
        txtTemperatura = (TextView) getView().findViewById(R.id.fragment_boias_info_tv_temperatura);
        txtAlturaOnda = (TextView) getView().findViewById(R.id.fragment_boias_info_tv_altura_onda);
        txtPeriodoOnda = (TextView) getView().findViewById(R.id.fragment_boias_info_tv_periodo_onda);
        txtTemperaturaOceano = (TextView) getView().findViewById(R.id.fragment_boias_info_tv_temperatura_oceano);
        txtTemperaturaAuga = (TextView) getView().findViewById(R.id.fragment_boias_info_tv_temperatura_auga_oceano);
        ivDirecionVento = (ImageView) getView().findViewById(R.id.fragment_boias_info_iv_direccion_vento);
        //Icono tendencia
        ivTendencia = (ImageView) getView().findViewById(R.id.fragment_boias_info_iv_tendencia);
        //Fecha
        txtFecha = (TextView) getView().findViewById(R.id.fragment_boias_info_tv_fecha);
        //Nombre
        txtName = (TextView) getView().findViewById(R.id.fragment_boias_tv_name);
        //Info y Error
        contentInfo = (NestedScrollView) getView().findViewById(R.id.fragment_boias_info_content_info);
        contentError = (LinearLayout) getView().findViewById(R.id.fragment_boias_info_content_error);
        txtError = (TextView) getView().findViewById(R.id.view_error_tv_error);
        //Lista Boias
        contentListBoias = (LinearLayout) getView().findViewById(R.id.fragment_boias_rl_content_list);
        rvBoias = (RecyclerView) getView().findViewById(R.id.fragment_boias_rv_boias);

        srlRefresh = (SwipeRefreshLayout) getView().findViewById(R.id.fragment_boias_srl_swipe);
        // The spinner is drawn between 0 and 250 pixels from the top, clear of the overlaid action
        // bar.
        srlRefresh.setProgressViewOffset(false, 0, 250);
        srlRefresh.setOnRefreshListener(refreshListener);

        contentInfo.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                FragmentActivity activity = getActivity();
                if (activity != null && actionBar != null) {
                    // The scroll offset is converted to dp and capped at 255 to become the bar's
                    // alpha. A scroll of 100 dp gives alpha 100. From 255 dp the bar is fully
                    // opaque in rgb(51, 102, 141) and its title switches to the station name.
                    int currentPx = (int) Utils.convertPixelsToDp(scrollY, activity);
                    int alpha = currentPx < 255 ? currentPx : 255;
                    int blue = 141;
                    int green = 102;
                    int red = 51;

                    int colorWithAlpha = Color.argb(alpha, red, green, blue);
                    // Expects the action bar to carry a custom view that contains
                    // header_action_bar_tv.
                    TextView txtTitulo = (TextView) actionBar.getCustomView().findViewById(R.id.header_action_bar_tv);
                    if (alpha >= 255) {
                        // txtName holds "name (concello)" once a load succeeded. While it is
                        // empty, the section title stays.
                        String stationName = txtName.getText().toString();
                        if (!TextUtils.isEmpty(stationName))
                            txtTitulo.setText(stationName);
                        else
                            txtTitulo.setText(getString(R.string.boias));
                    } else {
                        txtTitulo.setText(getString(R.string.boias));
                    }
                    actionBar.setBackgroundDrawable(new ColorDrawable(colorWithAlpha));
                }

            }
        });
    }

    /**
     * Método del ciclo de vida del fragment, que define los elementos de la barra
     *
     * @param menu     menú de la barra
     * @param inflater instancia para cargar el menú
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Clears items other fragments or the activity may have added, so only this fragment's
        // menu shows.
        menu.clear();
        // Inflate the menu; this adds items to the action bar if it is present.
        inflater.inflate(R.menu.menu_estacions, menu);
        menuFav = menu.findItem(R.id.action_fav);
        menuSearch = menu.findItem(R.id.action_search);
        // The SearchView is the action view of the search item; the expand, collapse and query
        // listeners below work through it.
        searchView = (SearchView) menuSearch.getActionView();
        final Activity activity = getActivity();
        if (activity != null) {
            actionBar = ((AppCompatActivity) activity).getSupportActionBar();
        }
        // activity may be null here; the expand listener checks it before showing the list.
        createActionListener(activity);
        // Reached when onActivityCreated found no buoy to load but the menu did not exist yet. The
        // search is expanded with a delay, which in turn opens the list through the expand
        // listener.
        if (showList) {
            Utils.expandSearchDelayed(menuSearch, searchView);
            showList = false;
        }
        if (searchView != null) {
            searchView.setOnCloseListener(new SearchView.OnCloseListener() {
                @Override
                public boolean onClose() {
                    //Teclado invisible
                    UtilUI.hideKeyboard(getActivity(), getView());
                    //Ocultamos lista
                    UtilUI.slideDown(contentListBoias);
                    // Closing the search restores the refresh listener. The favourite item
                    // reappears only if no error is on screen, because with an error there is no
                    // loaded buoy to favourite.
                    srlRefresh.setOnRefreshListener(refreshListener);
                    if (contentError.getVisibility() != View.VISIBLE) {
                        if (menuFav != null) {
                            menuFav.setVisible(true);
                        }
                    }
                    return false;
                }
            });

            searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextSubmit(String query) {
                    // Returning false leaves submit handling to the SearchView; filtering happens
                    // on every keystroke instead.
                    return false;
                }

                @Override
                public boolean onQueryTextChange(String newText) {
                    if (getActivity() == null || !isAdded()) {
                        return true;
                    }
                    // Non-empty text is decomposed to Unicode NFD, and "%" is appended as a prefix
                    // pattern for the DAO text query. For example, "Cies" becomes "Cies%".
                    if (!newText.isEmpty()) {
                        //Cargamos nuevos datos en la lista
                        String text = Normalizer.normalize(newText, Normalizer.Form.NFD);

                        List<Boia> filtradoBoia = BoiaDB.toBoiaList(MeteoGaliciaApplication.getDatabase().boiasDao().getBoiasByText(text + "%"));
                        // Filtering only updates an adapter that already exists; before the list
                        // has been shown once, typing changes nothing.
                        if (boiasListAdapter != null) {
                            boiasSearch.clear();
                            // Resulting order: favourites header (-2), then the matching
                            // favourites or the -1 placeholder, then the "all" header (-3), then
                            // every match. Example: 5 matches, of which 1 is a favourite, give 1 +
                            // 1 + 1 + 5 = 8 rows.
                            boiasSearch.addAll(getBoiasFavFiltered(filtradoBoia));
                            Boia favBoia = new Boia();
                            favBoia.set_id("-3");
                            favBoia.setEstacion(getString(R.string.all_boias));
                            boiasSearch.add(favBoia);
                            boiasSearch.addAll(filtradoBoia);
                            boiasListAdapter.setBoias(boiasSearch);
                        }
                    } else {
                        // Clearing the text rebuilds the unfiltered list and installs a new
                        // adapter, the same way showListBoias does. The selection lambda captures
                        // the activity read when the menu was created.
                        if (boiasListAdapter != null) {
                            boiasSearch.clear();
                            boiasSearch.addAll(getBoiasFav());
                            Boia favBoia = new Boia();
                            favBoia.set_id("-3");
                            favBoia.setEstacion(getString(R.string.all_boias));
                            boiasSearch.add(favBoia);
                            boiasSearch.addAll(boiasAll);
                            boiasListAdapter = new BoiasListAdapter(boiasSearch, boia -> doSelectBoia(boia, activity));
                            rvBoias.setHasFixedSize(false);
                            LinearLayoutManager llm = new LinearLayoutManager(activity);
                            rvBoias.setLayoutManager(llm);
                            rvBoias.setAdapter(boiasListAdapter);
                        }
                    }
                    return true;
                }
            });
        }
    }

    /**
     * Método del ciclo de vida del fragment que recoge las acciones sobre los componentes de la barra
     *
     * @param item elemento seleccionado
     * @return true si la acción se ha gestionado
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The favourite item toggles the buoy in codigoBoiaActive between inserted and deleted, as
        // inFavoritos decides.
        if (id == R.id.action_fav) {
            if (!inFavoritos) {
                // Adding stops once the stored favourites reach Constants.MAX_FAVORITOS, and an
                // error dialog is shown instead.
                if (boiasFavoritos.size() == Constants.MAX_FAVORITOS) {
                    Utils.showDialogErrorMaxFavoritos(getActivity());
                } else {
                    // The second constructor argument is true only when no favourite exists yet,
                    // that is, for the first one added.
                    MeteoGaliciaApplication.getDatabase().boiasDao().insertFavBoia(new BoiaFavorite(codigoBoiaActive, (boiasFavoritos.size() > 0 ? false : true)));
                    //Modificamos icono
                    menuFav.setIcon(R.drawable.ic_fav_select);
                    inFavoritos = true;

                    //Recargamos la lista de favoritos
                    fillFavoritos();
                }
            } else {
                // Deletes by the active code, then reloads boiasFavoritos so later list builds and
                // the next load match the database.
                MeteoGaliciaApplication.getDatabase().boiasDao().deleteFavorite(codigoBoiaActive);
                //Modificamos icono
                menuFav.setIcon(R.drawable.ic_fav_unselect);
                inFavoritos = false;

                //Recargamos la lista de favoritos
                fillFavoritos();
            }
            // Returning true marks the item as handled, so it is not passed on further.
            return true;
        } else
            return super.onOptionsItemSelected(item);
    }

    /**
     * Método que muestra la carga y oculta el error
     */
    private void showLoading() {
        // The loading indicator belongs to the activity; the error panel is hidden so it does not
        // show beneath it.
        mCallbacks.showLoading();
        contentError.setVisibility(View.GONE);
    }

    //Muestra la lista de boias con favoritas y todas
    private void showListBoias(Activity activity, SearchView searchView) {
        // Opening the list stops any loading or refresh spinner and removes the refresh listener,
        // so a swipe cannot reload the buoy hidden under the panel. The listener comes back on
        // collapse or close.
        mCallbacks.hideLoading();
        UtilUI.slideUp(contentListBoias, 300);
        srlRefresh.setRefreshing(false);
        srlRefresh.setOnRefreshListener(null);
        if (activity != null) {
            // Builds favourites header, favourites or placeholder, "all" header, then boiasAll. It
            // installs a new adapter every time the list opens, and each tapped row goes to
            // doSelectBoia.
            boiasSearch.clear();
            boiasSearch.addAll(getBoiasFav());
            Boia favBoia = new Boia();
            favBoia.set_id("-3");
            favBoia.setEstacion(getString(R.string.all_boias));
            boiasSearch.add(favBoia);
            boiasSearch.addAll(boiasAll);
            boiasListAdapter = new BoiasListAdapter(boiasSearch, boia -> doSelectBoia(boia, activity));
            rvBoias.setHasFixedSize(false);
            LinearLayoutManager llm = new LinearLayoutManager(activity);
            rvBoias.setLayoutManager(llm);
            rvBoias.setAdapter(boiasListAdapter);
        }
    }


    //Boias favoritas con su cabecera
    private List<Boia> getBoiasFav() {
        // Returns an empty list when the fragment is detached. Otherwise it holds the -2 header,
        // followed by every favourite, or by the -1 placeholder when there are none. Example: 2
        // favourites give 3 entries; none give 2.
        List<Boia> boiasFav = new ArrayList<>();
        if (getActivity() != null && isAdded()) {
            //Comprobamos si tenemos estacions favoritas
            Boia favBoia = new Boia();
            favBoia.set_id("-2");
            favBoia.setEstacion(MeteoGaliciaApplication.getAppContext().getString(R.string.favoritos));
            boiasFav.add(favBoia);

            if (boiasFavoritos.size() > 0) {
                //Si hay favoritos, se cargan
                boiasFav.addAll(boiasFavoritos);
            } else {
                Boia boiaNoFav = new Boia();
                boiaNoFav.set_id("-1");
                boiaNoFav.setEstacion(MeteoGaliciaApplication.getAppContext().getString(R.string.sen_boias_favoritos));
                boiasFav.add(boiaNoFav);
            }
        }
        return boiasFav;
    }

    //Boias favoritas filtradas por búsqueda
    private List<Boia> getBoiasFavFiltered(List<Boia> boiasFiltradas) {
        // Keeps the matches whose _id equals a favourite's _id, in the order of the search
        // results. A size of 1 after the loops means only the header was added, so the placeholder
        // follows. A favourite stored twice would add its match twice.
        List<Boia> boiasFavFiltradas = new ArrayList<>();
        if (getActivity() != null && isAdded()) {
            //Comprobamos si tenemos estacions favoritas
            Boia favBoia = new Boia();
            favBoia.set_id("-2");
            favBoia.setEstacion(MeteoGaliciaApplication.getAppContext().getString(R.string.favoritos));
            boiasFavFiltradas.add(favBoia);

            if (boiasFavoritos.size() > 0) {
                //Est es la lista despois de filtrar favoritos e filtrada por búsqueda
                for (Boia boiaFiltrada : boiasFiltradas) {
                    for (Boia boiaFav : boiasFavoritos) {
                        if (boiaFiltrada.get_id().equals(boiaFav.get_id()))
                            boiasFavFiltradas.add(boiaFiltrada);
                    }
                }
                if (boiasFavFiltradas.size() == 1) {
                    addEmptyBoia(boiasFavFiltradas);

                }
            } else {
                addEmptyBoia(boiasFavFiltradas);
            }
        }
        return boiasFavFiltradas;
    }

    /**
     * Appends the -1 row that carries the "no favourite buoys" text, used when no favourite is
     * present or none matches the search.
     */
    private void addEmptyBoia(List<Boia> boiasFavFiltradas) {
        Boia boiaNoFav = new Boia();
        boiaNoFav.set_id("-1");
        boiaNoFav.setEstacion(MeteoGaliciaApplication.getAppContext().getString(R.string.sen_boias_favoritos));
        boiasFavFiltradas.add(boiaNoFav);
    }

    //Selección Boia
    private void doSelectBoia(Boia boia, Activity activity) {
        // Collapsing the search item fires onMenuItemActionCollapse, which slides the list down
        // and reattaches the refresh listener before the new load starts.
        if (actionBar != null) {
            if (menuSearch != null) {
                menuSearch.collapseActionView();

            }
        }

        //Colapsamos barra búsqueda
        if (searchView != null) {
            // Also resets the SearchView's own collapsed state so its text and focus do not
            // persist into the next expand.
            searchView.onActionViewCollapsed();
        }
        //Teclado invisible
        if (getView() != null)
            UtilUI.hideKeyboard(activity, getView());

        // Loads with the loading indicator; loadData updates codigoBoiaActive and the favourite
        // state.
        loadData(String.valueOf(boia.getIdestacion()), true);
    }


    @Override
    /**
     * Método que recupera el contexto del Main Activity, el cual debe implementar los métodos
     * declarados en IComunicateFragments para establecer la comunicación entre componentes
     * @param context Actividad que carga el fragmento
     */
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // The host activity must implement IComunicateFragments; every mCallbacks call in this
            // class relies on the cast made here.
            mCallbacks = (IComunicateFragments) context;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity must implement IComunicateFragments.");
        }
    }

    @Override
    /**
     * Método que libera al fragmento de Main Activity al ser desacoplado
     */
    public void onDetach() {
        super.onDetach();
        // Released on detach. The service callbacks check isAdded() before using it, because a
        // response can arrive later.
        mCallbacks = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // With automatic sync enabled, returning to the fragment reloads the last requested buoy
        // without showing the loading indicator. Nothing happens before the first request.
        if (PreferencesUtils.getSincro().equalsIgnoreCase("auto")) {
            if (codigoBoiaActive != null)
                loadData(codigoBoiaActive, false);
        }
    }

    /**
     * Método que recoge la acción de arrastrar hacia abajo el contenido de la ventana para actualizar los datos
     */
    SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            // Until a boia has been requested, a swipe only stops the spinner.
            if (codigoBoiaActive != null)
                loadData(codigoBoiaActive, true);
            else
                srlRefresh.setRefreshing(false);
        }
    };

    /**
     * Installs the expand and collapse listener on the search item, and does nothing before the
     * menu exists. It is called from onActivityCreated and from onCreateOptionsMenu; the later
     * call replaces the listener.
     */
    private void createActionListener(Activity activity) {
        if (menuSearch != null) {
            menuSearch.setOnActionExpandListener(new MenuItem.OnActionExpandListener() {
                @Override
                public boolean onMenuItemActionExpand(MenuItem item) {
                    // Expanding hides the favourite item, drops the SearchView's focus, animates
                    // the action bar change and slides the buoy list up.
                    if (activity != null) {
                        //Mostramos Lista Boias
                        if (menuFav != null) {
                            menuFav.setVisible(false);
                        }
                        searchView.clearFocus();
                        if (activity != null)
                            TransitionManager.beginDelayedTransition((ViewGroup) activity.findViewById(R.id.actionBar));
                        searchView.animate();
                        showListBoias(activity, searchView);
                    }
                    return true;
                }

                @Override
                public boolean onMenuItemActionCollapse(MenuItem item) {
                    // The favourite item returns only when no error is visible. Collapse also
                    // restores the refresh listener and slides the list panel down.
                    if (contentError.getVisibility() != View.VISIBLE) {
                        menuFav.setVisible(true);
                    }
                    if (menuSearch != null) {
                        menuSearch.setVisible(true);
                    }
                    srlRefresh.setOnRefreshListener(refreshListener);
                    UtilUI.slideDown(contentListBoias);
                    return true;
                }
            });
        }
    }


}
