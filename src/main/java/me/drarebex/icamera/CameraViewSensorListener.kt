/*
 * Turns accelerometer readings into one of four quarter-turn rotations and writes both a sensor
 * rotation and a display rotation into the shared Orientation.state. The display rotation depends
 * on state.rotationType. Every registered listener on the CameraView is then told the state's
 * degrees.
 */
package me.drarebex.icamera

import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import me.drarebex.icamera.orientation.Orientation

class CameraViewSensorListener(private val view: CameraView) : SensorEventListener {

    override fun onSensorChanged(sensorEvent: SensorEvent) {
        // This locks on the listener instance, so two events handled at once cannot interleave
        // their writes to Orientation.state.
        synchronized(this@CameraViewSensorListener) {
            val sensor = sensorEvent.sensor
            if (sensor.type == Sensor.TYPE_ACCELEROMETER) {
                // The x axis is checked first. When both axes are inside ±4, for example with the
                // device lying flat at x=0.2 and y=0.1, only this branch runs; y>0 then gives
                // sensorRotation 90. When both axes are outside ±4 or the deciding axis is exactly
                // 0, nothing changes, but the listeners below still fire.
                if (sensorEvent.values[0] < 4 && sensorEvent.values[0] > -4) {
                    if (sensorEvent.values[1] > 0) {
                        // Example: x=1 and y=9.8 give sensor 90, with display 0 when rotationType
                        // is 1 and 90 otherwise.
                        Orientation.state.sensorRotation = 90
                        Orientation.state.displayRotation = if (Orientation.state.rotationType == 1) 0 else 90
                    } else if (sensorEvent.values[1] < 0) {
                        Orientation.state.sensorRotation = 270
                        Orientation.state.displayRotation = if (Orientation.state.rotationType == 1) 180 else 270
                    }
                } else if (sensorEvent.values[1] < 4 && sensorEvent.values[1] > -4) {
                    if (sensorEvent.values[0] > 0) {
                        Orientation.state.sensorRotation = 0
                        Orientation.state.displayRotation = if (Orientation.state.rotationType == 1) 90 else 180
                    } else if (sensorEvent.values[0] < 0) {
                        Orientation.state.sensorRotation = 180
                        Orientation.state.displayRotation = if (Orientation.state.rotationType == 1) 270 else 0
                    }
                }
                if (view.orientationListeners.isNotEmpty()) {
                    for (callback in view.orientationListeners) {
                        callback.onLevel(Orientation.state.degrees)
                    }
                }
            }
        }
    }

    override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) {}
}
