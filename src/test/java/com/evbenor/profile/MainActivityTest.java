/*
 * Tests MainActivity, which shows the CV stored in the SharedPreferences file CVFile. With only
 * Name stored, the action bar is hidden, tv2 shows the name, tv3 to tv17 all fall back to
 * DefaultName, and no photo drawable is set. The second test clicks the save button and expects
 * /sdcard/myCV.pdf as one display-sized page, plus a toast that starts with "CV File ".
 */
package com.evbenor.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest
{
	@Test
	public void missingKeysShowDefaultName()
	{
		RuntimeEnvironment.getApplication().getSharedPreferences("CVFile", Context.MODE_PRIVATE).edit()
				.putString("Name", "Mya Mya").commit();
		MainActivity cv = Robolectric.setupActivity(MainActivity.class);

		assertFalse(cv.getSupportActionBar().isShowing());
		assertEquals("Mya Mya", cv.tv2.getText().toString());
		for (TextView tv : new TextView[] { cv.tv3, cv.tv4, cv.tv5, cv.tv6, cv.tv7, cv.tv8, cv.tv9, cv.tv10, cv.tv11,
				cv.tv12, cv.tv13, cv.tv14, cv.tv15, cv.tv16, cv.tv17 }) {
			assertEquals("DefaultName", tv.getText().toString());
		}
		assertNull(cv.imageview.getDrawable());
	}

	@Test
	public void savePdfButtonWritesMyCv() throws Exception
	{
		File pdf = new File("/sdcard/myCV.pdf");
		pdf.getParentFile().mkdirs();
		// Deleting first keeps a file left by an earlier run from passing the check.
		pdf.delete();
		MainActivity cv = Robolectric.setupActivity(MainActivity.class);

		ViewGroup column = (ViewGroup) cv.layout.getParent();
		// The save button is found by position: it is the last child of the column that holds
		// cv.layout, so reordering that column breaks this test.
		column.getChildAt(column.getChildCount() - 1).performClick();

		SecondActivityTest.assertOnePdfPageOfDisplaySize(cv, pdf);
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("CV File "));
	}
}
