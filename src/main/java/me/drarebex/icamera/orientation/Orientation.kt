package me.drarebex.icamera.orientation

/** The device orientation last read from the accelerometer, shared by the camera views. */
object Orientation {

    val state = State()

    class State {
        /** The device's rotation in degrees: 0, 90, 180 or 270. */
        var sensorRotation = 0

        /** The rotation to apply to what is shown or saved, per [rotationType]'s mapping. */
        var displayRotation = 0

        /** 1 selects the alternative display mapping. */
        var rotationType = 0

        /** The level reported to orientation listeners: the device's rotation. */
        val degrees: Int get() = sensorRotation
    }
}
