/*
 * Fifteen text styles, each made of a font family, line height, size, tracking and weight, all
 * fixed in the static initializer. Sizes, line heights and trackings are packed longs from
 * TextUnits; families and weights are shared object references. Most families and weights are
 * copied from the previous style, so editing an early style can change later ones. Each copy must
 * stay below the assignment it reads, because reading an unset blank final does not compile.
 */
package tokens;

import fonts.FontFamilies;
import fonts.FontFamily;
import fonts.FontWeight;

import packing.PackedValues;

import units.TextUnits;

public abstract class TypographyTokens {

   public static final FontFamily style1Family;
   public static final long style1LineHeight;
   public static final long style1Size;
   public static final long style1Tracking;
   public static final FontWeight style1Weight;
   public static final FontFamily style2Family;
   public static final long style2LineHeight;
   public static final long style2Size;
   public static final long style2Tracking;
   public static final FontWeight style2Weight;
   public static final FontFamily style3Family;
   public static final long style3LineHeight;
   public static final long style3Size;
   public static final long style3Tracking;
   public static final FontWeight style3Weight;
   public static final FontFamily style4Family;
   public static final long style4LineHeight;
   public static final long style4Size;
   public static final long style4Tracking;
   public static final FontWeight style4Weight;
   public static final FontFamily style5Family;
   public static final long style5LineHeight;
   public static final long style5Size;
   public static final long style5Tracking;
   public static final FontWeight style5Weight;
   public static final FontFamily style6Family;
   public static final long style6LineHeight;
   public static final long style6Size;
   public static final long style6Tracking;
   public static final FontWeight style6Weight;
   public static final FontFamily style7Family;
   public static final long style7LineHeight;
   public static final long style7Size;
   public static final long style7Tracking;
   public static final FontWeight style7Weight;
   public static final FontFamily style8Family;
   public static final long style8LineHeight;
   public static final long style8Size;
   public static final long style8Tracking;
   public static final FontWeight style8Weight;
   public static final FontFamily style9Family;
   public static final long style9LineHeight;
   public static final long style9Size;
   public static final long style9Tracking;
   public static final FontWeight style9Weight;
   public static final FontFamily style10Family;
   public static final long style10LineHeight;
   public static final long style10Size;
   public static final long style10Tracking;
   public static final FontWeight style10Weight;
   public static final FontFamily style11Family;
   public static final long style11LineHeight;
   public static final long style11Size;
   public static final long style11Tracking;
   public static final FontWeight style11Weight;
   public static final FontFamily style12Family;
   public static final long style12LineHeight;
   public static final long style12Size;
   public static final long style12Tracking;
   public static final FontWeight style12Weight;
   public static final FontFamily style13Family;
   public static final long style13LineHeight;
   public static final long style13Size;
   public static final long style13Tracking;
   public static final FontWeight style13Weight;
   public static final FontFamily style14Family;
   public static final long style14LineHeight;
   public static final long style14Size;
   public static final long style14Tracking;
   public static final FontWeight style14Weight;
   public static final FontFamily style15Family;
   public static final long style15LineHeight;
   public static final long style15Size;
   public static final long style15Tracking;
   public static final FontWeight style15Weight;


