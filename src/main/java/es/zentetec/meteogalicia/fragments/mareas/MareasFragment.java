/*
 * Shows the tide forecast for one port and one day: a tide chart image loaded by URL, a grid of
 * tide entries fetched through MareasService, and the port name. The port and date come from the
 * fragment arguments. Without a port id it falls back to the default port stored in the Room
 * database, for today. After that, the date timeline, the calendar dialog and pull-to-refresh all
 * go through loadData with the active port code and a date. The fields codigoPortoActive,
 * fechaActiva and portosFavoritos are shared by those paths and by the favourite toggle in the
 * menu. injectViews must run before any loadData call, and the host activity must implement
 * IComunicateFragments, which shows and hides the loading indicator.
 */
package es.zentetec.meteogalicia.fragments.mareas;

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
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.sixtema.datapicker.DatePickerTimeline;
import com.sixtema.datapicker.OnDateSelectedListener;
import com.squareup.picasso.Picasso;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import es.zentetec.meteogalicia.R;
import es.zentetec.meteogalicia.activities.IComunicateFragments;
import es.zentetec.meteogalicia.adapter.mareas.PredicionMareasListAdapter;
import es.zentetec.meteogalicia.application.Constants;
import es.zentetec.meteogalicia.application.MeteoGaliciaApplication;
import es.zentetec.meteogalicia.database.room.PortoDB;
import es.zentetec.meteogalicia.database.room.PortoFavorite;
import es.zentetec.meteogalicia.model.Porto;
import es.zentetec.meteogalicia.model.mareas.ChannelMareasNew;
import es.zentetec.meteogalicia.model.mareas.RssMareasNew;
import es.zentetec.meteogalicia.service.IResponse;
import es.zentetec.meteogalicia.service.MareasService;
import es.zentetec.meteogalicia.util.UtilUI;
import es.zentetec.meteogalicia.util.Utils;

import java.util.Calendar;
import java.util.List;

public class MareasFragment extends Fragment {

    /**
     * Favourite ports as last read by fillFavoritos; onSuccess scans it to decide inFavoritos and
     * the star icon, and its size decides whether another favourite may be added.
     */
    private List<Porto> portosFavoritos;
    /**
     * Date passed in the arguments; injectViews starts the timeline one year before it and selects
     * it, and it is also the first date loaded when a port id was given.
     */
    private Calendar currentDay;
    /**
     * Port shown or being loaded, set by loadData before the request is sent so refresh, the
     * timeline and the calendar dialog reload the same port; null until the first loadData call.
     */
    private String codigoPortoActive;
    /**
     * Whether the active port is among portosFavoritos; recomputed on each successful load and
     * flipped directly by the favourite menu item.
     */
    private boolean inFavoritos;
    private ActionBar actionBar;
    /**
     * Short date text of the last loadData call, built by Utils.obtenerFechaCortaByDate; it is
     * sent as the data parameter and parsed back into a Calendar by refresh and by the calendar
     * menu item.
     */
    private String fechaActiva;
    private final String TAG = MareasFragment.class.getSimpleName();
    private IComunicateFragments mCallbacks;

    /**
     * Keys of the argument Bundle written by newInstance and read in onCreate.
     */
    private static final String PARAM_ID = "ID";
    private static final String PARAM_FROM_FAVS = "FROM_FAVS";
    private static final String PARAM_CALENDAR = "CALENDAR";

    //Views
    private TextView txtNomePorto;
    private TextView txtFechaFecha;
    private RecyclerView listPrediciones;
    private ImageView ivGrafica;
    private NestedScrollView contentInfo;
    private LinearLayout contentError;
    private TextView txtError;
    private TextView txtErrorTitle;
    private TextView txtCalendar;
    private SwipeRefreshLayout srlRefresh;
    private MenuItem menuCalendar;
    private MenuItem menuFav;
    private DatePickerTimeline datePickerTimeline;

    private boolean fromFavs;
    private String mParamId;

