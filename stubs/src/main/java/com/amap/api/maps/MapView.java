// Stand-in for AMap's map SDK (its renderer is native code, and the SDK calls AMap's servers):
// the map view. It draws no map tiles: on a plain background it draws the lines, markers and the
// user's position of its AMap, placed by the Web Mercator projection at the camera's zoom.
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds its AMap and draws that map's state itself in onDraw. Of the lifecycle calls, only
 * onDestroy does anything here: it releases the map. In the SDK's MapView, onCreate must be called
 * before a map shows, but no such call is needed here.
 */
public class MapView extends FrameLayout {
    private static final float MIN_ZOOM = 3f;
    private static final float MAX_ZOOM = 19f;

    private final AMap map = new AMap(this);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final SparseArray<Drawable> icons = new SparseArray<>();
    private final List<Runnable> afterLayout = new ArrayList<>();
    private CameraUpdate pendingCamera;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        setBackgroundColor(0xFFECEFF1);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeCap(Paint.Cap.ROUND);
        linePaint.setStrokeJoin(Paint.Join.ROUND);
    }

    public AMap getMap() {
        return map;
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onDestroy() {
        map.release();
    }

    void whenLaidOut(Runnable action) {
        if (getWidth() > 0 && getHeight() > 0) {
            post(action);
        } else {
            afterLayout.add(action);
        }
    }

    void applyCamera(CameraUpdate update) {
        if (update.bounds != null) {
            if (getWidth() == 0 || getHeight() == 0) {
                pendingCamera = update;
                return;
            }
            double west = mercatorX(update.bounds.southwest.longitude);
            double east = mercatorX(update.bounds.northeast.longitude);
            double north = mercatorY(update.bounds.northeast.latitude);
            double south = mercatorY(update.bounds.southwest.latitude);
            double tile = 256 * getResources().getDisplayMetrics().density;
            double fit = Math.min((getWidth() - 2.0 * update.padding) / ((east - west) * tile),
                    (getHeight() - 2.0 * update.padding) / ((south - north) * tile));
            if (!Double.isInfinite(fit) && !Double.isNaN(fit) && fit > 0) {
                map.zoom = clampZoom((float) (Math.log(fit) / Math.log(2)));
            }
            map.cameraTarget = new LatLng(latitudeOf((north + south) / 2), (update.bounds.southwest.longitude
                    + update.bounds.northeast.longitude) / 2);
        } else {
            if (update.target != null) {
                map.cameraTarget = update.target;
            }
            if (!Float.isNaN(update.zoom)) {
                map.zoom = clampZoom(update.zoom);
            }
        }
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w > 0 && h > 0) {
            if (pendingCamera != null) {
                CameraUpdate update = pendingCamera;
                pendingCamera = null;
                applyCamera(update);
            }
            for (Runnable action : afterLayout) {
                post(action);
            }
            afterLayout.clear();
        }
    }

    private static float clampZoom(float zoom) {
        return Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom));
    }

    private static double mercatorX(double longitude) {
        return (longitude + 180) / 360;
    }

    private static double mercatorY(double latitude) {
        double lat = Math.toRadians(Math.max(-85, Math.min(85, latitude)));
        return 0.5 - Math.log(Math.tan(Math.PI / 4 + lat / 2)) / (2 * Math.PI);
    }

    private static double latitudeOf(double mercatorY) {
        return Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * mercatorY))));
    }

    private double worldSize() {
        return 256 * getResources().getDisplayMetrics().density * Math.pow(2, map.zoom);
    }

    private float screenX(LatLng point) {
        return (float) ((mercatorX(point.longitude) - mercatorX(map.cameraTarget.longitude)) * worldSize() + getWidth() / 2.0);
    }

    private float screenY(LatLng point) {
        return (float) ((mercatorY(point.latitude) - mercatorY(map.cameraTarget.latitude)) * worldSize() + getHeight() / 2.0);
    }

    private Drawable icon(BitmapDescriptor descriptor) {
        if (descriptor == null) {
            return null;
        }
        Drawable icon = icons.get(descriptor.getResourceId());
        if (icon == null) {
            icon = ContextCompat.getDrawable(getContext(), descriptor.getResourceId());
            icons.put(descriptor.getResourceId(), icon);
        }
        return icon;
    }

    private void drawIcon(Canvas canvas, Drawable icon, float x, float y, boolean anchorBottom) {
        int w = Math.max(1, icon.getIntrinsicWidth());
        int h = Math.max(1, icon.getIntrinsicHeight());
        int left = Math.round(x - w / 2f);
        int top = Math.round(anchorBottom ? y - h : y - h / 2f);
        icon.setBounds(left, top, left + w, top + h);
        icon.draw(canvas);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (PolylineOptions line : map.polylines) {
            List<LatLng> points = line.getPoints();
            List<Integer> colors = line.getColorValues();
            linePaint.setStrokeWidth(line.getWidth());
            float dash = line.getWidth() * 2;
            linePaint.setPathEffect(line.isDottedLine() ? new DashPathEffect(new float[]{dash, dash}, 0) : null);
            for (int i = 1; i < points.size(); i++) {
                // With a colour per point, each stretch takes the colour of the point it starts at.
                linePaint.setColor(colors.size() >= i ? colors.get(i - 1) : line.getColor());
                canvas.drawLine(screenX(points.get(i - 1)), screenY(points.get(i - 1)),
                        screenX(points.get(i)), screenY(points.get(i)), linePaint);
            }
        }
        for (MarkerOptions marker : map.markers) {
            Drawable icon = icon(marker.getIcon());
            if (icon != null && marker.getPosition() != null) {
                drawIcon(canvas, icon, screenX(marker.getPosition()), screenY(marker.getPosition()), true);
            }
        }
        Location location = map.myLocation;
        if (location != null && map.myLocationStyle.isMyLocationShowing()) {
            LatLng here = new LatLng(location.getLatitude(), location.getLongitude());
            float x = screenX(here);
            float y = screenY(here);
            double metersPerPixel = 40075016.686 * Math.cos(Math.toRadians(location.getLatitude())) / worldSize();
            float radius = (float) (location.getAccuracy() / metersPerPixel);
            dotPaint.setStyle(Paint.Style.FILL);
            dotPaint.setColor(map.myLocationStyle.getRadiusFillColor());
            canvas.drawCircle(x, y, radius, dotPaint);
            dotPaint.setStyle(Paint.Style.STROKE);
            dotPaint.setColor(map.myLocationStyle.getStrokeColor());
            canvas.drawCircle(x, y, radius, dotPaint);
            Drawable icon = icon(map.myLocationStyle.getMyLocationIcon());
            if (icon != null) {
                drawIcon(canvas, icon, x, y, false);
            } else {
                dotPaint.setStyle(Paint.Style.FILL);
                dotPaint.setColor(0xFF2196F3);
                canvas.drawCircle(x, y, 8 * getResources().getDisplayMetrics().density, dotPaint);
            }
        }
    }
}
