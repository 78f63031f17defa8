/*
 * Action carrying a position; two instances are equal exactly when their positions match, and
 * hashCode returns the position itself, so equal actions always share a hash.
 */
package invoicepayments;

import com.zenridor.common.utils.redux.Action;

public final class EditPaymentAction implements Action {

   public final int position;


   public EditPaymentAction(int position) {
      this.position = position;
   }

   @Override
   public final boolean equals(Object other) {
      if(this == other) {
         return true;
      } else {
         // instanceof is false for null, so equals(null) returns false.
         if(other instanceof EditPaymentAction) {
            int own = this.position;
            int theirs = ((EditPaymentAction)other).position;
            if(own == theirs) {
               return true;
            }
         }

         return false;
      }
   }

   @Override
   public final int hashCode() {
      return this.position;
   }

   @Override
   public final String toString() {
      // Builds text such as EditPaymentAction(position=3) for a position of 3.
      StringBuilder builder = new StringBuilder();
      builder.append("EditPaymentAction(position=");
      int value = this.position;
      builder.append(value);
      builder.append(')');
      return builder.toString();
   }
}
