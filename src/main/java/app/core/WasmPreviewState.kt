package app.core

/**
 * Ready: the template in the files folder can be shown. Installed: a newer template has just been
 * unpacked over it.
 */
enum class WasmPreviewState {
    Ready,
    Installed,
}
