package jn.app.hikecleaner.Utility;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;

/**
 * Loads a font from the app's assets (fonts/) once and hands out the same Typeface afterwards.
 */
public class FontManager {

    private static final HashMap<String, Typeface> fonts = new HashMap<>();

    /**
     * Synchronized so two threads never change the cache at once. For example, "robotomedium.ttf"
     * loads "fonts/robotomedium.ttf"; fonts stay cached.
     */
    public static synchronized Typeface get(String name, Context context) {
        Typeface typeface = fonts.get(name);
        if (typeface == null) {
            typeface = Typeface.createFromAsset(context.getAssets(), "fonts/" + name);
            fonts.put(name, typeface);
        }
        return typeface;
    }
}
