/*
 * Static helpers for listing installed apps, checking the network and external storage, showing a
 * banner ad, and copying an app's APK to external storage. getAppInfo turns each PackageManager
 * entry into an App, optionally drops system apps, and sorts by name with the shared comparator.
 * exportAPK writes into the export folder but does not create it; if the folder is absent the copy
 * throws and false is returned, so mkdir must run before the first export.
 */
package com.pelrato.easyshareapp.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.StatFs;
import android.text.format.Formatter;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.pelrato.easyshareapp.model.App;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public final class AppUtils {
	
	/**
	 * Rebuilt on every getAppInfo call and holds the full, unfiltered list in PackageManager
	 * order; it is shared by all callers.
	 */
	private static ArrayList<App> appList;
	
	private static Comparator<App> comparator;
	
	static {
		// Case-insensitive, so "apple" sorts before "Banana", which plain compareTo would reverse.
		comparator = new Comparator<App>() {
			public int compare(App info1, App info2) {
				String name1 = info1.getName();
				String name2 = info2.getName();
				return name1.compareToIgnoreCase(name2);// Order based on alphabet					
			}
		};
	}
	

	/**
	 * Private so the class is used only through its static methods.
	 */
	private AppUtils(){		
		
	}
	
	
	public static boolean isInternetConnected(Context context){
	    ConnectivityManager ConnectMgr = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
	    // getActiveNetworkInfo gives null when there is no active network, so the null check comes
	    // before getState.
	    NetworkInfo NetInfo = ConnectMgr.getActiveNetworkInfo();
	    
	    if(NetInfo!= null &&
	    		NetInfo.getState() == NetworkInfo.State.CONNECTED){
	    	
	    	return true;
	    }else{		
	    	
	    	return false;
	    }
		
	}
	
/**
 * The context is cast to Activity, so callers must pass one. Old children are removed first so
 * repeated calls leave a single banner. With no connection, no ad is requested and the container
 * is hidden until a later call finds a connection.
 */
public static void setAdsView(Context context,RelativeLayout adsView){
		
		if( AppUtils.isInternetConnected(context) ){						
			AdRequest adRequest = new AdRequest.Builder().build();					
			AdView 	adview = new AdView((Activity)context);
			adview.setAdSize(AdSize.SMART_BANNER);
			adview.setAdUnitId(AppConstants.BANNER_ID);
			adview.loadAd(adRequest);
			
			adsView.removeAllViews();
			adsView.addView(adview);
			adsView.setVisibility(View.VISIBLE);
			
		}else{
			// Ads buttonu gizle
			adsView.setVisibility(View.GONE);			
			
		}
		
	}
	
	public static boolean isSystemApp(ApplicationInfo appInfo){
        
        // Tests the FLAG_SYSTEM bit in the flags mask; any other set bits do not affect the
        // result.
        return (appInfo.flags & ApplicationInfo.FLAG_SYSTEM) !=0 ? true : false;
	}
	
	public static String getFileSize(Context context,String appSourcePath){
		
		// File.length gives 0 for a missing or unreadable path, so such an app shows a zero size
		// rather than failing.
		return Formatter.formatFileSize(context, new File(appSourcePath).length());
		
		
	}

	

	public static Comparator<App> getAppInfoComparator() {
		return comparator;
	}
	
	public static ArrayList<App> getAppInfo(Context context,boolean hideSysApps){
		
		PackageManager packageManager = context.getPackageManager();
				
		// Flags 0 asks for no extra metadata.
		List<ApplicationInfo> installedApps = packageManager.getInstalledApplications(0);
		
		appList = new ArrayList<App>(installedApps.size());
		
		for(ApplicationInfo appInfo : installedApps){
			
		  App app = new App();
		  
		  app.setName(appInfo.loadLabel(packageManager).toString());
		  app.setIcon(appInfo.loadIcon(packageManager));
		  app.setSource(appInfo.sourceDir);
		  app.setPackageName(appInfo.packageName);
		  // Reads the APK file length once for every installed app, so the cost grows with the
		  // number of apps.
		  app.setSize(getFileSize(context,appInfo.sourceDir));
		  app.setSystem(isSystemApp(appInfo));
		  app.setClassName(appInfo.className);
		  app.setPermission(appInfo.permission);
		  
		  appList.add(app);
		  
		}
		
		ArrayList<App> list = new ArrayList<App>();
		
		for(App app : appList){
		  
			// When hideSysApps is false get all the applications including the system app.
			// When hideSysApps is true eliminate the system app. from the list.
			if(!hideSysApps){
				 list.add(app);
			 }else if(app.isSystem()){
				 continue;				
			 }else
			   list.add(app);
		    
		}
		
		// Only the filtered copy is sorted; appList keeps its original order.
		Collections.sort(list, getAppInfoComparator());
		
		return list;
		
		
	}
	
	
	
	public static long getAvailableStorage(){
		
		// Stays 0 when StatFs throws, so checkAvailableStorage then reports low storage.
		long val = 0;
		
        String storageDirectory = Environment.getExternalStorageDirectory().toString();
        
        
        try{
        	
        	StatFs EnvBlockStat = new StatFs(storageDirectory);
        	long  blocks = EnvBlockStat.getAvailableBlocks();
        	long  blockSize = EnvBlockStat.getBlockSize();
        	
        	// Both factors are long: 1,000,000 blocks × 4096 bytes = 4,096,000,000, which would
        	// overflow an int.
        	val = blocks * blockSize;
        	
        }catch(RuntimeException e){
        	
        	
        }
        
        
        return val;		
	}
	
	public static boolean checkAvailableStorage(){
		
		// Strictly less than, so exactly 10,485,760 free bytes still counts as enough.
		if (AppUtils.getAvailableStorage() < AppConstants.LOW_STORAGE_THRESHOLD) {
			
			return false;
			
		}
		
		 return true;
	}
	
	public static boolean isSDCardPresent(){

		 String state = Environment.getExternalStorageState();
	      
        if(state.equals(Environment.MEDIA_MOUNTED)){
               return true;
        }else{
               return false;
        }		
		
	}
	
	public static void mkdir() throws IOException{
		
		File destPath = new File(AppConstants.FILE_ROOT);
        
        // mkdir creates only the last folder, so the storage root must already exist.
        if (!destPath.exists() || !destPath.isDirectory()) {
        	
            destPath.mkdir();
        }
		
		
	}
	
	/**
	 * Uses the same MEDIA_MOUNTED test as isSDCardPresent, so the two always agree.
	 */
	public static boolean isSdCardWrittenable() {

	   boolean state = false;

      String extStorageState = Environment.getExternalStorageState();
      
      if(extStorageState.equals(Environment.MEDIA_MOUNTED)){
            state = true;
      }

     return state;
	}	

	public static boolean exportAPK(App item){
        boolean status = false;
		
		try {
			
			File sdcard = Environment.getExternalStorageDirectory();
		    // When the storage root is not writable, nothing is copied and false is returned.
		    if (sdcard.canWrite()) {
		        
		        String currentAPKPath = item.getSource();		       
		        // The app's display name becomes the file name: "Maps" gives
		        // "/ShareMyApp/Maps.apk", and an existing file of that name is truncated and
		        // overwritten.
		        String exportAPKPath = AppConstants.EXPORT_FOLDER_NAME + item.getName() + ".apk";
		        
		        File currentFile = new File(currentAPKPath);
		        File exportFile = new File(sdcard, exportAPKPath);		        
		        
		        // try-with-resources closes both channels even when the transfer throws.
		        try (FileChannel src = new FileInputStream(currentFile).getChannel();
		        		FileChannel dst = new FileOutputStream(exportFile).getChannel()) {
		        
		        	dst.transferFrom(src, 0, src.size());
		        }
		        		        
		        status = true;
		        		      		      
		     }		
			
		} catch (Exception e) {
			// Any failure, such as a missing export folder or unreadable source, ends here and is
			// logged at debug level.
			status = false;
			Log.d("TEST", "exportAPK error:" +e.getMessage());
		}
        
		
		return status;		
		
	}
	
}
