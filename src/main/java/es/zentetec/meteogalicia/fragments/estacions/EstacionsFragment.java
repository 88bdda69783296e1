/*
 * Shows the current observation and the daily summary for one weather station, along with a
 * searchable station list grouped by province that has a favourites section at the top.
 * onActivityCreated binds the views and reads the favourites. It then picks a station: the code
 * passed as an argument, then the default station stored in the database, and finally the station
 * nearest the device's last known location. loadData records the active code and starts two
 * service requests. Each response callback drops any reply for a code that is no longer active.
 * Search, list selection, the favourite button, swipe refresh and onResume with "auto" sync all
 * lead back to loadData.
 */
package es.zentetec.meteogalicia.fragments.estacions;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.os.Build;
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

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.transition.TransitionManager;

import com.caverock.androidsvg.SVGImageView;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;
import com.squareup.picasso.Picasso;

import es.zentetec.meteogalicia.R;
import es.zentetec.meteogalicia.activities.IComunicateFragments;
import es.zentetec.meteogalicia.adapter.estacions.ProvincesEstacionsListAdapter;
import es.zentetec.meteogalicia.application.Constants;
import es.zentetec.meteogalicia.application.MeteoGaliciaApplication;
import es.zentetec.meteogalicia.database.room.EstacionDB;
import es.zentetec.meteogalicia.database.room.EstacionFavorite;
import es.zentetec.meteogalicia.fragments.common.BaseFragment;
import es.zentetec.meteogalicia.model.Estacion;
import es.zentetec.meteogalicia.model.ProvinciaEstacion;
import es.zentetec.meteogalicia.model.observacion.estacions.DatoDiario;
import es.zentetec.meteogalicia.model.observacion.estacions.EstacionDiario;
import es.zentetec.meteogalicia.model.observacion.estacions.MedidaEstacion;
import es.zentetec.meteogalicia.model.observacion.estacions.StateStations;
import es.zentetec.meteogalicia.model.observacion.estacions.Station;
import es.zentetec.meteogalicia.service.IResponse;
import es.zentetec.meteogalicia.service.StationService;
import es.zentetec.meteogalicia.util.PreferencesUtils;
import es.zentetec.meteogalicia.util.UtilUI;
import es.zentetec.meteogalicia.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class EstacionsFragment extends BaseFragment {
    private static final String PARAM_ID = "ID";

    private final String TAG = EstacionsFragment.class.getSimpleName();

    /**
     * Activity callbacks for the loading overlay and the drawer. Set in onAttach and nulled in
     * onDetach, so code that uses it first checks getActivity() and isAdded().
     */
    private IComunicateFragments mCallbacks;

    /**
     * Station code from the arguments. When null, onActivityCreated falls back to the stored
     * default station and then to the device location.
     */
    private String mParamId;

    private LinearLayout contentListEstacions;
    private RecyclerView rvEstacions;
    private ProvincesEstacionsListAdapter estacionsProvincesListAdapter;
    /**
     * Province groups with their stations, read from the local database in onActivityCreated.
     * Until then it is empty, and a list built from it holds only the favourites section.
     */
    private List<ProvinciaEstacion> estacionsAll = new ArrayList<>();

    private LinearLayout contentError;
    private NestedScrollView contentInfo;
    private TextView txtError;
    private TextView txtErrorTitle;
    private SwipeRefreshLayout srlRefresh;

    //Weather components
    private TextView txtNomeEstacion;
    private SVGImageView mainImage;
    private TextView txtTemperature;
    private ImageView imgTendencia;
    private TextView txtSensacionTermica;
    private TextView txtEstadoCeo;
    private TextView txtFecha;
    private ImageView imgDireccionVento;
    private TextView txtDireccionVento;
    private TextView txtHorasSol;
    private TextView txtCantidadeChoiva;
    private TextView txtTempMin;
    private TextView txtTempMax;
    private TextView txtRefacho;
    //Menu Items
    private MenuItem menuFav;
    private MenuItem menuSearch;
    private SearchView searchView;
    /**
     * Code of the most recently requested station. loadData sets it before sending any request.
     * Every response callback compares its own code against it, and refresh and onResume reload
     * it.
     */
    private String codigoEstacionActive;
    /**
     * Whether the active station is a favourite. It is recomputed on each successful station load
     * and flipped by the favourite menu action, which uses it to choose between delete and insert.
     */
    private boolean inFavoritos;

    /**
     * Favourite stations as read from the database by fillFavoritos. It must be non-null before
     * any station response, list build or favourite toggle reads it, and it is re-read after every
     * insert or delete.
     */
    private List<Estacion> estacionsFavoritos;

    /**
     * Stores the station code under PARAM_ID in the arguments bundle. onCreate reads it back from
     * there, so the value also returns when the system recreates the fragment.
     */
    public static EstacionsFragment newInstance(String idEstacion) {
        EstacionsFragment fragment = new EstacionsFragment();
        Bundle args = new Bundle();
        args.putString(PARAM_ID, idEstacion);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_estacions, container, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this flag the system never calls onCreateOptionsMenu or onOptionsItemSelected
        // for this fragment.
        this.setHasOptionsMenu(true);

        if (getArguments() != null) {
            mParamId = getArguments().getString(PARAM_ID, null);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        // Clearing first removes any items already in the menu, so only the items from
        // menu_estacions remain.
        menu.clear();
        inflater.inflate(R.menu.menu_estacions, menu);
        menuFav = menu.findItem(R.id.action_fav);
        if (menuFav != null) {
            // The favourite button stays hidden until a station loads successfully, because it
            // acts on codigoEstacionActive.
            menuFav.setVisible(false);
        }

        //Search View
        menuSearch = menu.findItem(R.id.action_search);
        // The action view can be null, which is why the listeners below are attached only inside a
        // null check.
        searchView = (SearchView) menuSearch.getActionView();

        //Variables para cambiar el color de fondo del actionbar cuando se hace scroll
        Activity activity = getActivity();

        if (activity != null) {
            // Kept in a field because the scroll listener tints this bar, and doEstacionSelected
            // only collapses the search item when the bar exists.
            actionBar = ((AppCompatActivity) activity).getSupportActionBar();
        }

        // Expanding search hides the favourite button and shows the station list. Collapsing
        // restores the refresh gesture and the favourite button, then slides the list away.
        menuSearch.setOnActionExpandListener(new MenuItem.OnActionExpandListener() {

            @Override
            public boolean onMenuItemActionExpand(MenuItem item) {

                if (activity != null) {
                    if (menuFav != null) {
                        menuFav.setVisible(false);
                    }

                    searchView.clearFocus();

                    if(activity!= null) {
                        // Animates the layout change of the action bar container as the search
                        // field opens.
                        TransitionManager.beginDelayedTransition((ViewGroup) activity.findViewById(R.id.actionBar));
                    }
                    searchView.animate();

                    showListEstacions(activity, searchView);
                }

                return true;
            }

            @Override
            public boolean onMenuItemActionCollapse(MenuItem item) {

                // showListEstacions detaches the refresh listener while the list is open.
                // Collapsing puts it back, so pulling down reloads the active station again.
                srlRefresh.setOnRefreshListener(refreshListener);

                // The favourite button returns only when no error panel is showing. After a failed
                // load it stays hidden.
                if (contentError.getVisibility() != View.VISIBLE) {
                    menuFav.setVisible(true);
                }

                if (menuSearch != null) {
                    menuSearch.setVisible(true);
                }

                UtilUI.slideDown(contentListEstacions);

                return true;
            }
        });

        if (searchView != null) {
            // Mirrors the collapse handling and also hides the keyboard. Returning false lets
            // SearchView keep its default close behaviour of clearing and dismissing the field.
            searchView.setOnCloseListener(new SearchView.OnCloseListener() {
                @Override
                public boolean onClose() {


                        UtilUI.hideKeyboard(getActivity(), getView());
                        UtilUI.slideDown(contentListEstacions);
                        srlRefresh.setOnRefreshListener(refreshListener);

                        if (contentError.getVisibility() != View.VISIBLE)
                            menuFav.setVisible(true);

                    return false;
                }
            });

            searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

                @Override
                public boolean onQueryTextSubmit(String s) {
                    // Submitting does nothing extra, because filtering already happens on every
                    // text change.
                    return false;
                }

                @Override
                public boolean onQueryTextChange(String s) {
                    if (getActivity() != null) {
                        if (isAdded()) {

                            // Any non-empty text queries the database. For example, typing "a"
                            // shows the favourites that match plus the matching stations per
                            // province. Clearing the field rebuilds the full list from
                            // estacionsAll.
                            if (!s.isEmpty()) {
                                List<ProvinciaEstacion> filtered = EstacionDB.getEstacionsByText(s);

                                // The adapter exists only after showListEstacions has run once.
                                // Until then, typing changes nothing on screen.
                                if (estacionsProvincesListAdapter != null)
                                    estacionsProvincesListAdapter.setEstacions(proccesProvincesEstacionsSearch(filtered));
                            } else {
                                if (estacionsProvincesListAdapter != null)
                                    estacionsProvincesListAdapter.setEstacions(proccesProvincesEstacions(estacionsAll));
                            }
                        }
                    }

                    return true;
                }
            });
        }


    }

    private ActionBar actionBar = null;

    private boolean showList = false;

    /**
     * Opens the station list over the content. It hides the loading overlay, stops any spinner and
     * builds a fresh adapter from the full list each time search expands.
     */
    private void showListEstacions(Activity activity, SearchView searchView) {
        if (getActivity() != null) {
            if (isAdded()) {
                mCallbacks.hideLoading();

                UtilUI.slideUp(contentListEstacions, 300);

                srlRefresh.setRefreshing(false);
                // Detaching the listener stops a pull-down gesture from reloading the station
                // while the list covers the screen.
                srlRefresh.setOnRefreshListener(null);
                if (activity != null) {
                    // Each row tap goes to doEstacionSelected with the chosen station. That method
                    // closes search and loads the station.
                    estacionsProvincesListAdapter = new ProvincesEstacionsListAdapter(proccesProvincesEstacions(estacionsAll), (estacion) -> {
                        doEstacionSelected(searchView, activity, estacion);
                    });

                    // Row count and heights change with every search, so the fixed-size
                    // optimisation is turned off.
                    rvEstacions.setHasFixedSize(false);
                    LinearLayoutManager mLayoutManager = new LinearLayoutManager(activity);
                    rvEstacions.setLayoutManager(mLayoutManager);
                    rvEstacions.setAdapter(estacionsProvincesListAdapter);
                }
            }
        }
    }

    /**
     * Appends the placeholder row with id "-1" that fills the favourites section of the search
     * results when no favourite matches.
     */
    private void addEmptyStation(List<Estacion> estacions) {
        Estacion emptyEstacion = new Estacion();
        emptyEstacion.set_id("-1");
        emptyEstacion.setEstacion(getString(R.string.sen_estacions_favoritos));
        emptyEstacion.setConcello("");
        estacions.add(emptyEstacion);
    }

    /**
     * Closes search, hides the keyboard and then loads the chosen station with the loading
     * overlay. The collapse fires the collapse listener, which restores refresh and slides the
     * list down.
     */
    private void doEstacionSelected(SearchView searchView, Activity activity, Estacion estacion) {
        if (actionBar != null && menuSearch != null) {

            try {
                menuSearch.collapseActionView();
            } catch (Exception e) {

            }
        }

        if(searchView != null) {
          // Collapses the SearchView widget itself as well as its menu item, so the field is
          // closed even when the menu item was not collapsed above.
          searchView.onActionViewCollapsed();
        }

        if (getView() != null) {
            UtilUI.hideKeyboard(activity, getView());
        }

        // The station id from the list row becomes the new active code inside loadData.
        loadData(estacion.get_id(), true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {

            case R.id.action_fav:
                // Removing deletes the row for the active code, switches the icon to the empty
                // star and re-reads the favourites.
                if (inFavoritos) {
                    MeteoGaliciaApplication.getDatabase().estacionDao().deleteFavorite(codigoEstacionActive);
                    menuFav.setIcon(R.drawable.ic_fav_unselect);

                    inFavoritos = false;

                    fillFavoritos();

                } else {
                    // When the list is already at Constants.MAX_FAVORITOS entries, nothing is
                    // inserted and an error dialog appears instead.
                    if (estacionsFavoritos.size() == Constants.MAX_FAVORITOS) {
                        Utils.showDialogErrorMaxFavoritos(getActivity());
                    } else {

                        // The second constructor argument is true only when the favourites list is
                        // empty, that is, for the first station added.
                        EstacionFavorite estacionFavorite = new EstacionFavorite(this.codigoEstacionActive, estacionsFavoritos.size() > 0 ? false : true);

                        MeteoGaliciaApplication.getDatabase().estacionDao().insertFavEstacion(estacionFavorite);

                        menuFav.setIcon(R.drawable.ic_fav_select);

                        inFavoritos = true;

                        // Re-reading after the insert keeps estacionsFavoritos in step with the
                        // database for the next list build and the next favourite check.
                        fillFavoritos();

                    }
                }

                return true;
            default:
                // Any other item, such as the search item, goes to the default handling.
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Everything, the header too, is set up on every creation, also from saved state.
        // injectViews() must come before any load because the callbacks write to the views.
        // fillFavoritos() must come before loading because the success handler walks
        // estacionsFavoritos.
        injectViews();
        fillFavoritos();

        if (getActivity() != null) {
            // Sets up the custom action bar header for the stations screen. The scroll listener
            // later looks up its title view through getCustomView().
            ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();

            if (actionBar != null) {
                UtilUI.setHeader(actionBar, Constants.MENU_OPTION_ESTACIONS, false, (AppCompatActivity) getActivity(), true);
            }

        }

        // Station choice order: the argument code first, then the database default station, and if
        // neither exists, the location permission and position lookup.
        if (mParamId != null) {
            loadData(mParamId, true);
        } else {
            EstacionDB estacionOfLastUse = MeteoGaliciaApplication.getDatabase().estacionDao().getDefaultEstacion();
            Estacion estacion = null;

            if (estacionOfLastUse != null) {
                estacion = EstacionDB.fromDBToEstacion(estacionOfLastUse);
            }

            if (estacion != null) {
                loadData(estacion.get_id(), true);
            } else {
                // Reached only when there is no argument and no stored default station.
                checkPermisionLocation();
            }
        }

        // Fills the grouped list that search uses. This happens after the first request has
        // started, and the request's handling does not read this list.
        estacionsAll = EstacionDB.getAllProvEstacion();

        // Tells the activity to restore its drawer state for this screen.
        mCallbacks.onRestoreDrawer(true);
    }

    /**
     * Reads the favourite rows from the database synchronously and converts them into Estacion
     * objects. The result replaces the whole list.
     */
    private void fillFavoritos() {
        estacionsFavoritos = EstacionDB.toEstacionList(MeteoGaliciaApplication.getDatabase().estacionDao().getEstacionsFav());
    }

    /**
     * Loads one station in two parallel requests: current conditions and the daily summary. Both
     * fill the views. A failure in either shows the error panel. showLoading decides whether the
     * loading overlay appears.
     */
    private void loadData(String codigoEstacion, boolean showLoading) {

        if (getActivity() != null) {
            if (isAdded()) {

                // Returning to the top also brings the action bar back to its transparent state
                // through the scroll listener.
                contentInfo.scrollTo(0, 0);

                // Set before the requests go out, so that any reply for an earlier station fails
                // the equality check in its callback and is ignored.
                this.codigoEstacionActive = codigoEstacion;
                // A one-element array so both anonymous callbacks can share a writable flag. When
                // the summary fails first, the station callback keeps the content and the
                // favourite button hidden.
                final boolean[] resumenFailed = {false};

                if (showLoading) {
                    showLoading();
                }

                StationService.getInstance().getStationById(codigoEstacion, new IResponse() {
                    @Override
                    public void onSuccess(Object response) {

                        if (getActivity() != null) {
                            if (isAdded()) {
                                // For example, if the user picks station A and then B before A
                                // answers, A's reply finds codigoEstacionActive equal to B and
                                // returns without touching the views.
                                if (!TextUtils.equals(codigoEstacion, codigoEstacionActive)) {
                                    return;
                                }
                                // The content panel is revealed only if the summary request has
                                // not already failed. Otherwise the summary's error panel stays on
                                // screen.
                                if (!resumenFailed[0]) {
                                    contentError.setVisibility(View.GONE);
                                    contentInfo.setVisibility(View.VISIBLE);
                                }

                                mCallbacks.hideLoading();

                                UtilUI.hideKeyboard(getActivity(), getView());

                                // Refresh is reattached in case the search list had detached it,
                                // and the list panel is hidden because data is now showing.
                                srlRefresh.setOnRefreshListener(refreshListener);
                                contentListEstacions.setVisibility(View.GONE);

                                StateStations stations = (StateStations) response;
                                // An empty current-conditions list counts as no data. The error
                                // panel appears with the generic title, and the method returns
                                // before any field is written.
                                if (stations.getListEstadoActual().size() == 0) {

                                    contentError.setVisibility(View.VISIBLE);
                                    txtError.setText(getText(R.string.error_no_disponible_predicions));
                                    txtErrorTitle.setText(getString(R.string.error_standar_title));

                                    if (menuFav != null) {
                                        menuFav.setVisible(false);
                                    }

                                    contentInfo.setVisibility(View.GONE);
                                    srlRefresh.setRefreshing(false);
                                    return;
                                }

                                // Only the first entry of the current-conditions list is
                                // displayed.
                                Station station = stations.getListEstadoActual().get(0);
                                txtNomeEstacion.setText(station.getEstacion());

                                //Temperatura
                                if (station.getValorTemperatura().toString().equals("-9999") || station.getValorTemperatura().toString().equals("-9999.0")) {
                                    txtTemperature.setText("-");
                                } else {
                                    // A reading that prints as "-9999" or "-9999.0" shows a dash
                                    // instead. Otherwise the decimal point becomes a comma and a
                                    // degree sign is added, so 14.5 shows as "14,5°".
                                    String v = "" + station.getValorTemperatura();
                                    txtTemperature.setText(v.replace(".", ",") + "°");
                                }

                                // The SVG asset name is the icon code plus ".svg". For example, an
                                // icon value of 101 loads the asset 101.svg.
                                mainImage.setImageAsset(station.getLnIconoCeo() + ".svg");
                                // The station's local timestamp text is turned into the long
                                // date-and-time label by Utils.
                                txtFecha.setText(Utils.obtenerFechaHoraLargaByCompleteText(station.getDataLocal()));

                                // The sky-state label is a string resource looked up by the icon
                                // code's text. The -9999 value shows a dash instead.
                                if (station.getLnIconoCeo().toString().equals("-9999")) {

                                    txtEstadoCeo.setText("   -");
                                } else {
                                    String nameWeatherImage = "";
                                    nameWeatherImage = "" + station.getLnIconoCeo();

                                    txtEstadoCeo.setText(UtilUI.getStringByName(nameWeatherImage));
                                }

                                if (station.getLnIconoTemperatura().toString().equals("-9999")) {

                                    imgTendencia.setImageResource(R.drawable.empty_meteoro);
                                } else {

                                    String nameImgTemperatura = "";

                                    // The tendency image is the drawable named after the code with
                                    // "_black" appended. The -9999 value uses the empty
                                    // placeholder drawable.
                                    nameImgTemperatura = "" + station.getLnIconoTemperatura();
                                    //Imprimimos la imagen de la tendencia
                                    imgTendencia.setImageResource(UtilUI.getDrawableByName(nameImgTemperatura + "_black"));
                                }

                                // The feels-like value may be null. Null, -9999 and -9999.0 all
                                // show a dash. Other values use a comma decimal and "º".
                                if (station.getValorSensTermica() != null) {
                                    if (station.getValorSensTermica().toString().equals("-9999") || station.getValorSensTermica().toString().equals("-9999.0")) {
                                        txtSensacionTermica.setText("   -");
                                    } else {
                                        String v = "" + station.getValorSensTermica();
                                        txtSensacionTermica.setText(v.replace(".", ",") + "º");
                                    }

                                } else {

                                    txtSensacionTermica.setText("   -");
                                }

                                // A wind code of -9999 clears both the arrow and the direction
                                // label.
                                if (station.getLnIconoVento().toString().equals("-9999")) {

                                    imgDireccionVento.setImageResource(R.drawable.empty_meteoro);
                                    txtDireccionVento.setText("");

                                } else {
                                    String nameDireccionVento = "";
                                    // Codes 1 and -1 share the drawable named "300". Every other
                                    // code uses the drawable named by its own value.
                                    if (station.getLnIconoVento().toString().equals("1") || station.getLnIconoVento().toString().equals("-1")) {
                                        imgDireccionVento.setImageResource(UtilUI.getDrawableByName("300"));

                                    } else {

                                        nameDireccionVento = "" + station.getLnIconoVento();
                                        imgDireccionVento.setImageResource(UtilUI.getDrawableByName(nameDireccionVento));
                                    }

                                    // Codes 301 to 308 map in order to the eight compass labels N,
                                    // NE, E, SE, S, SO, O and NO.
                                    switch (station.getLnIconoVento().intValue()) {
                                        case 301:
                                            txtDireccionVento.setText("N");
                                            break;
                                        case 302:
                                            txtDireccionVento.setText("NE");
                                            break;
                                        case 303:
                                            txtDireccionVento.setText("E");
                                            break;
                                        case 304:
                                            txtDireccionVento.setText("SE");
                                            break;
                                        case 305:
                                            txtDireccionVento.setText("S");
                                            break;
                                        case 306:
                                            txtDireccionVento.setText("SO");
                                            break;
                                        case 307:
                                            txtDireccionVento.setText("O");
                                            break;
                                        case 308:
                                            txtDireccionVento.setText("NO");
                                            break;
                                    }

                                }

                                // Checks whether the active code appears among the stored
                                // favourites, comparing ids with equals, and then sets the
                                // matching star icon.
                                inFavoritos = false;
                                for (Estacion estacion : estacionsFavoritos) {
                                    if (estacion.get_id().equals(codigoEstacionActive)) {
                                        inFavoritos = true;
                                    }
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

                                // The favourite button appears only when the summary has not
                                // failed, because a summary failure hides the content.
                                if (menuFav != null && !resumenFailed[0]) {
                                    menuFav.setVisible(true);
                                }

                                srlRefresh.setRefreshing(false);
                            }
                        }
                    }

                    // A failed station request replaces the content with the error panel, using
                    // the message from the service's Error object, and returns the screen to its
                    // idle state.
                    @Override
                    public void onFailed(Object error) {

                        if (getActivity() != null) {
                            if (isAdded()) {
                                if (!TextUtils.equals(codigoEstacion, codigoEstacionActive)) {
                                    return;
                                }
                                es.zentetec.meteogalicia.model.Error msgError = (es.zentetec.meteogalicia.model.Error) error;

                                contentInfo.setVisibility(View.GONE);
                                contentError.setVisibility(View.VISIBLE);
                                txtError.setText(msgError.getMensaxe());
                                txtErrorTitle.setText(getString(R.string.error_estacions_title));

                                if (menuFav != null) {
                                    menuFav.setVisible(false);
                                }

                                mCallbacks.hideLoading();

                                UtilUI.hideKeyboard(getContext(), getView());
                                // Also closes the station list, so the error is not left behind an
                                // open list.
                                UtilUI.slideDown(contentListEstacions);
                                srlRefresh.setOnRefreshListener(refreshListener);
                                contentListEstacions.setVisibility(View.GONE);

                                srlRefresh.setRefreshing(false);
                            }
                        }
                    }

                });

                // The daily summary request. Its fields are written independently of the station
                // request, which may answer before or after it.
                StationService.getInstance().getEstacionResumenById(codigoEstacion, new IResponse() {
                    @Override
                    public void onSuccess(Object response) {

                        if (getActivity() != null) {
                            if (isAdded()) {

                                if (!TextUtils.equals(codigoEstacion, codigoEstacionActive)) {
                                    return;
                                }
                                // Every summary field is reset to a dash first, so a measure
                                // missing from this response never leaves the previous station's
                                // value on screen.
                                txtTempMax.setText("   -");
                                txtTempMin.setText("   -");
                                txtCantidadeChoiva.setText("   -");
                                txtRefacho.setText("   -");
                                txtHorasSol.setText("   -");

                                // The summary is walked through three levels: days, then stations,
                                // then measures. Null or empty levels are skipped. When a field
                                // matches several times, the last matching measure wins.
                                List<DatoDiario> resumenEstacions = (List<DatoDiario>) response;

                                if (resumenEstacions != null) {
                                    if (resumenEstacions.size() > 0) {

                                        for (DatoDiario datoDiario : resumenEstacions) {
                                            if (datoDiario.getListaEstacions() != null) {
                                                if (datoDiario.getListaEstacions().size() > 0) {

                                                    for (EstacionDiario estacionDiario : datoDiario.getListaEstacions()) {
                                                        if (estacionDiario.getListaMedidas() != null) {
                                                            if (estacionDiario.getListaMedidas().size() > 0) {

                                                                for (MedidaEstacion medidaEstacion : estacionDiario.getListaMedidas()) {

                                                                    // The parameter code is matched by substring, so any
                                                                    // code that contains "TA_MAX" fills the maximum
                                                                    // temperature.
                                                                    if (medidaEstacion.getCodigoParametro().contains("TA_MAX")) {
                                                                        if (medidaEstacion.getValor().toString().equalsIgnoreCase("-9999") || medidaEstacion.getValor().toString().equalsIgnoreCase("-9999.0")) {
                                                                            txtTempMax.setText("   -");
                                                                        } else {
                                                                            String v = "" + medidaEstacion.getValor();
                                                                            txtTempMax.setText(v.replace(".", ",") + "°");
                                                                        }
                                                                    }

                                                                    if (medidaEstacion.getCodigoParametro().contains("TA_MIN")) {
                                                                        if (medidaEstacion.getValor().toString().equalsIgnoreCase("-9999") || medidaEstacion.getValor().toString().equalsIgnoreCase("-9999.0")) {
                                                                            txtTempMin.setText("   -");
                                                                        } else {
                                                                            String v = "" + medidaEstacion.getValor();
                                                                            txtTempMin.setText(v.replace(".", ",") + "°");
                                                                        }
                                                                    }

                                                                    if (medidaEstacion.getCodigoParametro().contains("PP_SUM")) {
                                                                        if (medidaEstacion.getValor().toString().equalsIgnoreCase("-9999") || medidaEstacion.getValor().toString().equalsIgnoreCase("-9999.0")) {
                                                                            txtCantidadeChoiva.setText("   -");
                                                                        } else {
                                                                            String v = "" + medidaEstacion.getValor();
                                                                            txtCantidadeChoiva.setText(v.replace(".", ",") + " L/m²");
                                                                        }
                                                                    }

                                                                    if (medidaEstacion.getCodigoParametro().contains("VV_MAX")) {
                                                                        if (medidaEstacion.getValor().toString().equalsIgnoreCase("-9999") || medidaEstacion.getValor().toString().equalsIgnoreCase("-9999.0")) {
                                                                            txtRefacho.setText("   -");
                                                                        } else {
                                                                            boolean error = false;
                                                                            double value = 0d;
                                                                            // Converts metres per second to km/h. For example,
                                                                            // 5.5 gives 5.5 × 3600 / 1000 = 19.8, shown as
                                                                            // "19,80 Km/h". Text that cannot be parsed shows a
                                                                            // dash.
                                                                            try {
                                                                                //vel do vento km/h	=	vel do vento no formulario (m/s) * 3600 / 1000
                                                                                value = (Double.parseDouble(medidaEstacion.getValor().toString().replace(",", ".")) * (3600)) / 1000;
                                                                            } catch (NumberFormatException nfe) {
                                                                                error = true;
                                                                            }

                                                                            if (!error) {
                                                                                txtRefacho.setText(String.format("%.2f", value).replace(".", ",") + " Km/h");
                                                                            } else {
                                                                                txtRefacho.setText("   -");
                                                                            }
                                                                        }
                                                                    }

                                                                    if (medidaEstacion.getCodigoParametro().contains("HSOL_SUM")) {
                                                                        if (medidaEstacion.getValor().toString().equalsIgnoreCase("-9999") || medidaEstacion.getValor().toString().equalsIgnoreCase("-9999.0")) {
                                                                            txtHorasSol.setText("   -");
                                                                        } else {
                                                                            // Rounded to one decimal with a comma, so 7.46 shows
                                                                            // as "7,5 horas".
                                                                            String v = String.format("%.1f", medidaEstacion.getValor());
                                                                            txtHorasSol.setText(v.replace(".", ",") + " horas");
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailed(Object error) {

                        if (getActivity() != null) {
                            if (isAdded()) {
                                if (!TextUtils.equals(codigoEstacion, codigoEstacionActive)) {
                                    return;
                                }
                                // Marking the failure keeps a later station reply from showing the
                                // content or the favourite button.
                                resumenFailed[0] = true;
                                es.zentetec.meteogalicia.model.Error msgError = (es.zentetec.meteogalicia.model.Error) error;

                                contentInfo.setVisibility(View.GONE);
                                contentError.setVisibility(View.VISIBLE);
                                txtError.setText(msgError.getMensaxe());
                                txtErrorTitle.setText(getString(R.string.error_estacions_title));

                                if (menuFav != null) {
                                    menuFav.setVisible(false);
                                }

                                mCallbacks.hideLoading();
                                srlRefresh.setRefreshing(false);
                            }
                        }
                    }
                });

            }
        }
    }

    /**
     * Binds every view from the inflated layout, so it must run after onCreateView has returned a
     * view. It also loads the background image and sets up refresh and scroll handling.
     */
    private void injectViews() {
        txtNomeEstacion = (TextView) getView().findViewById(R.id.fragment_estacions_tv_name);

        mainImage = (SVGImageView) getView().findViewById(R.id.fragment_estacions_iv_main);

        ImageView imgBackground = (ImageView) getView().findViewById(R.id.fragment_estacions_info_iv_background);
        Picasso.get().load(R.drawable.bg_estacions).into(imgBackground);

        txtTemperature = (TextView) getView().findViewById(R.id.fragment_estacions_info_tv_temperatura);
        txtFecha = (TextView) getView().findViewById(R.id.fragment_estacions_info_tv_fecha);
        txtEstadoCeo = (TextView) getView().findViewById(R.id.fragment_estacions_info_tv_estado_ceo);
        imgTendencia = (ImageView) getView().findViewById(R.id.fragment_estacions_info_iv_tendencia);
        imgDireccionVento = (ImageView) getView().findViewById(R.id.fragment_estacions_info_iv_direccion_vento);
        txtHorasSol = (TextView) getView().findViewById(R.id.fragment_estacions_info_tv_horas_sol);
        txtCantidadeChoiva = (TextView) getView().findViewById(R.id.fragment_estacions_info_tv_lluvia);
        txtTempMin = (TextView) getView().findViewById(R.id.fragment_estacions_info_tv_temperatura_minima);
        txtTempMax = (TextView) getView().findViewById(R.id.fragment_estacions_info_tv_temperatura_maxima);
        txtRefacho = (TextView) getView().findViewById(R.id.fragment_estacions_info_tv_refacho);
        txtDireccionVento = (TextView) getView().findViewById(R.id.fragment_estacions_info_tv_direccion_vento);
        txtSensacionTermica = (TextView) getView().findViewById(R.id.fragment_estacions_info_tv_sensacion_termica);
        contentInfo = (NestedScrollView) getView().findViewById(R.id.fragment_estacions_info_content_info);
        contentError = (LinearLayout) getView().findViewById(R.id.fragment_estacions_info_content_error);
        txtError = (TextView) getView().findViewById(R.id.view_error_tv_error);
        txtErrorTitle = (TextView) getView().findViewById(R.id.view_error_tv_error_title);
        contentListEstacions = (LinearLayout) getView().findViewById(R.id.fragment_estacions_rl_content_list);
        rvEstacions = (RecyclerView) getView().findViewById(R.id.fragment_estacions_rv_estacions);

        srlRefresh = (SwipeRefreshLayout) getView().findViewById(R.id.fragment_estacions_srl_swipe);
        // Moves the refresh spinner 250 pixels down from the top edge.
        srlRefresh.setProgressViewOffset(false, 0, 250);
        // refreshListener is a field initialiser, so it already exists when this runs.
        srlRefresh.setOnRefreshListener(this.refreshListener);

        // Tints the action bar with the scroll position and swaps its title to the station name
        // once fully scrolled.
        contentInfo.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {

                Activity activity = getActivity();

                if (activity != null) {
                    if (actionBar != null) {
                        // The scroll offset is converted from pixels to dp and used directly as
                        // the alpha, capped at 255. For example, 120 dp gives a partly transparent
                        // bar, and 300 dp gives a fully opaque one.
                        int dp = (int) Utils.convertPixelsToDp(scrollY, activity);

                        int alpha;
                        if (dp > 255) {
                            alpha = 255;
                        } else {
                            alpha = dp;
                        }

                        int color = Color.argb(alpha, 51, 102, 141);

                        TextView title = (TextView) actionBar.getCustomView().findViewById(R.id.header_action_bar_tv);
                        // At 255 dp or more, the header shows the station name, falling back to
                        // the screen title when the name is empty. Below that, it always shows the
                        // screen title.
                        if (dp >= 255) {
                            String stationName = txtNomeEstacion.getText().toString();

                            if (!TextUtils.isEmpty(stationName)) {
                                title.setText(stationName);
                            } else {
                                title.setText(getString(R.string.est_meteoroloxicas));
                            }

                        } else {
                            title.setText(getString(R.string.est_meteoroloxicas));
                        }


                        actionBar.setBackgroundDrawable(new ColorDrawable(color));
                    }
                }
            }
        });

    }

    /**
     * The shared swipe listener reloads the active station. Until a station code has been set it
     * only stops the spinner.
     */
    SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            // Every refresh reload also shows the loading overlay.
            if (codigoEstacionActive != null) {
                loadData(codigoEstacionActive, true);
            } else {
                srlRefresh.setRefreshing(false);
            }
        }
    };

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {
            case 5:

                if (grantResults.length > 0) {
                }
                break;
        }
    }

    /**
     * Hides any previous error panel and then asks the activity for its loading overlay.
     */
    private void showLoading() {
        contentError.setVisibility(View.GONE);
        mCallbacks.showLoading();
    }

    private void showErrorLocation() {

        if (getActivity() != null) {
            if (isAdded()) {
                // Shows the location error in place of both the content and the list, then opens
                // search after a delay so a station can be picked by hand.
                contentError.setVisibility(View.VISIBLE);
                txtError.setText(getText(R.string.error_ubicacion_estacions));
                txtErrorTitle.setText(R.string.error_ubicacion_title);

                contentInfo.setVisibility(View.GONE);
                contentListEstacions.setVisibility(View.GONE);

                Utils.expandSearchDelayed(menuSearch, searchView);
            }
        }

    }

    /**
     * Asks for fine location through Dexter. When permission is granted, it reads the last known
     * position and loads the nearest station. A denial, a null position or a failed lookup shows
     * the location error.
     */
    private void checkPermisionLocation() {
        final Activity activity = getActivity();

        if (activity != null) {
            Dexter.withActivity(activity)
                    .withPermission(Manifest.permission.ACCESS_FINE_LOCATION)
                    .withListener(new PermissionListener() {
                        @Override
                        public void onPermissionGranted(PermissionGrantedResponse response) {
                            // The client is built from the application context rather than the
                            // activity.
                            FusedLocationProviderClient fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(MeteoGaliciaApplication.getInstance());
                            // On Android 6.0 and later, the lookup stops here with nothing shown
                            // when neither fine nor coarse location is granted.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                                    activity.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                                    activity.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                                return;
                            }

                            fusedLocationProviderClient.getLastLocation()
                                    .addOnSuccessListener(new OnSuccessListener<Location>() {

                                        @Override
                                        public void onSuccess(Location location) {
                                            if (location != null) {

                                                // The nearest station is computed from the position
                                                // by StationService. It is loaded only when one is
                                                // found.
                                                Estacion estacionLocation = StationService.getInstance().getEstationNear(location);

                                                if (estacionLocation != null) {
                                                    loadData(estacionLocation.get_id(), true);
                                                }
                                            } else {
                                                showErrorLocation();
                                            }
                                        }
                                    }).addOnFailureListener(new OnFailureListener() {
                                @Override
                                public void onFailure(@NonNull Exception e) {
                                    showErrorLocation();
                                }
                            });
                        }

                        @Override
                        public void onPermissionDenied(PermissionDeniedResponse response) {
                            showErrorLocation();
                        }

                        @Override
                        public void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token) {
                            // Continues straight to the system dialog without showing a rationale.
                            token.continuePermissionRequest();
                        }
                    }).check();
        }
    }

    /**
     * Procesa o listado de estacions para engadir as diferentes provincias
     *
     * @return Listado de estacions
     */

    private List<Estacion> proccesProvincesEstacions(List<ProvinciaEstacion> items) {

        // For example, with two favourites and provinces holding 3 and 4 stations, the list has 12
        // entries: the favourites header, 2 favourites, then a header and its stations for each
        // province.
        List<Estacion> list = new ArrayList<>();

        //Favoritos
        Estacion estacionFav = new Estacion();
        estacionFav.set_id("-2");
        estacionFav.setEstacion(getString(R.string.sen_estacions_favoritos));
        estacionFav.setConcello(null);
        // The "-2" header always comes first. When there are no favourites, the "-1" placeholder
        // follows it.
        if (estacionsFavoritos.size() > 0) {
            list.add(0, estacionFav);
            list.addAll(estacionsFavoritos);
        } else {

            list.add(estacionFav);

            Estacion emptyEstacion = new Estacion();
            emptyEstacion.set_id("-1");
            emptyEstacion.setEstacion(getString(R.string.sen_estacions_favoritos));
            emptyEstacion.setConcello("");

            list.add(emptyEstacion);
        }

        if (items != null) {
            for (ProvinciaEstacion prediccion : items) {

                Estacion estacion = new Estacion();
                // A province header row is an Estacion with only the province name set and no id.
                estacion.setProvincia(prediccion.getNome());

                list.add(estacion);

                list.addAll(prediccion.getEstacions());
            }
        }

        return list;
    }

    /**
     * Procesa o listado de estacions atopadas para engadir os favoritos e as diferentes provincias
     *
     * @return Listado de estacions
     */

    private List<Estacion> proccesProvincesEstacionsSearch(List<ProvinciaEstacion> items) {

        // Builds the search result list in the same shape as the full list. The favourites section
        // holds only the matched stations that are also favourites.
        List<Estacion> list = new ArrayList<>();
        List<Estacion> listAll = new ArrayList<>();

        // items is iterated directly, so it must not be null here.
        for (ProvinciaEstacion estacion : items) {

            Estacion estacionAux = new Estacion();
            estacionAux.setProvincia(estacion.getNome());

            listAll.addAll(estacion.getEstacions());
        }

        Estacion estacion = new Estacion();
        estacion.set_id("-2");
        estacion.setEstacion(getString(R.string.favoritos));
        estacion.setConcello(null);
        if (listAll.size() > 0) {

            for (Estacion e : listAll) {
                // Membership uses Estacion.equals against the favourites read from the database.
                if (estacionsFavoritos.contains(e)) {
                    list.add(e);
                }
            }

            // The "-2" header is inserted in front of the matched favourites. Its size of 1
            // afterwards means no favourite matched, and the placeholder is then appended.
            list.add(0, estacion);

            if(list.size() == 1){
                addEmptyStation(list);
            }

        } else {
            list.add(estacion);
            addEmptyStation(list);
        }

        // After the favourites section, every province from the search result follows as a header
        // row and its stations.
        for (ProvinciaEstacion prediccion : items) {

            Estacion estacionAux = new Estacion();
            estacionAux.setProvincia(prediccion.getNome());

            list.add(estacionAux);

            list.addAll(prediccion.getEstacions());
        }

        return list;
    }

    /**
     * On attach, set mCallbacks to callbacks of activity
     *
     * @param context of activity
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // activity need to implement this interface, cast this class
            mCallbacks = (IComunicateFragments) context;
        } catch (ClassCastException e) {
            // A host activity that does not implement IComunicateFragments fails immediately at
            // attach time.
            throw new ClassCastException("Activity must implement NavigationDrawerCallbacks.");
        }
    }

    /**
     * Method invoked on detach from parent activity
     */
    @Override
    public void onDetach() {
        super.onDetach();
        // Dropping the reference after detach. Later callbacks reach mCallbacks only after their
        // isAdded() check.
        mCallbacks = null;
    }

    @Override
    public void onResume() {
        // With the sync preference set to "auto", every resume reloads the active station. On the
        // first display, loadData has usually already set the code, so the station is requested
        // again.
        super.onResume();

        if (getActivity() != null) {
            String sincro = PreferencesUtils.getSincro();

            if (sincro != null) {
                if (sincro.equalsIgnoreCase("auto")) {

                    if (codigoEstacionActive != null) {
                        loadData(codigoEstacionActive, true);
                    }
                }
            }
        }
    }
}
