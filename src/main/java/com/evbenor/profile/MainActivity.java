/*
 * Shows a saved CV profile and exports it as a one-page PDF. onCreate reads seventeen strings from
 * a private preferences file, puts sixteen into text views and loads the image from the stored
 * path. savePdf draws the profile layout into the shared bitmap field. createPdf then scales that
 * bitmap to the screen size and writes it as the only page of a file on external storage.
 * createPdf needs bitmap to be set first, so it is reached only through savePdf.
 */
package com.evbenor.profile;

import android.support.v7.app.ActionBar;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.pdf.PdfDocument;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class MainActivity extends AppCompatActivity {

    LinearLayout layout;
    ScrollView sv;
    Bitmap bitmap;
    TextView tv1,tv2,tv3,tv4,tv5,tv6,tv7,tv8,tv9,tv10,tv11;
    TextView tv12,tv13,tv14,tv15,tv16,tv17;
    boolean boolean_save;
    Uri uri = null;

    ProgressDialog progressDialog;
    String strName = "",strNrc = "",strBirth = "",strRace= "", strRegi= "",strEduca= "", strImg= "";
    String strUniv = "", strFather= "", strFnrc= "", strFcupp= "",strMother= "";
    String strMnrc = "",strMcupp = "";
    String strCadd = "",strPadd= "",strMadd= "";
    String defaultValue;
    SharedPreferences shpe;
    ImageView imageview;

    ActionBar ab;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        ab = getSupportActionBar();
        ab.hide();

        shpe = getSharedPreferences("CVFile",Context.MODE_PRIVATE);
        // Every key that is missing falls back to this one placeholder, so a profile that was
        // never saved shows it in every field.
        defaultValue = "DefaultName";

        imageview = findViewById(R.id.mainImageView1);
        layout = findViewById(R.id.mainLinearLayout1);
        sv = findViewById(R.id.mainScrollView);

        tv1 = findViewById(R.id.mainTextView1);
        tv2 = findViewById(R.id.mainTextView2);
        tv3 = findViewById(R.id.mainTextView3);
        tv4 = findViewById(R.id.mainTextView4);
        tv5 = findViewById(R.id.mainTextView5);
        tv6 = findViewById(R.id.mainTextView6);
        tv7 = findViewById(R.id.mainTextView7);
        tv8 = findViewById(R.id.mainTextView8);
        tv9 = findViewById(R.id.mainTextView9);
        tv10 = findViewById(R.id.mainTextView10);

        tv11 = findViewById(R.id.mainTextView11);
        tv12 = findViewById(R.id.mainTextView12);
        tv13 = findViewById(R.id.mainTextView13);
        tv14 = findViewById(R.id.mainTextView14);
        tv15 = findViewById(R.id.mainTextView15);
        tv16 = findViewById(R.id.mainTextView16);
        tv17= findViewById(R.id.mainTextView17);

        strName = shpe.getString("Name",defaultValue);
        strNrc = shpe.getString("NRC",defaultValue);
        strBirth = shpe.getString("BirthDay",defaultValue);
        strRace = shpe.getString("Race",defaultValue);
        strRegi = shpe.getString("Religion",defaultValue);
        strEduca = shpe.getString("Education",defaultValue);
        strUniv = shpe.getString("University",defaultValue);
        strFather = shpe.getString("Father",defaultValue);
        strFnrc = shpe.getString("Father_NRC",defaultValue);
        strFcupp = shpe.getString("Father_Occupation",defaultValue);
        strMother = shpe.getString("Mother",defaultValue);
        strMnrc = shpe.getString("Mother_NRC",defaultValue);
        strMcupp = shpe.getString("Mother_Occupation",defaultValue);
        strCadd = shpe.getString("Contact_Address",defaultValue);
        strPadd = shpe.getString("Permanent_Address",defaultValue);
        strMadd = shpe.getString("Mobile_Address",defaultValue);
        strImg = shpe.getString("ImageUri",defaultValue);

        // tv2 to tv17 take the values in key order; tv1 is looked up but not filled here.
        tv2.setText(strName);
        tv3.setText(strNrc);
        tv4.setText(strBirth);
        tv5.setText(strRace);
        tv6.setText(strRegi);
        tv7.setText(strEduca);
        tv8.setText(strUniv);
        tv9.setText(strFather);
        tv10.setText(strFnrc);
        tv11.setText(strFcupp);
        tv12.setText(strMother);
        tv13.setText(strMnrc);
        tv14.setText(strMcupp);
        tv15.setText(strCadd);
        tv16.setText(strPadd);
        tv17.setText(strMadd);

        // If the stored path cannot be decoded, including the placeholder path, createFromPath
        // returns null and the image view shows nothing.
        Drawable d = Drawable.createFromPath(strImg);
        imageview.setImageDrawable(d);
    }

    private void createPdf(){


        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        // The page size comes from the display in pixels, not from the layout: a 1080x1920 screen
        // gives a 1080x1920 page.
        int convertHigh = displaymetrics.heightPixels, convertWidth = displaymetrics.widthPixels;

        PdfDocument document = new PdfDocument();
        PdfDocument.PageInfo pageInfo = new PdfDocument.PageInfo.Builder(convertWidth, convertHigh, 1).create();

        PdfDocument.Page page = document.startPage(pageInfo);

        Canvas canvas = page.getCanvas();


        Paint paint = new Paint();
        // drawPaint fills the whole page with the default paint before the bitmap is drawn over
        // it.
        canvas.drawPaint(paint);


        // The aspect ratio is not kept: a 1080x3000 capture on a 1080x1920 screen is squashed to
        // 1080x1920.
        bitmap = Bitmap.createScaledBitmap(bitmap, convertWidth, convertHigh, true);

        paint.setColor(Color.BLACK);
        canvas.drawBitmap(bitmap, 0, 0 , null);
        document.finishPage(page);

        String targetPdf = "/sdcard/myCV.pdf";
        File filePath;
        filePath = new File(targetPdf);
        // try-with-resources closes the stream whether or not the write fails, and an existing
        // file at this path is overwritten.
        try (FileOutputStream out = new FileOutputStream(filePath)) {
            document.writeTo(out);
            Toast.makeText(this, "CV File \u1016\u102d\u102f\u1004\u1039\u103b\u1015\u1033\u101c\u102f\u1015\u1039\u103b\u1015\u102e\u1038\u1015\u102b\u103b\u1015\u102e ... ", Toast.LENGTH_LONG).show();
            boolean_save = true;
        } catch (IOException e) {
            // On failure the exception text is shown instead, and boolean_save keeps its previous
            // value.
            e.printStackTrace();

            Toast.makeText(this, e.toString(), Toast.LENGTH_LONG).show();
        }


        // Placed after the try, so the document is released on both the success and the failure
        // path.
        document.close();

    }

    /**
     * The view is drawn onto a new ARGB_8888 bitmap, and content outside the given width and
     * height is clipped. A width or height of 0, as before layout, makes createBitmap throw.
     */
    public static Bitmap loadBitmap(View v, int width, int height) {
        Bitmap b = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        v.draw(c);
        return b;
    }


    // Renders the profile layout into a bitmap and saves it as a PDF page.
    public void savePdf(View v) {
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please wait");

        // The layout field is always captured at its own laid-out size, including any part
        // scrolled out of view; the View argument is not read. This must run before createPdf,
        // which uses the bitmap.
        bitmap = loadBitmap(layout,layout.getWidth(),layout.getHeight());

        createPdf();
    }

}
