/*
 * Shows the forecast for one place passed in as JSON, and lets the user save that place as a
 * favourite or remove it. newInstance stores the place in the arguments, onCreate parses it back,
 * and onActivityCreated either reports a location error or starts the forecast request. That
 * request's callbacks fill the list or fall back to showContentError. The favourite flag is set in
 * onCreateOptionsMenu from the place's id and is flipped by the menu item, with the star icon in
 * menuFav kept in step. The host activity must implement IComunicateFragments, because
 * onActivityCreated calls it without a null check.
 */
package es.zentetec.meteogalicia.fragments.lugares;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.textfield.TextInputEditText;
import com.google.gson.Gson;

import es.zentetec.meteogalicia.R;
import es.zentetec.meteogalicia.activities.IComunicateFragments;
import es.zentetec.meteogalicia.adapter.lugares.LugaresListAdapter;
import es.zentetec.meteogalicia.application.MeteoGaliciaApplication;
import es.zentetec.meteogalicia.database.room.LugarDB;
import es.zentetec.meteogalicia.model.Lugar;
import es.zentetec.meteogalicia.model.concellos.predhoras.ListaPredDiaHoraria;
import es.zentetec.meteogalicia.model.meteosix.Days;
import es.zentetec.meteogalicia.model.meteosix.ForecastInfo;
import es.zentetec.meteogalicia.service.IResponse;
import es.zentetec.meteogalicia.service.MeteoSixService;
import es.zentetec.meteogalicia.util.UtilUI;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LugaresFavFragment extends Fragment implements LugaresListAdapter.ListItemClickListener {

    /**
     * Bundle key under which newInstance writes the place's JSON and onCreate reads it back.
     */
    private static final String PARAM_LUGAR = "LUGAR";

    @BindView(R.id.fragment_lugares_tv_name)
    TextView tvStreet;

    @BindView(R.id.fragment_lugares_srl_swipe)
    SwipeRefreshLayout srlRefresh;

    @BindView(R.id.fragment_lugares_rv_prediciones)
    RecyclerView rvForecastInfo;

    @BindView(R.id.fragment_lugares_ll_error)
    LinearLayout contentError;

    @BindView(R.id.fragment_lugares_tv_error)
    TextView tvError;

    @BindView(R.id.fragment_lugares_info_content_info)
    NestedScrollView contentInfo;

    @BindView(R.id.relativeLoadLugares)
    RelativeLayout rlLoading;

    @BindView(R.id.fragment_lugares_info_iv_info)
    ImageView ivInfo;

    /**
     * Parámetros que recibe el fragmento.
     */
    private Lugar lugar;

    /**
     * Callbacks de la Activity.
     */
    IComunicateFragments mCallbacks;

    /**
     * Contexto de la Activity.
     */
    private Context context;

    /**
     * Adaptador para los elementos del listado de predicciones.
     */
    private LugaresListAdapter adapter;

    /**
     * Id del concello activo.
     */
    public String activeConcelloId;

    /**
     * Valor del item del menu para marcar como favorito
     */
    private MenuItem menuFav;
    /**
     * True while the shown place has a saved favourite row. onCreateOptionsMenu sets it from a
     * non-zero id, an accepted setNameFav dialog sets it to true, and a delete in
     * onOptionsItemSelected sets it to false.
     */
    private boolean inFavoritos;

    /**
     * Vista del fragmento.
     */
    View rootView;

    /**
     * Handed, together with the sorted days, to each LugaresListAdapter that getForecastInfo
     * builds.
     */
    List<ListaPredDiaHoraria> predhoraria;


    /**
     * The place travels as a Gson string, so onCreate rebuilds a separate Lugar object from the
     * arguments and does not keep the caller's instance.
     */
    public static LugaresFavFragment newInstance(Lugar lugar) {

        LugaresFavFragment fragment = new LugaresFavFragment();

        Bundle args = new Bundle();

        args.putString(PARAM_LUGAR, new Gson().toJson(lugar));
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        this.context = getContext();

        this.setHasOptionsMenu(true);

        // If the argument or its key is missing, lugar stays null. onActivityCreated then shows a
        // location error, and onCreateOptionsMenu hides the favourite item.
        if (getArguments() != null) {
            String strLugar = getArguments().getString(PARAM_LUGAR, null);
            if (strLugar != null) {
                lugar = new Gson().fromJson(strLugar, Lugar.class);
            }
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_lugares_info, container, false);

        // Binding has to happen here, because injectViews and loadData in onActivityCreated read
        // the bound fields.
        ButterKnife.bind(LugaresFavFragment.this, rootView);

        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);

        injectViews();

        // A null place, or a latitude or longitude of exactly 0, counts as no usable location, so
        // no request is sent. For example, lat 42.88 with lng 0 shows erro_ubicacion.
        if (lugar == null || lugar.getLat() == 0 || lugar.getLng() == 0){
            showContentError(getString(R.string.erro_ubicacion));
        } else {
            loadData();
        }

        // Runs on both branches, so the drawer is restored even when the location error is shown.
        mCallbacks.onRestoreDrawer(true);
    }

    private void loadData(){
        // The loading overlay stays up until the success branch of getForecastInfo or
        // showContentError hides it.
        rlLoading.setVisibility(View.VISIBLE);

        tvStreet.setText(lugar.getNome());

        getForecastInfo();
    }

    /**
     * Asks for a name, prefilled with the place's name. On accept it inserts a LugarDB row that
     * uses that text for two fields, together with the place's coordinates and activeConcelloId.
     * The icon and inFavoritos change only on accept; cancelling just resets the icon to
     * unselected.
     */
    public void setNameFav() {

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context, R.style.MyDialogTheme);
        LayoutInflater inflater = requireActivity().getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.dialog_fav_lugares, null);
        dialogBuilder.setView(dialogView);

        TextInputEditText et_nameLugares = dialogView.findViewById(R.id.et_nameLugares);
        et_nameLugares.setText(lugar.getNome());
        et_nameLugares.requestFocus();

        dialogBuilder.setPositiveButton(R.string.aceptar, (dialog, which) -> {
            // Guardar el lugar como favorito en la base de datos
            LugarDB lugarDB = new LugarDB(et_nameLugares.getText().toString(), lugar.getLat(), lugar.getLng(), et_nameLugares.getText().toString(), false, activeConcelloId);
            long id = MeteoGaliciaApplication.getDatabase().lugaresDao().insertFavLugar(lugarDB);
            //cambiar icono de favorito a select
            menuFav.setIcon(R.drawable.ic_fav_select);
            // escribir como favorito
            inFavoritos = true;
            // The long row id is narrowed to int and kept on lugar. deleteFavorite later receives
            // this id, and onCreateOptionsMenu tests it against 0.
            lugar.set_id((int) id);
        }).setNegativeButton(R.string.cancelar, (dialog, which) -> {
            //cambiar icono de favorito a unselect
            menuFav.setIcon(R.drawable.ic_fav_unselect);
        });

        AlertDialog builder = dialogBuilder.create();
        builder.show();
    }

    public void injectViews() {

        rvForecastInfo.setNestedScrollingEnabled(false);
        // Sets the pull-to-refresh spinner's start offset to 0 and its end offset to 250 pixels,
        // without scaling.
        srlRefresh.setProgressViewOffset(false, 0, 250);
        srlRefresh.setOnRefreshListener(refreshListener);

        // The info icon acts only when this fragment is nested in a LugaresFragment; in any other
        // parent the tap does nothing.
        ivInfo.setOnClickListener(view -> {
            Fragment parent = getParentFragment();
            if (parent instanceof LugaresFragment) {
                ((LugaresFragment) parent).showInfoDialog();
            }
        });
    }

    public SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {

        @Override
        public void onRefresh() {

            // Same location test as onActivityCreated. Without the setRefreshing(false) call, the
            // spinner started by the pull would keep turning.
            if (lugar == null || lugar.getLng() == 0 || lugar.getLat() == 0) {
                srlRefresh.setRefreshing(false);
            } else {
                getForecastInfo();

                // This redraws the current adapter at once; the new data arrives later, when the
                // answer replaces the adapter.
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
        }
    };

    private void getForecastInfo() {

        // The answer comes back through IResponse, and onSuccess casts it to ForecastInfo.
        MeteoSixService.getInstance().getForecastInfo(lugar.getLat(), lugar.getLng(), activeConcelloId, false, new IResponse() {
            @Override
            public void onSuccess(Object object) {
                // As in onFailed: the answer can arrive after a redraw has dropped this page.
                if (getActivity() == null || !isAdded()) {
                    return;
                }

                ForecastInfo forecastInfo = (ForecastInfo) object;

                // An answer that is null or has no features is shown as erro_loadInfo rather than
                // as an empty list.
                if (forecastInfo != null && forecastInfo.getFeatures() != null && forecastInfo.getFeatures().size() > 0) {

                    // Solo se usa el primer feature
                    ArrayList<Days> days = forecastInfo.getFeatures().get(0).getProperties().getDays();

                    // Ordenar los días por fecha de inicio
                    Collections.sort(days, (day1, day2) -> day1.getTimePeriod().getBegin().getTimeInstant().compareToIgnoreCase(day2.getTimePeriod().getBegin().getTimeInstant()));

                    // Without this check, each refresh would add one more divider and the lines
                    // would thicken.
                    if (rvForecastInfo.getItemDecorationCount() == 0) {
                        rvForecastInfo.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
                    }
                    // Every successful load builds a fresh adapter instead of updating the
                    // previous one.
                    adapter = new LugaresListAdapter(predhoraria, days, LugaresFavFragment.this);

                    rvForecastInfo.setAdapter(adapter);

                    contentInfo.setVisibility(View.VISIBLE);
                    rvForecastInfo.setVisibility(View.VISIBLE);
                    rlLoading.setVisibility(View.GONE);
                    contentError.setVisibility(View.GONE);
                    srlRefresh.setRefreshing(false);
                    // The favourite item becomes visible only after data has loaded, and
                    // showContentError hides it again. menuFav is still null if the menu has not
                    // been created yet.
                    if (menuFav != null) {
                        menuFav.setVisible(true);
                    }
                } else {
                    showContentError(getString(R.string.erro_loadInfo));
                }
            }

            @Override
            public void onFailed(Object object) {
                if (getActivity() != null && isAdded()) {
                    showContentError(getString(R.string.error_desconocido));
                }
            }
        });
    }

    @Override
    public void onListItemClick(int itemNumber) {
        // An item tap only shows a toast with the tapped position.
        Toast.makeText(context, "click " + itemNumber, Toast.LENGTH_LONG).show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case R.id.action_search_lugares:

                Fragment parent = getParentFragment();
                if (parent instanceof LugaresFragment) {
                    ((LugaresFragment) parent).openSearchMap();
                }
                break;
            case R.id.action_fav_lugares:
                // The row is deleted by the stored id. Resetting the id to 0 makes a rebuilt menu
                // treat the place as unsaved.
                if (inFavoritos) {
                    // borrarlo
                    MeteoGaliciaApplication.getDatabase().lugaresDao().deleteFavorite(lugar.get_id());
                    lugar.set_id(0);
                    //cambiar el icono a unselect
                    menuFav.setIcon(R.drawable.ic_fav_unselect);
                    inFavoritos = false;
                } else {
                    // guardarlo
                    setNameFav();
                }
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        super.onCreateOptionsMenu(menu, inflater);

        // Clears any items already in the menu before inflating, so only this fragment's items
        // appear.
        menu.clear();

        inflater.inflate(R.menu.menu_lugares_fav, menu);
        menuFav = menu.findItem(R.id.action_fav_lugares);
        // A non-zero id means the place is already stored as a favourite.
        if (lugar != null) {   //si entra por favoritos
            // el lugar tiene id?
            inFavoritos = lugar.get_id() != 0;
            if (inFavoritos) {
                if(menuFav != null) {
                    menuFav.setIcon(R.drawable.ic_fav_select);
                }
            } else {
                if(menuFav != null){
                    menuFav.setIcon(R.drawable.ic_fav_unselect);
                }
            }
        } else {
            //si entra por search no deja marcar
            menu.findItem(R.id.action_fav_lugares).setVisible(false);
        }

    }

    /**
     * Every step sits behind the attached check because this method is also reached from request
     * callbacks, which may arrive after the fragment has left its activity. Besides swapping the
     * list for the error text, it hides the activity's loading indicator and the keyboard.
     */
    public void showContentError(String message) {

        if (getActivity() != null && isAdded()) {
            rlLoading.setVisibility(View.GONE);
            if (mCallbacks != null) {
                mCallbacks.hideLoading();
            }
            rvForecastInfo.setVisibility(View.GONE);
            rlLoading.setVisibility(View.GONE);
            contentError.setVisibility(View.VISIBLE);
            tvError.setText(message);
            srlRefresh.setRefreshing(false);

            if (menuFav != null) {
                menuFav.setVisible(false);
            }

            UtilUI.hideKeyboard(getActivity(), getView());
        }

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Casting here makes a host without IComunicateFragments fail at attach time instead of at
        // its first callback.
        try {
            mCallbacks = (IComunicateFragments) context;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity must implement NavigationDrawerCallbacks.");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropped so the fragment keeps no reference to the activity after detaching.
        // showContentError checks it for null before use.
        mCallbacks = null;
    }


}
