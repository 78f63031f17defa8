/*
 * Holds iconSize as the int 10, set in the static initializer.
 */
package tokens;

public abstract class IconDimens {

   public static final int iconSize;


   static {
      float size1 = BaseSizes.size1;
      iconSize = 10;
   }
}
