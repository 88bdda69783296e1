/*
 * Shows beaches on a map and in a searchable list. On activity creation it downloads every
 * municipality with its beaches through PraiasService, flattens them into one list with header
 * entries and reads favourites from the Room database. Only after that result arrives does it ask
 * the child map fragment for its map. onMapReady centres the camera through the location
 * permission check, and beach markers inside the visible area are drawn after centring on the user
 * or when the search button is pressed at enough zoom. Tapping a marker, its info card or a list
 * entry opens PraiasFragment with the beach serialised by Gson, and the host activity must
 * implement IComunicateFragments.
 */
package es.zentetec.meteogalicia.fragments.praias;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.DisplayMetrics;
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
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.SearchView;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.transition.TransitionManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;

import es.zentetec.meteogalicia.R;
import es.zentetec.meteogalicia.activities.IComunicateFragments;
import es.zentetec.meteogalicia.adapter.praias.PraiasListAdapter;
import es.zentetec.meteogalicia.application.Constants;
import es.zentetec.meteogalicia.application.MeteoGaliciaApplication;
import es.zentetec.meteogalicia.database.room.PraiaDB;
import es.zentetec.meteogalicia.fragments.common.BaseFragment;
import es.zentetec.meteogalicia.model.ConcelloPraia;
import es.zentetec.meteogalicia.model.Praia;
import es.zentetec.meteogalicia.service.IResponse;
import es.zentetec.meteogalicia.service.PraiasService;
import es.zentetec.meteogalicia.util.UtilUI;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements OnMapReadyCallback so setUpMapIfNeeded can hand this fragment to getMapAsync and
 * receive the map in onMapReady.
 */
public class PraiasListFragment extends BaseFragment implements OnMapReadyCallback {

    private final String TAG = PraiasListFragment.class.getSimpleName();

    /**
     * Card filled by showInfoPraia with the tapped marker's beach; hidden again by a map click or
     * by the search button.
     */
    @BindView(R.id.fragment_praias_list_cv_info)
    CardView cvInfo;
    @BindView(R.id.fragment_praias_list_tv_city)
    TextView tvCity;
    @BindView(R.id.fragment_praias_list_tv_beach)
    TextView tvPraia;
    /**
     * Search field; tapping it opens the search view, first downloading the beaches if praiasAll
     * is still null.
     */
    @BindView(R.id.fragment_praias_list_et_buscar)
    AppCompatEditText etBuscar;
    @BindView(R.id.fragment_praias_rv_praias)
    RecyclerView rvPraias;
    /**
     * Panel holding rvPraias, moved in by openSearchView and out by closeSearchView.
     */
    @BindView(R.id.fragment_praias_list_rl_content_list)
    LinearLayout contentListPraias;
    @BindView(R.id.fragment_praias_list_fab_search)
    FloatingActionButton fabSearch;
    @BindView(R.id.fragment_praias_list_fab_center_location)
    FloatingActionButton fabCenterLocation;

    /**
     * Static, so one map reference is shared by every instance of this class; onDestroyView nulls
     * it so a later setUpMapIfNeeded requests a fresh map.
     */
    private static GoogleMap mMap;
    private ActionBar actionBar;
    private IComunicateFragments mListener;
    private MenuItem menuSearch;
    private SearchView searchView;
    /**
     * Flattened list from parsePraias: each municipality as an entry with id "-1", followed by its
     * beaches; used to fill the unfiltered search list.
     */
    private List<Praia> praias;
    /**
     * Favourite beaches read from the database by fillFavoritos; getFavPraias and
     * getFilteredPraias read its size, so it is loaded in both download callbacks before the map
     * is set up.
     */
    private List<Praia> praiasFavoritos;
    /**
     * Municipalities with their beaches as downloaded; null until a download succeeds. Volatile
     * because centerMapInLocation polls it from a background thread.
     */
    private volatile List<ConcelloPraia> praiasAll;
    /**
     * Single list reused as the search adapter's data: cleared and refilled by
     * populatePraiasAdapter and getFilteredPraias rather than replaced.
     */
    private List<Praia> praiasSearch = new ArrayList<>();
    /**
     * Links each marker drawn by drawPraias to its beach so the marker and info-window listeners
     * can find it; rebuilt on every draw.
     */
    private Map<Marker, Praia> praiasByMarkers;
    private PraiasListAdapter praiasListAdapter;
    private LocationCallback locationCallback;

