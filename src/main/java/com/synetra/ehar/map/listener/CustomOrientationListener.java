/*
 * Wraps the system orientation sensor and forwards the first value of each reading to one
 * AzimuthChangeListener. Construct it with a context, set the listener, then call startListening.
 * stopListening unregisters this object from every sensor it was registered for.
 */
package com.synetra.ehar.map.listener;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * 方向传感器监听,回传设备方位角
 */
public class CustomOrientationListener implements SensorEventListener {

    private SensorManager sensorManager;
    private AzimuthChangeListener changeListener;

    public CustomOrientationListener(Context context) {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    }

    public void setChangeListener(AzimuthChangeListener changeListener) {
        this.changeListener = changeListener;
    }

    public void startListening() {
        // A missing sensor service or a device without an orientation sensor makes this a no-op,
        // so no readings ever arrive.
        Sensor sensor = sensorManager == null ? null : sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
        if (sensor != null) {
            sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_UI);
        }
    }

    public void stopListening() {
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // Readings that arrive before a listener is set are dropped.
        if (changeListener != null) {
            // For the orientation sensor, values[0] is the azimuth in degrees from magnetic north,
            // 0 to 360.
            changeListener.onOrientationChanged(event.values[0]);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    public interface AzimuthChangeListener {
        void onOrientationChanged(float x);
    }
}