    /**
     * Reloads the active port for the date last loaded, or for now when no date has been set yet;
     * with no active port it only stops the spinner. loadData detaches this listener while a
     * request runs and onSuccess or showContentError attaches it again.
     */
    SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            if (codigoPortoActive != null) {
                Calendar calendar = Calendar.getInstance();
                if (!TextUtils.isEmpty(fechaActiva)) {
                    calendar = Utils.obtenerCalendarByDateString(fechaActiva);
                }
                loadData(codigoPortoActive, calendar);
            } else {
                srlRefresh.setRefreshing(false);
            }
        }
    };

    public MareasFragment() {
    }

    /**
     * The Calendar is stored as a Serializable and read back in onCreate as currentDay.
     */
    public static MareasFragment newInstance(String idPorto, boolean fromFaves, Calendar calendar) {
        MareasFragment fragment = new MareasFragment();
        Bundle args = new Bundle();
        args.putString(PARAM_ID, idPorto);
        args.putBoolean(PARAM_FROM_FAVS, fromFaves);
        args.putSerializable(PARAM_CALENDAR, calendar);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed so that onCreateOptionsMenu and onOptionsItemSelected are called for this
        // fragment.
        setHasOptionsMenu(true);
        if (getArguments() != null) {
            mParamId = getArguments().getString(PARAM_ID, null);
            fromFavs = getArguments().getBoolean(PARAM_FROM_FAVS, false);
            currentDay = (Calendar) getArguments().getSerializable(PARAM_CALENDAR);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_mareas, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Views are injected and data is loaded on every creation, including recreation with
        // saved state.
        FragmentActivity activity = getActivity();
        if (activity != null) {
            // The cast requires the host to be an AppCompatActivity.
            AppCompatActivity compatActivity = (AppCompatActivity) activity;
            actionBar = compatActivity.getSupportActionBar();
            if (actionBar != null) {
                UtilUI.setHeader(actionBar, Constants.MENU_OPTION_MAREAS, !fromFavs, compatActivity, true);
            }
        }
        injectViews();
        fillFavoritos();

        // A given port id is loaded for the date from the arguments; otherwise the default port
        // from the database is loaded for today; with no default port the error pane asks for a
        // favourite port instead.
        if (mParamId != null) {
            loadData(mParamId, currentDay);
        } else {
            Porto portoDefault = PortoDB.fromDBToPorto(MeteoGaliciaApplication.getDatabase().portoDao().getDefaultPorto());
            if (portoDefault != null) {
                loadData(portoDefault.get_id(), Calendar.getInstance());
            } else {
                showContentError(getString(R.string.error_puerto_fav_title), getString(R.string.error_no_favoritos_puertos));
            }
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Removes items already in the menu before inflating this one; menuCalendar and menuFav
        // stay null until this runs, which is why the other methods check them.
        menu.clear();
        inflater.inflate(R.menu.menu_mareas, menu);
        menuCalendar = menu.findItem(R.id.action_calendar);
        menuFav = menu.findItem(R.id.action_fav);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Home does not return here; since its id matches no other branch it ends at the super
        // call.
        if (id == android.R.id.home) {
            if (getActivity() != null) {
                getActivity().onBackPressed();
            }
        }
        if (id == R.id.action_calendar) {
            if (getActivity() != null) {
                // The Calendar parsed from fechaActiva is both the dialog's starting date and the
                // object the listener changes and passes to loadData.
                Calendar fechaActual = Utils.obtenerCalendarByDateString(fechaActiva);

                DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(
                        (view, year, monthOfYear, dayOfMonth) -> {
                            fechaActual.set(year, monthOfYear, dayOfMonth);
                            // Reloads the same port for the picked date in place, as a day
                            // picked on the timeline does; loadData also selects it there.
                            loadData(codigoPortoActive, fechaActual);
                        }, fechaActual.get(Calendar.YEAR), fechaActual.get(Calendar.MONTH), fechaActual.get(Calendar.DAY_OF_MONTH));

                datePickerDialog.show(getActivity().getSupportFragmentManager(), "Datepickerdialog");
            }
            return true;
        }
        if (id == R.id.action_fav) {
            // Removing deletes the favourite row; adding is refused when the list already holds
            // Constants.MAX_FAVORITOS ports. Either way the list is read again so later checks see
            // the current rows.
            if (inFavoritos) {
                MeteoGaliciaApplication.getDatabase().portoDao().deleteFavorite(codigoPortoActive);
                menuFav.setIcon(R.drawable.ic_fav_unselect);
                inFavoritos = false;
                fillFavoritos();
            } else {
                if (portosFavoritos.size() == Constants.MAX_FAVORITOS) {
                    Utils.showDialogErrorMaxFavoritos(getActivity());
                } else {
                    // The second argument is true only when no favourites exist yet, so the first
                    // port added gets true and every later one false.
                    MeteoGaliciaApplication.getDatabase().portoDao().insertFavPorto(new PortoFavorite(codigoPortoActive, portosFavoritos.size() <= 0));
                    menuFav.setIcon(R.drawable.ic_fav_select);
                    inFavoritos = true;
                    fillFavoritos();
                }
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Guarded by getActivity and isAdded; updates the date header, timeline and chart at once,
     * then asks the service for the tide entries and fills the rest in the callbacks.
     */
    private void loadData(final String codigoPorto, Calendar calendar) {
        if (getActivity() != null && isAdded()) {
            // The result is discarded; calling getTime makes the Calendar recompute its fields
            // after a preceding set(year, month, day), so the get calls below read consistent
            // values.
            calendar.getTime();
            contentInfo.scrollTo(0, 0);
            // Stored before the request so refresh and date changes during or after it target this
            // port.
            codigoPortoActive = codigoPorto;
            showLoading();
            // Keeps the timeline in step when the date came from the dialog or from a refresh
            // rather than from a tap on the timeline.
            datePickerTimeline.setDateSelected(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));

            fechaActiva = Utils.obtenerFechaCortaByDate(calendar);
            // The query holds the port code as idPuerto, fechaActiva as data and a fixed periodo
            // of 7, appended in that order.
            StringBuilder sb = new StringBuilder("https://www.tides.example/web/predicion/maritima/getImaxeMareas.action");
            sb.append("?").append("idPuerto").append("=").append(codigoPorto);
            sb.append("&").append("data").append("=").append(fechaActiva);
            sb.append("&").append("periodo").append("=").append("7");

            // The chart loads separately from the service request, so it can appear even when the
            // request fails.
            Picasso.get().load(sb.toString()).into(ivGrafica);
            txtFechaFecha.setText(Utils.obtenerFechaLargaByShortText(fechaActiva));
            String monthAndYear = Utils.obtenerMesAnoByCalendar(calendar);
            txtCalendar.setText(monthAndYear);
            // Without a listener a pull during the request cannot start a second load; it is
            // restored once the request ends.
            srlRefresh.setOnRefreshListener(null);

            MareasService.getInstance().getPortoById(codigoPorto, fechaActiva, new IResponse() {
                @Override
                public void onSuccess(Object object) {
                    // The request may finish after the fragment has been detached, in which case
                    // the result is dropped.
                    if (getActivity() != null && isAdded()) {

                        //Mostramos el contenido del fragment
                        contentError.setVisibility(View.GONE);
                        contentInfo.setVisibility(View.VISIBLE);
                        mCallbacks.hideLoading();
                        if (menuFav != null) {
                            menuFav.setVisible(true);
                        }
                        if (menuCalendar != null) {
                            menuCalendar.setVisible(true);
                        }
                        ChannelMareasNew channelMareas = ((RssMareasNew) object).getChannel();
                        if (channelMareas != null) {

                            //Carga listado mareas
                            txtNomePorto.setText(channelMareas.getItem().getNomePorto());
                            PredicionMareasListAdapter predicionMareasListAdapter = new PredicionMareasListAdapter(channelMareas.getItem().getMareas());
                            listPrediciones.setHasFixedSize(true);
                            // The span count equals the number of tide entries, so all entries
                            // share one row; for example four entries give four columns.
                            listPrediciones.setLayoutManager(new GridLayoutManager(getActivity(), channelMareas.getItem().getMareas().size()));
                            LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(listPrediciones.getContext(), R.anim.layout_animation_fall_down);
                            listPrediciones.setLayoutAnimation(controller);
                            listPrediciones.setAdapter(predicionMareasListAdapter);
                            listPrediciones.scheduleLayoutAnimation();

                            //Verifica si es favorito
                            inFavoritos = false;
                            for (Porto portoLista : portosFavoritos) {
                                if (portoLista.get_id().equals(codigoPortoActive)) {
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
                            srlRefresh.setOnRefreshListener(refreshListener);
                            srlRefresh.setRefreshing(false);
                        } else {
                            // A response without a channel is routed through onFailed with a parse
                            // error, so the user sees the error pane instead of stale content.
                            onFailed(new es.zentetec.meteogalicia.model.Error(Constants.ERROR_PARSE, MeteoGaliciaApplication.getAppContext().getString(R.string.error_no_disponible_predicions)));
                        }
                    }
                }

                @Override
                public void onFailed(Object object) {
                    if (getActivity() != null && isAdded()) {
                        // onFailed expects an Error object; its message becomes the body of the
                        // error pane.
                        es.zentetec.meteogalicia.model.Error error = (es.zentetec.meteogalicia.model.Error) object;
                        showContentError(getString(R.string.error_standar_title), error.getMensaxe());
                    }
                }
            });
        }
    }

    private void fillFavoritos() {
        // Replaces the list with a fresh query of favourite ports; called on creation and after
        // each add or remove.
        portosFavoritos = PortoDB.toPortoList(MeteoGaliciaApplication.getDatabase().portoDao().getPortosFav());
    }

    /**
     * Obtiene las vistas del layout y configura sus listeners.
     */
    private void injectViews() {
        txtNomePorto = getView().findViewById(R.id.fragment_mareas_tv_name);
        listPrediciones = getView().findViewById(R.id.fragment_mareas_lv_prediciones);
        txtFechaFecha = getView().findViewById(R.id.fragment_mareas_info_tv_fecha);
        ivGrafica = getView().findViewById(R.id.fragment_mareas_info_iv_grafica);
        contentInfo = getView().findViewById(R.id.fragment_mareas_info_content_info);
        contentError = getView().findViewById(R.id.fragment_mareas_info_content_error);
        txtError = getView().findViewById(R.id.view_error_tv_error);
        txtErrorTitle = getView().findViewById(R.id.view_error_tv_error_title);
        txtCalendar = getView().findViewById(R.id.fragment_mareas_tv_fecha_calendar);
        datePickerTimeline = getView().findViewById(R.id.calendarView);
        srlRefresh = getView().findViewById(R.id.fragment_mareas_srl_swipe);
        // The spinner is pulled from the top down to 250 pixels.
        srlRefresh.setProgressViewOffset(false, 0, 250);
        srlRefresh.setOnRefreshListener(refreshListener);

        // La barra se vuelve opaca y muestra el nombre del porto al desplazar el contenido
        contentInfo.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            final FragmentActivity activity = getActivity();
            if (activity != null && actionBar != null) {
                // The scroll offset is converted to dp and used as the alpha of a fixed colour,
                // capped at 255; for example a 100 dp scroll gives alpha 100, and at 255 dp or
                // more the bar is opaque and the title switches to the port name when one is
                // shown.
                final float scrollAlphaInDips = Utils.convertPixelsToDp(scrollY, activity);
                final int newAlpha = (scrollAlphaInDips < 255) ? (int) scrollAlphaInDips : 255;
                final int colorBase = Color.argb(newAlpha, 51, 102, 141);
                // Relies on the custom action bar view set by UtilUI.setHeader containing
                // header_action_bar_tv.
                final TextView lblTitle = actionBar.getCustomView().findViewById(R.id.header_action_bar_tv);
                if (newAlpha >= 255) {
                    String text = txtNomePorto.getText().toString();
                    if (!TextUtils.isEmpty(text)) {
                        lblTitle.setText(text);
                    } else {
                        lblTitle.setText(getString(R.string.mareas));
                    }
                } else {
                    lblTitle.setText(getString(R.string.mareas));
                }
                actionBar.setBackgroundDrawable(new ColorDrawable(colorBase));
            }
        });

        Calendar max = Calendar.getInstance();
        max.setTime(currentDay.getTime());
        max.add(Calendar.YEAR, 1);
        Calendar min = Calendar.getInstance();
        min.setTime(currentDay.getTime());
        min.add(Calendar.YEAR, -1);
        Calendar active = Utils.getSpanishCalendar();
        active.setTime(currentDay.getTime());

        // The timeline starts one year before currentDay and selects currentDay itself.
        datePickerTimeline.setInitialDate(min.get(Calendar.YEAR), min.get(Calendar.MONTH), min.get(Calendar.DAY_OF_MONTH));
        datePickerTimeline.setDateSelected(active.get(Calendar.YEAR), active.get(Calendar.MONTH), active.get(Calendar.DAY_OF_MONTH));
        datePickerTimeline.setSelectedColor(getResources().getColor(R.color.menu_text_color));
        datePickerTimeline.setOnDateSelectedListener(new OnDateSelectedListener() {
            @Override
            public void onDateSelected(int year, int month, int day, int dayOfWeek) {
                // Only year, month and day are replaced, so the new Calendar keeps the current
                // time of day.
                Calendar fechaActual = Calendar.getInstance();
                fechaActual.set(year, month, day);
                loadData(codigoPortoActive, fechaActual);
            }
        });
    }

    /**
     * Muestra la carga.
     */
    private void showLoading() {
        // Only the error pane is hidden here; the content pane keeps its state until onSuccess
        // makes it visible, and the host activity shows the loading indicator.
        contentError.setVisibility(View.GONE);
        mCallbacks.showLoading();
    }

    /**
     * Muestra el contenido de problemas a retornar datos.
     */
    private void showContentError(String title, String msgError) {
        // Hides the calendar and favourite items so they cannot act on a port that failed to load,
        // and attaches the refresh listener again so the user can retry; with no active port a
        // retry only stops the spinner.
        if (getActivity() != null && isAdded()) {

            //Mostramos el contenido del error
            contentInfo.setVisibility(View.GONE);
            mCallbacks.hideLoading();
            txtError.setText(msgError);
            txtErrorTitle.setText(title);
            contentError.setVisibility(View.VISIBLE);
            if (menuCalendar != null) {
                menuCalendar.setVisible(false);
            }
            if (menuFav != null) {
                menuFav.setVisible(false);
            }
            srlRefresh.setOnRefreshListener(refreshListener);
            srlRefresh.setRefreshing(false);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // The host must implement IComunicateFragments; otherwise attaching fails at once with
            // a ClassCastException.
            mCallbacks = (IComunicateFragments) context;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity must implement NavigationDrawerCallbacks.");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared on detach; the callbacks that use it first check getActivity and isAdded.
        mCallbacks = null;
    }
}
