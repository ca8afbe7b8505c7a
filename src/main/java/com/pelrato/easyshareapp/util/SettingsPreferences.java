package com.pelrato.easyshareapp.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * EasyShareapp Application
 * SettingsPreferences class for shared 
 * preferences implementation for the theme index.
 */
public class SettingsPreferences {
	

	private static final String SHARER_PRF = "sharer_pref";	
	private static final String THEME_INDEX = "theme_index";

	/**
	 * Writes synchronously with commit. The file name and key must match getThemeIndex.
	 */
	public static void seThemeIndex(Context context, int index) {  
    
        SharedPreferences prefs = context.getSharedPreferences(SHARER_PRF, Context.MODE_PRIVATE); 
        SharedPreferences.Editor prefEditor = prefs.edit();
        prefEditor.putInt(THEME_INDEX, index);        
        prefEditor.commit();
    }

    public static int getThemeIndex(Context context) {  
    	
        SharedPreferences prefs = context.getSharedPreferences(SHARER_PRF, Context.MODE_PRIVATE); 
        // Returns DEFAULT_COLOR (0) until seThemeIndex has stored a value.
        return prefs.getInt(THEME_INDEX, AppConstants.DEFAULT_COLOR);
    }
	
	

}
