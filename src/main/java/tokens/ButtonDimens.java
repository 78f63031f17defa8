/*
 * Button sizes as floats: small is 4 and large is 48.
 */
package tokens;

public abstract class ButtonDimens {

   public static final float small;
   public static final float large;


   static {
      small = 4.0F;
      large = 48.0F;
   }
}
