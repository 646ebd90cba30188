/*
 * The zoom presets of the camera screen: the ratios offered as one-tap zoom steps (0.5x for an
 * ultra-wide camera, 1x, 2x and 5x). A chosen ratio is clamped to the camera's zoom range when a
 * request applies it (CameraController.applyCaptureSettings).
 */
package unnamed

@JvmField val presets: List<Float> = listOf(0.5f, 1f, 2f, 5f)
