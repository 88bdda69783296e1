/*
 * Shows the air quality index for one station: the latest value with its colour and date, a bar
 * chart of up to 24 hourly values and the pollutant list. The station code comes from the
 * arguments set by newInstance or, when absent, from the default favourite in the local database;
 * if neither exists an error panel is shown instead. loadData asks CalidadesService for the ICA
 * evolution, and its callbacks update views only while the fragment is still added. The favourite
 * menu item inserts or deletes the station in the database, capped at Constants.MAX_FAVORITOS, and
 * fillFavoritos reloads the cached favourites that each successful load compares against. Swipe to
 * refresh, and onResume when the sync preference is "auto", reload the active station.
 */
package es.zentetec.meteogalicia.fragments.calidadeaire;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;
import com.google.firebase.analytics.FirebaseAnalytics;

import es.zentetec.meteogalicia.R;
import es.zentetec.meteogalicia.activities.IComunicateFragments;
import es.zentetec.meteogalicia.adapter.calidades.CalidadesContaminantesListAdapter;
import es.zentetec.meteogalicia.adapter.calidades.CalidadesFavoritosListAdapter;
import es.zentetec.meteogalicia.application.Constants;
import es.zentetec.meteogalicia.application.MeteoGaliciaApplication;
import es.zentetec.meteogalicia.database.room.CalidadeDB;
import es.zentetec.meteogalicia.database.room.CalidadeFavorite;
import es.zentetec.meteogalicia.model.calidadeaire.ICAEvolution;
import es.zentetec.meteogalicia.model.calidadeaire.ICAParam;
import es.zentetec.meteogalicia.model.calidadeaire.ICAStationHourValue;
import es.zentetec.meteogalicia.model.observacion.calidade.CalidadeAire;
import es.zentetec.meteogalicia.service.CalidadesService;
import es.zentetec.meteogalicia.service.IResponse;
import es.zentetec.meteogalicia.util.PreferencesUtils;
import es.zentetec.meteogalicia.util.UtilUI;
import es.zentetec.meteogalicia.util.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CalidadeAireFragment extends Fragment {

    private static final String PARAM_ID = "ID";
    private static final String PARAM_FROM_FAVS = "FROM_FAVS";

    /**
     * Station code from the arguments; null makes onActivityCreated fall back to the database
     * default.
     */
    private String mParamId;
    /**
     * Passed inverted to UtilUI.setHeader when the action bar is set up.
     */
    private boolean fromFavs;

    // Views
    private TextView txtNome;
    private TextView txtValor;
    private LinearLayout llValor;
    private TextView txtFecha;
    private BarChart barChart;
    private TextView txtGraficaError;
    private RecyclerView rvContaminantes;
    private TextView txtError;
    private NestedScrollView contentInfo;
    private LinearLayout contentError;
    private ProgressBar pbChart;
    private SwipeRefreshLayout srlRefresh;

    private IComunicateFragments mCallbacks;

    /**
     * Cached favourites, replaced on every fillFavoritos call; used to decide inFavoritos after a
     * load and to enforce the favourites limit.
     */
    private List<CalidadeAire> calidadesFavoritos;
    private List<CalidadeAire> calidadesAll;
    private CalidadesFavoritosListAdapter adapter;

    /**
     * Whether the displayed station is a favourite; chooses the menu icon and whether a tap
     * deletes or inserts.
     */
    private boolean inFavoritos;

    /**
     * Set in onCreateOptionsMenu and may still be null when a load finishes first, hence the null
     * checks before every use.
     */
    private MenuItem menuFav;

    /**
     * Code of the station on screen, assigned at the start of each loadData; the refresh listener,
     * onResume and the favourite toggle all act on it.
     */
    private String codigoCalidadeActive;

    private ActionBar actionBar;
    private ICAEvolution icaEvolution;

    /**
     * The id and flag travel in the arguments Bundle, which the framework restores when it
     * recreates the fragment.
     */
    public static CalidadeAireFragment newInstance(String id, boolean fromFavs) {
        CalidadeAireFragment calidadeAireFragment = new CalidadeAireFragment();
        Bundle args = new Bundle();
        args.putString(PARAM_ID, id);
        args.putBoolean(PARAM_FROM_FAVS, fromFavs);
        calidadeAireFragment.setArguments(args);
        return calidadeAireFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only logs the screen on a fresh creation, not when restored from saved state.
        if (savedInstanceState == null) {
            if (getActivity() != null) {
                FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());
                mFirebaseAnalytics
                        .setCurrentScreen(getActivity(), "Calidade do aire", null);
            }
        }

        // Without this the framework never calls onCreateOptionsMenu or onOptionsItemSelected for
        // this fragment.
        setHasOptionsMenu(true);

        if (getArguments() != null) {
            mParamId = getArguments().getString(PARAM_ID, null);
            fromFavs = getArguments().getBoolean(PARAM_FROM_FAVS, false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_calidade_aire, container, false);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (getActivity() != null) {
            actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
            if (actionBar != null) {
                UtilUI.setHeader(actionBar, Constants.MENU_OPTION_CALIDADE_AIRE, !fromFavs, (AppCompatActivity) getActivity(), true);
            }
        }

        injectViews();
        // Fill Favoritos
        fillFavoritos();

        // Explicit station first; otherwise the database default; with neither, the error panel
        // replaces the content and nothing is requested.
        if (mParamId != null) {
            loadData(mParamId, true);
        } else {
            CalidadeDB calidadeDB = MeteoGaliciaApplication.getDatabase().calidadeAireDao().getDefaultCalidade();
            CalidadeAire calidadeAire = null;
            if (calidadeDB != null) {
                calidadeAire = CalidadeDB.fromDBToCalidade(calidadeDB);
            }
            if (calidadeAire != null) {
                loadData(calidadeAire.get_id(), true);
            } else {
                contentError.setVisibility(View.VISIBLE);
                txtError.setText(getText(R.string.error_no_favoritos_calidades));
                contentInfo.setVisibility(View.GONE);
            }

        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        // Clearing first removes any items already in the menu before this fragment's menu is
        // inflated.
        menu.clear();
        inflater.inflate(R.menu.menu_calidades, menu);
        // Favourite item stays disabled until data is loaded
        menuFav = menu.findItem(R.id.action_fav);

        if (menuFav != null)
            menuFav.setEnabled(false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                if (getActivity() != null) {
                    getActivity().onBackPressed();
                }
                break;
            case R.id.action_fav:
                // Taps are ignored while the item is disabled, which lasts until a load with data
                // succeeds.
                if (menuFav != null && menuFav.isEnabled()) {
                    if (inFavoritos) {
                        // After each database change fillFavoritos refreshes the cache so the
                        // limit check and later loads see the new state.
                        MeteoGaliciaApplication.getDatabase().calidadeAireDao().deleteFavorite(codigoCalidadeActive);
                        menuFav.setIcon(R.drawable.ic_fav_unselect);
                        inFavoritos = false;

                        fillFavoritos();
                    } else {
                        // Adding is refused once the cached list holds exactly MAX_FAVORITOS
                        // entries; a dialog is shown instead.
                        if (calidadesFavoritos.size() == Constants.MAX_FAVORITOS) {
                            Utils.showDialogErrorMaxFavoritos(getActivity());
                        } else {
                            // The second constructor argument is true only when the cached
                            // favourites list is empty.
                            MeteoGaliciaApplication.getDatabase().calidadeAireDao().insertFavCalidade(new CalidadeFavorite(codigoCalidadeActive, calidadesFavoritos.size() <= 0));
                            menuFav.setIcon(R.drawable.ic_fav_select);
                            inFavoritos = true;

                            fillFavoritos();
                        }
                    }
                }
                return true;
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onResume() {
        super.onResume();
        if (getActivity() != null) {
            // Reloads only in "auto" mode and only if a station was already loaded; false skips
            // the loading overlay.
            if (PreferencesUtils.getSincro().equalsIgnoreCase("auto")) {
                Log.e("OnResume", "auto  " + codigoCalidadeActive);
                if (codigoCalidadeActive != null) {
                    loadData(codigoCalidadeActive, false);
                }
            }
        }
    }

    /**
     * Requests the evolution for the given code and fills the views from the first entry.
     * showMessageError true shows the loading overlay first; false, used by refresh and onResume,
     * does not. Nothing happens when the fragment is not attached.
     */
    private void loadData(String codigoCalidadeActive, boolean showMessageError) {
        if (getActivity() != null && isAdded()) {
            // When the position actually changes, the scroll listener runs with scrollY 0 and
            // resets the action bar to transparent with the generic title.
            contentInfo.scrollTo(0, 0);
            this.codigoCalidadeActive = codigoCalidadeActive;

            if (showMessageError)
                showLoading();

            // Detached while the request runs so a swipe can't start a second load. It is
            // reattached when the response arrives.
            srlRefresh.setOnRefreshListener(null);

            CalidadesService.getInstance().getIcaEvolution(codigoCalidadeActive, new IResponse() {
                @Override
                public void onSuccess(Object response) {
                    if (getActivity() != null && isAdded()) {
                        contentError.setVisibility(View.GONE);
                        contentInfo.setVisibility(View.VISIBLE);
                        mCallbacks.hideLoading();

                        icaEvolution = (ICAEvolution) response;


                        pbChart.setVisibility(View.GONE);
                        List<ICAStationHourValue> evolucion = icaEvolution.getEvolucion();
                        // An empty evolution only shows the chart error text and reattaches the
                        // refresh listener; the favourite item stays as it was and the previous
                        // values remain on screen.
                        if (evolucion.size() > 0) {
                            // Entry 0 is treated as the latest reading for the header, colour,
                            // value and pollutant list.
                            ICAStationHourValue last = evolucion.get(0);
                            txtFecha.setText(Utils.obtenerFechaLargaByShortText(last.getFecha()));
                            txtNome.setText(last.getEstacion());
                            llValor.setVisibility(View.VISIBLE);
                            llValor.setBackgroundColor(Color.parseColor(last.getColor()));
                            String valorICA = Utils.getIcaByValue(last.getIca());
                            txtValor.setText(valorICA);

                            // setBarChart trims and reverses its list in place, so it gets a copy;
                            // evolucion keeps its order for the get(0) used below.
                            ArrayList<ICAStationHourValue> details = new ArrayList<>(evolucion);
                            setBarChart(details);

                            inFavoritos = false;
                            // Compares against the cache filled by fillFavoritos; if that has not
                            // been filled yet, the station shows as not favourite.
                            for (CalidadeAire calidadeAire : calidadesFavoritos) {
                                if (calidadeAire.get_id().equals(CalidadeAireFragment.this.codigoCalidadeActive)) {
                                    inFavoritos = true;
                                }
                            }

                            if (inFavoritos) {
                                if (menuFav != null)
                                    menuFav.setIcon(R.drawable.ic_fav_select);
                            } else {
                                if (menuFav != null)
                                    menuFav.setIcon(R.drawable.ic_fav_unselect);
                            }

                            // Restores the listener removed at the start of the load and stops the
                            // spinner; the favourite item becomes usable only from here.
                            srlRefresh.setOnRefreshListener(refreshListener);
                            srlRefresh.setRefreshing(false);
                            if (menuFav != null)
                                menuFav.setEnabled(true);
                            txtGraficaError.setVisibility(View.GONE);

                            setContaminantesAdapter(evolucion.get(0).getParametros());
                        } else {
                            txtGraficaError.setVisibility(View.VISIBLE);
                            srlRefresh.setOnRefreshListener(refreshListener);
                            srlRefresh.setRefreshing(false);
                        }
                    }
                }

                @Override
                public void onFailed(Object object) {
                    if (getActivity() != null && isAdded()) {
                        // onFailed is expected to receive an es.zentetec.meteogalicia.model.Error.
                        es.zentetec.meteogalicia.model.Error error = (es.zentetec.meteogalicia.model.Error) object;
                        contentInfo.setVisibility(View.GONE);
                        pbChart.setVisibility(View.GONE);
                        contentError.setVisibility(View.VISIBLE);
                        txtError.setText(error.getMensaxe());
                        mCallbacks.hideLoading();

                        srlRefresh.setOnRefreshListener(refreshListener);
                        srlRefresh.setRefreshing(false);

                    }
                }
            });
        }
    }

    /**
     * Resets the cache to an empty list, then assigns whatever the service returns on success.
     * Until then, and permanently if the request fails, the list is empty, so the limit check and
     * the favourite detection see no favourites.
     */
    private void fillFavoritos() {
        calidadesFavoritos = new ArrayList<>();

        CalidadesService.getInstance().getCalidadesFavoritos(new IResponse() {
            @Override
            public void onSuccess(Object response) {
                calidadesFavoritos = (List<CalidadeAire>) response;
            }

            @Override
            public void onFailed(Object error) {
            }
        });
    }

    private void injectViews() {
        txtNome = (TextView) getView().findViewById(R.id.fragment_calidade_aire_tv_name);
        contentInfo = (NestedScrollView) getView().findViewById(R.id.fragment_calidade_aire_info_content_info);
        contentError = (LinearLayout) getView().findViewById(R.id.fragment_calidade_aire_info_content_error);
        txtError = (TextView) getView().findViewById(R.id.view_error_tv_error);
        txtValor = (TextView) getView().findViewById(R.id.fragment_calidade_aire_info_tv_valor);
        txtFecha = (TextView) getView().findViewById(R.id.fragment_calidade_aire_info_tv_fecha);
        barChart = (BarChart) getView().findViewById(R.id.fragment_calidade_aire_info_bc_grafica);

        pbChart = (ProgressBar) getView().findViewById(R.id.fragment_calidade_pb_chart);
        txtGraficaError = (TextView) getView().findViewById(R.id.fragment_calidade_aire_info_tv_grafica_error);
        rvContaminantes = (RecyclerView) getView().findViewById(R.id.fragment_calidade_aire_info_rv_contaminantes);
        llValor = (LinearLayout) getView().findViewById(R.id.fragment_calidade_aire_info_ll_valor);

        srlRefresh = (SwipeRefreshLayout) getView().findViewById(R.id.fragment_calidade_aire_srl_swipe);

        // Places the refresh spinner so it ends 250 px below the top.
        srlRefresh.setProgressViewOffset(false, 0, 250);
        srlRefresh.setOnRefreshListener(refreshListener);


        // Fade in the action bar colour and show the station name as the content scrolls
        contentInfo.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            FragmentActivity activity = getActivity();
            if (activity != null && actionBar != null) {
                int max = 255;
                int scrollMargin = 255;
                int newTransparency = (int) Utils.convertPixelsToDp(scrollY, activity);
                newTransparency = newTransparency < scrollMargin ? newTransparency : max;
                int color = Color.argb(newTransparency, 51, 102, 141);
                // Expects the action bar's custom view to contain header_action_bar_tv; a missing
                // custom view or id would throw here.
                TextView title = (TextView) actionBar.getCustomView().findViewById(R.id.header_action_bar_tv);
                if (newTransparency >= 255) {
                    String name = txtNome.getText().toString();
                    if (!TextUtils.isEmpty(name)) {
                        title.setText(name);
                    } else {
                        title.setText(getString(R.string.calidade_aire));
                    }
                } else {
                    title.setText(getString(R.string.calidade_aire));
                }
                actionBar.setBackgroundDrawable(new ColorDrawable(color));
            }
        });
    }

    /**
     * Hides any previous error panel so the overlay is not shown over it.
     */
    private void showLoading() {
        contentError.setVisibility(View.GONE);
        mCallbacks.showLoading();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        try {
            mCallbacks = (IComunicateFragments) context;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity must implement NavigationDrawerCallbacks.");
        }
    }

    @Override
    public void onDetach() {
        // Cancels the service requests with this tag so their callbacks do not arrive after
        // detach; onDestroy repeats it in case a request is still pending.
        MeteoGaliciaApplication.getInstance().cancelPendingRequests("CALIDADES_SERVICES_TAG");
        super.onDetach();
        mCallbacks = null;
    }

    @Override
    public void onDestroy() {
        MeteoGaliciaApplication.getInstance().cancelPendingRequests("CALIDADES_SERVICES_TAG");
        super.onDestroy();
        mCallbacks = null;
    }

    /**
     * Keeps the first 24 values and reverses them, so bar 0 is the oldest of the kept values and
     * the last bar is element 0. With 30 values, elements 0 to 23 are kept and x index 23 is
     * element 0. subList is a view, so the reversal reorders the copy made in loadData.
     */
    private void setBarChart(List<ICAStationHourValue> icaStationHourValues) {

        ArrayList<BarEntry> yvalues = new ArrayList<BarEntry>();

        int limit = 24;
        if (icaStationHourValues.size() > limit)
            icaStationHourValues = icaStationHourValues.subList(0, 24);

        Collections.reverse(icaStationHourValues);

        int index = 0;
        List<Integer> colors = new ArrayList<>();
        List<String> horas = new ArrayList<>();
        for (ICAStationHourValue icaStationHourValue : icaStationHourValues) {
            yvalues.add(new BarEntry(index, icaStationHourValue.getIca().floatValue()));
            colors.add(Color.parseColor(icaStationHourValue.getColor()));
            // Hour
            horas.add(icaStationHourValue.getFecha().substring(11));
            index++;
        }

        BarDataSet set1 = new BarDataSet(yvalues, "Label");
        set1.setColors(colors);
        set1.setDrawValues(false);

        BarData data = new BarData(set1);
        barChart.setData(data);

        barChart.setPinchZoom(false);
        barChart.setScaleEnabled(false);


        barChart.setDoubleTapToZoomEnabled(false);

        barChart.getLegend().setEnabled(false);

        barChart.getAxisRight().setEnabled(false);
        barChart.getAxisLeft().setDrawGridLines(false);
        barChart.setDrawGridBackground(false);

        barChart.getXAxis().setDrawGridLines(false);
        barChart.getXAxis().setCenterAxisLabels(false);

        // Asks for one label per bar, but the granularity of 2 set below places labels at most
        // every second index.
        barChart.getXAxis().setLabelCount(icaStationHourValues.size());
        barChart.getXAxis().setValueFormatter(new IndexAxisValueFormatter(horas));

        barChart.getXAxis().setLabelRotationAngle(-45f);

        barChart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);

        barChart.getXAxis().setGranularity(2f);
        barChart.getXAxis().setGranularityEnabled(true);


        barChart.setExtraBottomOffset(20f);

        barChart.setGridBackgroundColor(R.color.white);

        // An empty description stops the chart from drawing its default description text.
        Description description = new Description();
        description.setText("");
        barChart.setDescription(description);


        barChart.animateY(700);
        barChart.invalidate();
    }

    /**
     * A new adapter is built on each load with the latest parameters.
     */
    private void setContaminantesAdapter(List<ICAParam> params) {
        CalidadesContaminantesListAdapter adapter = new CalidadesContaminantesListAdapter(params);

        rvContaminantes.setHasFixedSize(true);

        LinearLayoutManager layoutManager =
                new LinearLayoutManager(getContext());
        rvContaminantes.setLayoutManager(layoutManager);
        rvContaminantes.setAdapter(adapter);
        rvContaminantes.scheduleLayoutAnimation();
    }

    /**
     * Reloads the active station without the overlay; with no station yet it just stops the
     * spinner so it does not keep spinning.
     */
    SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            if (codigoCalidadeActive != null) {

                loadData(codigoCalidadeActive, false);
            } else {
                srlRefresh.setRefreshing(false);
            }
        }
    };
}
