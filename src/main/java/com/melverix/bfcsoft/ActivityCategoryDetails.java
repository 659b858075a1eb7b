/*
 * Lists the card templates of one category as a grid of downloaded preview images and opens a
 * personalise dialog for the one tapped. onCreate reads the category ID and name from the intent
 * and starts ThreadCategoryDetails. That task fetches the details through Util, downloads each
 * preview over HTTP and keeps only the entries whose image arrived, so grid positions line up with
 * setterCategoryDetails. A tap stores the position and runs ThreadGatherDataToGenerateImage, which
 * reports back through ThreadHandler. On success the dialog shows the card faces, and its send
 * action starts ActivityPersonaliseAndSend with the tapped template's ID set in Util.
 */
package com.melverix.bfcsoft;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.http.AndroidHttpClient;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.melverix.bfcsoft.adapters.AdapterCategoryDetails;
import com.melverix.bfcsoft.adapters.AdapterFlipView;
import com.melverix.bfcsoft.application.context.ApplicationContext;
import com.melverix.bfcsoft.setters.SetterCategoryDetails;
import com.melverix.bfcsoft.setters.SetterCategoryImages;
import com.melverix.bfcsoft.threads.ThreadGatherDataToGenerateImage;
import com.melverix.bfcsoft.util.Log;
import com.melverix.bfcsoft.util.Util;
import com.aphidmobile.flip.FlipViewController;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;

/**
 * This Activity shows a List of Categories with its details like Card which goes with it.
 * @see Activity
 * @see AdapterView.OnItemClickListener
 * @see View.OnClickListener
 * 
 */
public class ActivityCategoryDetails extends Activity implements View.OnClickListener,AdapterView.OnItemClickListener
{
	
	private TextView mTxtCategoryBack,mTxtCategoryName;
	private GridView mGridCategory;
	private ThreadHandler threadHandler;
	/**
	 * Read at the tapped position by onItemClick and by the dialog's send handler; the background
	 * task replaces the whole list when it finishes.
	 */
	private ArrayList<SetterCategoryDetails> setterCategoryDetails;
	private ArrayList<SetterCategoryImages> images;
	/**
	 * Both stay empty when the intent carries no categoryID extra, and the title then shows
	 * nothing.
	 */
	private String categoryID = "",categoryName = "";
	private AdapterCategoryDetails adapterCategoryDetails;
	/**
	 * Grid position of the last tap, kept so the dialog's send handler can look up the template ID
	 * after the gather task calls back.
	 */
	private int pos;

