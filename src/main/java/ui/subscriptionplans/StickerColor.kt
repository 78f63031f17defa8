/*
 * Two sticker colours, in the fixed order that ordinal lookups rely on.
 */
package ui.subscriptionplans

/**
 * Ribbon colours of a plan's sticker; PlanCard picks the colour by ordinal.
 */
enum class StickerColor {
    Mint,
    Mellon,
}
