/*
 * Shows two lists on one scrolling screen: the user's saved air-quality stations, loaded through
 * CalidadesService, and every station from the current air-quality index response, sorted by
 * station name. ButterKnife binds the views in onCreateView. onActivityCreated then sets the
 * action bar header, hooks a scroll listener that fades in the action bar colour, and starts both
 * loads. Results arrive in IResponse callbacks, which switch each list with its empty-state text;
 * if the index request fails, the whole content is replaced with an error view. Tapping a row in
 * either list asks the host activity, through the IComunicateFragments listener set in onAttach,
 * to open a CalidadeAireFragment for that station.
 */
package es.zentetec.meteogalicia.fragments.calidadeaire;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.firebase.analytics.FirebaseAnalytics;

import es.zentetec.meteogalicia.R;
import es.zentetec.meteogalicia.activities.IComunicateFragments;
import es.zentetec.meteogalicia.adapter.calidades.CalidadesAdapterList;
import es.zentetec.meteogalicia.adapter.calidades.CalidadesFavoritosListAdapter;
import es.zentetec.meteogalicia.application.Constants;
import es.zentetec.meteogalicia.application.MeteoGaliciaApplication;
import es.zentetec.meteogalicia.fragments.common.BaseFragment;
import es.zentetec.meteogalicia.model.calidadeaire.ICAActual;
import es.zentetec.meteogalicia.model.calidadeaire.ICAInfo;
import es.zentetec.meteogalicia.model.observacion.calidade.CalidadeAire;
import es.zentetec.meteogalicia.service.CalidadesService;
import es.zentetec.meteogalicia.service.IResponse;
import es.zentetec.meteogalicia.util.UtilUI;
import es.zentetec.meteogalicia.util.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class CalidadeAireListFragment extends BaseFragment {

    @BindView(R.id.fragment_calidade_aire_list_rv_fav)
    RecyclerView rvFavs;
    @BindView(R.id.fragment_calidade_aire_list_rv_est)
    RecyclerView rvCalidades;
    @BindView(R.id.fragment_calidade_aire_list_tv_empty_fav)
    TextView tvEmptyFavs;
    @BindView(R.id.fragment_calidade_aire_list_tv_empty_est)
    TextView tvEmptyCalidades;
    @BindView(R.id.fragment_calidade_aire_list_content_info)
    NestedScrollView contentInfo;
    @BindView(R.id.view_error)
    LinearLayout contentError;
    @BindView(R.id.view_error_tv_error)
    TextView txtError;

    /**
     * Host activity callbacks for the loading indicator, the drawer and navigation; set in
     * onAttach and cleared in onDetach.
     */
    private IComunicateFragments mListener;
    private CalidadesFavoritosListAdapter adapterFavs;
    /**
     * Starts as an empty list in fillFavoritos and is replaced by the service result; deletions
     * remove from it in place and hand it back to adapterFavs.
     */
    private List<CalidadeAire> calidadesFavoritos;
    private ICAActual icaActual;
    /**
     * Null until getIcaActual succeeds; it then holds the list returned by icaActual.getIcas(),
     * sorted in place by station name.
     */
    private List<ICAInfo> calidades;

    /**
     * Kept from onActivityCreated so the scroll listener can recolour it; it stays null when the
     * host has no support action bar, and the listener then does nothing.
     */
    private ActionBar actionBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_calidade_aire_list, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Clears any indicator left over before the loads start; fillCalidades shows it again
        // while its own request runs.
        mListener.hideLoading();
        // Set up every time a view is built. If the fragment instance is reused with a new view,
        // calidades is still set, so the list is rebuilt without another request.
        FragmentActivity activity = getActivity();
        if (activity != null) {
            AppCompatActivity compactActivity = (AppCompatActivity) activity;
            actionBar = compactActivity.getSupportActionBar();
            if (actionBar != null) {
                UtilUI.setHeader(actionBar, Constants.MENU_OPTION_CALIDADE_AIRE, false, compactActivity, true);
            }
            // Only a fresh creation reports the screen view, so recreating after a configuration
            // change does not log it again.
            if (savedInstanceState == null) {
                FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());
                mFirebaseAnalytics.setCurrentScreen(getActivity(), "Listado mareas", null);
            }
        }
        // These steps need the views that onCreateView bound, which is why they run here and not
        // in onCreate.
        initListeners();
        fillFavoritos();
        if (calidades == null) {
            fillCalidades();
        } else {
            setAdapter();
        }
        mListener.onRestoreDrawer(true);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement IComunicateFragments; any other host fails here rather than with
        // a null listener later.
        if (context instanceof IComunicateFragments) {
            mListener = (IComunicateFragments) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement IComunicateFragments");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    private void initListeners() {
        contentInfo.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            FragmentActivity activity = getActivity();
            if (activity != null) {
                if (actionBar != null) {
                    // The converted scroll offset becomes the alpha byte, capped at 255 so the bar
                    // is fully opaque from then on; for example a converted value of 100 (0x64)
                    // gives colour 0x6433668D.
                    int alfa = (int) Utils.convertPixelsToDp(scrollY, activity);
                    if (alfa >= 255) {
                        alfa = 255;
                    }
                    int red = 0x33;
                    int green = 0x66;
                    int blue = 0x8D;
                    // Packs ARGB into one int: alpha in the top byte, then 0x33, 0x66 and 0x8D for
                    // red, green and blue.
                    int firstcolor = (alfa << 24) | (red << 16) | (green << 8) | blue;

                    actionBar.setBackgroundDrawable(new ColorDrawable(firstcolor));
                }
            }
        });
    }

    private void fillFavoritos() {
        // Starts empty so the field is not null while the asynchronous request is pending.
        calidadesFavoritos = new ArrayList<>();
        CalidadesService.getInstance().getCalidadesFavoritos(new IResponse() {
            @Override
            public void onSuccess(Object info) {
                // The cast expects the service to deliver a List of CalidadeAire; that list
                // replaces the empty one.
                calidadesFavoritos = (List<CalidadeAire>) info;
                if (calidadesFavoritos.size() > 0) {
                    tvEmptyFavs.setVisibility(View.GONE);
                    rvFavs.setVisibility(View.VISIBLE);
                    adapterFavs = new CalidadesFavoritosListAdapter(calidadesFavoritos, new CalidadesFavoritosListAdapter.CalidadesListener() {
                        @Override
                        public void setItemSelected(CalidadeAire calidadeAire) {
                            CalidadeAireFragment fragment = CalidadeAireFragment.newInstance(calidadeAire.get_id(), false);
                            mListener.onChangeFragment(fragment, true);
                        }

                        @Override
                        public void onDeleteCalidade(CalidadeAire calidadeAire) {
                            // Removes the favourite from the database first, then from the
                            // in-memory list, so both agree before the adapter is refreshed.
                            MeteoGaliciaApplication.getDatabase().calidadeAireDao().deleteFavorite(calidadeAire.get_id());
                            // remove(Object) drops the first element equal to the tapped item.
                            calidadesFavoritos.remove(calidadeAire);
                            adapterFavs.setCalidades(calidadesFavoritos);
                            adapterFavs.notifyDataSetChanged();

                            // Deleting the last favourite swaps the list for the empty-state text.
                            if (calidadesFavoritos.size() > 0) {
                                tvEmptyFavs.setVisibility(View.GONE);
                                rvFavs.setVisibility(View.VISIBLE);
                            } else {
                                tvEmptyFavs.setVisibility(View.VISIBLE);
                                rvFavs.setVisibility(View.GONE);
                            }
                        }
                    });

                    rvFavs.setHasFixedSize(true);
                    // use a linear layout manager
                    LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
                    rvFavs.setLayoutManager(mLayoutManager);

                    // The fall-down animation plays once the adapter is in place, because
                    // scheduleLayoutAnimation runs after setAdapter.
                    LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(rvFavs.getContext(), R.anim.layout_animation_fall_down);
                    rvFavs.setLayoutAnimation(controller);
                    rvFavs.setAdapter(adapterFavs);
                    rvFavs.scheduleLayoutAnimation();

                } else {
                    tvEmptyFavs.setVisibility(View.VISIBLE);
                    rvFavs.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailed(Object error) {
                // Views are touched only while the fragment is still attached, since the response
                // can arrive after the user has left the screen.
                if (getActivity() != null && isAdded()) {
                    tvEmptyFavs.setVisibility(View.VISIBLE);
                    rvFavs.setVisibility(View.GONE);
                }
            }
        });
    }

    private void fillCalidades() {
        // The indicator stays visible until either callback hides it.
        mListener.showLoading();
        CalidadesService.getInstance().getIcaActual(new IResponse() {
            @Override
            public void onSuccess(Object info) {
                if (getActivity() != null && isAdded()) {
                    contentError.setVisibility(View.GONE);
                    mListener.hideLoading();
                    icaActual = (ICAActual) info;
                    // The sort below works in place on the list returned by getIcas, so icaActual
                    // sees the same order.
                    calidades = icaActual.getIcas();
                    // Case-insensitive ascending by station name, so "alpha" comes before "Beta",
                    // although plain compareTo would put "Beta" first because 'B' precedes 'a'.
                    Collections.sort(calidades, new Comparator<ICAInfo>() {
                        public int compare(ICAInfo obj1, ICAInfo obj2) {
                            // ## Ascending order
                            return obj1.getEstacion().compareToIgnoreCase(obj2.getEstacion()); // To compare string values
                        }
                    });
                    setAdapter();
                }
            }

            @Override
            public void onFailed(Object error) {
                if (getActivity() != null && isAdded()) {
                    es.zentetec.meteogalicia.model.Error mError = (es.zentetec.meteogalicia.model.Error) error;

                    // On failure the whole scroll content, favourites included, is hidden and the
                    // shared error view is shown in its place.
                    contentInfo.setVisibility(View.GONE);
                    contentError.setVisibility(View.VISIBLE);
                    txtError.setText(getString(R.string.no_station_list));
                    mListener.hideLoading();
                }
            }
        });
    }

    /**
     * Expects calidades to be non-null; it is called only after a successful response, or when the
     * list is still set from an earlier view.
     */
    private void setAdapter() {
        // An empty response shows the empty-state text instead of the list.
        if (calidades.size() > 0) {
            tvEmptyCalidades.setVisibility(View.GONE);
            rvCalidades.setVisibility(View.VISIBLE);
            CalidadesAdapterList adapter = new CalidadesAdapterList(calidades, new CalidadesAdapterList.CalidadeListener() {
                @Override
                public void setItemSelected(ICAInfo calidadeInfo) {
                    // The station id is turned into a string so both lists open
                    // CalidadeAireFragment the same way.
                    CalidadeAireFragment fragment = CalidadeAireFragment.newInstance(calidadeInfo.getIdEstacion().toString(), false);
                    mListener.onChangeFragment(fragment, true);
                }
            });

            rvCalidades.setHasFixedSize(true);
            // use a linear layout manager
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
            rvCalidades.setLayoutManager(mLayoutManager);
            rvCalidades.setAdapter(adapter);
        } else {
            tvEmptyCalidades.setVisibility(View.VISIBLE);
            rvCalidades.setVisibility(View.GONE);
        }
    }
}
