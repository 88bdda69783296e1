/*
 * Draws everything the GoogleMap holds and turns touches into camera moves and taps, while
 * GoogleMap keeps all state. Unlike the library's map, it draws no base map: only a flat ground
 * colour per map type and the outline of the tiles at the rounded zoom. Overlay tiles are fetched
 * on a pool of two daemon threads. Each result is stored on the main thread under the overlay and
 * "zoom/x/y". A provider result of null is not stored, so that tile is asked for again on the next
 * camera change.
 */
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.Tile;
import com.google.android.gms.maps.model.TileOverlay;
import com.google.android.gms.maps.model.TileProvider;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for Google Play services maps (com.google.android.gms.maps), because the real map needs
 * the Google Play services app, which no machine here has. The view that SupportMapFragment shows
 * for its GoogleMap: a plain ground in the map type's colour with the tile grid of the current
 * zoom, the tile overlays' tiles, the markers, the last known position and the open info window.
 * A drag pans, a double tap zooms in, a tap goes to GoogleMap.onTap. Whenever the camera, size or
 * overlays change it asks each overlay's provider, off the main thread, for the tiles in view.
 */
final class MapCanvas extends View {

    private static final int NORMAL_GROUND = 0xFFEDE7DA;
    private static final int SATELLITE_GROUND = 0xFF2F4F3A;

    private GoogleMap map;
    private final float density;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /** Per overlay, the images of the tiles fetched so far by "zoom/x/y"; a null image is a tile with none. */
    private final Map<TileOverlay, Map<String, Bitmap>> tiles = new HashMap<>();
    private final Set<String> pending = new HashSet<>();
    private ExecutorService executor;
    private final RectF infoWindow = new RectF();
    private final GestureDetector gestures;

