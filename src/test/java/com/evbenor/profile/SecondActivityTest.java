package com.evbenor.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.LinearLayout;

import com.facebook.ads.AdView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SecondActivityTest
{
	private final SecondActivity form = Robolectric.setupActivity(SecondActivity.class);

	@Test
	public void opensWithActionBarFolderBannerAndPlaceholder() throws Exception
	{
		deleteTree(new File("/sdcard/CV Form"));
		SecondActivity opened = Robolectric.setupActivity(SecondActivity.class);

		assertEquals("Successful....", ShadowToast.getTextOfLatestToast());
		assertTrue(new File("/sdcard/CV Form").isDirectory());
		assertEquals("", opened.getSupportActionBar().getTitle());
		View bar = opened.findViewById(android.support.v7.appcompat.R.id.action_bar_container);
		assertEquals(Color.parseColor("#1976d2"), MainActivity.loadBitmap(bar, bar.getWidth(), bar.getHeight()).getPixel(1, 1));
		LinearLayout banner = opened.findViewById(R.id.banner_container);
		assertTrue(banner.getChildAt(0) instanceof AdView);
		assertEquals(R.drawable.addm, shadowOf(opened.iv.getDrawable()).getCreatedFromResId());
		Robolectric.setupActivity(SecondActivity.class);
		assertEquals("Ready Folder...", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void pickedPhotoIsShown() throws Exception
	{
		Intent pick = choosePhoto(form);

		assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
		assertEquals("image/*", pick.getType());
		assertEquals(40, ((BitmapDrawable) form.iv.getDrawable()).getBitmap().getWidth());
	}

	@Test
	public void backReturnsHome()
	{
		form.onBackPressed();

		assertEquals(HomeActivity.class.getName(), shadowOf(form).getNextStartedActivity().getComponent().getClassName());
		assertTrue(form.isFinishing());
	}

	/** Taps the photo and answers the picker it starts with a new image; returns the picker's intent. */
	private static Intent choosePhoto(SecondActivity form)
	{
		File photo = new File("/sdcard/CV Form/photo.png");
		try (FileOutputStream out = new FileOutputStream(photo)) {
			Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
			bitmap.eraseColor(Color.RED);
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		} catch (Exception e) {
			throw new AssertionError(e);
		}
		form.iv.performClick();
		Intent pick = shadowOf(form).getNextStartedActivity();
		shadowOf(form).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse(photo.getPath())));
		return pick;
	}

	private static void deleteTree(File file)
	{
		File[] children = file.listFiles();
		for (int i = 0; children != null && i < children.length; i++) {
			deleteTree(children[i]);
		}
		file.delete();
	}
}
