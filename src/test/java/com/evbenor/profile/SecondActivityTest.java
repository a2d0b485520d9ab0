/*
 * Exercises SecondActivity, the CV form, end to end under Robolectric: its action bar, banner and
 * photo placeholder, photo picking, validation on save, hand-off of the saved fields to
 * MainActivity, and PDF export. JUnit builds a new instance for each test method, so the field
 * initializer gives every test a freshly set-up form. The helpers act as the user would.
 * choosePhoto writes a 40x40 PNG and returns it as the picker result, fill types VALUES into the
 * sixteen fields, and tapSave clicks the Save action by its label. tapSave then drains the main
 * looper, so posted work has run before the asserts.
 */
package com.evbenor.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.AdView;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class SecondActivityTest
{
	/**
	 * VALUES[i] is typed into fields()[i] and must come back in R.id.mainTextView(i + 2), so both
	 * orders have to stay aligned: index 0 is checked in mainTextView2.
	 */
	static final String[] VALUES = { "Aung Aung", "12/ABC(N)123456", "1.1.1990", "Bamar", "Buddhism", "B.Sc",
			"Yangon University", "U Ba", "12/ABC(N)000001", "Teacher", "Daw Hla", "12/ABC(N)000002", "Nurse",
			"No. 1, Main Road", "No. 2, Pagoda Road", "09123456789" };

	private final SecondActivity form = Robolectric.setupActivity(SecondActivity.class);

	@Test
	public void opensWithActionBarFolderBannerAndPlaceholder() throws Exception
	{
		// The field initializer has already opened a form, which leaves the folder in place.
		// Deleting it makes the next setup create it and toast Successful...., while the later
		// second setup finds it and toasts Ready Folder....
		deleteTree(new File("/sdcard/CV Form"));
		SecondActivity opened = Robolectric.setupActivity(SecondActivity.class);

		assertEquals("Successful....", ShadowToast.getTextOfLatestToast());
		assertTrue(new File("/sdcard/CV Form").isDirectory());
		assertEquals("", opened.getSupportActionBar().getTitle());
		View bar = opened.findViewById(android.support.v7.appcompat.R.id.action_bar_container);
		// The bar container is rendered into a bitmap at its laid-out size by
		// MainActivity.loadBitmap. It is sampled at pixel (1, 1), just inside its corner.
		assertEquals(Color.parseColor("#1976d2"), MainActivity.loadBitmap(bar, bar.getWidth(), bar.getHeight()).getPixel(1, 1));
		LinearLayout banner = opened.findViewById(R.id.banner_container);
		assertTrue(banner.getChildAt(0) instanceof AdView);
		// The placeholder is identified by the drawable resource it was created from, not by its
		// pixels.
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
		// A width of 40 proves the shown bitmap is the one choosePhoto wrote, not the placeholder.
		assertEquals(40, ((BitmapDrawable) form.iv.getDrawable()).getBitmap().getWidth());
	}

	@Test
	public void saveAsksForPhotoThenFirstEmptyField()
	{
		// With no photo picked, saving shows a non-cancelable alert with the dialog_ strings and
		// one positive close button, which is then used to dismiss it.
		tapSave(form);
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(form.getString(R.string.dialog_text), shadowOf(alert).getMessage());
		assertEquals(form.getString(R.string.dialog_title), shadowOf(alert).getTitle());
		assertEquals(form.getString(R.string.dialog_close), alert.getButton(DialogInterface.BUTTON_POSITIVE).getText());
		assertFalse(shadowOf(alert).isCancelable());
		alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

		choosePhoto(form);
		fill(form);
		// Fields 4 and 9 are both cleared, but only 4 may carry an error: validation flags the
		// first empty field in this order and leaves the rest untouched.
		fields(form)[4].setText("");
		fields(form)[9].setText("");
		tapSave(form);
		for (int i = 0; i < 16; i++) {
			assertEquals("field " + i, i == 4, fields(form)[i].getError() != null);
		}
		// The latest alert is still the photo alert, so a field error opens no new dialog.
		assertSame(alert, ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void savedFormIsShownByTheCvView()
	{
		choosePhoto(form);
		fill(form);
		tapSave(form);

		// MainActivity is opened fresh after the save, so it can only show these values if the
		// form stored them.
		MainActivity cv = Robolectric.setupActivity(MainActivity.class);
		for (int i = 0; i < 16; i++) {
			assertEquals(VALUES[i], ((TextView) cv.findViewById(cvTextViewId(i + 2))).getText().toString());
		}
		assertEquals(40, ((BitmapDrawable) cv.imageview.getDrawable()).getBitmap().getWidth());
	}

	@Test
	public void savedFormIsWrittenAsNamedPdf() throws Exception
	{
		// The form adds .pdf to the typed name and writes into the CV Form folder. Deleting first
		// keeps a stale file from passing.
		File pdf = new File("/sdcard/CV Form/Aung Aung CV.pdf");
		pdf.delete();
		choosePhoto(form);
		fill(form);
		tapSave(form);

		// With a photo and every field filled, saving opens a name dialog whose view is a single
		// EditText.
		AlertDialog nameDialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(nameDialog).getView()).setText("Aung Aung CV");
		nameDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling lets work posted by the OK handler run before the file and the success dialog are
		// checked.
		shadowOf(Looper.getMainLooper()).idle();

		assertOnePdfPageOfDisplaySize(form, pdf);
		// The success dialog is the support-library AlertDialog, so it is taken from
		// ShadowDialog's latest dialog and cast to that type.
		android.support.v7.app.AlertDialog success = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(success.isShowing());
		success.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Thank You For using Cv Maker App", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void backReturnsHome()
	{
		// Back starts HomeActivity explicitly and finishes the form, rather than only popping the
		// stack.
		form.onBackPressed();

		assertEquals(HomeActivity.class.getName(), shadowOf(form).getNextStartedActivity().getComponent().getClassName());
		assertTrue(form.isFinishing());
	}

	/**
	 * Shared with MainActivityTest. It checks for the %PDF header, exactly one page, and a media
	 * box equal to the display in pixels, compared with delta 0 for exact equality. For example, a
	 * display 320 pixels wide needs a page 320 units wide, which holds because ShadowPdfDocument
	 * sizes each page from its bitmap.
	 */
	static void assertOnePdfPageOfDisplaySize(Activity activity, File pdf) throws Exception
	{
		byte[] bytes = Files.readAllBytes(pdf.toPath());
		assertEquals("%PDF", new String(bytes, 0, 4, "US-ASCII"));
		try (PDDocument document = Loader.loadPDF(bytes)) {
			assertEquals(1, document.getNumberOfPages());
			PDRectangle page = document.getPage(0).getMediaBox();
			assertEquals(activity.getResources().getDisplayMetrics().widthPixels, page.getWidth(), 0);
			assertEquals(activity.getResources().getDisplayMetrics().heightPixels, page.getHeight(), 0);
		}
	}

	private static int cvTextViewId(int n)
	{
		// Reads R.id.mainTextView<n> by reflection, so n runs from 2 to 17 for the sixteen fields;
		// an n with no such id throws.
		return ReflectionHelpers.getStaticField(R.id.class, "mainTextView" + n);
	}

	/** Taps the photo and answers the picker it starts with a new image; returns the picker's intent. */
	private static Intent choosePhoto(SecondActivity form)
	{
		// The photo goes into the form's folder, which the setup of the form has already created.
		// Any write failure is rethrown as an AssertionError.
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
		// The picker is answered with RESULT_OK and a scheme-less Uri of the file path, and the
		// form loads the image through that Uri.
		shadowOf(form).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse(photo.getPath())));
		return pick;
	}

	private static EditText[] fields(SecondActivity form)
	{
		return new EditText[] { form.etName, form.etNrc, form.etBirth, form.etRace, form.etRegi, form.etEduca,
				form.etUniv, form.etFather, form.etFnrc, form.etFcupp, form.etMother, form.etMnrc, form.etMcupp,
				form.etCadd, form.etPadd, form.etMadd };
	}

	private static void fill(SecondActivity form)
	{
		for (int i = 0; i < 16; i++) {
			fields(form)[i].setText(VALUES[i]);
		}
	}

	/** Taps the Save item in the action bar, as a user does. */
	private static void tapSave(SecondActivity form)
	{
		// Takes the first view in the decor tree whose text equals menu_text. If none matches,
		// findText returns null and performClick throws.
		findText(form.getWindow().getDecorView(), form.getString(R.string.menu_text)).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Searches depth-first in pre-order: a matching TextView wins before its children are
	 * searched, and earlier siblings win over later ones. For a view that is not a ViewGroup the
	 * loop runs zero times.
	 */
	private static View findText(View view, String text)
	{
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
			return view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			View found = findText(((ViewGroup) view).getChildAt(i), text);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	private static void deleteTree(File file)
	{
		// Children are deleted before their directory, since File.delete fails on a non-empty one.
		// listFiles gives null for a plain file or a missing path, which ends the recursion.
		File[] children = file.listFiles();
		for (int i = 0; children != null && i < children.length; i++) {
			deleteTree(children[i]);
		}
		file.delete();
	}
}
