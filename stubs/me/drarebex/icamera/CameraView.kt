// Stand-in for the camera library's preview view (the camera is a device and is not driven here):
// it shows no preview. While attached it feeds the accelerometer to CameraViewSensorListener, which
// reports the orientation to orientationListeners.
package me.drarebex.icamera

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorManager
import android.util.AttributeSet
import android.widget.FrameLayout
import app.callbacks.LevelCallback
import java.util.concurrent.CopyOnWriteArrayList

class CameraView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    val orientationListeners: MutableList<LevelCallback> = CopyOnWriteArrayList()

    private val sensorListener = CameraViewSensorListener(this)

    private val sensorManager: SensorManager?
        get() = context.getSystemService(Context.SENSOR_SERVICE) as? SensorManager

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        val manager = sensorManager ?: return
        manager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)?.let {
            manager.registerListener(sensorListener, it, SensorManager.SENSOR_DELAY_NORMAL)
        }
    }

    override fun onDetachedFromWindow() {
        sensorManager?.unregisterListener(sensorListener)
        super.onDetachedFromWindow()
    }
}
