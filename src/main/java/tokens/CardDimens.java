/*
 * Card padding of 24 and card spacing of 40, both as floats.
 */
package tokens;

public abstract class CardDimens {

   public static final float cardPadding;
   public static final float cardSpacing;


   static {
      cardPadding = 24.0F;
      cardSpacing = 40.0F;
   }
}
