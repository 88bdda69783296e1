/*
 * Shows the weather forecast for one municipality chosen by the host and lets the user mark it as
 * a favourite. initViews loads the active municipality, or shows a location error when there is
 * none. loadData starts two requests at once: getPredByHour and a medium-term request. The hourly
 * response fills the header, the daily list and four lists of paired hours for a horizontal
 * adapter. The pair field is shared across those lists, and concellosFavoritos is edited by the
 * favourite toggle and then handed back through ConcellosMainListener.updateFavorites. The host
 * activity must implement IComunicateFragments, and views must be bound in onCreateView before
 * onActivityCreated runs initViews.
 */
package es.zentetec.meteogalicia.fragments.concellos;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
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
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.ImageViewCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.caverock.androidsvg.SVGImageView;

import de.hdodenhof.circleimageview.CircleImageView;

import es.zentetec.meteogalicia.R;
import es.zentetec.meteogalicia.activities.IComunicateFragments;
import es.zentetec.meteogalicia.adapter.concellos.FatherAdapter;
import es.zentetec.meteogalicia.adapter.concellos.PredicionConcelloListAdapter;
import es.zentetec.meteogalicia.adapter.concellos.PredicionMPrazoConcelloListAdapter;
import es.zentetec.meteogalicia.application.Constants;
import es.zentetec.meteogalicia.application.MeteoGaliciaApplication;
import es.zentetec.meteogalicia.database.room.ConcelloFavorite;
import es.zentetec.meteogalicia.model.Concello;
import es.zentetec.meteogalicia.model.concellos.PredMPrazo;
import es.zentetec.meteogalicia.model.concellos.predhoras.EstadoActualConcello;
import es.zentetec.meteogalicia.model.concellos.predhoras.ListaPredDiaHoraria;
import es.zentetec.meteogalicia.model.concellos.predhoras.PredDiaConcello;
import es.zentetec.meteogalicia.model.concellos.predhoras.PredHora;
import es.zentetec.meteogalicia.model.concellos.predhoras.PredHoraPair;
import es.zentetec.meteogalicia.model.concellos.predhoras.PredObsConcello;
import es.zentetec.meteogalicia.service.ConcellosService;
import es.zentetec.meteogalicia.service.IResponse;
import es.zentetec.meteogalicia.util.UtilUI;
import es.zentetec.meteogalicia.util.Utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * A simple {@link Fragment} subclass.
 */
public class ConcellosFavFragment extends Fragment {

    private final static String TAG = ConcellosFavFragment.class.getSimpleName();
    /**
     * Set only by the three-argument constructor. While it is null, loadData does nothing, and
     * both hourly callbacks ignore their result.
     */
    private ConcellosMainListener concellosListener;
    private Concello activeConcello;

    /**
     * menuFav is assigned in onCreateOptionsMenu and stays null until the menu exists, so every
     * use checks for null. menuSearch comes from the constructor and is hidden when the hourly
     * request fails.
     */
    private MenuItem menuFav, menuSearch;

    /**
     * Replaced in initViews by the listener's list when a listener exists. The favourite toggle
     * edits it and then passes it to updateFavorites.
     */
    private List<Concello> concellosFavoritos = new ArrayList<>();
    /**
     * Recomputed on every onCreateOptionsMenu by matching ids, then flipped by the favourite
     * toggle.
     */
    private boolean inFavoritos;
    /**
     * Hourly forecasts grouped two hours per entry: itemList1 is today and itemList2 to itemList4
     * are the following days. All four are recreated on each hourly success.
     */
    private List<PredHoraPair> itemList1;
    private List<PredHoraPair> itemList2;
    private List<PredHoraPair> itemList3;
    private List<PredHoraPair> itemList4;
    /**
     * Kept as a field, so an hour left without a partner at the end of one list is completed by
     * the first hour of the next list processed; cleared at the start of each hourly response.
     */
    private PredHoraPair pair;

