/*
 * Sheet padding of 20 and sheet spacing of 40, both as floats.
 */
package tokens;

public abstract class SheetDimens {

   public static final float sheetPadding;
   public static final float sheetSpacing;


   static {
      sheetPadding = 20.0F;
      sheetSpacing = 40.0F;
   }
}
