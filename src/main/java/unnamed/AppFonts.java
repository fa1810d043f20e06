package unnamed;

import android.graphics.Typeface;

/**
 * The typefaces the screens set on their texts: plain system typefaces.
 */
public class AppFonts {

    /**
     * Static and mutable: a change shows in every screen that reads it afterwards.
     */
    public static Typeface defaultTypeface = Typeface.DEFAULT;
    public static Typeface mainTypeface = Typeface.DEFAULT_BOLD;
    public static Typeface textTypeface = Typeface.SANS_SERIF;
    public static Typeface listTypeface = Typeface.SANS_SERIF;
}
