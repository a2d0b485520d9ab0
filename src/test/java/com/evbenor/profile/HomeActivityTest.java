/*
 * Drives HomeActivity through its real layout. The first child of the content frame is taken as
 * the button row, and its children 0 and 1 are clicked in that order. Each click is checked by
 * popping the next started intent from the shadow activity, so the second assert sees only the
 * second click.
 */
package com.evbenor.profile;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest
{
	@Test
	public void buttonsOpenFormAndCvView()
	{
		HomeActivity home = Robolectric.setupActivity(HomeActivity.class);
		ViewGroup buttons = (ViewGroup) ((ViewGroup) home.findViewById(android.R.id.content)).getChildAt(0);

		buttons.getChildAt(0).performClick();
		assertEquals(SecondActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		buttons.getChildAt(1).performClick();
		assertEquals(MainActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
	}
}
