/*
 * Tests AppUtils under Robolectric: the app list, the banner, APK export and the storage checks.
 * All tests share SDCARD. useSdcard runs before each test, points external storage at that folder
 * and deletes the export folder, so files cannot carry over between tests. The static install
 * helper, which MainActivityTest also uses, writes a fake APK file and registers a matching
 * PackageInfo with the shadow package manager.
 */
package com.pelrato.easyshareapp.util;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.text.format.Formatter;
import android.view.View;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdView;
import com.pelrato.easyshareapp.model.App;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

@RunWith(RobolectricTestRunner.class)
public class AppUtilsTest {

	// AppConstants fixes FILE_ROOT once per process, so every test uses this one folder.
	public static final File SDCARD = new File("target/sdcard").getAbsoluteFile();

	/**
	 * This is the Robolectric application, whose package manager also lists the app under test,
	 * which is why "EasyShareapp" shows up in the lists.
	 */
	private Context context = RuntimeEnvironment.getApplication();

	@Before
	public void useSdcard() {
		SDCARD.mkdirs();
		ShadowEnvironment.setExternalStorageDirectory(SDCARD.toPath());
		File folder = new File(AppConstants.FILE_ROOT);
		if(folder.exists()){
			// The files go first because File.delete removes only an empty folder. Only one level
			// is cleared.
			for(File file : folder.listFiles()){
				file.delete();
			}
			folder.delete();
		}
	}

	public static File install(String name, int flags, int length) throws IOException {
		// The file is written in SDCARD's parent, so "apple" gives target/apple.src, and clearing
		// FILE_ROOT never removes it.
		File source = new File(SDCARD.getParentFile(), name + ".src");
		byte[] data = new byte[length];
		// Gives each fake APK a first byte that depends on its length, for example (byte) 1000 is
		// -24. A length of 0 would throw here.
		data[0] = (byte) length;
		Files.write(source.toPath(), data);
		PackageInfo info = new PackageInfo();
		info.packageName = "test." + name;
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = info.packageName;
		info.applicationInfo.nonLocalizedLabel = name;
		// The listed size follows this file's length, as the tests assert (1000 bytes for
		// "apple").
		info.applicationInfo.sourceDir = source.getPath();
		info.applicationInfo.flags = flags;
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
		return source;
	}

	@Test
	public void listsAppsByNameWithSizesAndHidesSystemApps() throws IOException {
		install("Banana", 0, 2000);
		install("apple", 0, 1000);
		install("sys", ApplicationInfo.FLAG_SYSTEM, 10);

		// "apple" comes before "Banana", so the sort ignores case; a plain compareTo would put "B"
		// (66) before "a" (97).
		ArrayList<App> apps = AppUtils.getAppInfo(context, true);
		assertEquals(3, apps.size());
		assertEquals("apple", apps.get(0).getName());
		assertEquals(Formatter.formatFileSize(context, 1000), apps.get(0).getSize());
		assertEquals("Banana", apps.get(1).getName());
		assertEquals(Formatter.formatFileSize(context, 2000), apps.get(1).getSize());
		assertEquals("EasyShareapp", apps.get(2).getName());

		// With false the system app is kept, and it sorts last: "sys" comes after "EasyShareapp".
		apps = AppUtils.getAppInfo(context, false);
		assertEquals(4, apps.size());
		assertEquals("sys", apps.get(3).getName());
		assertTrue(apps.get(3).isSystem());
	}

	@Test
	public void bannerHoldsOneAdOnlineAndIsHiddenOffline() {
		Activity activity = Robolectric.setupActivity(Activity.class);
		RelativeLayout online = new RelativeLayout(activity);
		AppUtils.setAdsView(activity, online);
		// The second call still leaves one child, so repeated calls do not stack ad views.
		AppUtils.setAdsView(activity, online);
		assertEquals(1, online.getChildCount());
		assertTrue(online.getChildAt(0) instanceof AdView);

		// A null active network counts as offline: the container is set to GONE and gets no ad.
		shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		RelativeLayout offline = new RelativeLayout(activity);
		AppUtils.setAdsView(activity, offline);
		assertEquals(View.GONE, offline.getVisibility());
		assertEquals(0, offline.getChildCount());
	}

	@Test
	public void exportWritesTheApkIntoTheFolderThatMkdirMakes() throws IOException {
		File source = install("apple", 0, 1000);
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		assertTrue(AppUtils.isSdCardWrittenable());
		assertTrue(AppUtils.isSDCardPresent());
		App app = AppUtils.getAppInfo(context, true).get(0);

		// Before mkdir, export returns false instead of throwing.
		assertFalse(AppUtils.exportAPK(app));
		AppUtils.mkdir();
		assertTrue(AppUtils.exportAPK(app));
		assertArrayEquals(Files.readAllBytes(source.toPath()),
				Files.readAllBytes(new File(AppConstants.FILE_ROOT + "apple.apk").toPath()));
	}

	@Test
	public void storageChecksNeedMountedCardAndTheThreshold() {
		// No test here sets MEDIA_MOUNTED, so both checks fail.
		assertFalse(AppUtils.isSdCardWrittenable());
		assertFalse(AppUtils.isSDCardPresent());

		// The third figure is the number of available blocks: 2560 passes and 2559 fails, so the
		// threshold is inclusive at 2560.
		ShadowStatFs.registerStats(SDCARD, 10000, 2560, 2560);
		assertTrue(AppUtils.checkAvailableStorage());
		ShadowStatFs.registerStats(SDCARD, 10000, 2559, 2559);
		assertFalse(AppUtils.checkAvailableStorage());
	}
}
