/*
 * Shows weather pages for concellos in a ViewPager, in the order of an optional first page for the
 * user's location, then the favourites stored in the Room database, then an optional search page.
 * The arguments pick the mode. An id opens the favourite with that id. A Gson-encoded page list
 * rebuilds the pager from that list. Otherwise location permission is requested and the location
 * is resolved to a concello. Both the location path and the search path end in
 * populateConcelloCodes or reloadViewPager, which rebuild concelloCodes, the footer indicators and
 * the pager adapter. Choosing a concello from the search menu replaces this fragment with a new
 * instance that carries the updated list. Most paths read and write the fields concelloCodes,
 * concellosFavoritos, hasSearchItem, locationEnabled and mParamId, so the order of these calls
 * matters.
 */
package es.zentetec.meteogalicia.fragments.concellos;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.transition.TransitionManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;

import es.zentetec.meteogalicia.R;
import es.zentetec.meteogalicia.activities.IComunicateFragments;
import es.zentetec.meteogalicia.activities.MainActivity;
import es.zentetec.meteogalicia.adapter.concellos.ConcellosListAdapter;
import es.zentetec.meteogalicia.adapter.concellos.ConcellosVPagerAdapter;
import es.zentetec.meteogalicia.adapter.favorites.IndicatorsAdapter;
import es.zentetec.meteogalicia.application.Constants;
import es.zentetec.meteogalicia.application.MeteoGaliciaApplication;
import es.zentetec.meteogalicia.database.room.ConcelloDB;
import es.zentetec.meteogalicia.fragments.common.BaseFragment;
import es.zentetec.meteogalicia.model.Concello;
import es.zentetec.meteogalicia.model.Error;
import es.zentetec.meteogalicia.service.ConcellosService;
import es.zentetec.meteogalicia.service.IResponse;
import es.zentetec.meteogalicia.util.UtilUI;
import es.zentetec.meteogalicia.util.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements ConcellosMainListener so that child pages can report the active concello, the last
 * favourite added and the favourites list back to this fragment.
 */
public class ConcellosFragment extends BaseFragment implements ConcellosFavFragment.ConcellosMainListener {

    /**
     * Bundle key for the Gson JSON of the page list given to the list-based newInstance.
     */
    private static final String PARAM_CODES = "CODES";
    /**
     * Bundle key for the location flag of the list-based newInstance; onCreate reads it with a
     * default of true.
     */
    private static final String PARAM_LOCATION = "LOCATIONENABLED";
    /**
     * Bundle key for the id of a favourite to open; if it is present, onCreate ignores any page
     * list.
     */
    private static final String PARAM_ID = "ID";

    /**
     * Non-null only when the fragment was opened with an id; in that case the pager jumps to the
     * matching page through doSelectFavorite instead of the default page.
     */
    String mParamId;
    private Concello activeConcello;

    private ViewPager vpConcellos;
    private RecyclerView rvIndicator;
    /**
     * Ordered pages behind the pager adapter; a list index is both the pager position and the
     * indicator position, and doPageSelected indexes it directly.
     */
    private List<Concello> concelloCodes;
    List<Concello> concellosFavoritos;
    private View mRootView;

    private IComunicateFragments mCallbacks;

