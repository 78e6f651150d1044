/*
 * A Robolectric test that feeds fixed accelerometer and magnetometer readings to Compass and
 * checks the heading text and the dial rotation. It first checks a phone lying flat with its top
 * to the north, then the same phone turned so its top points east.
 */
package com.torreza.ledflashlight.flashlightandroiddev;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

@RunWith(RobolectricTestRunner.class)
public class CompassTest {

    @Test
    public void headingFollowsThePhone() {
        ShadowSensorManager sensors = shadowOf((SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE));
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        Sensor magnetometer = ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD);
        sensors.addSensor(accelerometer);
        sensors.addSensor(magnetometer);
        // The sensors are added before the activity is built, because onCreate looks up the
        // default sensors. setup() also runs onResume, which registers the listener.
        Compass compass = Robolectric.buildActivity(Compass.class).setup().get();
        TextView heading = compass.findViewById(R.id.heading_txt);

        // Lying flat: gravity along z. The field points north and down.
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[]{0f, 0f, 9.81f}).build());
        // This second event is the first with both readings stored. The accelerometer event alone
        // returned before computing a heading.
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(magnetometer, new float[]{0f, 22f, -40f}).build());
        // Horizontal field along +y, the phone's top, gives an azimuth of 0, shown as 0°, with no
        // dial rotation.
        assertEquals("0°", heading.getText().toString());
        assertEquals(0f, compass.findViewById(R.id.compass_img).getRotation(), 0.01f);

        // Top of the phone to the east: north is now to its left.
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(magnetometer, new float[]{-22f, 0f, -40f}).build());
        assertEquals("90°", heading.getText().toString());
        // A heading of 90 turns the dial by -90°.
        assertEquals(-90f, compass.findViewById(R.id.compass_img).getRotation(), 0.01f);
    }
}
