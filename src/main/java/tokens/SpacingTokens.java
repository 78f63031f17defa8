/*
 * Five corner shapes, each built once when the class initialises by calling CornerShapes.rounded
 * with the number in its name, e.g. corner12 from 12.
 */
package tokens;

import shapes.CornerShape;
import shapes.CornerShapes;

public abstract class SpacingTokens {

   public static final CornerShape corner28 = CornerShapes.rounded(28.0F);
   public static final CornerShape corner4 = CornerShapes.rounded(4.0F);
   public static final CornerShape corner16 = CornerShapes.rounded(16.0F);
   public static final CornerShape corner12 = CornerShapes.rounded(12.0F);
   public static final CornerShape corner8 = CornerShapes.rounded(8.0F);
}
