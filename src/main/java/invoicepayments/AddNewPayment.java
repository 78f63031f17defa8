/*
 * The payments action for adding a payment, dispatched as its single INSTANCE.
 */
package invoicepayments;

import com.zenridor.common.utils.redux.Action;

/**
 * Has no fields and does not override equals, so compare it only against INSTANCE.
 */
public final class AddNewPayment implements Action {

   public static final AddNewPayment INSTANCE = new AddNewPayment();
}
