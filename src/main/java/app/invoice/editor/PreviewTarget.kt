/*
 * Each value is itself an Action, so screens dispatch these directly. Every sheet or picker has
 * both a SHOW_ and a HIDE_ value.
 */
package app.invoice.editor

import com.zenridor.common.utils.redux.Action

/**
 * Fixed editor events: each SHOW_ value opens its sheet, picker or dialog and the matching HIDE_
 * value closes it; PRIMARY, SECONDARY and DEFAULT are the buttons of a screen's bottom.
 */
enum class PreviewTarget : Action {
    SHOW_DISCOUNT_SHEET,
    HIDE_DISCOUNT_SHEET,
    SHOW_TAXES_SHEET,
    HIDE_TAXES_SHEET,
    SHOW_DATE_PICKER,
    HIDE_DATE_PICKER,
    SHOW_NUMBER_SHEET,
    HIDE_NUMBER_SHEET,
    PRIMARY,
    SECONDARY,
    DEFAULT,
}
