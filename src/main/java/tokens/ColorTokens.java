/*
 * Exposes FontWeight.PRIMARY and FontWeight.SECONDARY under the names primaryColor and
 * secondaryColor.
 */
package tokens;

import fonts.FontWeight;

public abstract class ColorTokens {

   public static final FontWeight primaryColor = FontWeight.PRIMARY;
   public static final FontWeight secondaryColor = FontWeight.SECONDARY;
}
