package app.picker

/**
 * The thumbnail loader handed to the picker. The picker opens the system's document picker,
 * which draws its own thumbnails, so this holds nothing.
 */
class ImageEngineListener