	/**
	 * Sets the layout with {@link #setContentView(int)}, initializes the views and
	 * starts loading the category details.
	 */
    @Override
    protected void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gridview_category);
        
        initViews();
        
        if(getIntent().hasExtra("categoryID"))
        {
        	categoryID = getIntent().getStringExtra("categoryID");
        	categoryName = getIntent().getStringExtra("categoryName");
        }
        
        mTxtCategoryName.setText(categoryName);
        setterCategoryDetails = new ArrayList<SetterCategoryDetails>();
        
        // The task starts before the adapter exists. This works because onPostExecute is delivered
        // on the main thread, so it cannot run until onCreate has returned and set
        // adapterCategoryDetails.
        new ThreadCategoryDetails().execute();
        
        images = new ArrayList<SetterCategoryImages>();
        // The adapter starts on an empty list, and onPostExecute later swaps in the downloaded
        // images.
        adapterCategoryDetails = new AdapterCategoryDetails(getApplicationContext(),images);
        mGridCategory.setAdapter(adapterCategoryDetails);
    }
    
    /**
     * Views are initialized.
     */
    public void initViews()
    {
    	mTxtCategoryBack = (TextView)findViewById(R.id.txtCategoryBack);
    	mTxtCategoryBack.setOnClickListener(this);
    	
    	mTxtCategoryName = (TextView)findViewById(R.id.txtCategoryName);
    	
    	mGridCategory = (GridView)findViewById(R.id.gridView1);
    	mGridCategory.setOnItemClickListener(this);
    	
    	threadHandler = new ThreadHandler();
    }
    
    /**
     * Listener is Designated.
     */
	@Override
	public void onClick(View v) 
	{
		switch(v.getId())
		{
			case R.id.txtCategoryBack:
				finish();
			 break;
		}
	}
	
	/**
	 * To Download Bitmap from the given URL.
	 * @param String URL.
	 * @return Bitmap.
	 */
	private Bitmap downloadBitmap(String url) 
	{
	    // A new client is made for each call and closed in the outer finally on every path,
	    // including the early returns.
	    final AndroidHttpClient client = AndroidHttpClient.newInstance("Android");
	    final HttpGet getRequest = new HttpGet(url);

	    try 
	    {
	        HttpResponse response = client.execute(getRequest);
	        final int statusCode = response.getStatusLine().getStatusCode();
	        // Any status other than 200 gives null without reading the body.
	        if (statusCode != HttpStatus.SC_OK) 
	        { 
	            Log.d("Error " + statusCode + " while retrieving bitmap from " + url); 
	            return null;
	        }
	        
	        final HttpEntity entity = response.getEntity();
	        if (entity != null) 
	        {
	            InputStream inputStream = null;
	            try 
	            {
	                inputStream = entity.getContent(); 
	                
	                BitmapFactory.Options o2 = new BitmapFactory.Options();
	                // Decodes at half width and half height, which is a quarter of the pixels: an
	                // 800x600 image comes back as 400x300.
	                o2.inSampleSize=2;
	                o2.inPurgeable = true;
	                
	                // The inner finally closes the stream and consumes the entity after decoding,
	                // before the bitmap is returned.
	                return BitmapFactory.decodeStream(inputStream, null, o2);
	            } 
	            finally 
	            {
	                if (inputStream != null) 
	                {
	                    inputStream.close();  
	                }
	                entity.consumeContent();
	            }
	        }
	    } 
	    catch (Exception e) 
	    {
	    
	        // Any exception while executing or decoding aborts the request and falls through to
	        // the final null return; a response with no entity also ends there.
	        getRequest.abort();
	        Log.d("Error while retrieving bitmap from " + url + e.toString());
	    } 
	    finally 
	    {
	        if (client != null) 
	        {
	            client.close();
	        }
	    }
	    return null;
	}
	
	
	/**
	 * Decoded Bitmap For Predefined Area.
	 * @param InputStream.
	 * @param int reqWidth.
	 * @param int reqHeight.
	 * @return Bitmap.
	 */
	
	public Bitmap decodeSampledBitmapFromResource(InputStream is,int reqWidth, int reqHeight) throws IOException
	{
		Log.d("Inside decode");
	    final BitmapFactory.Options options = new BitmapFactory.Options();
	    // Makes two passes over one stream: the first reads only the bounds into options, and the
	    // second decodes at the sample size worked out from them.
	    options.inJustDecodeBounds = true;
	    is = new BufferedInputStream(is);
	    // Marking with the largest limit lets the buffered stream keep everything the bounds pass
	    // read, so reset can rewind to the start for the full decode.
	    is.mark(Integer.MAX_VALUE);

	    BitmapFactory.decodeStream(is, null, options);

	    options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
	    options.inJustDecodeBounds = false;
	    is.reset();
	    return BitmapFactory.decodeStream(is, null, options);
	}
	
	
	/**
	 * Calculate SamplSize For Maximum Area Of Bitmap.
	 * @param BitmapFactory.Options
	 * @param int reqWidth.
	 * @param int reqHeight.
	 * @return int sample size.
	 */
	
	public int calculateInSampleSize(BitmapFactory.Options options, int reqWidth,int reqHeight) 
	{
		Log.d("Inside size");
	    final int height = options.outHeight;
	    final int width = options.outWidth;
	    
	    // Stays at 1, full size, when the image fits in both dimensions.
	    int inSampleSize = 1;

	    if (height > reqHeight || width > reqWidth) 
	    {
	        final int heightRatio = Math.round((float) height / (float) reqHeight);
	        final int widthRatio = Math.round((float) width / (float) reqWidth);

	        // The smaller of the two rounded ratios wins, so neither side drops far below the
	        // request. For example, a 600 wide by 900 high image asked for at 300x300 gives ratios
	        // 2 and 3, and a sample size of 2.
	        inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
	    }

	    return inSampleSize;
	}

	/**
	 * This Listener runs when Item is clicked.
	 */
	@Override
	public void onItemClick(AdapterView<?> arg0, View v, int pos,long arg3) 
	{
		// The tapped entry goes to the gather task together with threadHandler, whose
		// THREAD_GATHER_INFO message decides whether the dialog opens.
		SetterCategoryDetails categoryDetails = setterCategoryDetails.get(pos);
		this.pos =pos;
		new ThreadGatherDataToGenerateImage(this, categoryDetails,threadHandler).execute();
	}
	
    /**
     * This Dailog shows Preview and Builds for the Layer Id.
     */
	private void startPersonalizeDialog() 
	{

		// A translucent full-screen dialog with no title bar; it is shown only at the end, once
		// the flip view and both buttons are wired.
		final Dialog dialog = new Dialog(this,android.R.style.Theme_Translucent_NoTitleBar);
		dialog.setContentView(R.layout.category_personalise);
			
		FlipViewController flipView = (FlipViewController)dialog.findViewById(R.id.flipView);
		Button btnCancel = (Button)dialog.findViewById(R.id.btnCategoryPersonaliseClose);
		TextView txtPersonaliseSend = (TextView)dialog.findViewById(R.id.txtpPersonaliseSend);
			
		txtPersonaliseSend.setOnClickListener(new View.OnClickListener() {
				
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				// The face and the template ID go through static fields in Util, not intent
				// extras, and are set before the next screen starts.
				Util.cardFace = "f";
				Util.categoryID = setterCategoryDetails.get(pos).getTemplateID();
				Log.i("<<<<<<>>>>>");
				Log.i("<<<<<<categoryID>>>>> "+setterCategoryDetails.get(pos).getTemplateID());
				startActivity(new Intent(ActivityCategoryDetails.this,ActivityPersonaliseAndSend.class));
			}
		});
			
		// The flip pages come from the same shared card arrays that the application context holds.
		flipView.setAdapter(new AdapterFlipView(ActivityCategoryDetails.this,((ApplicationContext)getApplicationContext()).getCardArrays()));
			
		btnCancel.setOnClickListener(new View.OnClickListener() {
				
			@Override
		public void onClick(View v)
		{
			dialog.dismiss();
		}
		});

		dialog.show();
		}
	
	/**
	 * This Class Downloads Category Details.
	 * @see AsyncTask<Object,Object, ArrayList<SetterCategoryImages>>.
	 *
	 */
	class ThreadCategoryDetails extends AsyncTask<Object,Object, ArrayList<SetterCategoryImages>>
	{
		/**
		 * Created and shown in onPreExecute on the main thread, and dismissed in onPostExecute.
		 */
		private ProgressDialog progressDialog;
		
		
		@Override
		protected void onPreExecute() 
		{
			progressDialog = new ProgressDialog(ActivityCategoryDetails.this);
			progressDialog.setMessage("Loding categories...");
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progressDialog.show();
		}
		
		@Override
		protected ArrayList<SetterCategoryImages> doInBackground(Object... arg0) {
			
			// Runs off the main thread and replaces the activity's list; the loop below reads from
			// this new list.
			setterCategoryDetails = Util.getCategoryObject(getApplicationContext(),categoryID);
			Log.i("Size "+setterCategoryDetails.size());
			SetterCategoryImages setterCategoryImages ;
			ArrayList<SetterCategoryImages> images = new ArrayList<SetterCategoryImages>();
			ArrayList<SetterCategoryDetails> shown = new ArrayList<SetterCategoryDetails>();
			for(int i = 0; i < setterCategoryDetails.size(); i++)
			{
				// Errors are caught for each entry, including OutOfMemoryError while decoding, so
				// one failed image drops only that entry and the loop goes on.
				try
				{	Bitmap bitmapimage = downloadBitmap(setterCategoryDetails.get(i).getImageLink());
								
					// Entries whose download failed are skipped, in the returned list and in the
					// details kept, so a grid position indexes both.
					if(bitmapimage != null)
					{
						setterCategoryImages = new SetterCategoryImages();
						setterCategoryImages.setImage(bitmapimage);
						setterCategoryImages.setImageLayerID(setterCategoryDetails.get(i).getTemplateID());
						
						images.add(setterCategoryImages);
						shown.add(setterCategoryDetails.get(i));
						// The app's cache is cleared after each image that succeeds.
						Util.deleteCache(ActivityCategoryDetails.this);
					}
				}
				catch (OutOfMemoryError e) 
				{
					e.printStackTrace();
				}
				catch (Exception e) 
				{
					e.printStackTrace();
				}
			}
				setterCategoryDetails = shown;
				return images;
		}
		
		@Override
		protected void onPostExecute(ArrayList<SetterCategoryImages> images) {
			
			// The adapter gets the list built in the background, so its order matches the detail
			// entries kept there.
			adapterCategoryDetails.setAdapterData(images);
			// The spinner shown in onPreExecute is dismissed only after the grid gets the list, and
			// only while its screen lives.
			if (!isDestroyed())
				progressDialog.dismiss();
		}
	}
	
	/**
	 * Handles the Dialog and its Action for List Of Categories Card.
	 *
	 */
	class ThreadHandler extends Handler
	{
		
		@Override
		public void handleMessage(Message msg) {
			// Only what THREAD_GATHER_INFO with arg1 1 opens the dialog, and only on a screen that
			// lives; every other message is ignored.
			switch(msg.what)
			{
				case Util.THREAD_GATHER_INFO:
					if(msg.arg1 == 1 && !isDestroyed())
					{
						startPersonalizeDialog();
					}
				break;
			}
			
		}
	}
}
