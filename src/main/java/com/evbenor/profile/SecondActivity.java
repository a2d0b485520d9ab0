/*
 * Collects a CV form of sixteen text fields plus a profile image picked from the device, checks
 * them in form order, stores them in shared preferences and renders the filled form into a
 * one-page PDF. onCreate binds the views, loads dialog and menu texts from resources, prepares the
 * output folder and both ads, and makes the image view open pickImage. onActivityResult keeps the
 * chosen image URI in strImg. The menu item calls saveCVForm, which validates, writes the
 * preferences and opens the name dialog in savePdfFile. Pressing Save there sets pdfName and
 * bitmap, which createPdf then reads.
 */
package com.evbenor.profile;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.pdf.PdfDocument;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class SecondActivity extends AppCompatActivity
{
	/**
	 * Bound in onCreate; saveCVForm copies each field's text into the matching str field below.
	 */
	EditText etName;
	TextView tv;
	EditText etNrc;
	EditText etBirth;
	EditText etRace;
	EditText etRegi;
	EditText etEduca;
	EditText etUniv;
	EditText etFather;
	EditText etFnrc;
	EditText etFcupp;
	EditText etMother;
	EditText etMnrc;
	EditText etMcupp;
	EditText etCadd;
	EditText etPadd;
	EditText etMadd;
	
	Uri uri;
	/**
	 * Request code sent by pickImage and matched in onActivityResult, so only that result updates
	 * the image.
	 */
	final int PICK_PHOTO=1001;  
    String strName,strNrc,strBirth,strRace,strRegi,strEduca,strUniv,strFather; 
    String strFnrc,strFcupp,strMother,strMnrc,strMcupp,strCadd,strPadd,strMadd;
    /**
     * Chosen image URI as text; it stays empty until a pick succeeds, and saveCVForm refuses to
     * save while it is empty.
     */
    String strImg="";
    ImageView iv;
	/**
	 * Snapshot of layout taken in savePdfFile; createPdf replaces it with a copy scaled to the
	 * display size.
	 */
	Bitmap bitmap;
	ProgressDialog progressDialog;

	
	LinearLayout layout;
	ScrollView scrollView;
	
	/**
	 * Filled from string resources in onCreate; pdfName is set from the name dialog just before
	 * createPdf runs.
	 */
	String dialogStr="",dialogStrTitle="",dialogStrClose="",menuStr="";
	String pdfName="",pdfDialogTitle="",pdfDialogSave="",pdfDialogEt="";
	SharedPreferences shpe;
	

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Must come before every findViewById below, since those look up views in this layout.
		setContentView(R.layout.seond);
		
		ActionBar actionBar = getSupportActionBar();
		actionBar.setTitle("");
		
		// Runs on each creation so the output folder exists before any PDF is written; it shows a
		// toast in both branches.
		folderCreate();
		
		/*Action Bar Color*/
		actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#1976d2"))); 
		actionBar.setDisplayShowHomeEnabled(false);

		/*String-Static*/
		dialogStr=getResources().getString(R.string.dialog_text);
		dialogStrTitle=getResources().getString(R.string.dialog_title);
		dialogStrClose=getResources().getString(R.string.dialog_close);
		menuStr=getResources().getString(R.string.menu_text);
		pdfDialogTitle=getResources().getString(R.string.dialog_pdf_title);
		pdfDialogEt=getResources().getString(R.string.dialog_pdf_et);
		pdfDialogSave=getResources().getString(R.string.dialog_pdf_save);
		

		/*Reference-EditText*/
		etName=findViewById(R.id.seondEditText1);
		tv=findViewById(R.id.seondTextView1);
		
		etNrc=findViewById(R.id.seondEditText2);
		etBirth=findViewById(R.id.seondEditText3);
		etRace=findViewById(R.id.seondEditText4);
		etRegi=findViewById(R.id.seondEditText5);

		etEduca=findViewById(R.id.seondEditText6);
		etUniv=findViewById(R.id.seondEditText7);
		etFather=findViewById(R.id.seondEditText8);
		etFnrc=findViewById(R.id.seondEditText9);

		etFcupp=findViewById(R.id.seondEditText10);
		etMother=findViewById(R.id.seondEditText11);
		etMnrc=findViewById(R.id.seondEditText12);
		etMcupp=findViewById(R.id.seondEditText13);

		etCadd=findViewById(R.id.seondEditText14);
		etPadd=findViewById(R.id.seondEditText15);
		etMadd=findViewById(R.id.seondEditText16);

		iv=findViewById(R.id.seondImageView1);
		
		layout=findViewById(R.id.seondLinearLayout12);
		scrollView=findViewById(R.id.seondScrollView);

		// The banner is added to banner_container and loaded at once; its listener callbacks do
		// nothing.
		adView=new AdView(this, "YOUR_BANNER_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);
		LinearLayout adContainer=findViewById(R.id.banner_container);
		adContainer.addView(adView);
		adView.loadAd();
		adView.setAdListener(new AdListener(){

				@Override
				public void onAdClicked(Ad ad){}
				

				@Override
				public void onAdLoaded(Ad ad){}

				@Override
				public void onError(Ad ad, AdError error){}

				@Override
				public void onLoggingImpression(Ad ad){
					}
			});
		// Loaded now so that createPdf can show it straight after a PDF is written.
		interstitialAd = new InterstitialAd(this, "YOUR_INTERSTITIAL_PLACEMENT_ID");
		interstitialAd.setAdListener(new InterstitialAdListener(){

				@Override
				public void onAdClicked(Ad ad)
				{
				}

				@Override
				public void onAdLoaded(Ad ad)
				{
				}

				@Override
				public void onError(Ad ad, AdError adError)
				{
				}

				@Override
				public void onInterstitialDismissed(Ad ad)
				{
					
				}

				@Override
				public void onInterstitialDisplayed(Ad ad)
				{
				}

				@Override
				public void onLoggingImpression(Ad ad)
				{
				}
		
		});
		interstitialAd.loadAd();
		
		SharedPreferences shp=getSharedPreferences("Image",Context.MODE_PRIVATE);
		// An unset "img" key falls back to "Myanmar" and so shows addm; any other stored value
		// shows adde.
		if(shp.getString("img","Myanmar").equals("Myanmar")){
			iv.setImageResource(R.drawable.addm);
		}else{
		iv.setImageResource(R.drawable.adde);
		}
		iv.setOnClickListener(new View.OnClickListener(){
		@Override
		public void onClick(View view)
		{
			pickImage();
		}
	});
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		// The only item this method adds; it is titled menuStr and always shown in the action bar.
		MenuItem saveMenu= menu.add(menuStr);
		saveMenu.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		// Either title check starts the save; super's result is returned in every case.
		if (item.getTitle()==menuStr)
		{
			saveCVForm();
		}
		if (item.getTitle()=="SAVE")
		{
			saveCVForm();
		}
		return super.onOptionsItemSelected(item);
	}

	/*Save All Data*/
	public void saveCVForm()
	{
		// Every field is read before validation, so the str fields hold the current text even when
		// a check stops the save.
		strName = etName.getText().toString();
		strNrc	= etNrc.getText().toString();
		strBirth = etBirth.getText().toString();
		strRace = etRace.getText().toString();
		strRegi = etRegi.getText().toString();
		strEduca = etEduca.getText().toString();
		strUniv = etUniv.getText().toString();
		strFather = etFather.getText().toString();
		strFnrc = etFnrc.getText().toString();
		strFcupp = etFcupp.getText().toString();
		strMother = etMother.getText().toString();
		strMnrc = etMnrc.getText().toString();
		strMcupp = etMcupp.getText().toString();
		strCadd = etCadd.getText().toString();
		strPadd = etPadd.getText().toString();
		strMadd = etMadd.getText().toString();

		// Checks stop at the first failure: a missing image shows a dialog, otherwise the first
		// empty field in form order gets an inline error and nothing is stored. For example, with
		// a name filled and NRC empty, only etNrc shows an error. Only length is checked, so text
		// made of spaces passes.
		if(strImg.length()==0){
			alertShowBox(dialogStr);
		}else if (strName.length() == 0)
		{
			etName.setError("\u1014\u102c\u1019\u100a\u1039\u200b\u103b\u1016\u100a\u1039\u200b\u1037\u1025\u102e\u1038\u200b\u1031\u101c");
		}
		else if (strNrc.length() == 0)
		{
			etNrc.setError("\u1005\u102d\u1005\u1005\u1039\u1031\u101b\u1038\u1014\u1036\u1015\u1010\u1039\u103b\u1016\u100a\u1039\u1037\u1025\u102e\u1038\u1031\u101c");
		}
		else if (strBirth.length() == 0)
		{
			etBirth.setError("\u1031\u1019\u103c\u101e\u1000\u1060\u101b\u102c\u1007\u1039\u103b\u1016\u100a\u1039\u1037\u1025\u102e\u1038\u1031\u101c");
		}
		else if (strRace.length() == 0)
		{
			etRace.setError("\u101c\u1030\u1019\u103a\u102d\u1033\u1038\u103b\u1016\u100a\u1039\u1037\u1025\u102e\u1038");
		}
		else if (strRegi.length() == 0)
		{
			etRegi.setError("\u1000\u102d\u102f\u101a\u1039\u101e\u100a\u1039\u1037\u1018\u102c\u101e\u102c\u103b\u1016\u100a\u1039\u1037\u1025\u102e\u1038");
		}
		else if (strEduca.length() == 0)
		{
			etEduca.setError("\u1015\u100a\u102c\u1021\u101b\u100a\u1039\u1021\u1001\u103a\u1004\u1039\u1038\u103b\u1016\u100a\u1039\u1037\u1025\u102e\u1038\u1031\u101c");
		}
		else if (strUniv.length() == 0)
		{
			etUniv.setError("\u1031\u1021\u102c\u1004\u1039\u103b\u1019\u1004\u1039\u1001\u1032\u1037\u101e\u100a\u1039\u1037\u101e\u1000\u1060\u101e\u102d\u102f\u101c\u1039");
		}
		else if (strFather.length() == 0)
		{
			etFather.setError("\u1021\u1016\u1021\u1019\u100a\u1039\u103b\u1016\u100a\u1039\u1037\u1025\u102e\u1038");
		}
		else if (strFnrc.length() == 0)
		{
			etFnrc.setError("\u1021\u1016\u1005\u102d\u1005\u1005\u1039\u1031\u101b\u1038\u1000\u1012\u1039\u1021\u1019\u103d\u1010\u1039");
		}
		else if (strFcupp.length() == 0)
		{
			etFcupp.setError("\u1021\u1016\u1021\u101c\u102f\u1015\u1039\u1021\u1000\u102d\u102f\u1004\u1039\u103b\u1016\u100a\u1039\u1037\u1025\u102e\u1038");
		}
		else if (strMother.length() == 0)
		{
			etMother.setError("\u1021\u1019\u102d\u1021\u1019\u100a\u1039\u103b\u1016\u100a\u1039\u1037\u1025\u102e\u1038");
		}
		else if (strMnrc.length() == 0)
		{
			etMnrc.setError("\u1021\u1019\u102d\u1005\u102d\u1005\u1005\u1039\u1031\u101b\u1038\u1000\u1012\u1039\u1021\u1019\u103d\u1010\u1039");
		}
		else if (strMcupp.length() == 0)
		{
			etMcupp.setError("\u1021\u1019\u102d\u1021\u101c\u102f\u1015\u1039\u1021\u1000\u102d\u102f\u1004\u1039\u103b\u1016\u100a\u1039\u1037\u1025\u102e\u1038");
		}
		else if (strCadd.length() == 0)
		{
			etCadd.setError("\u1006\u1000\u1039\u101e\u103c\u101a\u1039\u101b\u1014\u1039\u101c\u102d\u1015\u1039\u1005\u102c\u103b\u1016\u100a\u1039\u1037\u1025\u102e\u1038");
		}
		else if (strPadd.length() == 0)
		{
			etPadd.setError("\u1021\u103b\u1019\u1032\u1010\u1019\u1039\u1038\u101c\u102d\u1015\u1039\u1005\u102c\u103b\u1016\u100a\u1039\u1037\u1015\u102b");
		}
		else if (strMadd.length() == 0)
		{
			etMadd.setError("\u1006\u1000\u1039\u101e\u103c\u101a\u1039\u101b\u1014\u1039\u1016\u102f\u1014\u1039\u1038\u1014\u1036\u1015\u1010\u1039\u103b\u1016\u100a\u1039\u1037\u1015\u102b");
		}
		else{
			// Stored under the keys that the CV view (MainActivity) reads.
			shpe=getSharedPreferences("CVFile",Context.MODE_PRIVATE);
			SharedPreferences.Editor editor=shpe.edit();
			editor.putString("Name",strName);
			editor.putString("NRC",strNrc);
			editor.putString("BirthDay",strBirth);
			editor.putString("Race",strRace);
			editor.putString("Religion",strRegi);
			editor.putString("Education",strEduca);
			editor.putString("University",strUniv);
			editor.putString("Father",strFather);
			editor.putString("Father_NRC",strFnrc);
			editor.putString("Father_Occupation",strFcupp);
			editor.putString("Mother",strMother);
			editor.putString("Mother_NRC",strMnrc);
			editor.putString("Mother_Occupation",strMcupp);
			editor.putString("Contact_Address",strCadd);
			editor.putString("Permanent_Address",strPadd);
			editor.putString("Mobile_Address",strMadd);
			editor.putString("ImageUri",strImg);
			// apply updates the in-memory values at once and writes to disk in the background; the
			// PDF name dialog then follows.
			editor.apply();
			savePdfFile();
		}
	}

	/*Pick Profile Image*/
	public void pickImage()
	{
		// Lets the user choose an image from any provider; the answer comes back to
		// onActivityResult under PICK_PHOTO.
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.setType("image/*");
		startActivityForResult(intent, PICK_PHOTO);  
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode)  
		{  
			case PICK_PHOTO:  
				// A cancelled pick changes nothing, so an earlier choice and strImg stay as they
				// were.
				if(resultCode==RESULT_OK)  
				{  
					uri = data.getData();  
					iv.setImageURI(uri); 
					strImg=uri.toString();
					
				}   
		}  
	}

	/*Create Pdf File*/
	@RequiresApi(api = Build.VERSION_CODES.KITKAT)
	private void createPdf(){
       
	    //create a new document
	    PdfDocument document = new PdfDocument();
	    // Display size in pixels, used below for both the page size and the scaled snapshot.
	    DisplayMetrics mDisplayMetrics = new DisplayMetrics();
        (getWindowManager().getDefaultDisplay()).getMetrics(mDisplayMetrics);

        // The page is one display in size, measured in PDF points.
        int convertHighet = mDisplayMetrics.heightPixels, convertWidth = mDisplayMetrics.widthPixels;

	    //create a new page from the PageInfo
	    PdfDocument.PageInfo pageInfo = new PdfDocument.PageInfo.Builder(convertWidth, convertHighet, 1).create();

	    //start a page
	    PdfDocument.Page page = document.startPage(pageInfo);
	    Canvas canvas = page.getCanvas();

	    Paint paint = new Paint();
	    // Fills the whole page with a default paint before the snapshot is drawn over it.
	    canvas.drawPaint(paint);

        // The snapshot is stretched to the page, so its aspect ratio can change: a 1080x3000
        // layout on a 1080x1920 display becomes 1080x1920, squashed in height.
        bitmap = Bitmap.createScaledBitmap(bitmap, convertWidth, convertHighet, true);

	    paint.setColor(Color.BLACK);
	    canvas.drawBitmap(bitmap, 0, 0 , null);
	    document.finishPage(page);
		
		// Built from pdfName as typed; an empty name gives a file called just ".pdf".
		String targethPath="/sdcard/CV Form/"+pdfName+".pdf";
		
	    File filePath=new File(targethPath);
	    
	    
		 // try-with-resources closes the stream even if writeTo fails; the success dialog, the
		 // interstitial and boolean_save are reached only after a full write.
		 try (FileOutputStream out = new FileOutputStream(filePath)) {
            document.writeTo(out);
            
			AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
			alertDialog.setTitle("Success").setMessage("Your Pdf is save into fileManager/CV Form. ")
			.setIcon(R.drawable.ic_launcher)
			.setPositiveButton("Ok", new DialogInterface.OnClickListener(){
					public void onClick(DialogInterface dialog, int which)
					{
						Toast.makeText(getApplicationContext(),"Thank You For using Cv Maker App",Toast.LENGTH_SHORT).show();


					}

					});
			AlertDialog alert=alertDialog.create();
			alert.show();
			
			interstitialAd.show();

			boolean_save=true;
        } catch (IOException e) {
            // On failure the exception text is shown in a long toast; the document is closed
            // afterwards on both paths.
            e.printStackTrace();

            //Toast
            Toast.makeText(this, e.toString(), Toast.LENGTH_LONG).show();
        }

        //close the document
        document.close();
    }
	boolean boolean_save;
	/**
	 * Draws the view into a new ARGB bitmap of the given size; a width or height of zero makes
	 * createBitmap throw IllegalArgumentException, so the view must already be laid out.
	 */
	public static Bitmap loadBitmap(View v, int width, int height)
	{
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		v.draw(new Canvas(bitmap));
		return bitmap;
	}

	/**
	 * Not cancelable, so only the close button dismisses this message.
	 */
	private void alertShowBox(String dialogStr){
	android.app.AlertDialog.Builder dialog=new android.app.AlertDialog.Builder(this);
		dialog.setTitle(dialogStrTitle);
		dialog.setMessage(dialogStr);
		dialog.setCancelable(false);
		dialog.setPositiveButton(dialogStrClose, new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface di, int which)
				{
					di.cancel();
				}
			});

		dialog.show();
		
	}
	
	private InterstitialAd interstitialAd;
	private AdView adView;
	
	@Override
	protected void onDestroy()
	{
		// Releases both ads when the activity ends; they are created in onCreate.
		if(adView!=null){
			adView.destroy();
		}
		if(interstitialAd!=null){
			interstitialAd.destroy();
	}super.onDestroy();
}

	public void savePdfFile(){

	// A dialog holding a single EditText, so the PDF name can be typed before saving.
	android.app.AlertDialog.Builder builder=new android.app.AlertDialog.Builder(this);
	builder.setTitle(pdfDialogTitle);
	final EditText etInput=new EditText(this);
	etInput.setHint(pdfDialogEt);
	builder.setView(etInput);
	builder.setPositiveButton(pdfDialogSave, new DialogInterface.OnClickListener(){
			public void onClick(DialogInterface dialog, int which)
			{
				// The name is read only when Save is pressed; the dialog's cancel path sets
				// nothing.
				pdfName=etInput.getText().toString();
				
				progressDialog=new ProgressDialog(SecondActivity.this);
				progressDialog.setMessage("Please wait");
				
				
				// Captures layout at its current laid-out width and height; createPdf later scales
				// this snapshot to the page.
				bitmap = loadBitmap(layout, layout.getWidth(), layout.getHeight());
				


				createPdf();

				
				}
		});
				android.app.AlertDialog dialog=builder.create();
				dialog.show();
		}

		/**
		 * Creates the folder only if it is missing; the toast reports whether mkdirs succeeded or
		 * that the folder already exists.
		 */
		public void folderCreate(){

		/*Create Folder*/
		File folder = new File("/sdcard/CV Form");
		if(!folder.exists()){
		Toast.makeText(getApplicationContext(),folder.mkdirs() ? "Successful...." : "Folder not created...",Toast.LENGTH_SHORT).show();
		}else{
		Toast.makeText(getApplicationContext(),"Ready Folder...",Toast.LENGTH_SHORT).show();
		}
		}

		@Override
		public void onBackPressed()
		{
		super.onBackPressed();
		// Back starts HomeActivity explicitly, then finishes this activity so it leaves the back
		// stack.
		Intent i = new Intent(this,HomeActivity.class);
		startActivity(i);
		finish(); 
		}

	
}
