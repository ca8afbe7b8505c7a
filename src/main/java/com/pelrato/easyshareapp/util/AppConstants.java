/*
 * Shared constants for the app: theme color codes, ad switches and unit ids, screen timings, the
 * pager's page count and titles, the low-storage limit, export folder paths, broadcast action
 * names and the store link parts. The path constants are built once, when the class loads, from
 * the external storage directory.
 */
package com.pelrato.easyshareapp.util;

import android.os.Environment;

/**
 * EasyShareapp App. Project
 */
public class AppConstants {

	// Application Constants
	
	public static final int RED = 1;
	public static final int BLUE = 2;
	public static final int GREY = 3;
	
	/**
	 * SettingsPreferences.getThemeIndex returns this value until a theme index has been saved.
	 */
	public static final int DEFAULT_COLOR = 0;
	
	
		
	public static final boolean ADMOB_ENABLED = true;
	public static final String BANNER_ID = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
	
	public static final boolean INTERSTITIAL_ADS_ENABLED = true;
	public static final String INTERSTITIAL_ADS_ID = "ca-app-pub-XXXXXXXXXXXXXXXX/YYYYYYYYYY";
	

	public static final long SEARCH_LIST_DURATION = 2000;
	
	public static final String ARG_POSITION = "position";
	/**
	 * Kept equal to the number of entries in TITLE, which holds two titles.
	 */
	public static final int PAGE_COUNT = 2;
	public static String TITLE[] = { "All Apps (Tümü)", "Other Apps (Yüklenen)" };
	
	
	public static final int SPLASH_DURATION = 2000;	
	
	/**
	 * 10 × 1024 × 1024 = 10,485,760 bytes; AppUtils.checkAvailableStorage reports false below
	 * this.
	 */
	public static final long LOW_STORAGE_THRESHOLD   = 10 * 1024 * 1024; // of bytes 
	
	/**
	 * Read once at class load and always ends in "/", so FILE_ROOT joins without a separator.
	 */
	public static final String SDCARD_ROOT = Environment.getExternalStorageDirectory().getAbsolutePath() + "/";
    public static final String FOLDER_NAME = "ShareMyApp";
    public static final String FILE_ROOT = SDCARD_ROOT + FOLDER_NAME + "/";	
    
    /**
     * Relative to the storage root: exportAPK resolves it with new File(sdcard, path), giving for
     * example sdcard + "/ShareMyApp/Maps.apk".
     */
    public static final String EXPORT_FOLDER_NAME = "/" + FOLDER_NAME + "/";
    
    public static final String UPDATE_LIST = "action.intent.UPDATE_LIST";
    public static final String UPDATE_BACKGROUND_THEME = "action.intent.UPDATE_BACKGROUND_THEME";
    
    public static final String EMAIL = "contact@mail.example";	
    
    /**
     * Ends in "id=" so a package id can be appended directly.
     */
    public static final String PLAYSTORE_URL = "http://play.google.com/store/apps/details?id="; 
    public static final String PLAYSTORE_ID = "sampledeveloper";
    
  

}
