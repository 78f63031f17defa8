/*
 * The payments action for a mark-as-paid press, dispatched as its single INSTANCE.
 */
package invoicepayments;

import com.zenridor.common.utils.redux.Action;

/**
 * Has no fields and does not override equals, so compare it only against INSTANCE.
 */
public final class MarkedAsPaidPressed implements Action {

   public static final MarkedAsPaidPressed INSTANCE = new MarkedAsPaidPressed();
}
