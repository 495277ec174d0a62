/*
 * Wraps an AMap MapView so callers can drive it with plain calls. init hands over the view and
 * forwards the saved state to its onCreate. The marker and polyline methods decode resource images
 * and add overlays to the view's map, and the camera methods move or animate it. Bounds and a
 * default center are stored by setters and read later by animateBounds and animateToDefault; each
 * of those only logs a warning and returns when its value was never set. onLifeCycle forwards
 * pause, resume and destroy states to the view.
 */
package com.melredor.business.map;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.Bundle;

import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.AMapGestureListener;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.heaven7.android.component.lifecycle.LifeCycleComponent;
import com.heaven7.core.util.Logger;

public class SimpleMapManager implements LifeCycleComponent {

    private static final String TAG = "SimpleMapManager";
    /**
     * Set by init. Every other method dereferences it, so init has to run before any of them.
     */
    private MapView m2dMap;
    /**
     * Area that animateBounds fits. It stays null until setLatLngBounds is called.
     */
    private LatLngBounds mBounds;
    /**
     * Target of animateToDefault. It stays null until setCenterLatLng is called.
     */
    private LatLng mCenterLatLng;

    /**
     * Calls onCreate on the view with the saved state before it touches the map, then installs a
     * gesture listener whose callbacks are all empty except onMapStable.
     */
    public void init(final MapView mapView, Bundle savedInstanceState) {
        this.m2dMap = mapView;
        mapView.onCreate(savedInstanceState);
        mapView.getMap().setAMapGestureListener(new AMapGestureListener() {
            @Override
            public void onDoubleTap(float v, float v1) {

            }

            @Override
            public void onSingleTap(float v, float v1) {

            }

            @Override
            public void onFling(float v, float v1) {

            }

            @Override
            public void onScroll(float v, float v1) {

            }

            @Override
            public void onLongPress(float v, float v1) {

            }

            @Override
            public void onDown(float v, float v1) {

            }

            @Override
            public void onUp(float v, float v1) {

            }

            @Override
            public void onMapStable() {
                mapView.getMap().getCameraPosition();
            }
        });
    }

    public Resources getResource() {
        return m2dMap.getResources();
    }

    //地图缩放到10级
    public void moveCamera() {
        // Keeps the current center and changes only the zoom, applied at once with no animation.
        CameraUpdate u = CameraUpdateFactory.zoomTo(10);
        m2dMap.getMap().moveCamera(u);
    }

    public void setCenterLatLng( LatLng latLng){
        this.mCenterLatLng = latLng;
    }

    public void moveCamera(LatLng latLng) {
        // Zoom 5, tilt 5 and bearing 0, in the order the CameraPosition constructor takes them.
        // moveCamera jumps there with no animation.
        CameraPosition cp = new CameraPosition(latLng, 5, 5, 0);
        m2dMap.getMap().moveCamera(CameraUpdateFactory.newCameraPosition(cp));
    }

    public void addMarkPoint(MarkerOptions markerOptions, int srcId) {
        // Decodes the resource at full size on each call. It makes the marker draggable,
        // overriding any draggable value already set on the options.
        BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromBitmap(
                BitmapFactory.decodeResource(getResource(), srcId));
        m2dMap.getMap().addMarker(markerOptions.icon(bitmapDescriptor)
                .draggable(true));
    }

    /**
     * 标记点云车的 方向
     * @param markerOptions
     * @param srcId
     * @param rotate
     */
    public void addMarkPoint(MarkerOptions markerOptions, int srcId, float rotate) {
        Logger.d(TAG,"addMarkPoint","rotate: "+rotate);
        Bitmap source = BitmapFactory.decodeResource(getResource(), srcId);
        Matrix matrix = new Matrix();
        // Adds a fixed quarter turn to the given angle, and the modulo keeps the result below 360.
        // For example, rotate 300 gives 390 % 360 = 30 degrees, while a negative input stays
        // negative: -100 gives -10.
        matrix.setRotate((rotate + 90) % 360);// 旋转
        // Builds a rotated copy of the whole source with filtering on, so the turned edges are
        // smoothed. The copy can be larger than the source so that it holds the rotated corners.
        Bitmap newBM = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);

        BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromBitmap(newBM);
        m2dMap.getMap().addMarker(markerOptions.icon(bitmapDescriptor)
                .draggable(true));
    }

    public void addMarkPoint(MarkerOptions markerOptions) {
        // Uses whatever icon the options already hold and only forces draggable on.
        m2dMap.getMap().addMarker(markerOptions
                .draggable(true));
    }

    public void addMarkLine(PolylineOptions polylineOptions) {
        // Applies a fixed style of width 10, a fixed colour and a solid line, overriding those
        // values on the passed options.
        m2dMap.getMap().addPolyline(polylineOptions
                .width(10)
                .color(Color.parseColor("#fb6b56"))
                .setDottedLine(false));
    }

    public void addMarkLine(PolylineOptions polylineOptions, int color) {
        // Same as the overload above, but twice as wide (20) and in the caller's colour.
        m2dMap.getMap().addPolyline(polylineOptions
                .width(20)
                .color(color)
                .setDottedLine(false));
    }

    /**
     * Any state other than the three handled is ignored, so the view gets no other lifecycle
     * callbacks through this path.
     */
    @Override
    public void onLifeCycle(Context context, int state) {
        // 4: resume, 8: pause, 32: destroy
        switch (state) {
            case 8:
                m2dMap.onPause();
                break;

            case 4:
                m2dMap.onResume();
                break;

            case 32:
                m2dMap.onDestroy();
                break;
        }
    }

    /** set the bounds of polyline */
    public void setLatLngBounds(LatLngBounds bounds){
        this.mBounds = bounds;
    }

    /** animate bounds to show all polyLine*/
    public void animateBounds(){
        if(mBounds == null){
            Logger.w(TAG,"animateBounds","no bounds");
            return;
        }
        // Fits the whole bounds with 200 pixels of padding and animates the change instead of
        // jumping.
        CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngBounds(mBounds, 200);
        m2dMap.getMap().animateCamera(cameraUpdate);
    }
    /** animate to default center latlng */
    public void animateToDefault(){
        if(mCenterLatLng == null){
            Logger.w(TAG,"animateToDefault","no mCenterLatLng");
            return;
        }
        // The center at zoom 3, tilt 5, bearing 0.
        CameraUpdate cameraUpdate = CameraUpdateFactory.newCameraPosition(new CameraPosition(mCenterLatLng
                ,3,5,0));
        m2dMap.getMap().animateCamera(cameraUpdate);
    }

}
