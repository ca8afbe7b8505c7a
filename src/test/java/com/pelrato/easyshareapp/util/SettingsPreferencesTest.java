/*
 * Checks that the theme index reads 0 before anything is stored, then reads back AppConstants.BLUE
 * after seThemeIndex writes it; Robolectric starts each test with fresh preferences.
 */
package com.pelrato.easyshareapp.util;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SettingsPreferencesTest {

	@Test
	public void themeIndexIsZeroUntilStored() {
		Context context = RuntimeEnvironment.getApplication();
		assertEquals(0, SettingsPreferences.getThemeIndex(context));
		SettingsPreferences.seThemeIndex(context, AppConstants.BLUE);
		assertEquals(AppConstants.BLUE, SettingsPreferences.getThemeIndex(context));
	}
}
