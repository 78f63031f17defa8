/*
 * Thirty-five long tokens, each copied either from a Palette tone or from an earlier token when
 * the class initialises, and each paired with a static getter that returns the field. Static field
 * initialisers run from top to bottom, and the two aliases, token14 and token25, depend on that
 * order.
 */
package tokens;

public abstract class DurationTokens {

   /**
    * A primitive long is copied, so each token keeps the value Palette held at that moment.
    */
   public static final long token1 = Palette.tone25;
   public static final long token2 = Palette.tone5;
   /**
    * token3 holds Palette.tone7 and token22 holds tone8, the same sources as DurationDefaults'
    * extraLongDuration and maxDuration, so those pairs stay equal.
    */
   public static final long token3 = Palette.tone7;
   public static final long token4 = Palette.tone22;
   public static final long token5 = Palette.tone36;
   public static final long token6 = Palette.tone13;
   public static final long token7 = Palette.tone9;
   public static final long token8 = Palette.tone2;
   public static final long token9 = Palette.tone1;
   public static final long token10 = Palette.tone32;
   public static final long token11 = Palette.tone31;
   public static final long token12 = Palette.tone39;
   public static final long token13 = Palette.tone38;
   /**
    * Aliases token7, so it equals Palette.tone9. Because the name is qualified with
    * DurationTokens, the line would still compile if moved above token7, but it would then read
    * the default 0.
    */
   public static final long token14 = DurationTokens.token7;
   public static final long token15 = Palette.tone26;
   public static final long token16 = Palette.tone46;
   public static final long token17 = Palette.tone45;
   public static final long token18 = Palette.tone27;
   public static final long token19 = Palette.tone29;
   public static final long token20 = Palette.tone35;
   public static final long token21 = Palette.tone37;
   public static final long token22 = Palette.tone8;
   public static final long token23 = Palette.tone42;
   public static final long token24 = Palette.tone44;
   /**
    * Aliases token1, so it equals Palette.tone25; like token14 with token7, it relies on token1
    * being set first.
    */
   public static final long token25 = DurationTokens.token1;
   public static final long token26 = Palette.tone24;
   public static final long token27 = Palette.tone21;
   public static final long token28 = Palette.tone20;
   public static final long token29 = Palette.tone19;
   public static final long token30 = Palette.tone23;
   public static final long token31 = Palette.tone10;
   public static final long token32 = Palette.tone18;
   public static final long token33 = Palette.tone30;
   public static final long token34 = Palette.tone49;
   public static final long token35 = Palette.tone51;

   /**
    * The getters start at token27 and then run from token1 to token26; their order has no effect,
    * and each returns its field unchanged.
    */
   public static long getToken27() {
      return token27;
   }

   public static long getToken28() {
      return token28;
   }

   public static long getToken29() {
      return token29;
   }

   public static long getToken30() {
      return token30;
   }

   public static long getToken31() {
      return token31;
   }

   public static long getToken32() {
      return token32;
   }

   public static long getToken33() {
      return token33;
   }

   public static long getToken34() {
      return token34;
   }

   public static long getToken35() {
      return token35;
   }

   public static long getToken1() {
      return token1;
   }

   public static long getToken2() {
      return token2;
   }

   public static long getToken3() {
      return token3;
   }

   public static long getToken4() {
      return token4;
   }

   public static long getToken5() {
      return token5;
   }

   public static long getToken6() {
      return token6;
   }

   public static long getToken7() {
      return token7;
   }

   public static long getToken8() {
      return token8;
   }

   public static long getToken9() {
      return token9;
   }

   public static long getToken10() {
      return token10;
   }

   public static long getToken11() {
      return token11;
   }

   public static long getToken12() {
      return token12;
   }

   public static long getToken13() {
      return token13;
   }

   /**
    * Returns token14, which has the same value as getToken7 because of the alias.
    */
   public static long getToken14() {
      return token14;
   }

   public static long getToken15() {
      return token15;
   }

   public static long getToken16() {
      return token16;
   }

   public static long getToken17() {
      return token17;
   }

   public static long getToken18() {
      return token18;
   }

   public static long getToken19() {
      return token19;
   }

   public static long getToken20() {
      return token20;
   }

   public static long getToken21() {
      return token21;
   }

   public static long getToken22() {
      return token22;
   }

   public static long getToken23() {
      return token23;
   }

   public static long getToken24() {
      return token24;
   }

   /**
    * Returns token25, which equals getToken1's value through the alias.
    */
   public static long getToken25() {
      return token25;
   }

   public static long getToken26() {
      return token26;
   }
}
