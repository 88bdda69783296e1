/*
 * Shows one maritime zone's forecast together with the current observation for a municipality
 * linked to that zone. newInstance stores an id and a JSON-encoded ZonaMaritima as arguments, and
 * onCreate reads them back with Gson. onActivityCreated sets the action bar header and binds every
 * view field in injectViews. It then starts the forecast request through ZonasMaritimasService
 * and, when a zone was given, the current-observation request through ConcellosService. Both
 * requests answer asynchronously into the same view fields, and the host activity, held as
 * mCallbacks between onAttach and onDetach, drives the loading indicator. A swipe-to-refresh
 * gesture repeats only the current-observation request.
 */
package es.zentetec.meteogalicia.fragments.maritima;

import android.content.Context;
import android.os.Bundle;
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
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.caverock.androidsvg.SVGImageView;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import es.zentetec.meteogalicia.R;
import es.zentetec.meteogalicia.activities.IComunicateFragments;
import es.zentetec.meteogalicia.adapter.maritima.PredicionZonaMaritimaListAdapter;
import es.zentetec.meteogalicia.application.Constants;
import es.zentetec.meteogalicia.fragments.common.BaseFragment;
import es.zentetec.meteogalicia.model.prediccion.concellos.ChannelObservacionConcello;
import es.zentetec.meteogalicia.model.prediccion.concellos.ItemObservacionConcello;
import es.zentetec.meteogalicia.model.prediccion.maritima.ItemMaritima;
import es.zentetec.meteogalicia.model.prediccion.maritima.ZonaMaritima;
import es.zentetec.meteogalicia.model.prediccion.service.PredMarDia;
import es.zentetec.meteogalicia.model.prediccion.service.PredMarWrapper;
import es.zentetec.meteogalicia.model.prediccion.service.PredZonaMar;
import es.zentetec.meteogalicia.service.ConcellosService;
import es.zentetec.meteogalicia.service.IResponse;
import es.zentetec.meteogalicia.service.ZonasMaritimasService;
import es.zentetec.meteogalicia.util.UtilUI;
import es.zentetec.meteogalicia.util.Utils;

import java.util.List;

public class ZonasMaritimasFragment extends BaseFragment {

    /**
     * Bundle key for the id that loadData sends to the forecast service.
     */
    private static final String PARAM_ID = "ID";
    /**
     * Bundle key for the zone, stored as a JSON string and turned back into a ZonaMaritima in
     * onCreate.
     */
    private static final String PARAM_ZONA_MARITIMA = "ZONA_MARITIMA";

    private String mParamId;
    /**
     * Null when the argument was absent; in that case neither the first load nor a swipe fetches
     * the current observation.
     */
    private ZonaMaritima mZonaMaritima;
    /**
     * Holds the id of the most recent forecast request; it is assigned before the request is sent.
     */
    private String codigoConcelloActive;

    /**
     * Host activity cast to IComunicateFragments in onAttach and set to null in onDetach; it shows
     * and hides the shared loading indicator.
     */
    private IComunicateFragments mCallbacks;
    private ActionBar actionBar;

    /**
     * Morning, afternoon and night columns of the day forecast; depending on the time of day, the
     * earlier ones are hidden after a successful load.
     */
    private LinearLayout contentManha;
    private LinearLayout contentTarde;
    private LinearLayout contentNoite;
    private LinearLayout llInfoCurrentDay;
    private LinearLayout contentError;
    private NestedScrollView contentInfo;

    private RecyclerView rvPrediciones;
    private TextView txtNomeZona;
    private SVGImageView mainImage;
    private ImageView imgTiempo;
    private TextView txtTemperature;
    private TextView txtError;
    private TextView txtErrorTitle;
    private TextView txtTMin;
    private TextView txtTMax;
    private TextView txtTAuga;
    private TextView txtUv;
    private TextView txtAlturaM;
    private TextView txtAlturaT;
    private TextView txtAlturaN;
    private ImageView imgCeoM;
    private ImageView imgCeoT;
    private ImageView imgCeoN;
    private ImageView imgVentoM;
    private ImageView imgVentoT;
    private ImageView imgVentoN;
    private ImageView imgMarM;
    private ImageView imgMarT;
    private ImageView imgMarN;
    private ImageView imgVisibilidadeM;
    private ImageView imgVisibilidadeT;
    private ImageView imgVisibilidadeN;
    private ImageView imgFondoM;
    private ImageView imgFondoT;
    private ImageView imgFondoN;
    private CircleImageView civTauga;
    private CircleImageView civTmin;
    private CircleImageView civTmax;
    private CircleImageView civTuva;

