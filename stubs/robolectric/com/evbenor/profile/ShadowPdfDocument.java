/*
 * Stand-in for the Android host's PDF writer: a Robolectric shadow of android.graphics.pdf.PdfDocument,
 * whose native part Robolectric 4.18.1 does not run. It has only what the app calls. Each page's
 * canvas draws into a Bitmap of the page's size; finishPage makes that bitmap a page image of the same
 * size in an Apache PDFBox document, which writeTo saves and close releases.
 */
package com.evbenor.profile;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.pdf.PdfDocument;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.graphics.image.LosslessFactory;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

@Implements(PdfDocument.class)
public class ShadowPdfDocument
{
	private PDDocument document;
	private Bitmap pageBitmap;

	@Implementation
	protected void __constructor__()
	{
		document = new PDDocument();
	}

	/**
	 * Unlike Android's PdfDocument, an unfinished page or a closed document raises nothing here.
	 */
	@Implementation
	protected PdfDocument.Page startPage(PdfDocument.PageInfo pageInfo)
	{
		pageBitmap = Bitmap.createBitmap(pageInfo.getPageWidth(), pageInfo.getPageHeight(), Bitmap.Config.ARGB_8888);
		return ReflectionHelpers.callConstructor(PdfDocument.Page.class,
				ClassParameter.from(Canvas.class, new Canvas(pageBitmap)),
				ClassParameter.from(PdfDocument.PageInfo.class, pageInfo));
	}

	/**
	 * The page argument is ignored and the last started bitmap is added; Android rejects a page
	 * that is not the current one.
	 */
	@Implementation
	protected void finishPage(PdfDocument.Page page)
	{
		int width = pageBitmap.getWidth(), height = pageBitmap.getHeight();
		int[] pixels = new int[width * height];
		pageBitmap.getPixels(pixels, 0, width, 0, 0, width, height);
		BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
		image.setRGB(0, 0, width, height, pixels, 0, width);
		PDPage pdfPage = new PDPage(new PDRectangle(width, height));
		document.addPage(pdfPage);
		try (PDPageContentStream content = new PDPageContentStream(document, pdfPage)) {
			content.drawImage(LosslessFactory.createFromImage(document, image), 0, 0, width, height);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	@Implementation
	protected void writeTo(OutputStream out) throws IOException
	{
		document.save(out);
	}

	@Implementation
	protected void close() throws IOException
	{
		document.close();
	}
}
