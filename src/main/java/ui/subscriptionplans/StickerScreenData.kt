/*
 * Holds the sticker ribbon text and the colour entry that PlanCard picks by ordinal.
 */
package ui.subscriptionplans

data class StickerScreenData(val text: String, val background: StickerColor)
