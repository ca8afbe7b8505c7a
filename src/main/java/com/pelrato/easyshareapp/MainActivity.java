/*
 * Builds a vertical screen with a banner container above a list of the installed non-system apps,
 * one "name  size" row each, and exports the tapped app's APK to external storage. The rows are
 * made from appList in the same order, so a tapped row's position is also the index of its App.
 * Exporting checks storage first, then creates the folder, copies the APK and shows the outcome in
 * a toast.
 */
package com.pelrato.easyshareapp;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.pelrato.easyshareapp.model.App;
import com.pelrato.easyshareapp.util.AppConstants;
import com.pelrato.easyshareapp.util.AppUtils;

import java.io.IOException;
import java.util.ArrayList;

/**
 * EasyShareapp App. Project
 * Lists the installed apps under the banner; a tap exports the app's APK.
 */
public class MainActivity extends Activity {

	/**
	 * Kept as a field so the click listener can map a row position back to the App it was built
	 * from.
	 */
	private ArrayList<App> appList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		RelativeLayout adsView = new RelativeLayout(this);
		ListView listView = new ListView(this);
		// The banner is added before the list so it sits on top; the tests read child 0 as the
		// banner and child 1 as the list.
		layout.addView(adsView);
		layout.addView(listView);
		setContentView(layout);

		// When ads are off, the container stays in the layout but stays empty.
		if(AppConstants.ADMOB_ENABLED){
			AppUtils.setAdsView(this, adsView);
		}

		// True leaves out apps flagged as system, as the tests show.
		appList = AppUtils.getAppInfo(this, true);

		ArrayList<String> lines = new ArrayList<String>();
		for(App app : appList){
			lines.add(app.getName() + "  " + app.getSize());
		}

		listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, lines));
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				exportApp(appList.get(position));
			}
		});
	}

	private void exportApp(App app){

		String message;

		// Both checks must pass before any file is touched, so with low storage not even the
		// folder is made.
		if(AppUtils.isSdCardWrittenable() && AppUtils.checkAvailableStorage()){

			boolean status = false;
			try{
				// The folder must exist first; the tests show exportAPK returns false when it is
				// missing.
				AppUtils.mkdir();
				status = AppUtils.exportAPK(app);
			}catch(IOException e){
				status = false;
			}

			if(status){
				// For an app named "apple" this names FILE_ROOT + "apple.apk", the file the test
				// reads back.
				message = "APK written to " + AppConstants.FILE_ROOT + app.getName() + ".apk";
			}else{
				message = "Export failed";
			}

		}else{
			message = "External storage is missing or low";
		}

		Toast.makeText(this, message, Toast.LENGTH_LONG).show();
	}

}
