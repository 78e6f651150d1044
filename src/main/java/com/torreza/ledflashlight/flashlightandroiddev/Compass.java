/*
 * Turns accelerometer and magnetometer readings into a compass heading. The listener runs only
 * between onResume and onPause and keeps the latest reading of each sensor in shared fields. Once
 * both readings exist, each event builds a rotation matrix, takes the azimuth from it, shows it as
 * text and rotates the dial image the opposite way. Each event is therefore worked out from one
 * fresh reading and the other sensor's stored one.
 */
package com.torreza.ledflashlight.flashlightandroiddev;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Compass: the heading from the accelerometer and the magnetic field sensor, in whole degrees, with
 * the dial turned by the opposite angle so that its N keeps pointing north.
 */
public class Compass extends AppCompatActivity {

    ImageView compass_img;
    TextView heading_txt;
    SensorManager sensorManager;
    /**
     * getDefaultSensor gives null for a sensor the device lacks. That reading then never arrives,
     * and the heading is never shown.
     */
    Sensor accelerometer, magnetometer;
    /**
     * These stay null until the first event of their sensor arrives. They are copied from the
     * event because the framework may reuse the event's values array.
     */
    float[] gravity, geomagnetic;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_compass);

        compass_img = findViewById(R.id.compass_img);
        heading_txt = findViewById(R.id.heading_txt);

        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        magnetometer = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both sensors feed the same listener, which tells them apart by sensor type. Registering
        // here and unregistering in onPause keeps the sensors off while the screen is hidden.
        sensorManager.registerListener(sensorListener, accelerometer, SensorManager.SENSOR_DELAY_UI);
        sensorManager.registerListener(sensorListener, magnetometer, SensorManager.SENSOR_DELAY_UI);
    }

    @Override
    protected void onPause() {
        super.onPause();
        sensorManager.unregisterListener(sensorListener);
    }

    private SensorEventListener sensorListener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {
            if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
                gravity = event.values.clone();
            } else if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
                geomagnetic = event.values.clone();
            }
            // Both readings are needed before a heading can be worked out.
            if (gravity == null || geomagnetic == null) {
                return;
            }
            float[] rotation = new float[9];
            // getRotationMatrix returns false when it cannot work out an orientation, for example
            // in free fall. The text and dial then keep their last values.
            if (SensorManager.getRotationMatrix(rotation, null, gravity, geomagnetic)) {
                float[] orientation = new float[3];
                SensorManager.getOrientation(rotation, orientation);
                // orientation[0] is the azimuth in radians, -pi to pi; shown as 0 to 359 degrees.
                int azimuth = (int) ((Math.round(Math.toDegrees(orientation[0])) + 360) % 360);
                heading_txt.setText(azimuth + "°");
                // The rotation is negated so that, with a heading of 90°, the dial turns -90° and
                // its N stays toward north.
                compass_img.setRotation(-azimuth);
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    };
}