    @BindView(R.id.fragment_concellos_iv_main)
    SVGImageView mainImage;
    @BindView(R.id.fragment_concellos_tv_name)
    TextView txtNomeConcello;
    @BindView(R.id.fragment_concellos_info_tv_fecha)
    TextView txtFecha;
    @BindView(R.id.fragment_concellos_info_iv_background)
    ImageView imgTiempo;
    @BindView(R.id.fragment_concellos_info_tv_temperatura)
    TextView txtTemperature;
    @BindView(R.id.fragment_concellos_info_iv_warning_level)
    ImageView ivWarning;
    @BindView(R.id.fragment_concellos_srl_swipe)
    public SwipeRefreshLayout srlRefresh;
    @BindView(R.id.fragment_concellos_info_rl_contrast)
    RelativeLayout rlContrast;
    @BindView(R.id.fragment_concellos_info_content_error)
    LinearLayout contentError;
    @BindView(R.id.view_error_tv_error_title)
    TextView tvErrorTitle;
    @BindView(R.id.view_error_tv_error)
    TextView tvError;
    @BindView(R.id.fragment_concellos_tv_tmax)
    TextView txtTMax;
    @BindView(R.id.fragment_concellos_tv_tmin)
    TextView txtTMin;
    @BindView(R.id.fragment_concellos_rv_prediciones)
    RecyclerView listPrediciones;
    @BindView(R.id.fragment_concellos_rv_father)
    RecyclerView rvFather;
    @BindView(R.id.fragment_concellos_rv_prediciones_mprazo)
    RecyclerView listPredicionesMPrazo;
    @BindView(R.id.fragment_concellos_info_pb_mprazo)
    ProgressBar progressBarMPrazo;
    @BindView(R.id.fragment_concellos_info_content_info)
    public NestedScrollView contentInfo;
    @BindView(R.id.info_content_loading_concellos)
    RelativeLayout rlLoading;
    @BindView(R.id.fragment_concellos_civ_min)
    CircleImageView civMin;
    @BindView(R.id.fragment_concellos_civ_max)
    CircleImageView civMax;

    private ActionBar actionBar;

    private IComunicateFragments mCallbacks;

    private View mRootView;

