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

    public HDMXPlayerPlayer playerActivity;

    public ProximitySensorListener(HDMXPlayerPlayer playerActivity) {
        this.playerActivity = playerActivity;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        HDMXPlayerPlayer.callUpdateOrientation(playerActivity);
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
