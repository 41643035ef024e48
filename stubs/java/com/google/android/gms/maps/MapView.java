// Stand-in for Google Maps' MapView: a plain view that hands out a GoogleMap and turns a tap into a LatLng
// by projecting the whole world onto the view (x: longitude -180..180, y: latitude 90..-90).
package com.google.android.gms.maps;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.google.android.gms.maps.model.LatLng;

public class MapView extends FrameLayout {
    private final GoogleMap map = new GoogleMap();

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onLowMemory() {
    }

    public void getMapAsync(OnMapReadyCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onMapReady(map));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && map.onMapClickListener != null) {
            double longitude = event.getX() / getWidth() * 360 - 180;
            double latitude = 90 - event.getY() / getHeight() * 180;
            map.onMapClickListener.onMapClick(new LatLng(latitude, longitude));
        }
        return true;
    }
}