    /**
     * Pull-to-refresh refetches only the hourly forecast, not the medium-term one. Without an
     * active municipality id, it stops the spinner at once.
     */
    public SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            if (activeConcello != null && activeConcello.get_id() != null) {
                getPredByHour();

            } else {
                srlRefresh.setRefreshing(false);
            }
        }
    };

    /**
     * With this constructor, listener, search item and municipality stay null, so initViews shows
     * the location error.
     */
    public ConcellosFavFragment() {
    }

    /**
     * Non-default fragment constructor, hence the lint suppression. If the system recreates the
     * fragment through the empty constructor, these three values are not restored.
     */
    @SuppressLint("ValidFragment")
    public ConcellosFavFragment(ConcellosMainListener concellosListener, MenuItem menuItem, Concello activeConcello) {
        this.concellosListener = concellosListener;
        this.activeConcello = activeConcello;
        menuSearch = menuItem;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, onCreateOptionsMenu is never called and menuFav stays null.
        setHasOptionsMenu(true);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_concellos_info, container, false);
        // Binding must happen here, because initViews in onActivityCreated uses the bound views
        // straight away.
        ButterKnife.bind(this, mRootView);

        return mRootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The cast requires the host to be an AppCompatActivity. The action bar is kept for the
        // scroll-driven background tint.
        if (getActivity() != null)
            actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        initViews();

    }

    private void initViews() {
        concellosFavoritos = concellosListener != null ? concellosListener.getFavorites() : concellosFavoritos;
        // Places the refresh spinner between 0 and 250 pixels from the top, so it appears below
        // the overlaid action bar.
        srlRefresh.setProgressViewOffset(false, 0, 250);
        srlRefresh.setOnRefreshListener(refreshListener);
        contentInfo.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                FragmentActivity context = getActivity();
                if (context != null && actionBar != null) {
                    // Scroll distance in dp becomes the action bar alpha, capped at 255. For
                    // example, 100 dp gives alpha 100 (about 39% opaque), and 300 dp gives 255,
                    // fully opaque.
                    int scrollDp = (int) Utils.convertPixelsToDp(scrollY, context);
                    int alphaValue = scrollDp >= 255 ? 255 : scrollDp;
                    int colorAlpha = android.graphics.Color.argb(alphaValue, 51, 102, 141);
                    actionBar.setBackgroundDrawable(new ColorDrawable(colorAlpha));
                }
            }
        });

        // An id of "0" is treated like no municipality and shows the location error instead of
        // loading.
        if (activeConcello != null && !activeConcello.get_id().equals("0")) {
            loadData(activeConcello);
        } else {
            showContentError(true, getString(R.string.erro_ubicacion), getString(R.string.error_ubicacion_title));
        }
    }


    /**
     * Fetches the hourly forecast for activeConcello, so the caller must set that field first. On
     * success it fills the header, the daily list and the paired-hour adapter. On failure it shows
     * the error view.
     */
    private void getPredByHour() {
        ConcellosService.getInstance().getPredConcelloByHour(Utils.transFormConcelloCode(activeConcello.get_id()), new IResponse() {
            @Override
            public void onSuccess(Object entity) {
                itemList1 = new ArrayList<>();
                itemList2 = new ArrayList<>();
                itemList3 = new ArrayList<>();
                itemList4 = new ArrayList<>();
                // Reset so an hour held over from a previous response is not paired with this one.
                pair = null;
                PredObsConcello predObsConcello = (PredObsConcello) entity;
                List<PredDiaConcello> listaPredDiaConcello = predObsConcello.getListaPredDiaConcello();

                // Views are touched only while the fragment is attached and a listener exists.
                // Otherwise the response is dropped, though the lists above have already been
                // reset.
                if (getActivity() != null && concellosListener != null && isAdded()) {
                    srlRefresh.setRefreshing(false);

                    showContentError(false, null, null);
                    if (menuFav != null) {
                        menuFav.setVisible(true);
                    }

                    contentInfo.setVisibility(View.VISIBLE);
                    rlLoading.setVisibility(View.GONE);
                    // Remove focus from search and hide keyboard
                    UtilUI.hideKeyboard(getActivity(), mRootView);

                    txtNomeConcello.setText(predObsConcello.getNome());

                    EstadoActualConcello estActualConcello = predObsConcello.getEstActualConcello();

                    // The first day entry is today. It supplies the warning level and the min and
                    // max temperatures, and is removed before the daily list is built.
                    PredDiaConcello diaAviso = listaPredDiaConcello.get(0);

                    // set date last update
                    txtFecha.setText(Utils.getSubtitleString(estActualConcello.getDataActualizacion()));

                    // set temperature
                    txtTemperature.setText(estActualConcello.getTemperatura().toString().replace(".", ",") + "\u00ba");

                    // The icon code names an SVG asset directly, as "<code>.svg", and the same
                    // code picks the background drawable.
                    mainImage.setImageAsset(estActualConcello.getIcoCeo() + ".svg");
                    imgTiempo.setImageResource(UtilUI.getDrawableBackgroundByMeteoro(estActualConcello.getIcoCeo() + "", 2));

                    // set warnings
                    ColorStateList colorStateList = new ColorStateList(
                            new int[][]{
                                    new int[]{android.R.attr.state_enabled} // enabled
                            },
                            new int[]{
                                    MeteoGaliciaApplication.getAppContext().getResources().getColor(UtilUI.getWarningColor(diaAviso.getNivelAviso() != null ? diaAviso.getNivelAviso() : 0))
                            }
                    );

                    ImageViewCompat.setImageTintList(ivWarning, colorStateList);
                    // A null minimum shows "-" and leaves the circle image as it was. The maximum
                    // below follows the same rule.
                    if (diaAviso.gettMin() != null) {
                        txtTMin.setText(diaAviso.gettMin().toString() + "\u00b0");
                        civMin.setImageResource(Utils.getTemperatureColor(diaAviso.gettMin().toString()));
                    } else
                        txtTMin.setText("-");

                    if (diaAviso.gettMax() != null) {
                        txtTMax.setText(diaAviso.gettMax().toString() + "\u00b0");
                        civMax.setImageResource(Utils.getTemperatureColor(diaAviso.gettMax().toString()));
                    } else
                        txtTMax.setText("-");


                    // Uses a more opaque contrast overlay when Utils.isAfterSix returns true (70
                    // against 50).
                    if (Utils.isAfterSix()) {
                        rlContrast.setBackgroundColor(getResources().getColor(R.color.white_transparent_70));
                    } else {
                        rlContrast.setBackgroundColor(getResources().getColor(R.color.white_transparent_50));
                    }

                    // Mutates the response list so the daily adapter starts from the day after
                    // today.
                    listaPredDiaConcello.remove(0);

                    PredicionConcelloListAdapter adapter = new PredicionConcelloListAdapter(listaPredDiaConcello);

                    listPrediciones.setHasFixedSize(true);

                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
                    listPrediciones.setLayoutManager(linearLayoutManager);
                    LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(listPrediciones.getContext(), R.anim.layout_animation_fall_down);
                    listPrediciones.setLayoutAnimation(controller);

                    listPrediciones.setAdapter(adapter);
                    listPrediciones.scheduleLayoutAnimation();
                    // Any exception in the hourly section goes to onFailed. This includes an index
                    // error when the response has fewer than three hourly day lists. onFailed then
                    // covers the header that is already filled with the error view.
                    try {
                        ListaPredDiaHoraria listaPredDiaHoraria = predObsConcello.getListaPredDiaHoraria().get(0);
                        List<PredHora> predHoras = removePastHours(listaPredDiaHoraria.getPredHora());
                        listaPredDiaHoraria.setPredHora(predHoras);
                        int count = predHoras.size();
                        int i = 0;
                        // Pairs today's hours in order and closes an odd last hour with a null
                        // partner. For example, 5 hours give (h1,h2), (h3,h4), (h5,null). pair is
                        // therefore always null when this loop ends.
                        for (PredHora item : predHoras) {
                            if (pair != null && pair.getPredHora1() != null) {
                                pair.setPredHora2(item);
                                itemList1.add(pair);
                                pair = null;
                            } else {
                                pair = new PredHoraPair();
                                pair.setPredHora1(item);
                                // last hour of the day without a partner
                                if (i + 1 == count) {
                                    pair.setPredHora2(null);
                                    itemList1.add(pair);
                                    pair = null;
                                }
                            }
                            i++;
                        }

                        // Later days are paired by processData, which does not close an odd last
                        // hour. If day two has hours a, b, c, it adds (a,b) and holds c, and day
                        // three's first hour d then forms (c,d) in itemList3.
                        processData(predObsConcello.getListaPredDiaHoraria().get(1) != null ? predObsConcello.getListaPredDiaHoraria().get(1).getPredHora() : new ArrayList<>(), itemList2);
                        processData(predObsConcello.getListaPredDiaHoraria().get(2) != null ? predObsConcello.getListaPredDiaHoraria().get(2).getPredHora() : new ArrayList<>(), itemList3);
                        // A fourth day is processed only when the response includes one. An hour
                        // still held after the final list is not added anywhere.
                        if (predObsConcello.getListaPredDiaHoraria().size() > 3)
                            processData(predObsConcello.getListaPredDiaHoraria().get(3).getPredHora(), itemList4);

                        // The four lists feed one horizontally scrolling adapter.
                        FatherAdapter fatherAdapter = new FatherAdapter(itemList1, itemList2, itemList3, itemList4, getContext());
                        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
                        rvFather.setLayoutManager(layoutManager);
                        rvFather.setAdapter(fatherAdapter);
                    } catch (Exception e) {
                        onFailed(e);
                    }

                }
            }

            @Override
            public void onFailed(Object error) {
                if (getActivity() != null && isAdded() && concellosListener != null) {
                    es.zentetec.meteogalicia.model.Error error1 = error instanceof es.zentetec.meteogalicia.model.Error ? (es.zentetec.meteogalicia.model.Error) error : null;
                    rlLoading.setVisibility(View.GONE);
                    showContentError(true, error1 != null ? error1.getMensaxe() : null, getString(R.string.error_concellos_title));
                    UtilUI.hideKeyboard(getContext(), mRootView);
                    // Slides down the parent fragment's list panel, but only if the parent view
                    // contains it.
                    if (getParentFragment() != null && getParentFragment().getView() != null && getParentFragment().getView().findViewById(R.id.fragment_concellos_rl_content_list) != null) {
                        UtilUI.slideDown(getParentFragment().getView().findViewById(R.id.fragment_concellos_rl_content_list));
                    }
                    if (menuSearch != null) {
                        menuSearch.setVisible(false);
                    }
                    srlRefresh.setRefreshing(false);
                }
            }
        });
    }

    /**
     * Appends items two at a time as PredHoraPair entries through the shared pair field. A pair
     * left open at the end of one list is completed by the next call. An empty list leaves pair
     * untouched.
     */
    private void processData(List<PredHora> predHoras, List<PredHoraPair> itemList) {
        if (predHoras.size() > 0) {
            for (PredHora item : predHoras) {
                if (pair != null && pair.getPredHora1() != null) {
                    pair.setPredHora2(item);
                    itemList.add(pair);
                    pair = null;
                } else {
                    pair = new PredHoraPair();
                    pair.setPredHora1(item);
                }
            }
        }
    }

    /**
     * Drops entries whose parsed time is strictly before now, so an entry equal to now stays. For
     * example, at 14:30, entries at 13:00 and 14:00 go and 15:00 stays. Entries that fail to parse
     * are kept. The given list is changed in place and returned.
     */
    private List<PredHora> removePastHours(List<PredHora> predHoras) {
        Calendar calendarIt = Utils.getSpanishCalendar();
        SimpleDateFormat parser = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());
        long nowLong = calendarIt.getTimeInMillis();
        List<PredHora> predHorasToDelete = new ArrayList<>();

        for (PredHora item : predHoras) {
            // Parsed with the parser's default time zone, then compared as absolute milliseconds
            // with Utils.getSpanishCalendar().
            Calendar calendarHour = Calendar.getInstance();

            try {
                calendarHour.setTime(parser.parse(item.getDataPredicion()));
                if (nowLong > calendarHour.getTimeInMillis()) {
                    predHorasToDelete.add(item);
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        // Removal happens after the loop, because removing while iterating with for-each throws
        // ConcurrentModificationException.
        predHoras.removeAll(predHorasToDelete);

        return predHoras;
    }


    /**
     * Does nothing without a listener. Otherwise it hides the favourite item, scrolls to top,
     * shows loading and starts the hourly and medium-term requests in parallel.
     */
    public void loadData(Concello concello) {

        if (concellosListener != null) {
            concellosListener.setActiveConcello(activeConcello);
            String idConcello = concello.get_id();

            if (menuFav != null) {
                menuFav.setVisible(false);
            }

            contentInfo.scrollTo(0, 0);
            // Must be assigned before getPredByHour, which reads the field rather than the
            // parameter.
            activeConcello = concello;
            rlLoading.setVisibility(View.VISIBLE);
            getPredByHour();

            progressBarMPrazo.setVisibility(View.VISIBLE);

            // Independent of the hourly request: only its own progress bar and list depend on it.
            ConcellosService.getInstance().getPredConcelloMPrazo(Utils.transFormConcelloCode(idConcello), new IResponse() {
                @Override
                public void onSuccess(Object entity) {

                    if (getActivity() != null && isAdded()) {
                        PredMPrazo predConcello = (PredMPrazo) entity;

                        PredicionMPrazoConcelloListAdapter mPrazoAdapter = new PredicionMPrazoConcelloListAdapter(predConcello);

                        listPredicionesMPrazo.setHasFixedSize(true);

                        LinearLayoutManager linearLayoutManagermprazo = new LinearLayoutManager(getActivity());
                        listPredicionesMPrazo.setLayoutManager(linearLayoutManagermprazo);
                        listPredicionesMPrazo.setAdapter(mPrazoAdapter);

                        progressBarMPrazo.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onFailed(Object error) {
                    // On failure only the progress bar is hidden, so any earlier medium-term list
                    // stays on screen.
                    if (getActivity() != null && isAdded()) {
                        progressBarMPrazo.setVisibility(View.GONE);

                    }
                }
            });
        }
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // Fails fast if the host lacks IComunicateFragments. showContentError calls
            // mCallbacks.hideLoading.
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

    public void showLoading() {
        rlLoading.setVisibility(View.VISIBLE);
    }

    public void hideLoading() {
        rlLoading.setVisibility(View.GONE);
    }

    public LinearLayout getContentError() {
        return contentError;
    }

    public TextView getTvError() {
        return tvError;
    }

    public TextView getTvErrorTitle() {
        return tvErrorTitle;
    }

    /**
     * Acts only while attached. Showing an error hides the host's loading view, the content and
     * the favourite item, and hides the keyboard. Hiding only hides the error view and leaves
     * content visibility to the caller.
     */
    public void showContentError(boolean show, String msg, String errorTitle) {
        if (getActivity() != null && isAdded()) {
            if (show) {
                mCallbacks.hideLoading();
                contentError.setVisibility(View.VISIBLE);
                tvError.setText(msg);
                tvErrorTitle.setText(errorTitle);
                contentInfo.setVisibility(View.GONE);
                if (menuFav != null) {
                    menuFav.setVisible(false);
                }
                UtilUI.hideKeyboard(getActivity(), getView());
            } else
                contentError.setVisibility(View.GONE);
        }
    }

    /**
     * Toggles the active municipality as a favourite in both the database and the in-memory list,
     * then notifies the listener. The maximum check applies only when adding.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_fav:
                if (inFavoritos) {
                    MeteoGaliciaApplication.getDatabase().concelloDao().deleteFavorite(activeConcello.get_id());
                    menuFav.setIcon(R.drawable.ic_fav_unselect);
                    inFavoritos = false;

                    checkAndRemoveConcello(activeConcello);
                    concellosListener.updateFavorites(concellosFavoritos);

                } else if (this.concellosFavoritos.size() == Constants.MAX_FAVORITOS) {
                    Utils.showDialogErrorMaxFavoritos(getActivity());
                } else {
                    // The boolean passed is true only when no favourites exist yet, so only the
                    // first stored favourite gets it.
                    MeteoGaliciaApplication.getDatabase().concelloDao().insertFavConcello(new ConcelloFavorite(activeConcello.get_id(), concellosFavoritos.size() > 0 ? false : true));
                    menuFav.setIcon(R.drawable.ic_fav_select);
                    inFavoritos = true;


                    checkAndAddConcello(activeConcello);

                    concellosListener.updateFavorites(concellosFavoritos);


                }

                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_concello_fav, menu);

        menuFav = menu.findItem(R.id.action_fav);
        // Reset before matching, so a municipality that is no longer a favourite shows the
        // unselected icon.
        inFavoritos = false;

        if (concellosFavoritos != null && concellosFavoritos.size() > 0 && activeConcello != null) {
            for (Concello concello : concellosFavoritos) {
                if (concello.get_id().equals(activeConcello.get_id()))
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

        // The menu can be created after an error is already shown, so the favourite item is hidden
        // again here.
        if (errorExistsAndIsVisible()) {
            if (menuFav != null) {
                menuFav.setVisible(false);
            }
        }

    }

    private boolean errorExistsAndIsVisible() {
        return contentError.getVisibility() == View.VISIBLE;
    }

    /**
     * Iterates over a copy so removing from concellosFavoritos cannot break the loop. Every entry
     * with a matching id is removed, duplicates included.
     */
    private void checkAndRemoveConcello(Concello item) {
        List<Concello> concellos = new ArrayList<>(concellosFavoritos);
        for (Concello concello : concellos) {
            if (item.get_id().equals(concello.get_id())) {
                concellosFavoritos.remove(concello);
            }
        }
    }

    /**
     * Adds the item only when no entry shares its id, which keeps ids unique in the list.
     */
    private void checkAndAddConcello(Concello item) {
        boolean exists = false;
        for (Concello concello : concellosFavoritos) {
            if (item.get_id().equals(concello.get_id())) {
                exists = true;
            }
        }

        if (!exists) {
            concellosFavoritos.add(item);
        }
    }


    /**
     * Contract the host supplies through the constructor: the favourites source, favourites
     * updates and the active municipality. setLastFavAdded is not called anywhere in this
     * fragment.
     */
    public interface ConcellosMainListener {
        List<Concello> getFavorites();

        void setLastFavAdded(String cod);

        void updateFavorites(List<Concello> concellos);

        void setActiveConcello(Concello activeConcello);
    }


}
