/*
 * A compile-time constant of 1.0; callers inline it, so changing it means recompiling them.
 */
package tokens;

public abstract class HairlineDimens {

   public static final float hairline = 1.0F;
}
