/*
 * Five long defaults, each copied from a Palette value in the static initializer and each with a
 * static getter that returns the stored field.
 */
package tokens;

public abstract class DurationDefaults {

   public static final long shortDuration;
   public static final long mediumDuration;
   public static final long longDuration;
   public static final long extraLongDuration;
   public static final long maxDuration;


   static {
      long tone9 = Palette.tone9;
      // The mapping used: short takes tone6, medium tone4, long tone3, extra long tone7 and max
      // tone8. The order of these assignments does not matter, since none of them reads another
      // field of this class.
      shortDuration = Palette.tone6;
      mediumDuration = Palette.tone4;
      long tone13 = Palette.tone13;
      long tone35 = Palette.tone35;
      long tone19 = Palette.tone19;
      longDuration = Palette.tone3;
      // extraLongDuration and DurationTokens.token3 both come from Palette.tone7, and maxDuration
      // and DurationTokens.token22 both come from tone8.
      extraLongDuration = Palette.tone7;
      long tone33 = Palette.tone33;
      long tone37 = Palette.tone37;
      long tone40 = Palette.tone40;
      long tone44 = Palette.tone44;
      long tone29 = Palette.tone29;
      long tone47 = Palette.tone47;
      long tone51 = Palette.tone51;
      long tone28 = Palette.tone28;
      long tone26 = Palette.tone26;
      long tone36 = Palette.tone36;
      long tone34 = Palette.tone34;
      maxDuration = Palette.tone8;
      long tone43 = Palette.tone43;
      long tone41 = Palette.tone41;
      long tone15 = Palette.tone15;
      long tone11 = Palette.tone11;
      long tone12 = Palette.tone12;
      long tone14 = Palette.tone14;
      long tone16 = Palette.tone16;
      long tone17 = Palette.tone17;
      long tone50 = Palette.tone50;
      long tone48 = Palette.tone48;
   }

   /**
    * Each getter returns its field as initialised, so getMaxDuration gives whatever Palette.tone8
    * held when this class was initialised.
    */
   public static long getShortDuration() {
      return shortDuration;
   }

   public static long getMediumDuration() {
      return mediumDuration;
   }

   public static long getLongDuration() {
      return longDuration;
   }

   public static long getExtraLongDuration() {
      return extraLongDuration;
   }

   public static long getMaxDuration() {
      return maxDuration;
   }
}