    // flags
    private boolean loadMarkersInit;
    private boolean mapIsVisit;

    /**
     * Runs the favourites query through the Room DAO on the calling thread and converts the rows
     * into Praia objects.
     */
    private void fillFavoritos() {
        praiasFavoritos = PraiaDB.toPraiaList(MeteoGaliciaApplication.getDatabase().praiaDao().getPraiasFav());
    }


    /**
     * New instance
     *
     * @param idPraia     Id da praia a amosar
     * @param jsonStrPraia praia String praia json
     * @return PraiasListFragment
     */
    public static PraiasListFragment newInstance(String idPraia, String jsonStrPraia) {
        PraiasListFragment fragment = new PraiasListFragment();
        final Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed for onCreateOptionsMenu to run; without it menuSearch stays null and
        // openSearchView does nothing.
        setHasOptionsMenu(true);
        if (getArguments() != null) {

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_praias_list, container, false);
        // Fills the @BindView fields from the inflated layout; onActivityCreated uses them, so
        // binding must happen here first.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Runs on first creation and after a restore from saved state, so the header, download
        // and click listeners below are always set up.
        loadMarkersInit = true;
        mapIsVisit = false;

        if (getActivity() != null) {
            // The action bar is kept because onMapReady uses its height for the map padding and
            // doPraiaSelected clears its title.
            actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
            if (actionBar != null) {
                UtilUI.setHeader(actionBar, Constants.MENU_OPTION_PRAIAS, false, (AppCompatActivity) getActivity(), true);
            }
        }

        //Descarga das praias
        PraiasService.getInstance().getAllPraias(new IResponse() {
            @Override
            public void onSuccess(Object response) {
                // The callback can arrive after the fragment has left its activity; the database
                // read and child fragment manager need it attached.
                if(getActivity() != null && isAdded()){
                    praiasAll = (List<ConcelloPraia>) response;
                    praias = parsePraias(praiasAll);
                    fillFavoritos();
                    setUpMapIfNeeded();
                }
            }

            @Override
            public void onFailed(Object response) {
                // On failure praiasAll stays null, so the map still appears but markers and the
                // search list wait for a later successful download.
                if(getActivity() != null && isAdded()){
                    fillFavoritos();
                    setUpMapIfNeeded();
                }
            }
        });

        etBuscar.setCompoundDrawablesWithIntrinsicBounds(
                AppCompatResources.getDrawable(getContext(), R.drawable.ic_search_grey), null, null, null);
        etBuscar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With data already loaded the search opens at once; otherwise the beaches are
                // fetched again and the search opens from the success callback.
                if (praiasAll != null) {
                    openSearchView();
                } else {
                    PraiasService.getInstance().getAllPraias(new IResponse() {
                        @Override
                        public void onSuccess(Object response) {
                            praiasAll = (List<ConcelloPraia>) response;
                            praias = parsePraias(praiasAll);
                            openSearchView();
                        }

                        @Override
                        public void onFailed(Object response) {
                        }
                    });
                }
            }
        });

        fabSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean mapTooFar = true;
                // Markers are drawn only at zoom MIN_SEARCH_ZOOM or closer; further out, or with
                // no map yet, the user is asked by toast to zoom in.
                if (mMap != null && mMap.getCameraPosition().zoom >= Constants.MIN_SEARCH_ZOOM) {
                    mapTooFar = false;
                    cvInfo.setVisibility(View.GONE);
                    drawPraias();
                }
                if (mapTooFar)
                    UtilUI.showToast(R.string.acheguese_mais);
            }
        });

        fabCenterLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Re-running the permission check recentres on the user's last location, or on the
                // default Galicia bounds if none is available.
                checkPermisionLocation();
            }
        });
    }

    private void openSearchView() {
        // menuSearch exists only after onCreateOptionsMenu; before that the call has no effect.
        if (menuSearch != null) {
            menuSearch.setVisible(true);
            // coverData must run before expandActionView because it installs the expand and
            // collapse listeners; expanding first would skip the expand listener for this opening.
            coverData();
            menuSearch.expandActionView();
            fabSearch.hide();
            fabCenterLocation.hide();
            etBuscar.setVisibility(View.GONE);
            UtilUI.slideUp(contentListPraias, rvPraias, 300);
        }
    }

    /**
     * Called from the collapse listener; reverses openSearchView and asks the host to restore its
     * navigation drawer.
     */
    private void closeSearchView() {
        if (menuSearch != null) {
            menuSearch.setVisible(false);
            UtilUI.slideDown(contentListPraias);
            etBuscar.setVisibility(View.VISIBLE);
            fabSearch.show();
            fabCenterLocation.show();
            mListener.onRestoreDrawer(true);
        }
    }

    @Override
    public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Clears items added by the host so only this fragment's search menu is shown.
        menu.clear();
        inflater.inflate(R.menu.menu_praias_search, menu);
        menuSearch = menu.findItem(R.id.action_search);
        // The search item stays hidden until openSearchView makes it visible.
        if (menuSearch != null)
            menuSearch.setVisible(false);
        searchView = (SearchView) menuSearch.getActionView();
        if (getActivity() != null)
            actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        if (searchView != null) {
            searchView.setOnCloseListener(new SearchView.OnCloseListener() {
                @Override
                public boolean onClose() {
                    UtilUI.hideKeyboard(getActivity(), getView());
                    // Returning false lets SearchView carry on with its own close handling after
                    // the keyboard is hidden.
                    return false;
                }
            });
        }
    }

    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);
        // The host activity is the only route to change fragments and restore the drawer, so any
        // other host fails immediately.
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
        // Drops the host reference so nothing is called on an activity the fragment has left.
        mListener = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulling the static map here means setUpMapIfNeeded will request a map again when the
        // view is recreated.
        mMap = null;
    }

    @Override
    public void onMapReady(final GoogleMap googleMap) {
        mMap = googleMap;
        mMap.getUiSettings().setCompassEnabled(false);
        // Top padding of twice the action bar height keeps the map's controls and camera centre
        // clear of the header drawn over it.
        mMap.setPadding(0, actionBar.getHeight() * 2, 0, 0);
        // The permission result decides where the camera goes: the user's last location when
        // granted, the default Galicia bounds when denied.
        checkPermisionLocation(); //Centra o mapa na ubicación do usuario

        if (mMap != null) {
            //Listeners
            mMap.setOnCameraMoveStartedListener(new GoogleMap.OnCameraMoveStartedListener() {
                @Override
                public void onCameraMoveStarted(int reason) {
                }
            });

            mMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
                @Override
                public boolean onMarkerClick(Marker marker) {
                    // The lookup works only for markers from the latest drawPraias, since each
                    // draw replaces both the markers and this map.
                    Praia praia = praiasByMarkers.get(marker);
                    showInfoPraia(praia);

                    CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLng(marker.getPosition());
                    if (mMap != null)
                        mMap.animateCamera(cameraUpdate, 400, null);
                    // Returning true consumes the click, so the map's default centring and info
                    // window do not run; the camera is animated here instead over 400 ms.
                    return true;
                }
            });

            mMap.setOnInfoWindowClickListener(new GoogleMap.OnInfoWindowClickListener() {
                @Override
                public void onInfoWindowClick(Marker marker) {
                    Praia praia = praiasByMarkers.get(marker);
                    if (praia != null)
                        mListener.onChangeFragment(PraiasFragment.newInstance(praia.get_id(), new Gson().toJson(praia), false), true);
                }
            });

            mMap.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
                @Override
                public void onMapClick(LatLng latLng) {
                    // Any tap on empty map hides the beach card.
                    cvInfo.setVisibility(View.GONE);
                }
            });
        }
    }

    private void showInfoPraia(final Praia praia) {
        cvInfo.setVisibility(View.VISIBLE);
        final String nomePraia = praia.getNome();
        // An empty name or municipality leaves the text of the previously shown beach in the card.
        if (!TextUtils.isEmpty(nomePraia))
            tvPraia.setText(nomePraia);
        final String nomeConcello = praia.getConcello();
        if (!TextUtils.isEmpty(nomeConcello))
            tvCity.setText(nomeConcello);
        // The click listener is replaced on each call so the card always opens the beach shown
        // last.
        cvInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onChangeFragment(PraiasFragment.newInstance(praia.get_id(), new Gson().toJson(praia), false), true);
            }
        });
    }

    /**
     * Instancia o mapa
     */
    private void setUpMapIfNeeded() {
        // A held map means getMapAsync was already answered, so a second request is skipped.
        if (mMap == null) {
            final SupportMapFragment mapFragment = (SupportMapFragment) getChildFragmentManager()
                    .findFragmentById(R.id.fragment_praias_list_map);
            if (mapFragment != null) {
                mapFragment.getMapAsync(this);
            }
        }
    }

    /**
     * Converte un asset vector a un BitmapDescriptor
     *
     * @param context   donde esta o mapa
     * @param vectorRes R.drawable &lt;image id&gt;
     * @return BitmapDescriptor
     */
    private BitmapDescriptor bitmapDescriptorFromVector(final Context context, final int vectorRes) {
        BitmapDescriptor bitmap = null;
        try {
            Drawable vectorDrawable = ContextCompat.getDrawable(context, vectorRes);
            if (vectorDrawable != null) {
                // A drawable paints into its bounds, which start empty, so without setting them to
                // the intrinsic size nothing would be drawn onto the bitmap.
                vectorDrawable.setBounds(0, 0,
                        vectorDrawable.getIntrinsicWidth(), vectorDrawable.getIntrinsicHeight());
                // The vector is rasterised once per call at its intrinsic pixel size with an alpha
                // channel so the marker keeps its transparent edges.
                Bitmap aux = Bitmap.createBitmap(vectorDrawable.getIntrinsicWidth(), vectorDrawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(aux);
                vectorDrawable.draw(canvas);
                bitmap = BitmapDescriptorFactory.fromBitmap(aux);
            }
        } catch (Resources.NotFoundException e) {
            // A missing resource yields null instead of an exception.
            return null;
        }
        return bitmap;
    }

    /**
     * Debuxa os marcadores das praias visibles no mapa
     */
    private void drawPraias() {
        // The map is replaced even when no map exists, so marker lookups never see beaches from an
        // older draw.
        praiasByMarkers = new HashMap<>();
        if (mMap != null) {
            BitmapDescriptor iconPraia;
            // Removes every marker from earlier camera positions before drawing the beaches of the
            // current view.
            mMap.clear();
            // Same zoom rule as the search button; with no downloaded data the map is left empty.
            if (mMap.getCameraPosition().zoom >= Constants.MIN_SEARCH_ZOOM && praiasAll != null) {
                LatLngBounds mapBounds = mMap.getProjection().getVisibleRegion().latLngBounds;
                List<Praia> praiaList;
                Praia praia;
                LatLng coord;
                for (int i = 0; i < praiasAll.size(); i++) {
                    praiaList = praiasAll.get(i).getPraias();
                    // A municipality with a null beach list is skipped.
                    for (int j = 0; praiaList != null && j < praiaList.size(); j++) {
                        praia = praiasAll.get(i).getPraias().get(j);
                        coord = new LatLng(praia.getLatitude(), praia.getLonxitude());
                        // Only beaches inside the visible rectangle get markers, keeping the count
                        // to what is on screen.
                        if (mapBounds.contains(coord)) {
                            // The icon is rebuilt for every marker drawn, so each visible beach
                            // costs one bitmap render.
                            iconPraia = bitmapDescriptorFromVector(getActivity(), R.drawable.ic_marker_playa);
                            MarkerOptions options = new MarkerOptions()
                                    .position(coord)
                                    .icon(iconPraia)
                                    .title(praia.getNome())
                                    .snippet(praia.getConcello());
                            final Marker marker = mMap.addMarker(options);
                            praiasByMarkers.put(marker, praia);
                        }
                    }
                }
            }
        }
    }

    /**
     * Centra o mapa no centro de Galicia
     */
    private void centerMapDefault() {
        if (mMap != null) {
            // The bounds take in the four extreme points from Constants, so the camera frames the
            // whole region they enclose.
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            LatLng puntoNorte = new LatLng(Constants.MAX_NORTH_LATITUDE, Constants.MAX_NORTH_LONGITUDE);
            LatLng puntoLeste = new LatLng(Constants.MAX_EAST_LATITUDE, Constants.MAX_EAST_LONGITUDE);
            LatLng puntoSur = new LatLng(Constants.MAX_SOUTH_LATITUDE, Constants.MAX_SOUTH_LONGITUDE);
            LatLng puntoOeste = new LatLng(Constants.MAX_WEST_LATITUDE, Constants.MAX_WEST_LONGITUDE);
            builder.include(puntoNorte);
            builder.include(puntoLeste);
            builder.include(puntoSur);
            builder.include(puntoOeste);
            DisplayMetrics displayMetrics = new DisplayMetrics();
            if (getActivity() != null && getActivity().getWindowManager() != null) {
                getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                // Passing the screen width and height lets the bounds update work even before the
                // map view has been laid out; 100 is the padding in pixels around the bounds.
                CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngBounds(builder.build(), displayMetrics.widthPixels, displayMetrics.heightPixels, 100);
                mMap.moveCamera(cameraUpdate);
            }
        }
    }

    /**
     * CentrarEnLocalizacion() Centra o mapa na ubicación do usuario.
     */
    private void centerMapInLocation() {
        // Uses the application context so the location client does not depend on the fragment's
        // activity.
        FusedLocationProviderClient fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(MeteoGaliciaApplication.getInstance());
        fusedLocationProviderClient.getLastLocation()
                .addOnSuccessListener(new OnSuccessListener<Location>() {
                    @Override
                    public void onSuccess(android.location.Location location) {
                        // No last known location, or a map already destroyed, falls back to the
                        // default framing.
                        if (location == null || mMap == null) {
                            centerMapDefault();
                        } else {
                            double latitude = location.getLatitude();
                            double longitude = location.getLongitude();
                            // Zooming to MIN_SEARCH_ZOOM means drawPraias' zoom check passes when
                            // the markers are drawn next.
                            mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(latitude, longitude), Constants.MIN_SEARCH_ZOOM));
                            if (getActivity() != null) {
                                // The download may still be running, so a background thread waits
                                // for the data before markers are drawn.
                                Thread thread = new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Polls every 100 ms until praiasAll is set or the
                                        // fragment is detached; if detached the activity check
                                        // below ends the thread.
                                        while (praiasAll == null && isAdded()) {
                                            SystemClock.sleep(100);
                                        }
                                        final Activity activity = getActivity();
                                        if (activity == null) return;

                                        // drawPraias touches the map and views, so it is posted to
                                        // the main thread.
                                        activity.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                drawPraias();
                                            }
                                        });
                                    }
                                });
                                thread.start();
                            }
                        }

                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e1) {
                        // Any failure reading the location also falls back to the default framing.
                        centerMapDefault();
                    }
                });
    }

    /**
     * checkPermisionLocation comproba se o usuario concede permiso para acceder a  localizacion
     */
    private void checkPermisionLocation() {
        final FragmentActivity activity = getActivity();
        if (activity != null) {
            // Dexter asks for fine location and reports the outcome to the listener, which centres
            // the map either way.
            Dexter.withActivity(activity)
                    .withPermission(Manifest.permission.ACCESS_FINE_LOCATION)
                    .withListener(new PermissionListener() {
                        @Override
                        public void onPermissionGranted(PermissionGrantedResponse response) {
                            centerMapInLocation();
                        }

                        @Override
                        public void onPermissionDenied(PermissionDeniedResponse response) {
                            centerMapDefault();
                        }

                        @Override
                        public void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token) {
                            // Continues the request straight away without showing an explanation
                            // to the user.
                            token.continuePermissionRequest();
                        }
                    }).check();
        }
    }

    /**
     * ParsePraias converte a lista de concellos nunha soa lista de praias,
     * con cada concello como cabeceira seguido das súas praias
     */
    private List<Praia> parsePraias(final List<ConcelloPraia> concelloPraiaList) {
        // Example: municipality A with beaches a1 and a2, then B with a null list, gives [A(-1),
        // a1, a2, B(-1)]; each header takes the municipality name as its nome and a null concello.
        final List<Praia> tempPraias = new ArrayList<>();
        for (final ConcelloPraia concelloPraia : concelloPraiaList) {
            final Praia playa = new Praia();
            playa.set_id("-1");//No id mos simbolizamos que e o concello
            playa.setNome(concelloPraia.getNome());
            playa.setConcello(null);
            tempPraias.add(playa);
            if (concelloPraia.getPraias() != null) {
                tempPraias.addAll(concelloPraia.getPraias());
            }
        }
        return tempPraias;
    }

    /**
     * DoPraiaSelected accion ao pulsar unha praia, manda ao usuario ao fragmento de esa praia
     */
    private void doPraiaSelected(final Praia playa, final Activity activity) {
        // The keyboard is hidden while the view still exists, before the fragment is swapped.
        if (getView() != null)
            UtilUI.hideKeyboard(activity, getView());
        // Clears the title so the search text does not stay in the header after leaving.
        UtilUI.updateActionBarTitle(actionBar, "");
        mListener.onChangeFragment(PraiasFragment.newInstance(playa.get_id(), new Gson().toJson(playa), false), true);

    }

    /**
     * CoverData() Xestiona o adaptador para o texto a buscar
     */
    private void coverData() {
        // With no data nothing is set up, so the search item would expand with no list or query
        // listener.
        if (praiasAll != null && praiasAll.size() > 0) {
            final Activity activity = getActivity();
            if (activity != null)
                populatePraiasAdapter(activity);

            menuSearch.setOnActionExpandListener(new MenuItem.OnActionExpandListener() {
                @Override
                public boolean onMenuItemActionExpand(MenuItem item) {
                    if (activity != null) {
                        // Clears focus from the search view and starts a delayed transition on the
                        // action bar view so its change animates; returning true lets the
                        // expansion go ahead.
                        searchView.clearFocus();
                        TransitionManager.beginDelayedTransition((ViewGroup) activity.findViewById(R.id.actionBar));
                        searchView.animate();
                    }
                    return true;
                }

                @Override
                public boolean onMenuItemActionCollapse(MenuItem item) {
                    // Collapsing the search item, including by back navigation, restores the map
                    // screen; returning true lets the collapse proceed.
                    closeSearchView();
                    return true;
                }
            });
            //Asigno o listener para escoitar escritura no search view
            searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextSubmit(String query) {
                    // Submitting does nothing here; all filtering happens as the text changes.
                    return false;
                }

                @Override
                public boolean onQueryTextChange(String newText) {
                    if (newText.length() > 0) {
                        // Passes the typed text followed by % to the DAO, converts the rows to
                        // beaches and regroups them by municipality so getFilteredPraias can add
                        // headers again.
                        final List<ConcelloPraia> filteredConcellosPraias = PraiaDB.toConcelloPraia(PraiaDB.toPraiaList(MeteoGaliciaApplication.getDatabase().praiaDao().getPraiasByText(newText + "%")));
                        // A new adapter is built on each keystroke over the shared praiasSearch
                        // list.
                        rvPraias.setAdapter(new PraiasListAdapter(getFilteredPraias(filteredConcellosPraias), new PraiasListAdapter.IPraiasListener() {
                            @Override
                            public void onPraiaSelected(Praia playa) {
                                doPraiaSelected(playa, getActivity());
                            }
                        }));
                    } else {
                        // Clearing the text rebuilds the full list: favourites section, then every
                        // municipality and its beaches.
                        populatePraiasAdapter(getActivity());
                        rvPraias.setAdapter(new PraiasListAdapter(praiasSearch, new PraiasListAdapter.IPraiasListener() {
                            @Override
                            public void onPraiaSelected(Praia playa) {
                                doPraiaSelected(playa, getActivity());
                            }
                        }));
                    }
                    return true;
                }
            });
        }

    }

    /**
     * getFilteredPraias obten as praias filtradas
     *
     * @param concelloPraiaList lista de de praias
     * @return praiasSearch lista de praias para buscar
     */
    private List<Praia> getFilteredPraias(final List<ConcelloPraia> concelloPraiaList) {
        // Reuses the shared list, so the adapter built on the previous keystroke loses its old
        // contents.
        praiasSearch.clear();
        List<Praia> playas = parsePraias(concelloPraiaList);
        final Praia favoritas = new Praia();
        favoritas.set_id("-2");//No id indicamos que e un de Favoritas
        favoritas.setNome(getString(R.string.favoritos));
        favoritas.setConcello(null);

        praiasSearch.add(favoritas);

        // Favourites are kept only if they appear in the filtered results. Example: results with
        // municipality A holding x and y, favourites y and z: [Favoritos(-2), y, A(-1), x, y].
        if (praiasFavoritos.size() > 0) {

            for (Praia p : playas) {
                for (Praia fav : praiasFavoritos) {
                    if (p.get_id().equals(fav.get_id())) {
                        praiasSearch.add(fav);
                    }
                }
            }

            // Only the header was added, meaning no favourite matched the text, so the
            // no-favourites entry is shown instead.
            if (praiasSearch.size() == 1) {
                addEmptyPraia();
            }

        } else {
            addEmptyPraia();
        }
        // The filtered municipalities and beaches always follow the favourites section.
        praiasSearch.addAll(playas);
        return praiasSearch;
    }

    /**
     * Engade a opcion de sen praias favoritas
     */
    private void addEmptyPraia() {
        // Entry with id "-1" and an empty municipality, telling the user there are no favourites
        // to show.
        final Praia sinFav = new Praia();
        sinFav.set_id("-1");//No id indicamos que e un de sen Favoritas
        sinFav.setNome(getString(R.string.sen_praias_favoritas));
        sinFav.setConcello("");
        praiasSearch.add(sinFav);
    }

    /**
     * PopulateAdapter() Popula o adaptador split entre favoritos e concellos de praias
     */
    private void populatePraiasAdapter(final Activity activity) {
        // The favourites section comes first, then the whole flattened list from parsePraias.
        praiasSearch.clear();
        getFavPraias();
        praiasSearch.addAll(praias);
        //Conectamos co adaptador
        praiasListAdapter = new PraiasListAdapter(praiasSearch, playa -> doPraiaSelected(playa, activity));
        // A fresh linear layout manager is attached each time the list is rebuilt.
        rvPraias.setHasFixedSize(false);
        LinearLayoutManager manager = new LinearLayoutManager(activity);
        rvPraias.setLayoutManager(manager);
        rvPraias.setAdapter(praiasListAdapter);
    }

    /**
     * getFavPraias engade a cabeceira de favoritas (id -2) seguida das praias favoritas,
     * ou da entrada sen favoritas (id -1) se non hai ningunha
     */
    private void getFavPraias() {
        // When detached, getString would fail, so the favourites section is left out and the list
        // holds only municipalities and beaches.
        if (getActivity() == null || !isAdded()) return;
        final Praia favoritas = new Praia();
        favoritas.set_id("-2");//No id indicamos que e un de Favoritas
        favoritas.setNome(getString(R.string.favoritos));
        favoritas.setConcello(null);
        praiasSearch.add(favoritas);

        // Example: two favourites give [Favoritos(-2), fav1, fav2]; none gives [Favoritos(-2),
        // no-favourites(-1)].
        if (praiasFavoritos.size() > 0) {
            praiasSearch.addAll(praiasFavoritos);
        } else {
            final Praia sinFav = new Praia();
            sinFav.set_id("-1");//No id indicamos que e un de sen Favoritas
            sinFav.setNome(getString(R.string.sen_praias_favoritas));
            sinFav.setConcello("");
            praiasSearch.add(sinFav);
        }

    }
}
