/*
 * Inflates layouts under fixed numeric resource ids in Robolectric and checks that three of them
 * hold a widget of the expected class under a fixed view id. A resource build that renumbers or
 * drops entries fails here.
 */
package com.lorremex.browserplusnew;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertTrue;

/** The resources aapt builds: every layout inflates under the id numbers the code always had. */
@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {
	@Test
	public void everyLayoutInflatesUnderItsFirstId() {
		LayoutInflater inflater = LayoutInflater.from(RuntimeEnvironment.getApplication());
		// Eleven ids, 0x7f030000 through 0x7f03000a inclusive; a missing id makes inflate throw.
		for (int layout = 0x7f030000; layout <= 0x7f03000a; layout++)
			assertTrue(inflater.inflate(layout, null) instanceof View);
		assertTrue(inflater.inflate(0x7f030008, null).findViewById(0x7f070012) instanceof AutoCompleteTextView);
		assertTrue(inflater.inflate(0x7f030003, null).findViewById(0x7f070006) instanceof ListView);
		assertTrue(inflater.inflate(0x7f03000a, null).findViewById(0x7f07002a) instanceof TextView);
	}
}