    MapCanvas(Context context) {
        super(context);
        density = getResources().getDisplayMetrics().density;
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics()));
        // Only drag, double tap and single tap are handled. There is no pinch zoom, rotation or
        // tilt, which the library's map supports by default.
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            private boolean moving;

            @Override
            public boolean onDown(MotionEvent e) {
                moving = false;
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (!moving) {
                    moving = true;
                    map.cameraMoveStarted(GoogleMap.REASON_GESTURE);
                }
                Projection projection = map.getProjection();
                LatLng centre = projection.fromScreenLocation(centreX() + distanceX, centreY() + distanceY);
                map.setCamera(new CameraPosition(centre, map.getCameraPosition().zoom));
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Zooms in one level around the tapped point, which stays where it is.
                map.cameraMoveStarted(GoogleMap.REASON_GESTURE);
                float x = centreX() + (e.getX() - centreX()) / 2;
                float y = centreY() + (e.getY() - centreY()) / 2;
                LatLng centre = map.getProjection().fromScreenLocation(x, y);
                map.setCamera(new CameraPosition(centre, map.getCameraPosition().zoom + 1));
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                map.onTap(e.getX(), e.getY());
                return true;
            }
        });
    }

    void setMap(GoogleMap map) {
        this.map = map;
    }

    float density() {
        return density;
    }

    /** The view's width, or the screen's before the view is laid out. */
    int mapWidth() {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        return getWidth() > 0 ? getWidth() : metrics.widthPixels;
    }

    int mapHeight() {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        return getHeight() > 0 ? getHeight() : metrics.heightPixels;
    }

    private float centreX() {
        Projection projection = map.getProjection();
        return projection.screenX(map.getCameraPosition().target);
    }

    private float centreY() {
        Projection projection = map.getProjection();
        return projection.screenY(map.getCameraPosition().target);
    }

    void cameraChanged() {
        tiles.keySet().retainAll(map.getTileOverlays());
        for (TileOverlay overlay : map.getTileOverlays()) {
            if (!tiles.containsKey(overlay)) {
                tiles.put(overlay, new HashMap<String, Bitmap>());
            }
            requestTiles(overlay);
        }
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (map != null) {
            cameraChanged();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (executor != null) {
            executor.shutdownNow();
            executor = null;
        }
        pending.clear();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return map != null && gestures.onTouchEvent(event);
    }

    /** The tiles of the zoom level nearest the camera's that cover the view: {zoom, x, y} each. */
    private int[][] visibleTiles() {
        Projection projection = map.getProjection();
        int zoom = Math.round(map.getCameraPosition().zoom);
        int n = 1 << zoom;
        int firstX = (int) Math.floor(projection.worldXAt(0) * n);
        int lastX = (int) Math.floor(projection.worldXAt(mapWidth()) * n);
        int firstY = Math.max(0, (int) Math.floor(projection.worldYAt(0) * n));
        int lastY = Math.min(n - 1, (int) Math.floor(projection.worldYAt(mapHeight()) * n));
        if (lastX < firstX || lastY < firstY) {
            return new int[0][];
        }
        int[][] result = new int[(lastX - firstX + 1) * (lastY - firstY + 1)][];
        int i = 0;
        for (int y = firstY; y <= lastY; y++) {
            for (int x = firstX; x <= lastX; x++) {
                result[i++] = new int[]{zoom, x, y};
            }
        }
        return result;
    }

    private void requestTiles(final TileOverlay overlay) {
        final TileProvider provider = overlay.getTileProvider();
        if (provider == null) {
            return;
        }
        for (int[] tile : visibleTiles()) {
            final int zoom = tile[0];
            final int x = Math.floorMod(tile[1], 1 << zoom);
            final int y = tile[2];
            final String key = zoom + "/" + x + "/" + y;
            final String pendingKey = System.identityHashCode(overlay) + ":" + key;
            if (tiles.get(overlay).containsKey(key) || !pending.add(pendingKey)) {
                continue;
            }
            if (executor == null) {
                executor = Executors.newFixedThreadPool(2, runnable -> {
                    Thread thread = new Thread(runnable, "map-tiles");
                    thread.setDaemon(true);
                    return thread;
                });
            }
            executor.execute(() -> {
                Tile result = provider.getTile(x, y, zoom);
                final Bitmap image = result != null && result.data != null
                        ? BitmapFactory.decodeByteArray(result.data, 0, result.data.length) : null;
                final boolean known = result != null;
                mainHandler.post(() -> {
                    pending.remove(pendingKey);
                    Map<String, Bitmap> images = tiles.get(overlay);
                    if (known && images != null) {
                        images.put(key, image);
                        invalidate();
                    }
                });
            });
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (map == null) {
            return;
        }
        boolean satellite = map.getMapType() == GoogleMap.MAP_TYPE_SATELLITE || map.getMapType() == GoogleMap.MAP_TYPE_HYBRID;
        canvas.drawColor(satellite ? SATELLITE_GROUND : NORMAL_GROUND);

        Projection projection = map.getProjection();
        int[][] visible = visibleTiles();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(density);
        paint.setColor(satellite ? 0x40FFFFFF : 0x30000000);
        for (int[] tile : visible) {
            canvas.drawRect(tileRect(projection, tile), paint);
        }
        paint.setStyle(Paint.Style.FILL);
        for (TileOverlay overlay : map.getTileOverlays()) {
            Map<String, Bitmap> images = tiles.get(overlay);
            for (int[] tile : visible) {
                Bitmap image = images == null ? null
                        : images.get(tile[0] + "/" + Math.floorMod(tile[1], 1 << tile[0]) + "/" + tile[2]);
                if (image != null) {
                    canvas.drawBitmap(image, null, tileRect(projection, tile), paint);
                }
            }
        }

        for (Marker marker : map.getMarkers()) {
            RectF bounds = markerBounds(projection, marker);
            Bitmap icon = marker.getIcon() != null ? marker.getIcon().getBitmap() : null;
            if (icon != null) {
                canvas.drawBitmap(icon, null, bounds, paint);
            } else {
                // A marker without an icon is drawn as a red circle with a white dot, not the
                // library's default pin.
                paint.setColor(0xFFD32F2F);
                canvas.drawOval(bounds, paint);
                paint.setColor(Color.WHITE);
                canvas.drawCircle(bounds.centerX(), bounds.centerY(), bounds.width() / 6, paint);
            }
        }

        // The position is read only when the view redraws, so the dot does not follow the device
        // as the library's does. No my-location button is drawn, although the library shows one by
        // default.
        if (map.isMyLocationEnabled()) {
            Location location = lastKnownLocation();
            if (location != null) {
                LatLng here = new LatLng(location.getLatitude(), location.getLongitude());
                paint.setColor(Color.WHITE);
                canvas.drawCircle(projection.screenX(here), projection.screenY(here), 8 * density, paint);
                paint.setColor(0xFF1E88E5);
                canvas.drawCircle(projection.screenX(here), projection.screenY(here), 6 * density, paint);
            }
        }

        infoWindow.setEmpty();
        Marker marker = map.getInfoWindowMarker();
        if (marker != null) {
            drawInfoWindow(canvas, projection, marker);
        }
    }

    private RectF tileRect(Projection projection, int[] tile) {
        double n = 1 << tile[0];
        return new RectF(projection.screenXOf(tile[1] / n), projection.screenYOf(tile[2] / n),
                projection.screenXOf((tile[1] + 1) / n), projection.screenYOf((tile[2] + 1) / n));
    }

    /** A marker's image stands on its position, centred across it. */
    private RectF markerBounds(Projection projection, Marker marker) {
        float x = projection.screenX(marker.getPosition());
        float y = projection.screenY(marker.getPosition());
        Bitmap icon = marker.getIcon() != null ? marker.getIcon().getBitmap() : null;
        float width = icon != null ? icon.getWidth() : 20 * density;
        float height = icon != null ? icon.getHeight() : 20 * density;
        return new RectF(x - width / 2, y - height, x + width / 2, y);
    }

    Marker markerAt(float x, float y) {
        Projection projection = map.getProjection();
        for (int i = map.getMarkers().size() - 1; i >= 0; i--) {
            Marker marker = map.getMarkers().get(i);
            if (markerBounds(projection, marker).contains(x, y)) {
                return marker;
            }
        }
        return null;
    }

    boolean isOnInfoWindow(float x, float y) {
        return infoWindow.contains(x, y);
    }

    /** The adapter's window, else the map's box around the adapter's contents or the title and snippet. */
    private void drawInfoWindow(Canvas canvas, Projection projection, Marker marker) {
        RectF anchor = markerBounds(projection, marker);
        GoogleMap.InfoWindowAdapter adapter = map.getInfoWindowAdapter();
        // The adapter is asked again on every redraw. The library asks it when the window opens
        // and then shows a still image of the view.
        View window = adapter != null ? adapter.getInfoWindow(marker) : null;
        View contents = window == null && adapter != null ? adapter.getInfoContents(marker) : null;
        float pad = 8 * density;
        if (window != null || contents != null) {
            View view = window != null ? window : contents;
            view.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
            float extra = window != null ? 0 : pad;
            infoWindow.set(anchor.centerX() - view.getMeasuredWidth() / 2f - extra, anchor.top - view.getMeasuredHeight() - 2 * extra,
                    anchor.centerX() + view.getMeasuredWidth() / 2f + extra, anchor.top);
            if (window == null) {
                paint.setColor(Color.WHITE);
                canvas.drawRoundRect(infoWindow, pad / 2, pad / 2, paint);
            }
            canvas.save();
            canvas.translate(infoWindow.left + extra, infoWindow.top + extra);
            view.draw(canvas);
            canvas.restore();
            return;
        }
        String title = marker.getTitle();
        String snippet = marker.getSnippet();
        float lineHeight = textPaint.descent() - textPaint.ascent();
        textPaint.setFakeBoldText(true);
        float width = textPaint.measureText(title);
        textPaint.setFakeBoldText(false);
        if (snippet != null) {
            width = Math.max(width, textPaint.measureText(snippet));
        }
        float height = lineHeight * (snippet != null ? 2 : 1);
        infoWindow.set(anchor.centerX() - width / 2 - pad, anchor.top - height - 2 * pad, anchor.centerX() + width / 2 + pad, anchor.top);
        paint.setColor(Color.WHITE);
        canvas.drawRoundRect(infoWindow, pad / 2, pad / 2, paint);
        textPaint.setColor(Color.BLACK);
        textPaint.setFakeBoldText(true);
        canvas.drawText(title, infoWindow.left + pad, infoWindow.top + pad - textPaint.ascent(), textPaint);
        textPaint.setFakeBoldText(false);
        if (snippet != null) {
            textPaint.setColor(Color.DKGRAY);
            canvas.drawText(snippet, infoWindow.left + pad, infoWindow.top + pad + lineHeight - textPaint.ascent(), textPaint);
        }
    }

    /** The newest position any location provider knows, or null without one or without permission. */
    private Location lastKnownLocation() {
        LocationManager manager = (LocationManager) getContext().getSystemService(Context.LOCATION_SERVICE);
        Location newest = null;
        try {
            for (String provider : manager.getAllProviders()) {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null && (newest == null || location.getTime() > newest.getTime())) {
                    newest = location;
                }
            }
        } catch (SecurityException e) {
            return null;
        }
        return newest;
    }
}