    private IndicatorsAdapter indicatorsAdapter;
    /**
     * True when the last element of concelloCodes is the search page; populateConcelloCodes
     * carries that element over when it rebuilds the list.
     */
    private boolean hasSearchItem = false;
    MenuItem menuSearch;
    private String lastFavAdded = "";
    /**
     * Index found by doSelectFavorite; if no page id matches, it keeps its earlier value, which
     * starts at 0.
     */
    private int positionFromFav = 0;
    /**
     * Default page to select. It becomes 1 when there are favourites and a location page, so the
     * first favourite is shown instead of the location page.
     */
    private int favPositionToSelect = 0;
    /**
     * Set when "my position" is picked from the search list, so the next populateConcelloCodes
     * selects page 0; cleared at the end of that call.
     */
    private boolean clickedLocation = false;
    private boolean comingFromFav = false;
    /**
     * Every concello from the database, loaded in onActivityCreated; the search list shows these
     * when the query is empty.
     */
    private List<Concello> concellosAll;
    /**
     * Rows of the search list: a "-2" all-concellos row, then a "0" my-position row when location
     * is enabled, then the concellos themselves.
     */
    private List<Concello> concellosSearch;
    private ConcellosListAdapter concellosListAdapter;
    @BindView(R.id.fragment_concellos_rv_concellos)
    RecyclerView rvConcellos;
    @BindView(R.id.fragment_concellos_rl_content_list)
    LinearLayout contentSearchConcellos;
    SearchView searchView;
    private Menu menu;
    private LocationManager locationManager;
    private ActionBar actionBar;
    @BindView(R.id.fragment_concellos_info_content_error_general)
    LinearLayout contentError;
    @BindView(R.id.view_error_tv_error)
    TextView tvError;
    ConcellosVPagerAdapter pagerAdapter;
    /**
     * Comes from the arguments or from the permission result; it decides whether the my-position
     * row is offered and whether updateConcelloCodes keeps the first page.
     */
    boolean locationEnabled;
    /**
     * Page with id "0", the my-position label and zero coordinates; it is put first when location
     * does not resolve to a concello. Code across the fragment tests id "0" to recognise the
     * my-position choice.
     */
    Concello myPosConcello;

    public ConcellosFragment() {
        //Required empty constructor
    }

    /**
     * Opens the fragment on one favourite; onCreate stores the id in mParamId.
     */
    public static ConcellosFragment newInstance(String id) {
        ConcellosFragment fragment = new ConcellosFragment();

        Bundle args = new Bundle();
        args.putString(PARAM_ID, id);

        fragment.setArguments(args);
        return fragment;
    }


