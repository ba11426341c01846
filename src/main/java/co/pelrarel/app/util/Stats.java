/*
 * Sorts wardrobe counts into named ranges and reports a range to MDTracker only when it differs
 * from the last one stored in the "stats" SharedPreferences file. Callers pass the current count
 * to checkClothesCount or checkOutfitsCount. The level name is looked up and compared with the
 * saved name. On a change it is tracked and persisted, so repeated calls within the same range do
 * nothing.
 */
package co.pelrarel.app.util;

import android.content.Context;
import android.content.SharedPreferences;

import co.pelrarel.app.MDTracker;

import java.util.ArrayList;
import java.util.List;

public class Stats {

    /**
     * Ranges are half-open [min, max), contiguous from 0, and the last one ends at
     * Integer.MAX_VALUE. Every non-negative count except Integer.MAX_VALUE itself therefore
     * matches exactly one level.
     */
    private static List<Level> CLOTH_COUNT = new ArrayList<Level>();

    private static List<Level> OUTFIT_COUNT = new ArrayList<Level>();

    static {
        CLOTH_COUNT.add(new Level(0, 50, "0-50"));
        CLOTH_COUNT.add(new Level(50, 100, "50-100"));
        CLOTH_COUNT.add(new Level(100, 200, "100-200"));
        CLOTH_COUNT.add(new Level(200, 500, "200-500"));
        CLOTH_COUNT.add(new Level(500, 750, "500-750"));
        CLOTH_COUNT.add(new Level(750, Integer.MAX_VALUE, "750+"));
        OUTFIT_COUNT.add(new Level(0, 10, "0-10"));
        OUTFIT_COUNT.add(new Level(10, 30, "10-30"));
        OUTFIT_COUNT.add(new Level(30, 50, "30-50"));
        OUTFIT_COUNT.add(new Level(50, 75, "50-75"));
        OUTFIT_COUNT.add(new Level(75, 100, "75-100"));
        OUTFIT_COUNT.add(new Level(100, Integer.MAX_VALUE, "100+"));
    }

    public static void checkClothesCount(Context context, int count) {
        String lastLevel = getSavedClothesCount(context);
        String currentLevel = getClothLevel(count);
        // Before anything is saved the stored value is the empty string, which never equals a
        // level name, so the first check always reports. Example: 120 clothes yields "100-200".
        if (!lastLevel.equals(currentLevel)) {
            MDTracker.setClothLevel(currentLevel);
            SharedPreferences prefs = context.getSharedPreferences("stats", Context.MODE_PRIVATE);
            // commit writes synchronously on the calling thread.
            prefs.edit().putString("cloth_count", currentLevel).commit();
        }
    }

    public static String getSavedClothesCount(Context context) {
        return context.getSharedPreferences("stats", Context.MODE_PRIVATE).getString("cloth_count", "");
    }


    public static void checkOutfitsCount(Context context, int count) {
        String lastLevel = getSavedOutfitsCount(context);
        String currentLevel = getOutfitLevel(count);
        if (!lastLevel.equals(currentLevel)) {
            MDTracker.setOutfitLevel(currentLevel);
            SharedPreferences prefs = context.getSharedPreferences("stats", Context.MODE_PRIVATE);
            prefs.edit().putString("outfit_count", currentLevel).commit();
        }
    }

    public static String getSavedOutfitsCount(Context context) {
        return context.getSharedPreferences("stats", Context.MODE_PRIVATE).getString("outfit_count", "");
    }

    private static String getClothLevel(int count) {
        return getLevel(CLOTH_COUNT, count);
    }

    private static String getOutfitLevel(int count) {
        return getLevel(OUTFIT_COUNT, count);
    }

    /**
     * The first matching level wins; a negative count matches none and throws.
     */
    private static String getLevel(List<Level> levels, int count) {
        for (Level level : levels) {
            if (level.in(count)) {
                return level.name;
            }
        }
        throw new IllegalStateException("Count exceeded, impossible case !");
    }

    private static class Level {
        private int min;

        private int max;

        private String name;

        private Level(int min, int max, String name) {
            this.min = min;
            this.max = max;
            this.name = name;
        }

        private boolean in(int value) {
            return value >= min && value < max;
        }
    }
}
