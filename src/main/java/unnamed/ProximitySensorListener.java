package unnamed;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

import com.torvaren.hdmxplayer.hd4kvideoplayer.activity.HDMXPlayerPlayer;

/**
 * Registered for the accelerometer. Each reading refreshes the player's orientation state from the
 * current configuration, which OrientationButtonListener reads.
 */
public class ProximitySensorListener implements SensorEventListener {

    public HDMXPlayerPlayer p;

    public ProximitySensorListener(HDMXPlayerPlayer p) {
        this.p = p;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        HDMXPlayerPlayer.callUpdateOrientation(p);
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
