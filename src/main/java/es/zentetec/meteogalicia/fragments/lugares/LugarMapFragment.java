/*
 * Lets the user pick a place on a map and hands it back to the fragment that opened it.
 * onCreateView reads the starting coordinates from the arguments, and onViewCreated requests the
 * map. When the map is ready, the callback wires up the listeners and moves the camera. Each tap
 * on the map replaces the marker, looks up an address for the point and shows an indefinite
 * snackbar. The snackbar's action goes back and reports the address and coordinates to the target
 * fragment's SelectPlaceListener. The snackbar is dismissed when the fragment stops being visible
 * or is destroyed.
 */
package es.zentetec.meteogalicia.fragments.lugares;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.material.snackbar.Snackbar;

import es.zentetec.meteogalicia.R;
import es.zentetec.meteogalicia.activities.IComunicateFragments;
import es.zentetec.meteogalicia.application.Constants;
import es.zentetec.meteogalicia.util.UtilUI;

@SuppressWarnings("unused")
public class LugarMapFragment extends Fragment implements GoogleMap.OnMarkerClickListener, GoogleMap.InfoWindowAdapter {

    /**
     * Argument keys for the starting position.
     */
    private static final String LAT = "lat";
    private static final String LNG = "lng";
    private static final String STREET = "street";

    private IComunicateFragments mCallbacks;
    private Marker myMarker;
    private Snackbar snackbar;
    /**
     * Taken from the target fragment in onCreate; with no target it is null, because casting null
     * succeeds.
     */
    private SelectPlaceListener selectPlaceListener;

    /**
     * Starting coordinates from the arguments; getDouble gives 0.0 for a missing key, which sends
     * the camera to the bounds view.
     */
    private double lat, lng;

    private final OnMapReadyCallback callback = new OnMapReadyCallback() {
        public void onMapReady(final GoogleMap googleMap) {
            googleMap.setOnMarkerClickListener(LugarMapFragment.this);
            // The my-location layer is turned on only when fine or coarse location is granted,
            // because the Maps SDK throws SecurityException without it.
            if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)
                googleMap.setMyLocationEnabled(true);
            googleMap.setInfoWindowAdapter(LugarMapFragment.this);
            googleMap.setOnMapClickListener(latLng -> {
                // Clearing first keeps at most one tapped marker on the map.
                googleMap.clear();
                myMarker = googleMap.addMarker(new MarkerOptions().position(latLng));
                // Closes the snackbar from any earlier tap before showing the new one.
                if (snackbar != null && snackbar.isShown()) {
                    snackbar.dismiss();
                }
                // Looks up an address for the tapped point; this text is shown in the snackbar and
                // passed to the listener.
                final String address = UtilUI.getAddressByCootds(getContext(), latLng.latitude, latLng.longitude);
                snackbar = Snackbar.make(getChildFragmentManager().findFragmentById(R.id.map).getView(), address, Snackbar.LENGTH_INDEFINITE);
                snackbar.getView().setBackgroundColor(getResources().getColor(R.color.grey_blue));
                snackbar.setActionTextColor(getResources().getColor(R.color.white));
                // The action first leaves the map screen and then passes the address and tapped
                // coordinates to the listener.
                snackbar.setAction(R.string.show_weather, v -> {
                    getActivity().onBackPressed();
                    selectPlaceListener.onPlaceSelected(address, latLng.latitude, latLng.longitude);

                });
                snackbar.show();
            });

            // Both coordinates must be non-zero to centre on that point at zoom 13; otherwise the
            // camera fits the box spanned by the four extreme points from Constants.
            if (lat != 0.0 && lng != 0.0) {
                googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(lat, lng), 13));
            } else {
                LatLngBounds.Builder builder = new LatLngBounds.Builder();
                LatLng puntoNorte = new LatLng(Constants.MAX_NORTH_LATITUDE, Constants.MAX_NORTH_LONGITUDE);
                LatLng puntoLeste = new LatLng(Constants.MAX_EAST_LATITUDE, Constants.MAX_EAST_LONGITUDE);
                LatLng puntoSur = new LatLng(Constants.MAX_SOUTH_LATITUDE, Constants.MAX_SOUTH_LONGITUDE);
                LatLng puntoOeste = new LatLng(Constants.MAX_WEST_LATITUDE, Constants.MAX_WEST_LONGITUDE);
                builder.include(puntoNorte);
                builder.include(puntoLeste);
                builder.include(puntoSur);
                builder.include(puntoOeste);

                final DisplayMetrics metrics = new DisplayMetrics();
                getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);

                // Screen width and height are given explicitly, with 100 px padding, so the bounds
                // update does not depend on the map view having been laid out.
                googleMap.moveCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), metrics.widthPixels, metrics.heightPixels, 100));
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            selectPlaceListener = (SelectPlaceListener) getTargetFragment();
        } catch (ClassCastException e) {
            throw new ClassCastException("Calling Fragment must implement SelectPlaceListener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The caller must supply arguments; if getArguments() returns null, this line throws
        // NullPointerException.
        lat = getArguments().getDouble(LAT);
        lng = getArguments().getDouble(LNG);
        // Inflate the layout for this fragment
        setHasOptionsMenu(true);
        return inflater.inflate(R.layout.fragment_maps, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SupportMapFragment mapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map);
        if (mapFragment != null) {
            mapFragment.getMapAsync(callback);
        }
    }

    @SuppressWarnings("deprecation")
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Dismisses the indefinite snackbar when the fragment is hidden from the user.
        if (!isVisibleToUser) {
            if (snackbar != null) {
                snackbar.dismiss();
            }
        }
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
    public void onDestroy() {
        // The snackbar never times out on its own, so it is dismissed before the fragment goes.
        if (snackbar != null) {
            snackbar.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mCallbacks = null;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Removes every item, so this screen adds no menu entries.
        menu.clear();
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Home/up acts as back, and the result of super is still returned.
        if (id == android.R.id.home) {
            Activity activity = getActivity();
            if (activity != null) {
                activity.onBackPressed();
            }
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Implemented by the target fragment to receive the chosen address and coordinates.
     */
    public interface SelectPlaceListener {
        void onPlaceSelected(String location, double lat, double lng);
    }

    @Override
    public View getInfoWindow(Marker marker) {
        // Returning null from both adapter methods makes the map draw its default info window.
        return null;
    }

    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Returning false lets the map's default marker-click behaviour run.
        return false;
    }
}
