/*
 * Component sizes as floats and keys as ints, all fixed when the class initialises; size1 is the
 * only value taken from elsewhere, from BaseSizes.size4, and size5 copies size4.
 */
package tokens;

public abstract class ComponentDimens {

   public static final float size1 = BaseSizes.size4;
   public static final float size2;
   public static final int key1;
   public static final float size3;
   public static final int key2;
   public static final int key3;
   public static final int key4;
   public static final int key5;
   public static final float size4;
   public static final float size5;
   public static final int key6;
   public static final float size6;
   public static final int key7;
   public static final int key8;
   public static final float size7;
   public static final int key9;
   public static final int key10;
   public static final int key11;
   public static final int key12;
   public static final int key13;
   public static final int key14;
   public static final int key15;
   public static final int key16;
   public static final int key17;
   public static final float size8;
   public static final float size9;
   public static final int key18;
   public static final int key19;
   public static final int key20;
   public static final int key21;
   public static final int key22;


   static {
      size2 = 568.0F;
      // Key values repeat but are separate literals: key4, key6, key7 and key19 each hold 26, so
      // changing one leaves the others as they are.
      key1 = 1;
      size3 = 360.0F;
      key2 = 5;
      key3 = 1;
      key4 = 26;
      key5 = 10;
      size4 = 40.0F;
      // Reads size4, so it is 40, and it must stay below that assignment because an unset blank
      // final cannot be read.
      size5 = size4;
      key6 = 26;
      size6 = 1.0F;
      key7 = 26;
      key8 = 18;
      size7 = 120.0F;
      key9 = 19;
      key10 = 7;
      key11 = 19;
      key12 = 10;
      key13 = 32;
      key14 = 15;
      key15 = 19;
      key16 = 18;
      key17 = 1;
      // size9, at 72, is exactly twice size8, but each is its own literal and neither follows the
      // other.
      size8 = 36.0F;
      size9 = 72.0F;
      key18 = 1;
      key19 = 26;
      key20 = 10;
      key21 = 5;
      key22 = 19;
   }
}
