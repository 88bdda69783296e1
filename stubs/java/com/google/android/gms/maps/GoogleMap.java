package com.google.android.gms.maps;

import android.Manifest;
import android.content.pm.PackageManager;
import android.view.View;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.TileOverlay;
import com.google.android.gms.maps.model.TileOverlayOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Google Play services maps (com.google.android.gms.maps), because the real map needs
 * the Google Play services app, which no machine here has. Written from the app's calls only: it
 * keeps the camera, map type, padding, markers and tile overlays, draws them through its view
 * (MapCanvas, which has no base map, only a plain ground per map type and the tile grid) and
 * calls the listeners: camera move start, marker click, info window click and map click. Camera
 * moves are applied at once, without animation.
 */
public final class GoogleMap {

    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_SATELLITE = 2;
    public static final int MAP_TYPE_HYBRID = 4;

    static final float MIN_ZOOM = 2f;
    static final float MAX_ZOOM = 21f;
    static final int REASON_GESTURE = 1;
    static final int REASON_API_ANIMATION = 2;
    static final int REASON_DEVELOPER_ANIMATION = 3;

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    public interface OnMarkerClickListener {
        /** Returns true when it handled the click, so the map does not centre on the marker and open its info window. */
        boolean onMarkerClick(Marker marker);
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    public interface OnCameraMoveStartedListener {
        void onCameraMoveStarted(int reason);
    }

    /** Gives the view for a marker's info window: a whole window, or else its contents; null for the default. */
    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    public interface CancelableCallback {
        void onFinish();
    }

    private final MapCanvas view;
    private CameraPosition camera = new CameraPosition(new LatLng(0, 0), MIN_ZOOM);
    private int mapType = MAP_TYPE_NORMAL;
    private final int[] padding = new int[4];
    private boolean myLocationEnabled;
    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new ArrayList<>();
    private final List<TileOverlay> tileOverlays = new ArrayList<>();
    private Marker infoWindowMarker;

    private OnMapClickListener mapClickListener;
    private OnMarkerClickListener markerClickListener;
    private OnInfoWindowClickListener infoWindowClickListener;
    private OnCameraMoveStartedListener cameraMoveStartedListener;
    private InfoWindowAdapter infoWindowAdapter;

    GoogleMap(MapCanvas view) {
        this.view = view;
        view.setMap(this);
    }

    public void setMapType(int type) {
        mapType = type;
        view.invalidate();
    }

    /** Shows the device's last known position; throws SecurityException without a location permission. */
    public void setMyLocationEnabled(boolean enabled) {
        if (enabled && view.getContext().checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && view.getContext().checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            throw new SecurityException("my location needs ACCESS_FINE_LOCATION or ACCESS_COARSE_LOCATION");
        }
        myLocationEnabled = enabled;
        view.invalidate();
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    /** Space kept free at each edge; the camera target is the centre of what is left. */
    public void setPadding(int left, int top, int right, int bottom) {
        padding[0] = left;
        padding[1] = top;
        padding[2] = right;
        padding[3] = bottom;
        view.cameraChanged();
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public Projection getProjection() {
        return new Projection(camera, view.mapWidth(), view.mapHeight(), padding, view.density());
    }

    public void moveCamera(CameraUpdate update) {
        moveCamera(update, REASON_DEVELOPER_ANIMATION);
    }

    /** Moves at once; the duration is not used. */
    public void animateCamera(CameraUpdate update, int durationMs, CancelableCallback callback) {
        moveCamera(update, REASON_DEVELOPER_ANIMATION);
        if (callback != null) {
            callback.onFinish();
        }
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options);
        markers.add(marker);
        view.invalidate();
        return marker;
    }

    public TileOverlay addTileOverlay(TileOverlayOptions options) {
        TileOverlay overlay = new TileOverlay(options);
        tileOverlays.add(overlay);
        view.cameraChanged();
        return overlay;
    }

    /** Removes every marker and tile overlay. */
    public void clear() {
        markers.clear();
        tileOverlays.clear();
        infoWindowMarker = null;
        view.cameraChanged();
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        infoWindowClickListener = listener;
    }

    public void setOnCameraMoveStartedListener(OnCameraMoveStartedListener listener) {
        cameraMoveStartedListener = listener;
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
    }

    void moveCamera(CameraUpdate update, int reason) {
        if (cameraMoveStartedListener != null) {
            cameraMoveStartedListener.onCameraMoveStarted(reason);
        }
        setCamera(update.move.apply(camera, view.density()));
    }

    /** A camera change that is part of a gesture whose start was already reported. */
    void setCamera(CameraPosition position) {
        camera = new CameraPosition(position.target, Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, position.zoom)));
        view.cameraChanged();
    }

    void cameraMoveStarted(int reason) {
        if (cameraMoveStartedListener != null) {
            cameraMoveStartedListener.onCameraMoveStarted(reason);
        }
    }

    /**
     * A tap: on the open info window it goes to the info window listener; on a marker to the marker
     * listener, and unless that handles it the map centres on the marker and opens its info window
     * when it has a title; anywhere else it closes the info window and goes to the map listener.
     */
    void onTap(float x, float y) {
        if (infoWindowMarker != null && view.isOnInfoWindow(x, y)) {
            if (infoWindowClickListener != null) {
                infoWindowClickListener.onInfoWindowClick(infoWindowMarker);
            }
            return;
        }
        Marker marker = view.markerAt(x, y);
        if (marker != null) {
            if (markerClickListener != null && markerClickListener.onMarkerClick(marker)) {
                return;
            }
            infoWindowMarker = marker.getTitle() != null ? marker : null;
            moveCamera(CameraUpdateFactory.newLatLng(marker.getPosition()), REASON_API_ANIMATION);
            return;
        }
        infoWindowMarker = null;
        view.invalidate();
        if (mapClickListener != null) {
            mapClickListener.onMapClick(getProjection().fromScreenLocation(x, y));
        }
    }

    int getMapType() {
        return mapType;
    }

    boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    List<Marker> getMarkers() {
        return markers;
    }

    List<TileOverlay> getTileOverlays() {
        return tileOverlays;
    }

    Marker getInfoWindowMarker() {
        return infoWindowMarker;
    }

    InfoWindowAdapter getInfoWindowAdapter() {
        return infoWindowAdapter;
    }
}
