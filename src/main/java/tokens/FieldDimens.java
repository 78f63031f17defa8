/*
 * Field padding of 4 and height of 32; the radius is copied from BaseSizes.size2 when the class
 * initialises.
 */
package tokens;

public abstract class FieldDimens {

   public static final float fieldPadding;
   public static final float fieldHeight;
   public static final float fieldRadius;


   static {
      fieldPadding = 4.0F;
      fieldHeight = 32.0F;
      fieldRadius = BaseSizes.size2;
   }
}