   static {
      FontWeight defaultWeight = ColorTokens.primaryColor;
      // Every later style copies its family from the style before it, so all fifteen use
      // FontFamilies.DEFAULT and this one line sets them all.
      style1Family = FontFamilies.DEFAULT;
      // Line height and tracking use TextUnits.ofDouble and size uses ofInt, each giving a packed
      // long; style1 is size 16 on a line height of 24 with 0.5 tracking.
      style1LineHeight = TextUnits.ofDouble(24.0);
      style1Size = TextUnits.ofInt(16);
      style1Tracking = TextUnits.ofDouble(0.5);
      // Weights are passed forward too, so styles 1 to 9 all end up with secondaryColor through
      // these copies.
      style1Weight = ColorTokens.secondaryColor;
      style2Family = style1Family;
      // style2 is size 14 on a line height of 20 with 0.2 tracking, and style3 is size 12 on 16
      // with 0.4 tracking.
      style2LineHeight = TextUnits.ofDouble(20.0);
      style2Size = TextUnits.ofInt(14);
      style2Tracking = TextUnits.ofDouble(0.2);
      style2Weight = style1Weight;
      style3Family = style2Family;
      style3LineHeight = TextUnits.ofDouble(16.0);
      style3Size = TextUnits.ofInt(12);
      style3Tracking = TextUnits.ofDouble(0.4);
      style3Weight = style2Weight;
      style4Family = style3Family;
      // From style4 to style9 the sizes step down through 57, 45, 36, 32, 28 and 24, with line
      // heights of 64, 52, 44, 40, 36 and 32.
      style4LineHeight = TextUnits.ofDouble(64.0);
      style4Size = TextUnits.ofInt(57);
      // baseTracking is 0.2 and becomes -0.2 in the same unit for style4. The Unspecified check
      // comes first; a throw here would abort class initialisation, so the first use would fail
      // with ExceptionInInitializerError and later uses with NoClassDefFoundError.
      long baseTracking = TextUnits.ofDouble(0.2);
      if(TextUnits.isUnspecified(baseTracking)) {
         throw new IllegalArgumentException("Cannot perform operation for Unspecified type.".toString());
      }
      // negated value, unit bits kept
      style4Tracking = TextUnits.pack(-PackedValues.floatValue(baseTracking), baseTracking & 0xff00000000L);
      style4Weight = style3Weight;
      style5Family = style4Family;
      style5LineHeight = TextUnits.ofDouble(52.0);
      style5Size = TextUnits.ofInt(45);
      // style5 through style9, and style13, all use zero tracking.
      style5Tracking = TextUnits.ofDouble(0.0);
      style5Weight = style4Weight;
      style6Family = style5Family;
      style6LineHeight = TextUnits.ofDouble(44.0);
      style6Size = TextUnits.ofInt(36);
      style6Tracking = TextUnits.ofDouble(0.0);
      style6Weight = style5Weight;
      style7Family = style6Family;
      style7LineHeight = TextUnits.ofDouble(40.0);
      style7Size = TextUnits.ofInt(32);
      style7Tracking = TextUnits.ofDouble(0.0);
      style7Weight = style6Weight;
      style8Family = style7Family;
      style8LineHeight = TextUnits.ofDouble(36.0);
      style8Size = TextUnits.ofInt(28);
      style8Tracking = TextUnits.ofDouble(0.0);
      style8Weight = style7Weight;
      style9Family = style8Family;
      style9LineHeight = TextUnits.ofDouble(32.0);
      style9Size = TextUnits.ofInt(24);
      style9Tracking = TextUnits.ofDouble(0.0);
      style9Weight = style8Weight;
      style10Family = style9Family;
      style10LineHeight = TextUnits.ofDouble(20.0);
      style10Size = TextUnits.ofInt(14);
      style10Tracking = TextUnits.ofDouble(0.1);
      // style10 switches to primaryColor, and styles 11, 12, 14 and 15 inherit it through the
      // chain.
      style10Weight = ColorTokens.primaryColor;
      style11Family = style10Family;
      style11LineHeight = TextUnits.ofDouble(16.0);
      style11Size = TextUnits.ofInt(12);
      style11Tracking = TextUnits.ofDouble(0.5);
      style11Weight = style10Weight;
      style12Family = style11Family;
      style12LineHeight = TextUnits.ofDouble(16.0);
      // style12 has the smallest size, 11, and shares style11's line height of 16 and its 0.5
      // tracking.
      style12Size = TextUnits.ofInt(11);
      style12Tracking = TextUnits.ofDouble(0.5);
      style12Weight = style11Weight;
      style13Family = style12Family;
      style13LineHeight = TextUnits.ofDouble(28.0);
      style13Size = TextUnits.ofInt(22);
      style13Tracking = TextUnits.ofDouble(0.0);
      // Takes style9Weight, not style12Weight, so style13 carries secondaryColor while the styles
      // on either side of it carry primaryColor.
      style13Weight = style9Weight;
      style14Family = style13Family;
      // style14 shares style1's size of 16 and line height of 24, but it uses 0.2 tracking and
      // primaryColor in place of 0.5 and secondaryColor.
      style14LineHeight = TextUnits.ofDouble(24.0);
      style14Size = TextUnits.ofInt(16);
      style14Tracking = TextUnits.ofDouble(0.2);
      style14Weight = style12Weight;
      style15Family = style14Family;
      // style15 matches style10 in all five properties, yet each is set on its own, so editing one
      // leaves the other unchanged.
      style15LineHeight = TextUnits.ofDouble(20.0);
      style15Size = TextUnits.ofInt(14);
      style15Tracking = TextUnits.ofDouble(0.1);
      style15Weight = style14Weight;
   }
}
