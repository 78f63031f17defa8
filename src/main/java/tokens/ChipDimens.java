/*
 * Chip sizes as floats and keys as ints, all fixed when the class initialises; size1 is copied
 * from BaseSizes.size3.
 */
package tokens;

public abstract class ChipDimens {

   public static final float size1 = BaseSizes.size3;
   public static final int key1;
   public static final float size2;
   public static final int key2;
   public static final int key3;
   public static final int key4;
   public static final int key5;
   public static final int key6;
   public static final float size3;
   public static final int key7;
   public static final int key8;
   public static final float size4;


   static {
      key1 = 3;
      size2 = 48.0F;
      key2 = 18;
      key3 = 18;
      key4 = 10;
      key5 = 18;
      key6 = 19;
      size3 = 24.0F;
      key7 = 18;
      key8 = 19;
      // Copies size3, which is 24; this line must stay below size3's assignment, because reading
      // an unset blank final does not compile.
      size4 = size3;
   }
}
