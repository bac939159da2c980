package matti.gui;

import java.awt.Font;

/**
 * Optionally platform-dependent fonts can be handled bu defining a specific 
 * family name for all fonts used in an application. By default 'Serif'
 * is used.
 */

public class DefaultFamilyFont extends Font {
   
   public static final int PLAIN = 0;
   public static final int BOLD = 1;
   public static final int ITALIC = 2;

   /**
    * When set, it replaces every requested family name; null keeps the requested name.
    */
   private static String defaultFamily = null;

   /**
    * Use this method to define platform dependent font family name.
    */
   
   public static void setDefaultFamily(String family) {
      defaultFamily = family;
   }
   
   public DefaultFamilyFont(int size) {
      super(defaultFamily==null ? "Serif":defaultFamily,Font.PLAIN,size);
   }

   public DefaultFamilyFont(String name, int style, int size) {
      // Times names map to the logical Serif family only when no default family is set.
      super(defaultFamily==null ? (
         name.equals("TimesRoman") || name.equals("Times Roman") ||
         name.equals("Times") ? "Serif" : name) : defaultFamily,style,size);
   }


}
