package com.syvotix.fitnessquoteswallpaper;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * Preference class that handles storing and retrieving string values.
 */
public class AppPreferences {

    /**
     * Reassigned on every get and set call, so it always holds the file opened by the most recent
     * caller.
     */
    static SharedPreferences sh_Pref;
    public static String Preference_Name = "app_tigerwallpaper_pref";
    public static String ANIMATION_KEY = "animation_key";
    /**
     * Set by HomeFragment to the tapped grid position just before the full-screen fragment
     * replaces the grid.
     */
    public static int currentPosition = 0;

    /**
     * @param key                key whose value has to be stored
     * @param value              value that has to be stored
     * @param parentObjectOfView this is activity object
     * @return true if the value was written, false if it was null or already stored
     */
    public static boolean setPreference(String key, String value, Activity parentObjectOfView) {
        if (value != null) {
            // Missing keys read as "", so storing "" under an absent key returns false and writes
            // nothing.
            if (getPreference(key, "", parentObjectOfView).equals(value))
                return false;
            else {
                sh_Pref = parentObjectOfView.getSharedPreferences(Preference_Name, Context.MODE_PRIVATE);
                SharedPreferences.Editor toEdit = sh_Pref.edit();
                toEdit.putString(key, value);
                // commit() writes synchronously on the calling thread. Its success flag is not
                // checked, so true only means a write was attempted.
                toEdit.commit();
                return true;
            }
        } else
            return false;
    }

    /**
     * @param key                key of elements whose values has to be fetched
     * @param defaultValue       value returned when nothing is stored for the key
     * @param parentObjectOfView this is activity object
     * @return the stored value or the default value
     */
    public static String getPreference(String key, String defaultValue, Activity parentObjectOfView) {

        sh_Pref = parentObjectOfView.getSharedPreferences(Preference_Name, Context.MODE_PRIVATE);

        // If nothing found against current inkey then return deafult string
        // provided as an argument
        return sh_Pref.getString(key, defaultValue);
    }

    /**
     * Positions 0 to 11 map to effects in order. Any other value, negatives included, falls back
     * to CubeOut, the same as 3.
     */
    public static JazzyViewPager.TransitionEffect getAnimation(int pos) {
        switch (pos) {
            case 0: return JazzyViewPager.TransitionEffect.Standard;
            case 1: return JazzyViewPager.TransitionEffect.Tablet;
            case 2: return JazzyViewPager.TransitionEffect.CubeIn;
            case 3: return JazzyViewPager.TransitionEffect.CubeOut;
            case 4: return JazzyViewPager.TransitionEffect.FlipVertical;
            case 5: return JazzyViewPager.TransitionEffect.FlipHorizontal;
            case 6: return JazzyViewPager.TransitionEffect.Stack;
            case 7: return JazzyViewPager.TransitionEffect.ZoomIn;
            case 8: return JazzyViewPager.TransitionEffect.ZoomOut;
            case 9: return JazzyViewPager.TransitionEffect.RotateUp;
            case 10:return JazzyViewPager.TransitionEffect.RotateDown;
            case 11:return JazzyViewPager.TransitionEffect.Accordion;
            default:return JazzyViewPager.TransitionEffect.CubeOut;
        }
    }
}
