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
        // The angle is never normalized: four rotateLeft calls give -360, which hasEffect still
        // reports as an effect.
        rotateDegree -= 90
    }

    fun rotateRight() {
        // Likewise, four rotateRight calls give 360, not 0.
        rotateDegree += 90
    }

    override fun toString(): String {
        return "ImageEffect(name='$name', rotateDegree=$rotateDegree, horizontalFlip=$horizontalFlip," +
                " verticalFlip=$verticalFlip, processType=$processType)"
    }
}
