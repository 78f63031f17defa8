package contract

/**
 * What installs the preview template's files into the app's files folder.
 */
interface WasmPreviewPort
