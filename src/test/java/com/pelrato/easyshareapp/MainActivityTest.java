/*
 * Starts MainActivity under Robolectric against a shared test folder that serves as external
 * storage, with one user app and one system app installed, then checks the banner, the list rows
 * and what a tap writes. setUp clears the export folder and mounts storage before each test. start
 * returns the root layout so each test can reach the banner and the list.
 */
package com.pelrato.easyshareapp;

import static org.junit.Assert.*;

import android.content.pm.ApplicationInfo;
import android.os.Environment;
import android.text.format.Formatter;
import android.view.ViewGroup;
import android.widget.ListView;

import com.google.android.gms.ads.AdView;
import com.pelrato.easyshareapp.util.AppConstants;
import com.pelrato.easyshareapp.util.AppUtilsTest;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	private File source;

	@Before
	public void setUp() throws IOException {
		// A new instance is needed because useSdcard is an instance method; it also wipes
		// FILE_ROOT, so an APK left by another test cannot satisfy these asserts.
		new AppUtilsTest().useSdcard();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		source = AppUtilsTest.install("apple", 0, 1000);
		AppUtilsTest.install("sys", ApplicationInfo.FLAG_SYSTEM, 10);
	}

	private ViewGroup start() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The first child of the content view is the LinearLayout that MainActivity passed to
		// setContentView.
		return (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
	}

	@Test
	public void showsBannerAndAppsAndExportsTheTappedApp() throws IOException {
		// With 10000 available blocks the storage check passes; AppUtilsTest shows the bar is
		// 2560.
		ShadowStatFs.registerStats(AppUtilsTest.SDCARD, 10000, 10000, 10000);
		ViewGroup layout = start();
		assertTrue(((ViewGroup) layout.getChildAt(0)).getChildAt(0) instanceof AdView);
		ListView list = (ListView) layout.getChildAt(1);
		// Two rows: apple and the app under test. The system package "sys" is hidden.
		assertEquals(2, list.getCount());
		assertEquals("apple  " + Formatter.formatFileSize(list.getContext(), 1000), list.getItemAtPosition(0));
		// The test does not fix the size of the app under test, so only the name prefix is
		// checked.
		assertTrue(((String) list.getItemAtPosition(1)).startsWith("EasyShareapp  "));

		// Position 0 runs the click listener on the apple row.
		list.performItemClick(null, 0, 0);
		String exported = AppConstants.FILE_ROOT + "apple.apk";
		assertArrayEquals(Files.readAllBytes(source.toPath()), Files.readAllBytes(new File(exported).toPath()));
		assertEquals("APK written to " + exported, ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void tapWithLowStorageWritesNothing() {
		// Zero available blocks make checkAvailableStorage fail, so the low-storage branch runs.
		ShadowStatFs.registerStats(AppUtilsTest.SDCARD, 10000, 0, 0);
		ListView list = (ListView) start().getChildAt(1);
		list.performItemClick(null, 0, 0);
		assertEquals("External storage is missing or low", ShadowToast.getTextOfLatestToast());
		// Proves that mkdir never ran, because it comes only after both checks pass.
		assertFalse(new File(AppConstants.FILE_ROOT).exists());
	}
}
