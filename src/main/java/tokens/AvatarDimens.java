/*
 * Holds avatarSize, a float set to 40 in the static initializer.
 */
package tokens;

public abstract class AvatarDimens {

   public static final float avatarSize;


   static {
      avatarSize = 40.0F;
   }
}
