package com.melverix.bfcsoft;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.provider.MediaStore;

import com.melverix.bfcsoft.application.context.ApplicationContext;
import com.melverix.bfcsoft.setters.SetterCategoryCardFace;
import com.melverix.bfcsoft.util.Log;
import com.melverix.bfcsoft.util.Util;

import java.io.FileNotFoundException;
import java.util.ArrayList;

/**
 * This Activity replaces the picture of one image layer with a picture from the camera or the
 * gallery.
 * @see Activity
 *
 */
public class ActivityCustomizeImage extends Activity
{
	private static final int REQUEST_PICTURE = 1;

	/**
	 * Asks the camera ("camera") or the gallery ("galary") for a picture, as the intent extra says.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		Intent request;
		if("camera".equalsIgnoreCase(getIntent().getStringExtra("intent")))
			request = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		else
			request = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI).setType("image/*");
		startActivityForResult(request, REQUEST_PICTURE);
	}

	/**
	 * Puts the picture into the layer with the given id on the given face; a cancelled pick
	 * changes nothing. The screen closes either way.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		if(requestCode == REQUEST_PICTURE && resultCode == RESULT_OK && data != null)
		{
			Bitmap picture = null;
			try
			{
				if("camera".equalsIgnoreCase(getIntent().getStringExtra("intent")))
					picture = (Bitmap) data.getExtras().get("data");
				else
					picture = BitmapFactory.decodeStream(getContentResolver().openInputStream(data.getData()));
			}
			catch (FileNotFoundException e)
			{
				Log.d("Picture not found " + data.getData());
			}
			
			if(picture != null)
			{
				String face = getIntent().getStringExtra("face");
				String layerID = getIntent().getStringExtra("id");
				ApplicationContext context = (ApplicationContext) getApplicationContext();
				ArrayList<SetterCategoryCardFace> layers = face.equalsIgnoreCase("f") ? context.getCardArrays().getCategoryCardFacesFront()
						: context.getCardArrays().getCategoryCardFacesBack();
				for(SetterCategoryCardFace layer : layers)
				{
					if(layer.getLayerID().equalsIgnoreCase(layerID))
						layer.setImageBitmap(picture);
				}
				Util.cardFace = face.equalsIgnoreCase("f") ? "f" : "b";
			}
		}
		finish();
	}
}
