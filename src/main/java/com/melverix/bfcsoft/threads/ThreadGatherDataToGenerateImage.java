/*
 * Builds the front and back faces of a card from a category's layers on a background thread, then
 * stores them in the application object and optionally messages a handler. Each layer is copied
 * field by field into a face, which gets a downloaded bitmap for image layers or the raw data
 * string otherwise, and a typeface when the font value is not "0". The dialog shown in
 * onPreExecute stays up until onPostExecute, which runs on the UI thread after doInBackground
 * returns. The static getBitmapFromUrl is a separate HTTP helper that returns a decoded bitmap or
 * null.
 */
package com.melverix.bfcsoft.threads;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.melverix.bfcsoft.application.context.ApplicationContext;
import com.melverix.bfcsoft.setters.SetterCategoryCardArray;
import com.melverix.bfcsoft.setters.SetterCategoryCardFace;
import com.melverix.bfcsoft.setters.SetterCategoryDetails;
import com.melverix.bfcsoft.setters.SetterCategoryLayer;
import com.melverix.bfcsoft.util.Log;
import com.melverix.bfcsoft.util.Util;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.entity.BufferedHttpEntity;
import org.apache.http.impl.client.DefaultHttpClient;

public class ThreadGatherDataToGenerateImage extends
		AsyncTask<Object, Object, SetterCategoryCardArray> {
	/**
	 * Source of both layer lists read in doInBackground; both constructors need it non-null, and
	 * the lists it returns must be non-null too.
	 */
	private SetterCategoryDetails categoryDetails;
	private Context context;
	private ProgressDialog progressDialog;
	/**
	 * Receiver of the completion message; sendMessage queues it on the thread the handler belongs
	 * to.
	 */
	private Handler handler;

	
	//contextConstructor
	public ThreadGatherDataToGenerateImage(Context context,SetterCategoryDetails categoryDetails) {
		this.context = context;
		this.categoryDetails = categoryDetails;
	}

	/**
	 * Use this form when the caller wants a message once the card arrays are stored.
	 */
	public ThreadGatherDataToGenerateImage(Context context,
			SetterCategoryDetails setterCategoryDetails, Handler handler) {
		this.context = context;
		this.categoryDetails = setterCategoryDetails;
		this.handler = handler;
	}

	/**
	 * Runs on the UI thread before doInBackground; the dialog made here is the one onPostExecute
	 * dismisses.
	 */
	protected void onPreExecute() {
		progressDialog = new ProgressDialog(context);
		progressDialog.setMessage("Generating Card..");
		progressDialog.show();
	}

	@Override
	protected SetterCategoryCardArray doInBackground(Object... params) {

		ArrayList<SetterCategoryLayer> frontCard = categoryDetails
				.getLayersFront();
		ArrayList<SetterCategoryLayer> backCard = categoryDetails
				.getLayersBack();
                
		SetterCategoryCardArray categoryCardArray = new SetterCategoryCardArray();
		ArrayList<SetterCategoryCardFace> categoryCardFacesFront = new ArrayList<SetterCategoryCardFace>();
		ArrayList<SetterCategoryCardFace> categoryCardFacesBack = new ArrayList<SetterCategoryCardFace>();

		// Each front layer yields one face in the same order, so face i matches layer i; an empty
		// layer list gives an empty face list.
		for (int i = 0; i < frontCard.size(); i++) {
			SetterCategoryLayer aFaceDetail = frontCard.get(i);
			SetterCategoryCardFace aFaceResource = new SetterCategoryCardFace();

			aFaceResource.setLayerID(aFaceDetail.getLayerID());
			aFaceResource.setxPosition(aFaceDetail.getxPosition());
			aFaceResource.setyPosition(aFaceDetail.getyPosition());
			aFaceResource.setzPosition(aFaceDetail.getzPosition());
			aFaceResource.setWidth(aFaceDetail.getWidth());
			aFaceResource.setHeight(aFaceDetail.getHeight());
			aFaceResource.setRedColor(aFaceDetail.getRedColor());
			aFaceResource.setGreenColor(aFaceDetail.getGreenColor());
			aFaceResource.setBlueColor(aFaceDetail.getBlueColor());

			aFaceResource.setImageORtext(aFaceDetail.getImageORtext());
			// The comparison ignores case, so "Image" also takes the bitmap path; any other value
			// keeps the data string instead.
			if (aFaceDetail.getImageORtext().equalsIgnoreCase("image")) {
				try {
					// For image layers the data field holds the address to fetch, and the face
					// gets only the bitmap, not the data string.
					Bitmap image = Util.downloadBitmap(aFaceDetail
							.getData());
					aFaceResource.setImageBitmap(image);
				} catch (Exception e) {
					e.printStackTrace();
				}
				catch (OutOfMemoryError e) {
					e.printStackTrace();
				}
			} else {
				aFaceResource.setData(aFaceDetail.getData());
			}
			//font set
			if (!aFaceDetail.getFont().equalsIgnoreCase("0")) {
				Typeface typeface = Util.getFont(context, aFaceDetail.getFont());
				if (typeface != null) {
					aFaceResource.setTypeface(typeface);
					Log.d("TypefaceSet " + typeface.getClass().getName());
				}
				
			}
			categoryCardFacesFront.add(aFaceResource);
		}
            
		categoryCardArray.setCategoryCardFacesFront(categoryCardFacesFront);
                                         
		// The back loop repeats the front mapping line for line, so a change to one must be made
		// in the other.
		for (int i = 0; i < backCard.size(); i++) {
			SetterCategoryLayer aFaceDetail = backCard.get(i);
			SetterCategoryCardFace aFaceResource = new SetterCategoryCardFace();

			aFaceResource.setLayerID(aFaceDetail.getLayerID());
			aFaceResource.setxPosition(aFaceDetail.getxPosition());
			aFaceResource.setyPosition(aFaceDetail.getyPosition());
			aFaceResource.setzPosition(aFaceDetail.getzPosition());
			aFaceResource.setWidth(aFaceDetail.getWidth());
			aFaceResource.setHeight(aFaceDetail.getHeight());
			aFaceResource.setRedColor(aFaceDetail.getRedColor());
			aFaceResource.setGreenColor(aFaceDetail.getGreenColor());
			aFaceResource.setBlueColor(aFaceDetail.getBlueColor());

			aFaceResource.setImageORtext(aFaceDetail.getImageORtext());
			if (aFaceDetail.getImageORtext().equalsIgnoreCase("image")) {
				try {
					Bitmap image = Util.downloadBitmap(aFaceDetail
							.getData());
					aFaceResource.setImageBitmap(image);
				} catch (Exception e) {
					e.printStackTrace();
				}
				catch (OutOfMemoryError e) {
					e.printStackTrace();
				}
			} else {
				aFaceResource.setData(aFaceDetail.getData());
			}
			//font set
			if (!aFaceDetail.getFont().equalsIgnoreCase("0")) {
				Typeface typeface = Util.getFont(context, aFaceDetail.getFont());
				if (typeface != null) {
					aFaceResource.setTypeface(typeface);
					Log.d("TypefaceSet " + typeface.getClass().getName());
				}
				
			}
			categoryCardFacesBack.add(aFaceResource);

		}
           
            
		// Both face lists are always set, even when empty, before the result is returned.
		categoryCardArray.setCategoryCardFacesBack(categoryCardFacesBack);

		return categoryCardArray;
	}
	
	
	/**
	 * The result is stored in the application object before the message is sent, so a handler that
	 * reads the card arrays on receipt sees this result; the cast needs the app's Application
	 * class to be ApplicationContext.
	 */
	protected void onPostExecute(SetterCategoryCardArray result) {
		// The dialog of a destroyed screen is already gone.
		if (!(context instanceof Activity && ((Activity) context).isDestroyed()))
			progressDialog.dismiss();
		((ApplicationContext) context.getApplicationContext())
		.setCardArrays(result);
			Message msg = Message.obtain();
			// the two-argument constructor leaves no handler to notify
			if (msg != null && handler != null) {
				// what THREAD_GATHER_INFO with arg1 1 signals that the card data is ready.
				msg.what = Util.THREAD_GATHER_INFO;
				msg.arg1 = 1;
				handler.sendMessage(msg);
			}
	}
	
	 
    
    /**
     * Runs a blocking HTTP GET, buffers the body and decodes it as a bitmap; it must not be called
     * on the UI thread.
     */
    public static Bitmap getBitmapFromUrl(String imageURL){
        Bitmap bm = null;
            HttpGet httpRequest = new HttpGet(imageURL);
            HttpClient httpclient = new DefaultHttpClient();
            HttpResponse response = null;
            try {
                // A protocol or I/O failure here leaves response null, so the method returns null.
                response = httpclient.execute(httpRequest);
            } catch (ClientProtocolException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
           
            if(response !=null){
            HttpEntity entity = response.getEntity();
            BufferedHttpEntity bufHttpEntity = null;
        try {
            // If buffering the body fails, the method returns null at once.
            bufHttpEntity = new BufferedHttpEntity(entity);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }//The buffer entity enables repeatable reading.
        InputStream instream = null;
        try {
            instream = bufHttpEntity.getContent();
        } catch (IOException e) {
            e.printStackTrace();
        }//Get an InputStream from entity

        // decodeStream returns null when the bytes are not a decodable image, so callers must
        // handle null.
        bm = BitmapFactory.decodeStream(instream);
        }
            return bm;
    }
}