    /**
     * The list is stored as Gson JSON and parsed back in onCreate. reloadViewPager creates this
     * instance after each search, so the list it passes ends with the search page.
     */
    public static ConcellosFragment newInstance(List<Concello> list, boolean locationEnabled) {

        ConcellosFragment fragment = new ConcellosFragment();
        Bundle args = new Bundle();
        args.putString(PARAM_CODES, new Gson().toJson(list));
        args.putBoolean(PARAM_LOCATION, locationEnabled);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        if (getArguments() != null) {

            // The id path and the list path exclude each other. With no arguments at all,
            // concelloCodes stays null and hasSearchItem stays false, so fillFavoritos takes the
            // permission path.
            if (getArguments().getString(PARAM_ID, null) != null) {
                mParamId = getArguments().getString(PARAM_ID, null);
                comingFromFav = true;
            } else {

                // The anonymous TypeToken subclass keeps the generic List<Concello> type that Gson
                // needs to build Concello elements.
                concelloCodes = new Gson().fromJson(getArguments().getString(PARAM_CODES, null), new TypeToken<List<Concello>>() {
                }.getType());
                hasSearchItem = true;
                locationEnabled = getArguments().getBoolean(PARAM_LOCATION, true);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == Utils.MY_P_ACCESS_FINE_LOCATION && grantResults.length > 0) {
            int grantResult = grantResults[0];
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_concellos, container, false);
        // Binds the @BindView fields to the inflated root; injectViews looks up vpConcellos and
        // rvIndicator separately.
        ButterKnife.bind(this, mRootView);
        return mRootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Built here and not in onCreate alongside the other argument work, since getString needs
        // the attached context.
        myPosConcello = new Concello("0", getString(R.string.mi_posicion), 0.0, 0.0, false);
        if (getActivity() != null) {
            locationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
            actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();

            if (actionBar != null) {
                // Sets up the action bar header and title for the concellos section, but only when
                // the host has a support action bar.
                UtilUI.setHeader(actionBar, Constants.MENU_OPTION_CONCELLOS, false, (AppCompatActivity) getActivity(), true);
                UtilUI.updateTitle(actionBar, getString(R.string.concellos), "");

            }
        }
        // injectViews must run before fillFavoritos, because fillFavoritos may configure
        // vpConcellos and rvIndicator straight away. mCallbacks was set in onAttach, which runs
        // earlier in the lifecycle.
        injectViews();
        fillFavoritos();
        concellosAll = ConcelloDB.toConcelloList(MeteoGaliciaApplication.getDatabase().concelloDao().getAllConcellos());
        mCallbacks.onRestoreDrawer(true);
    }

    /**
     * Rebuilds the pages as [concelloToAdd if movePosition] + favourites + [old last page if
     * hasSearchItem], then makes new indicator and pager adapters and picks the first page to
     * show. For example, with a location page, two favourites and a search page, the list is [loc,
     * f1, f2, search] and page 1 is selected. When isEnabled is false and mParamId is set, no
     * branch selects a page; those callers then call doSelectFavorite themselves.
     */
    final void populateConcelloCodes(Concello concelloToAdd, boolean isEnabled, boolean hasLocationPage, boolean movePosition) {
        // Stops here when detached, because getChildFragmentManager and getContext below need the
        // fragment to be attached.
        if (!isAdded()) {
            return;
        }

        // The old search page is saved before concelloCodes is replaced by a new list.
        Concello searchFav = null;
        if (hasSearchItem && concelloCodes != null) {
            searchFav = concelloCodes.get(concelloCodes.size() - 1);
        }

        concelloCodes = new ArrayList<>();

        if (movePosition) {
            concelloCodes.add(concelloToAdd);
        }

        boolean hasFavs = false;
        if (concellosFavoritos != null && concellosFavoritos.size() > 0) {
            concelloCodes.addAll(concellosFavoritos);
            hasFavs = true;
        }

        if (hasSearchItem && searchFav != null) {
            concelloCodes.add(searchFav);
        }

        int numFavoritos = concellosFavoritos != null ? concellosFavoritos.size() : 0;

        indicatorsAdapter = Utils.buildFooterMenu(numFavoritos, rvIndicator, hasSearchItem, hasLocationPage, getContext());
        pagerAdapter = new ConcellosVPagerAdapter(getChildFragmentManager(), vpConcellos, menuSearch, this, concelloCodes);
        // The listener keeps activeConcello and the footer indicator in step with the page being
        // viewed.
        vpConcellos.addOnPageChangeListener(onPageChangeListener);
        vpConcellos.setAdapter(pagerAdapter);

        if (clickedLocation) {
            vpConcellos.setCurrentItem(0);
            // onPageSelected is called by hand once the pager has handled the update. This sets
            // activeConcello and the indicator for the first page even if setCurrentItem reported
            // no change, and loading is hidden at the same moment.
            vpConcellos.post(() -> {
                onPageChangeListener.onPageSelected(0);
                if (mCallbacks != null) {
                    mCallbacks.hideLoading();
                }
            });

        } else if (isEnabled && mParamId == null) {
            if (hasFavs && hasLocationPage) {
                favPositionToSelect = 1;
            }
            vpConcellos.setCurrentItem(favPositionToSelect);
            vpConcellos.post(() -> {
                onPageChangeListener.onPageSelected(favPositionToSelect);
                if (mCallbacks != null) {
                    mCallbacks.hideLoading();
                }
            });
        } else if (isEnabled && mParamId != null) {
            doSelectFavorite();
        } else if (mParamId == null) {

            if (hasFavs && hasLocationPage) {
                favPositionToSelect = 1;
            }

            vpConcellos.setCurrentItem(favPositionToSelect);
            vpConcellos.post(() -> {
                onPageChangeListener.onPageSelected(favPositionToSelect);
                if (mCallbacks != null) {
                    mCallbacks.hideLoading();
                }
            });
        }

        // Cleared so that later rebuilds fall back to the default selection.
        clickedLocation = false;
    }

    /**
     * Scans concelloCodes for the page whose id equals mParamId; if ids repeat, the last match
     * wins. For example, with pages [loc, a, b] and mParamId "b", it selects position 2.
     */
    final void doSelectFavorite() {
        int position = 0;
        for (Concello concelloCode : concelloCodes) {
            if (concelloCode.get_id().equals(mParamId)) {
                positionFromFav = position;
            }
            position++;
        }
        vpConcellos.setCurrentItem(positionFromFav);
        vpConcellos.post(() -> {
            // The posted work runs only while mCallbacks is set, that is, while the fragment is
            // still attached.
            if (onPageChangeListener != null && mCallbacks != null) {
                onPageChangeListener.onPageSelected(positionFromFav);
                if (mCallbacks != null) {
                    mCallbacks.hideLoading();
                }
            }
        });
        comingFromFav = false;
    }

    /**
     * Only page selection matters here; scroll events are ignored.
     */
    private ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            doPageSelected(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    /**
     * The position must be a valid index into concelloCodes, so the list has to match the adapter
     * the pager is showing.
     */
    private void doPageSelected(int position) {
        activeConcello = concelloCodes.get(position);
        if (indicatorsAdapter != null) {
            indicatorsAdapter.setItemSelected(position);
            indicatorsAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Starts from an empty list, so concellosFavoritos is never null even when the fragment is not
     * attached.
     */
    private void fillFavoritos() {
        concellosFavoritos = new ArrayList<>();
        if (getActivity() != null && isAdded()) {
            concellosFavoritos = ConcelloDB.toConcelloList(MeteoGaliciaApplication.getDatabase().concelloDao().getConcellosFav());

            // On the list path, the pager shows the page list that was passed in, unchanged. The
            // favourites loaded from the database only set the indicator count, and the last page,
            // the search page, is selected: with 4 pages that is index 3.
            if (hasSearchItem) {
                indicatorsAdapter = Utils.buildFooterMenu(concellosFavoritos != null ? concellosFavoritos.size() : 0, rvIndicator, hasSearchItem, locationEnabled, getContext());
                pagerAdapter = new ConcellosVPagerAdapter(getChildFragmentManager(), vpConcellos, menuSearch, this, concelloCodes);
                vpConcellos.addOnPageChangeListener(onPageChangeListener);
                vpConcellos.setAdapter(pagerAdapter);
                vpConcellos.setCurrentItem(concelloCodes.size() - 1);
                vpConcellos.post(() -> {
                    onPageChangeListener.onPageSelected(concelloCodes.size() - 1);
                    if (mCallbacks != null) {
                        mCallbacks.hideLoading();
                    }
                });
            } else {
                // Without a page list, the pages are built after the permission result and the
                // location lookup.
                checkPermisionLocation();
            }
        }
    }

    private void injectViews() {
        vpConcellos = mRootView.findViewById(R.id.fragment_concellos_vp);
        rvIndicator = mRootView.findViewById(R.id.footer_rv_indicators);
    }

    /**
     * Adds the first search page. If there are no pages yet and the choice is "0", nothing
     * happens. If there are no pages and the choice is a real concello, the list is built with
     * that concello first and no location page. Otherwise the footer gets a search slot and
     * reloadViewPager appends the concello.
     */
    private void addSearchTab(Concello conc) {
        if (concelloCodes == null && conc.get_id().equals("0")) {
            return;
        } else if (concelloCodes == null && !conc.get_id().equals("0")) {
            contentError.setVisibility(View.GONE);
            hasSearchItem = true;
            populateConcelloCodes(conc, true, false, true);
            return;
        }

        int numFavoritos = concellosFavoritos != null ? concellosFavoritos.size() : 0;
        indicatorsAdapter = Utils.buildFooterMenu(numFavoritos, rvIndicator, true, locationEnabled, getContext());

        hasSearchItem = true;
        reloadViewPager(conc);
    }

    /**
     * Used when a search page already exists. Unlike addSearchTab, the null-list branch does not
     * return, so after building from favourites it goes on to append conc through reloadViewPager.
     */
    private void addNewSearch(Concello conc) {
        if (concelloCodes == null && conc.get_id().equals("0")) {
            return;
        } else if (concelloCodes == null && !conc.get_id().equals("0")) {
            contentError.setVisibility(View.GONE);
            populateConcelloCodes(conc, true, false, false);

        }
        pagerAdapter.notifyDataSetChanged();
        reloadViewPager(conc);
    }

    /**
     * Appends the new page, logs each page id and name, and then swaps in a new instance built
     * from this list. The onCreate of that instance takes the list path with hasSearchItem true.
     */
    private void reloadViewPager(Concello newConcello) {
        concelloCodes.add(newConcello);
        for (Concello concello : concelloCodes) {
            Log.e("ConcellosToReload", concello.get_id() + " " + concello.getNome());
        }

        pagerAdapter.notifyDataSetChanged();
        mCallbacks.onChangeFragment(ConcellosFragment.newInstance(concelloCodes, locationEnabled), false);
        ((MainActivity) getActivity()).setSecondLevelel(false);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // The host activity must implement IComunicateFragments; any other host causes the
            // ClassCastException below.
            mCallbacks = (IComunicateFragments) context;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity must implement NavigationDrawerCallbacks.");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared on detach; posted runnables and async callbacks check mCallbacks or isAdded
        // before using it.
        mCallbacks = null;
    }

    /**
     * Called by child pages; doPageSelected also overwrites this on every page change.
     */
    @Override
    public void setActiveConcello(Concello concello) {
        activeConcello = concello;
    }


    @Override
    public void setLastFavAdded(String nome) {
        lastFavAdded = nome;
    }


    /**
     * Stores the caller's list object itself, so later changes the caller makes to that list are
     * seen here too.
     */
    @Override
    public void updateFavorites(List<Concello> favs) {
        concellosFavoritos = favs;
    }

    private void showLoading() {
        if (mCallbacks != null) {
            mCallbacks.showLoading();
        }
    }

    /**
     * Returns the live list, not a copy.
     */
    @Override
    public List<Concello> getFavorites() {
        return concellosFavoritos;
    }

    /**
     * Keeps the location page (first element) when location is enabled and re-adds favourites. The
     * old search page is dropped before the chosen concello is appended, but kept when "my
     * position" is chosen.
     */
    private void updateConcelloCodes(Concello concelloSelected) {
        // Takes a copy of the current pages so that concelloCodes can be cleared and refilled; if
        // concelloCodes was null, the copy stays empty and nothing is kept.
        List<Concello> allConcellos = new ArrayList<>();

        if (concelloCodes != null && concelloCodes.size() > 0) {
            allConcellos.addAll(concelloCodes);
            concelloCodes.clear();
        }

        // Keeps element 0 as the location page, but only when location is enabled and pages
        // existed.
        if (locationEnabled && !allConcellos.isEmpty()) {
            concelloCodes.add(allConcellos.get(0));
        }

        if (concelloCodes != null)
            concelloCodes.addAll(concellosFavoritos);

        // When "my position" is chosen, the rebuilt list keeps the old search page, for example
        // [loc, f1, search] stays [loc, f1, search]. clickedLocation then makes the rebuild that
        // follows the permission check select page 0.
        if (concelloSelected.get_id().equals("0") && concelloCodes != null) {
            if (hasSearchItem && !allConcellos.isEmpty()) {
                concelloCodes.add(allConcellos.get(allConcellos.size() - 1));
            }
            clickedLocation = true;
            pagerAdapter.notifyDataSetChanged();
            checkPermisionLocation();
        } else if (hasSearchItem) {
            addNewSearch(concelloSelected);
        } else {
            addSearchTab(concelloSelected);
        }
    }

    /**
     * Asks for fine location through Dexter. If it is granted, the last known location is resolved
     * to a concello. If it is denied and there are favourites, the pages are built from favourites
     * alone: movePosition is false, so myPosConcello is not added. If there are no favourites, an
     * error is shown and the search box is opened.
     */
    private void checkPermisionLocation() {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            Dexter.withActivity(activity)
                    .withPermission(Manifest.permission.ACCESS_FINE_LOCATION)
                    .withListener(new PermissionListener() {
                        @Override
                        public void onPermissionGranted(PermissionGrantedResponse response) {
                            locationEnabled = true;
                            getConcelloByLastLocation();
                        }

                        @Override
                        public void onPermissionDenied(PermissionDeniedResponse response) {
                            locationEnabled = false;

                            if (getActivity() != null && isAdded()) {
                                if (concellosFavoritos != null && concellosFavoritos.size() > 0) {
                                    populateConcelloCodes(myPosConcello, true, false, false);
                                } else {
                                    contentError.setVisibility(View.VISIBLE);
                                    tvError.setText(getString(R.string.error_ubicacion_concellos));
                                    Utils.expandSearchDelayed(menuSearch, searchView);
                                }
                            }
                        }

                        @Override
                        public void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token) {
                            // Lets the request go ahead without this fragment showing its own
                            // rationale.
                            token.continuePermissionRequest();
                        }
                    }).check();
        }
    }

    /**
     * This method is only called from onPermissionGranted, so the location permission has already
     * been granted.
     */
    @SuppressLint("MissingPermission")
    private void getConcelloByLastLocation() {
        // The client is created from the application instance rather than the activity.
        FusedLocationProviderClient mFusedLocationClient = LocationServices.getFusedLocationProviderClient(MeteoGaliciaApplication.getInstance());
        mFusedLocationClient.getLastLocation()
                .addOnSuccessListener(location -> {
                    if (location != null) {
                        double lat = location.getLatitude();
                        double lon = location.getLongitude();

                        showLoading();
                        // The service turns the coordinates into a concello id. On success, that
                        // concello becomes the first page with an empty name, the coordinates and
                        // a location page in the footer.
                        ConcellosService.getInstance().getConcelloByLatLon(lat, lon, new IResponse() {
                            @Override
                            public void onSuccess(Object idConcello) {
                                if (getActivity() != null && isAdded()) {
                                    locationEnabled = true;
                                    populateConcelloCodes(new Concello((String) idConcello, "", lat, lon, true), true, locationEnabled, true);
                                }
                            }

                            @Override
                            public void onFailed(Object errors) {
                                // On a service failure, myPosConcello becomes the first page with
                                // isEnabled false. The service error is then shown on the current
                                // page, or setLocationNotFound is used if no page fragment exists
                                // yet, or the favourite from the id is selected.
                                if (getActivity() != null && isAdded()) {
                                    contentError.setVisibility(View.GONE);
                                    Error error = (Error) errors;
                                    populateConcelloCodes(myPosConcello, false, locationEnabled, true);

                                    if (mParamId == null) {
                                        if (pagerAdapter != null && pagerAdapter.getmCurrentFragment() != null) {
                                            pagerAdapter.getmCurrentFragment().showContentError(true, error.getMensaxe(), getString(R.string.error_concellos_title));
                                        } else {
                                            setLocationNotFound(getString(R.string.error_ubicacion_concellos), getString(R.string.error_ubicacion_title));
                                        }

                                    } else {
                                        doSelectFavorite();
                                    }

                                    // The search box opens only when the favourites list exists
                                    // and is empty.
                                    if (concellosFavoritos != null && concellosFavoritos.size() == 0) {
                                        Utils.expandSearchDelayed(menuSearch, searchView);
                                    }
                                }
                            }
                        });
                    } else {
                        if (getActivity() != null && isAdded()) {
                            setLocationNotFound(getString(R.string.error_ubicacion_concellos), getString(R.string.error_ubicacion_title));
                        }
                    }
                })
                .addOnFailureListener(e -> setLocationNotFound(getString(R.string.error_ubicacion_concellos), getString(R.string.error_ubicacion_title)));
    }

    /**
     * Builds the pages with myPosConcello first. Without favourites, it shows the given error on
     * the current page and opens search. With favourites, it shows a fixed location error (not the
     * passed text) when no id was given, and otherwise selects that favourite.
     */
    final void setLocationNotFound(String error, String title){
        if(getActivity() == null || !isAdded()){
            return;
        }
        contentError.setVisibility(View.GONE);
        if (concellosFavoritos != null && concellosFavoritos.size() == 0) {
            populateConcelloCodes(myPosConcello, false, locationEnabled, true);
            if (pagerAdapter != null && pagerAdapter.getmCurrentFragment() != null) {
                pagerAdapter.getmCurrentFragment().showContentError(true, error, title);
            }
            Utils.expandSearchDelayed(menuSearch, searchView);
        } else {

            populateConcelloCodes(myPosConcello, false, locationEnabled, true);

            if (mParamId == null) {
                if (pagerAdapter != null && pagerAdapter.getmCurrentFragment() != null) {
                    pagerAdapter.getmCurrentFragment().showContentError(true, getString(R.string.erro_ubicacion), getString(R.string.error_ubicacion_title));
                }
            } else {
                doSelectFavorite();
            }
        }
    }

    /**
     * Collapsing the menu item triggers its collapse listener, which hides the list and restores
     * pull-to-refresh; the keyboard is hidden before the pages are rebuilt.
     */
    private void doConcelloSelected(SearchView mSearchView, Concello conc, Activity activity) {
        if (actionBar != null && menuSearch != null) {
            menuSearch.collapseActionView();
        }
        if (mSearchView != null)
            mSearchView.onActionViewCollapsed();
        if (getView() != null)
            UtilUI.hideKeyboard(activity, getView());
        updateConcelloCodes(conc);
    }

    /**
     * Rebuilt each time search expands, so the my-position row follows the current locationEnabled
     * value.
     */
    private void prepareSearchView(SearchView mSearchView, Activity activity) {
        Resources res = MeteoGaliciaApplication.getAppContext().getResources();
        concellosSearch = new ArrayList<>();
        concellosSearch.add(new Concello("-2", res.getString(R.string.all_concellos), 0.0, 0.0, false));
        if (locationEnabled) {
            concellosSearch.add(new Concello("0", res.getString(R.string.mi_posicion), 0.0, 0.0, false));
        }

        if (concellosAll != null)
            concellosSearch.addAll(concellosAll);

        concellosListAdapter = new ConcellosListAdapter(concellosSearch, new ConcellosListAdapter.IConcelloListener() {
            @Override
            public void onConcelloSelected(Concello conc) {
                doConcelloSelected(mSearchView, conc, activity);
            }
        });

        // The row count changes with each query.
        rvConcellos.setHasFixedSize(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        rvConcellos.setLayoutManager(layoutManager);
        rvConcellos.setAdapter(concellosListAdapter);
    }

    /**
     * Does nothing when detached, because mCallbacks is then null.
     */
    private void showListEstacions(Activity activity, SearchView mSearchView) {
        if (mCallbacks != null) {
            mCallbacks.hideLoading();
            UtilUI.slideUp(contentSearchConcellos, 300);
            contentSearchConcellos.setVisibility(View.VISIBLE);
            // Pull-to-refresh is switched off while the list covers the pager. The collapse and
            // close listeners restore it.
            if (pagerAdapter != null && pagerAdapter.getmCurrentFragment() != null && pagerAdapter.getmCurrentFragment().srlRefresh != null) {
                pagerAdapter.getmCurrentFragment().srlRefresh.setRefreshing(false);
                pagerAdapter.getmCurrentFragment().srlRefresh.setOnRefreshListener(null);
            }
            prepareSearchView(mSearchView, activity);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        this.menu = menu;
        // Clears the menu before inflating so that earlier items are not duplicated; the search
        // item and its view are stored for the error paths that open search.
        menu.clear();
        inflater.inflate(R.menu.menu_concellos, menu);
        menuSearch = menu.findItem(R.id.action_search);
        searchView = (SearchView) menuSearch.getActionView();

        Activity activity = getActivity();
        if (activity != null) {
            actionBar = (((AppCompatActivity) activity).getSupportActionBar());
        }

        menuSearch.setOnActionExpandListener(new MenuItem.OnActionExpandListener() {
            @Override
            public boolean onMenuItemActionExpand(MenuItem item) {
                if (activity != null) {

                    searchView.clearFocus();
                    // Animates the action bar change as the search view expands.
                    TransitionManager.beginDelayedTransition((ViewGroup) activity.findViewById(R.id.actionBar));
                    searchView.animate();
                    //Show list
                    showListEstacions(activity, searchView);
                }
                // Returning true lets the item expand; the collapse listener below likewise
                // returns true so the item can collapse.
                return true;
            }

            @Override
            public boolean onMenuItemActionCollapse(MenuItem item) {
                if (menuSearch != null) {
                    menuSearch.setVisible(true);
                }
                UtilUI.slideDown(contentSearchConcellos);
                if (pagerAdapter != null && pagerAdapter.getmCurrentFragment() != null && pagerAdapter.getmCurrentFragment().srlRefresh != null) {
                    pagerAdapter.getmCurrentFragment().srlRefresh.setOnRefreshListener(pagerAdapter.getmCurrentFragment().refreshListener);
                }
                return true;
            }
        });

        if (searchView != null) {
            // Returning false leaves SearchView's default close behaviour in place after the list
            // is hidden and refresh is restored.
            searchView.setOnCloseListener(() -> {
                UtilUI.hideKeyboard(getActivity(), getView());
                UtilUI.slideDown(contentSearchConcellos);
                pagerAdapter.getmCurrentFragment().srlRefresh.setOnRefreshListener(pagerAdapter.getmCurrentFragment().refreshListener);
                return false;
            });

            searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextSubmit(String query) {
                    // Submitting does nothing extra; filtering happens as the text changes.
                    return false;
                }

                @Override
                public boolean onQueryTextChange(String newText) {
                    // Appending "%" gives a trailing-wildcard pattern, so "Lug" becomes "Lug%".
                    // Empty text shows the full list again.
                    if (!newText.isEmpty()) {
                        List<Concello> concellosDB = ConcelloDB.toConcelloList(MeteoGaliciaApplication.getDatabase().concelloDao().loadConcelloByTitle(newText + "%"));
                        if (concellosListAdapter != null) {
                            getFavoriteConcellosFiltered(concellosDB);
                        }
                    } else {
                        if (concellosListAdapter != null) {
                            getFavoriteConcellosFiltered(concellosAll);
                        }
                    }
                    return true;
                }
            });
        }
    }

    /**
     * Refills the same concellosSearch list with the fixed "-2" and "0" rows followed by the given
     * concellos, then passes it to the adapter; a null list leaves only the fixed rows.
     */
    private void getFavoriteConcellosFiltered(List<Concello> res) {
        if (getActivity() != null && isAdded()) {
            concellosSearch.clear();
            Resources resources = MeteoGaliciaApplication.getAppContext().getResources();
            concellosSearch.add(new Concello("-2", resources.getString(R.string.all_concellos), 0.0, 0.0, false));
            if (locationEnabled) {
                concellosSearch.add(new Concello("0", resources.getString(R.string.mi_posicion), 0.0, 0.0, false));
            }
            if (res != null)
                concellosSearch.addAll(res);
            concellosListAdapter.setConcellos(concellosSearch);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (menu != null) {
            // Any exception from clearing the menu during destruction is ignored.
            try {
                menu.clear();
            } catch (Exception ignored) {

            }
        }
    }
}
