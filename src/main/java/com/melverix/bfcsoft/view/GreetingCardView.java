/*
 * Draws a card face straight onto the canvas rather than through child views. onDraw fills the
 * view white, then paints each SetterCategoryCardFace layer in list order: images are scaled to
 * their layer size, and text is drawn at its position. Coordinates are used unscaled, and
 * onMeasure fixes the view at 335 x 448 pixels to match that grid. setGreetingCardFace swaps the
 * list and invalidates. The constructors without a list leave it null, so a list must be set
 * before the first draw.
 */
package com.melverix.bfcsoft.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

import com.melverix.bfcsoft.setters.SetterCategoryCardFace;
import com.melverix.bfcsoft.util.Log;

import java.util.ArrayList;

@SuppressLint("DrawAllocation")
public class GreetingCardView extends View {

	private ArrayList<SetterCategoryCardFace> cardArray;
	private int deviceHeight;
	private int deviceWidth;
	private Context context;

	public GreetingCardView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context=context;
	}

	public GreetingCardView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context=context;
	}

	public GreetingCardView(Context context) {
		super(context);
		this.context=context;
	}

	public GreetingCardView(Context context,ArrayList<SetterCategoryCardFace> cardArray) {
		super(context);
		this.cardArray=cardArray;
		this.context=context;
	}

	public void setGreetingCardFace(ArrayList<SetterCategoryCardFace> cardFaces)
	{
		this.cardArray=cardFaces;
		this.invalidate();
	}
	
	
	/**
	 * Fills deviceHeight and deviceWidth from the display; they stay 0 until this is called.
	 */
	public void init() {
		DisplayMetrics metric = new DisplayMetrics();
		((WindowManager) context.getSystemService(Context.WINDOW_SERVICE))
				.getDefaultDisplay().getMetrics(metric);
		deviceHeight = metric.heightPixels;
		deviceWidth = metric.widthPixels;
	}


	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Overrides whatever super measured, so the view is 335 x 448 px whatever the parent
		// allows.
		setMeasuredDimension(335 ,448);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
		Log.d("CanvasSize: " + canvas.getHeight() + " W: "
				+ canvas.getWidth() + " View H: "+getHeight()+" View W: "+getWidth());

		Paint paint = new Paint();
		paint.setColor(Color.WHITE);
		// Covers the whole canvas in white before any layer.
		canvas.drawPaint(paint);
		for (int i = 0; i < cardArray.size() ; i++) {
			SetterCategoryCardFace face=cardArray.get(i);
			Log.d("ImageView: " + i);

			// A fresh Paint per layer keeps one layer's typeface or filter from carrying into the
			// next.
			paint = new Paint();

			int xPos = Integer.parseInt(face.getxPosition());
			int yPos = Integer.parseInt(face.getyPosition());

			
			int height = Integer.parseInt(face.getHeight());
			int width = Integer.parseInt(face.getWidth());
			Log.d("H: " + height + " W: " + width);
			paint.setARGB(255, Integer.parseInt(face.getRedColor()),
					Integer.parseInt(face.getGreenColor()),
					Integer.parseInt(face.getBlueColor()));
			// Antialiasing is switched on only for layers that have a typeface.
			if (face.getTypeface() != null) {
				paint.setTypeface(face.getTypeface());
				paint.setAntiAlias(true);
			}
			if (face.getImageORtext().equalsIgnoreCase("image")) {
				paint.setFilterBitmap(true);
				// The image is resized to the layer's size, height passed first, with its top-left
				// corner at (xPos, yPos).
				canvas.drawBitmap(getResizedBitmap(face.getImageBitmap(),
						height,width), xPos, yPos, paint);
			} else {
				Rect bounds = new Rect();
				paint.getTextBounds(face.getData(), 0, face.getData()
						.length(), bounds);
				// drawText treats yPos as the baseline, so text sits above that y, whereas an
				// image's y is its top.
				canvas.drawText(face.getData(), xPos, yPos, paint);
				Log.d("ImageView: " + face.getData());
			}
			Log.d("ImageView: x: " + xPos + " y: " + yPos);
		}
	}

	/**
	 * Scales x and y by independent factors, so the aspect ratio isn't kept: a 100 x 50 bitmap
	 * sent to width 200 and height 200 gets factors 2 and 4.
	 */
	public Bitmap getResizedBitmap(Bitmap bm, int newHeight, int newWidth) {
		
		int width = bm.getWidth();
		int height = bm.getHeight();
		float scaleWidth = ((float) newWidth) / width;
		float scaleHeight = ((float) newHeight) / height;
		// CREATE A MATRIX FOR THE MANIPULATION
		Matrix matrix = new Matrix();
		// RESIZE THE BIT MAP
		matrix.postScale(scaleWidth, scaleHeight);

		// "RECREATE" THE NEW BITMAP
		Bitmap resizedBitmap = Bitmap.createBitmap(bm, 0, 0, width, height,
				matrix, false);
		return resizedBitmap;
	}
}