    /**
     * Temperature and UV blocks, made visible only once a forecast with at least one zone has been
     * displayed.
     */
    private LinearLayout llTmin;
    private LinearLayout llTmax;
    private LinearLayout llTauga;
    private LinearLayout llTuva;
    private SwipeRefreshLayout srlRefresh;

    public ZonasMaritimasFragment() {
        // Required empty public constructor
    }

    /**
     * zonaMaritima must be JSON that Gson can map to ZonaMaritima, because onCreate parses it that
     * way; passing null skips the current-observation part.
     */
    public static ZonasMaritimasFragment newInstance(String param, String zonaMaritima) {
        ZonasMaritimasFragment fragment = new ZonasMaritimasFragment();
        Bundle args = new Bundle();
        args.putString(PARAM_ID, param);
        args.putString(PARAM_ZONA_MARITIMA, zonaMaritima);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, onCreateOptionsMenu below is not called and the menu items from the
        // activity would stay visible.
        this.setHasOptionsMenu(true);

        if (getArguments() != null) {
            mParamId = this.getArguments().getString(PARAM_ID, null);

            // A malformed JSON string makes Gson throw here during fragment creation.
            String mOldParam = getArguments().getString(PARAM_ZONA_MARITIMA, null);
            if (mOldParam != null) {
                mZonaMaritima = new Gson().fromJson(mOldParam, ZonaMaritima.class);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_zonas_maritimas, container, false);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Views are looked up and both requests are made on every creation, including when the
        // fragment is restored with saved state.
        FragmentActivity a = getActivity();
        // The host is cast to AppCompatActivity, so any other FragmentActivity would throw a
        // ClassCastException here.
        if (a != null) {
            actionBar = ((AppCompatActivity) a).getSupportActionBar();
            if (actionBar != null) {
                UtilUI.setHeader(actionBar, Constants.MENU_OPTION_MARITIMA, true, (AppCompatActivity) a, true);
            }

        }

        // Must come before both loads, because the requests and their callbacks write straight
        // into the fields this assigns.
        injectViews();

        // The request runs even when mParamId is null, because the argument is passed through
        // without a check.
        loadData(mParamId);

        if (mZonaMaritima != null) {
            loadCurrentData(mZonaMaritima);
        }
    }

    /**
     * Resets the scroll position, records the id, shows the loading indicator, and requests the
     * forecast. On success it fills the header from day 0, zone 0 and then fills the list of
     * further entries. On failure it swaps the content for the error panel. Nothing happens if the
     * fragment is not attached.
     */
    private void loadData(final String _pCodigoConcello) {
        if (getActivity() != null && isAdded()) {
            contentInfo.scrollTo(0, 0);
            codigoConcelloActive = _pCodigoConcello;

            showLoading();

            // The -1 argument is passed to the service unchanged, and the callbacks below run once
            // the service answers.
            ZonasMaritimasService.getInstance().getZonaByIdJson(codigoConcelloActive, -1, new IResponse() {
                @Override
                public void onSuccess(Object _pResponse) {
                    // The answer may arrive after the fragment was detached, when getActivity() is
                    // null and mCallbacks has been cleared; the check keeps the callback from
                    // touching either.
                    if (getActivity() != null && isAdded()) {
                        contentError.setVisibility(View.GONE);
                        contentInfo.setVisibility(View.VISIBLE);

                        mCallbacks.hideLoading();

                        // The service's success value is expected to be a PredMarWrapper; any
                        // other type throws a ClassCastException here.
                        PredMarWrapper pZonas = (PredMarWrapper) _pResponse;
                        List<PredMarDia> listaDiaMaritima = pZonas.getListaPredDiaMaritima();
                        // Only the first day's list is checked. If it is null, nothing is shown,
                        // not even the list below. If it is empty, the header is skipped but the
                        // list is still built.
                        if (listaDiaMaritima.get(0).getListaPredZonaMaritima() != null) {
                            if (listaDiaMaritima.get(0).getListaPredZonaMaritima().size() > 0) {
                                // The header shows only the first zone of the first day, even when
                                // the day carries more zones.
                                txtNomeZona.setText(listaDiaMaritima.get(0).getListaPredZonaMaritima().get(0).getNomeZona());

                                PredZonaMar predMarDay = listaDiaMaritima.get(0).getListaPredZonaMaritima().get(0);
                                // The numeric value goes through toString and the grados_string
                                // format. The same string also picks the colour circle through
                                // Utils.getTemperatureColor.
                                txtTMin.setText(getString(R.string.grados_string, predMarDay.gettMin().toString()));
                                civTmin.setImageResource(Utils.getTemperatureColor(predMarDay.gettMin().toString()));

                                txtTMax.setText(getString(R.string.grados_string, predMarDay.gettMax().toString()));
                                civTmax.setImageResource(Utils.getTemperatureColor(predMarDay.gettMax().toString()));

                                txtTAuga.setText(getString(R.string.grados_string, predMarDay.gettAuga().toString()));
                                civTauga.setImageResource(Utils.getWaterColor(predMarDay.gettAuga().toString()));

                                // UV is shown as the bare value with no format string, unlike the
                                // three temperatures above.
                                txtUv.setText(predMarDay.getUvMax().toString());
                                civTuva.setImageResource(Utils.getUvColor(predMarDay.getUvMax().toString()));

                                llTmax.setVisibility(View.VISIBLE);
                                llTmin.setVisibility(View.VISIBLE);
                                llTauga.setVisibility(View.VISIBLE);
                                llTuva.setVisibility(View.VISIBLE);

                                // Wave heights are set as they come from the model for each part
                                // of the day; they are not converted here.
                                txtAlturaM.setText(predMarDay.getAlturaOnda().getManha());
                                txtAlturaT.setText(predMarDay.getAlturaOnda().getTarde());
                                txtAlturaN.setText(predMarDay.getAlturaOnda().getNoite());

                                // Each morning, afternoon and night value is turned into a string
                                // and mapped to a drawable resource by UtilUI.getDrawableByName;
                                // the same pattern repeats for sky, wind, sea, visibility and
                                // background sea.
                                imgCeoM.setImageResource(UtilUI.getDrawableByName(predMarDay.getCeo().getManha().toString()));
                                imgCeoT.setImageResource(UtilUI.getDrawableByName(predMarDay.getCeo().getTarde().toString()));
                                imgCeoN.setImageResource(UtilUI.getDrawableByName(predMarDay.getCeo().getNoite().toString()));

                                imgVentoM.setImageResource(UtilUI.getDrawableByName(predMarDay.getVento().getManha().toString()));
                                imgVentoT.setImageResource(UtilUI.getDrawableByName(predMarDay.getVento().getTarde().toString()));
                                imgVentoN.setImageResource(UtilUI.getDrawableByName(predMarDay.getVento().getNoite().toString()));

                                imgMarM.setImageResource(UtilUI.getDrawableByName(predMarDay.getMar().getManha().toString()));
                                imgMarT.setImageResource(UtilUI.getDrawableByName(predMarDay.getMar().getTarde().toString()));
                                imgMarN.setImageResource(UtilUI.getDrawableByName(predMarDay.getMar().getNoite().toString()));

                                imgVisibilidadeM.setImageResource(UtilUI.getDrawableByName(predMarDay.getVisibilidade().getManha().toString()));
                                imgVisibilidadeT.setImageResource(UtilUI.getDrawableByName(predMarDay.getVisibilidade().getTarde().toString()));
                                imgVisibilidadeN.setImageResource(UtilUI.getDrawableByName(predMarDay.getVisibilidade().getNoite().toString()));

                                imgFondoM.setImageResource(UtilUI.getDrawableByName(predMarDay.getMarFondo().getManha().toString()));
                                imgFondoT.setImageResource(UtilUI.getDrawableByName(predMarDay.getMarFondo().getTarde().toString()));
                                imgFondoN.setImageResource(UtilUI.getDrawableByName(predMarDay.getMarFondo().getNoite().toString()));

                                // Hides the parts of the day that Utils.getNextPrediction reports
                                // as past. PREDICTION_AFTERNOON hides the morning only,
                                // PREDICTION_NIGHT hides morning and afternoon, and any other
                                // value leaves all three visible.
                                int nextPrediction = Utils.getNextPrediction();
                                switch (nextPrediction) {
                                    case Utils.PREDICTION_AFTERNOON:
                                        contentManha.setVisibility(View.GONE);
                                        break;
                                    case Utils.PREDICTION_NIGHT:
                                        contentManha.setVisibility(View.GONE);
                                        contentTarde.setVisibility(View.GONE);
                                        break;
                                    default:
                                        break;
                                }

                            }

                            // The list is built from the whole wrapper, not from the zone picked
                            // above. Its first entry is dropped, so 4 items become 3, and an empty
                            // list is left as it is.
                            List<ItemMaritima> itemMaritimas = Utils.getItemMaritimaList(pZonas);
                            if (itemMaritimas.size() > 0) {
                                itemMaritimas.remove(0);
                            }

                            PredicionZonaMaritimaListAdapter predicionZonaMaritimaListAdapter = new PredicionZonaMaritimaListAdapter(itemMaritimas);
                            // The RecyclerView sits inside a NestedScrollView, so it hands
                            // scrolling to the outer view and scrolls as part of the page.
                            rvPrediciones.setNestedScrollingEnabled(false);
                            rvPrediciones.setHasFixedSize(true);

                            LinearLayoutManager layoutManagerZonas = new LinearLayoutManager(getActivity());
                            rvPrediciones.setLayoutManager(layoutManagerZonas);

                            // The layout animation is set before the adapter and triggered right
                            // after it, so the rows animate in when they are first laid out.
                            LayoutAnimationController controllerZonas = AnimationUtils.loadLayoutAnimation(rvPrediciones.getContext(), R.anim.layout_animation_fall_down);
                            rvPrediciones.setLayoutAnimation(controllerZonas);

                            rvPrediciones.setAdapter(predicionZonaMaritimaListAdapter);
                            rvPrediciones.scheduleLayoutAnimation();

                        }
                    }
                }

                @Override
                public void onFailed(Object _pError) {
                    // The error is expected to be the app's Error model; its mensaxe text is shown
                    // under the standard error title, and the forecast content is hidden.
                    if (getActivity() != null && isAdded()) {
                        es.zentetec.meteogalicia.model.Error error = (es.zentetec.meteogalicia.model.Error) _pError;

                        contentInfo.setVisibility(View.GONE);
                        contentError.setVisibility(View.VISIBLE);
                        txtError.setText(error.getMensaxe());
                        txtErrorTitle.setText(getString(R.string.error_standar_title));
                        mCallbacks.hideLoading();
                    }
                }
            });
        }
    }

    /**
     * Fetches the current observation for the zone's idConcello. The swipe listener is removed
     * while the request runs, so a swipe cannot start a second request. Each callback puts the
     * listener back and stops the refresh spinner.
     */
    private void loadCurrentData(ZonaMaritima _pZonaMaritima) {
        srlRefresh.setOnRefreshListener(null);
        ConcellosService.getInstance().getConcelloByIdJson(_pZonaMaritima.getIdConcello(), new IResponse() {
            @Override
            public void onSuccess(Object _pResponse) {
                // The listener is restored first, before any other work, so a later swipe keeps
                // working even when the response carries no data.
                srlRefresh.setOnRefreshListener(refreshListener);
                ChannelObservacionConcello pCurrentData = (ChannelObservacionConcello) _pResponse;
                // Only the first observation is used; a null channel, a null list or an empty list
                // leaves the temperature and icons as they were.
                if (pCurrentData != null && pCurrentData.getListaObservacionConcellos() != null && pCurrentData.getListaObservacionConcellos().size() > 0) {
                    ItemObservacionConcello itemCurrentData = pCurrentData.getListaObservacionConcellos().get(0);
                    if (itemCurrentData != null) {
                        // The decimal point becomes a comma and a degree sign is appended, so 12.5
                        // is shown as "12,5º".
                        txtTemperature.setText(itemCurrentData.getTemperatura().toString().replace(".", ",")+"\u00ba");
                        // The icon value with ".svg" appended names the SVG asset shown.
                        mainImage.setImageAsset(itemCurrentData.getIcoEstadoCeo() + ".svg");
                        // The empty-string concatenation turns the icon value into a String for
                        // the lookup. Picasso then loads the resolved background into imgTiempo
                        // asynchronously.
                        Picasso.get().load(UtilUI.getDrawableBackgroundByMeteoro("" + itemCurrentData.getIcoEstadoCeo(), 4)).into(imgTiempo);
                    }
                }
                // Runs whether or not any data was shown, so the pull-to-refresh spinner always
                // stops after a successful response.
                srlRefresh.setRefreshing(false);
            }

            @Override
            public void onFailed(Object _pError) {
                // Unlike the success path, the listener is only restored when the fragment is
                // still attached.
                if (getActivity() != null && isAdded()) {
                    srlRefresh.setOnRefreshListener(refreshListener);
                    srlRefresh.setRefreshing(false);
                }
            }
        });
    }

    /**
     * A swipe repeats only the current-observation request; the forecast and list keep their
     * earlier content.
     */
    SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            if (mZonaMaritima != null) {
                loadCurrentData(mZonaMaritima);
            }
        }
    };

    /**
     * Binds every view field from the fragment's root view. If getView() is null, no field is
     * assigned and later uses of them fail, so it must run after onCreateView has returned the
     * inflated layout.
     */
    private void injectViews() {
        if (getView() != null) {
            View rootView = getView();
            txtNomeZona = (TextView) rootView.findViewById(R.id.fragment_zonas_maritimas_tv_name);
            mainImage = (SVGImageView) rootView.findViewById(R.id.fragment_zonas_maritimas_iv_main);
            imgTiempo = rootView.findViewById(R.id.fragment_zonas_maritimas_iv_background);
            rvPrediciones = (RecyclerView) rootView.findViewById(R.id.fragment_zonas_maritimas_rv_prediciones);
            txtTemperature = (TextView) rootView.findViewById(R.id.fragment_zonas_maritimas_tv_temperatura);
            contentInfo = (NestedScrollView) rootView.findViewById(R.id.fragment_zonas_maritimas_content_info);
            contentError = (LinearLayout) rootView.findViewById(R.id.fragment_zonas_maritimas_content_error);
            txtError = (TextView) rootView.findViewById(R.id.view_error_tv_error);
            txtErrorTitle = (TextView) rootView.findViewById(R.id.view_error_tv_error_title);
            txtTMin = (TextView) rootView.findViewById(R.id.fragment_zonas_maritimas_tv_tmin);
            txtTMax = (TextView) rootView.findViewById(R.id.fragment_zonas_maritimas_tv_tmax);
            txtTAuga = (TextView) rootView.findViewById(R.id.fragment_zonas_maritimas_tv_tauga);
            txtUv = (TextView) rootView.findViewById(R.id.fragment_zonas_maritimas_tv_uv);
            llInfoCurrentDay = (LinearLayout) rootView.findViewById(R.id.fragment_zonas_maritimas_ll_info_current_day);
            imgCeoM = (ImageView) rootView.findViewById(R.id.fragment_zonas_maritimas_iv_ceo_m);
            imgCeoT = (ImageView) rootView.findViewById(R.id.fragment_zonas_maritimas_iv_ceo_t);
            imgCeoN = (ImageView) rootView.findViewById(R.id.fragment_zonas_maritimas_iv_ceo_n);
            imgVentoM = (ImageView) rootView.findViewById(R.id.fragment_zonas_maritimas_iv_vento_m);
            imgVentoT = (ImageView) rootView.findViewById(R.id.fragment_zonas_maritimas_iv_vento_t);
            imgVentoN = (ImageView) rootView.findViewById(R.id.fragment_zonas_maritimas_iv_vento_n);
            imgMarM = (ImageView) rootView.findViewById(R.id.fragment_zonas_maritimas_iv_mar_m);
            imgMarT = (ImageView) rootView.findViewById(R.id.fragment_zonas_maritimas_iv_mar_t);
            imgMarN = (ImageView) rootView.findViewById(R.id.fragment_zonas_maritimas_iv_mar_n);
            imgVisibilidadeM = (ImageView) rootView.findViewById(R.id.fragment_zonas_maritimas_iv_visibilidade_m);
            imgVisibilidadeT = (ImageView) rootView.findViewById(R.id.fragment_zonas_maritimas_iv_visibilidade_t);
            imgVisibilidadeN = (ImageView) rootView.findViewById(R.id.fragment_zonas_maritimas_iv_visibilidade_n);
            imgFondoM = (ImageView) rootView.findViewById(R.id.fragment_zonas_maritimas_iv_mar_fondo_m);
            imgFondoT = (ImageView) rootView.findViewById(R.id.fragment_zonas_maritimas_iv_mar_fondo_t);
            imgFondoN = (ImageView) rootView.findViewById(R.id.fragment_zonas_maritimas_iv_mar_fondo_n);
            txtAlturaM = (TextView) rootView.findViewById(R.id.fragment_zonas_maritimas_tv_altura_m);
            txtAlturaT = (TextView) rootView.findViewById(R.id.fragment_zonas_maritimas_tv_altura_t);
            txtAlturaN = (TextView) rootView.findViewById(R.id.fragment_zonas_maritimas_tv_altura_n);
            contentManha = (LinearLayout) rootView.findViewById(R.id.fragment_zonas_maritimas_content_manha);
            contentTarde = (LinearLayout) rootView.findViewById(R.id.fragment_zonas_maritimas_content_tarde);
            contentNoite = (LinearLayout) rootView.findViewById(R.id.fragment_zonas_maritimas_content_noite);
            civTauga = (CircleImageView) rootView.findViewById(R.id.fragment_zonas_maritimas_iv_tauga);
            civTmax = (CircleImageView) rootView.findViewById(R.id.fragment_zonas_maritimas_iv_tmax);
            civTmin = (CircleImageView) rootView.findViewById(R.id.fragment_zonas_maritimas_iv_tmin);
            civTuva = (CircleImageView) rootView.findViewById(R.id.fragment_zonas_maritimas_iv_tuva);
            llTmax = (LinearLayout) rootView.findViewById(R.id.fragment_zonas_maritimas_ll_tmax);
            llTmin = (LinearLayout) rootView.findViewById(R.id.fragment_zonas_maritimas_ll_tmin);
            llTauga = (LinearLayout) rootView.findViewById(R.id.fragment_zonas_maritimas_ll_tauga);
            llTuva = (LinearLayout) rootView.findViewById(R.id.fragment_zonas_maritimas_ll_tuva);
            srlRefresh = (SwipeRefreshLayout) getView().findViewById(R.id.fragment_zonas_maritimas_srl_swipe);
            // Sets the spinner's start and end offsets to 0 and 250 pixels without scaling.
            srlRefresh.setProgressViewOffset(false, 0, 250);
            // The listener is attached here at bind time, then swapped off and back on around each
            // current-observation request.
            srlRefresh.setOnRefreshListener(refreshListener);
        }
    }

    /**
     * Hides any earlier error panel and asks the host to show its loading indicator; the forecast
     * callbacks later ask it to hide that indicator.
     */
    private void showLoading() {
        contentError.setVisibility(View.GONE);

        mCallbacks.showLoading();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Clears every item that the activity or earlier fragments put in the shared menu, so this
        // screen shows none.
        menu.clear();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any item other than the home arrow goes to the default handling.
        if (item.getItemId() != android.R.id.home) {
            return super.onOptionsItemSelected(item);
        } else {
            if (getActivity() != null) {
                // The home arrow acts as a back press on the host; the method then returns false,
                // even though the press was handled.
                getActivity().onBackPressed();
            }
            return false;
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // The host must implement IComunicateFragments; any other context makes attaching fail
            // with the exception below.
            mCallbacks = (IComunicateFragments) context;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity must implement NavigationDrawerCallbacks.");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so the fragment drops its reference to the host; the attachment checks in the
        // forecast callbacks stop them from calling through it afterwards.
        mCallbacks = null;
    }
}
