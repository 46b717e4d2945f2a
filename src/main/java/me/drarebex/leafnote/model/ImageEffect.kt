package me.drarebex.leafnote.model

class ImageEffect(
    var name: String = "",
    var rotateDegree: Int = 0,
    var horizontalFlip: Boolean = false,
    var verticalFlip: Boolean = false,
    var processType: ProcessType = ProcessType.ORIGINAL,
) {

    fun flipHorizontal() {
        horizontalFlip = !horizontalFlip
    }

    fun flipVertical() {
        verticalFlip = !verticalFlip
    }

    fun hasEffect(): Boolean {
        return rotateDegree != 0 || horizontalFlip || verticalFlip || processType != ProcessType.ORIGINAL
    }

    fun rotateLeft() {
        // The angle wraps after a full turn: four rotateLeft calls give 0, which hasEffect
        // reports as no effect.
        rotateDegree = (rotateDegree - 90) % 360
    }

    fun rotateRight() {
        // Likewise, four rotateRight calls give 0, not 360.
        rotateDegree = (rotateDegree + 90) % 360
    }

    override fun toString(): String {
        return "ImageEffect(name='$name', rotateDegree=$rotateDegree, horizontalFlip=$horizontalFlip," +
                " verticalFlip=$verticalFlip, processType=$processType)"
    }
}
