/*
 * Builds a card face as child views of this RelativeLayout. Each SetterCategoryCardFace layer
 * becomes either an ImageView or a self-fitting text view, placed and sized by scaling its
 * numeric-string coordinates from a 335 x 448 reference grid to the view's layout size.
 * setCardFace, or the list constructor, stores the layers and calls DrawView, which clears and
 * rebuilds every child, so layout params must exist when it runs. In edit mode, layers whose ID is
 * not "0" get click handlers: image layers open a camera/gallery dialog, and text layers start
 * ActivityCustomizeText.
 */
package com.melverix.bfcsoft.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.Uri;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melverix.bfcsoft.ActivityCustomizeImage;
import com.melverix.bfcsoft.ActivityCustomizeText;
import com.melverix.bfcsoft.setters.SetterCategoryCardFace;
import com.melverix.bfcsoft.util.Log;

import java.io.File;
import java.util.ArrayList;

public class CardView extends RelativeLayout {
	/**
	 * Layers in drawing order; RelativeLayout draws children in the order they were added, so
	 * later entries sit above earlier ones.
	 */
	private ArrayList<SetterCategoryCardFace> cardArray;
	/**
	 * Only when true do layers with a non-"0" ID get click handlers.
	 */
	private boolean isEditable=false;
	/**
	 * Sent as the "face" extra to both editing activities. The loop in DrawView shadows this name
	 * with its local layer, hence CardView.this.face in the text click handler.
	 */
	private String face="";

	private Context context;
	private Uri imageUri;
	private File photo = null;
	
	/**
	 * This and the AttributeSet constructor leave cardArray null, so no layers exist until
	 * setCardFace is called.
	 */
	public CardView(Context context) {
		super(context);
		this.context = context;
		invalidate();
	}
	public CardView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		invalidate();
	}
	
	public CardView(Context context, ArrayList<SetterCategoryCardFace> cardArray) {
		super(context);
		this.cardArray = cardArray;
		this.context = context;
		// No layout params yet: the layers are placed on the 335 x 448 reference grid itself.
		this.setLayoutParams(new RelativeLayout.LayoutParams(335, 448));
		DrawView();
	}
	
	/**Sets the card layers and rebuilds the child views.
	 * @param cardFaces
	 */
	public void setCardFace(ArrayList<SetterCategoryCardFace> cardFaces,boolean isEditable,String face) {
		// The flags are stored before DrawView because the rebuild reads isEditable and face while
		// attaching listeners.
		this.cardArray = cardFaces;
		this.face=face;
		this.isEditable=isEditable;
		DrawView();
	}
	
	/**
	 * Maps an x value on the 335-wide reference grid to the layout width, truncating: width 670
	 * and x 100 give 200.
	 */
	private int getXValue(int layoutWidth, int feedX) {
		return (int) ((layoutWidth / 335.0) * feedX);
	}
	
	/**
	 * Same mapping for y against the 448-high grid: height 896 and y 50 give 100, and a height of
	 * 448 leaves values unchanged.
	 */
	private int getYValue(int layoutHeight, int feedY) {
		return (int) ((layoutHeight / 448.0) * feedY);
	}
	
	@SuppressWarnings("deprecation")
	private void DrawView() {
		// Clearing the old children first keeps repeated setCardFace calls from stacking a second
		// copy of every layer.
		this.removeAllViews();
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics metrics = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(metrics);
		
		// Both values feed the scaling directly, so they must be real pixel sizes from params set
		// by the list constructor or the parent.
		int he=this.getLayoutParams().height;
		int wi=this.getLayoutParams().width;
		this.setLayoutParams(new RelativeLayout.LayoutParams(wi,he));
		this.setBackgroundColor(Color.WHITE);
		
		for (int i = 0; i < cardArray.size(); i++) {
			final SetterCategoryCardFace face = cardArray.get(i);
			
			// Positions and sizes arrive as decimal strings. A non-numeric one throws
			// NumberFormatException and stops the rebuild, leaving only the layers added so far.
			int xPos= Integer.parseInt(face.getxPosition());
			int yPos= Integer.parseInt(face.getyPosition());

			int xP = getXValue(wi, xPos);
			int yP = getYValue(he, yPos);

			int height = Integer.parseInt(face.getHeight());
			int width = Integer.parseInt(face.getWidth());

			int scaledHeight = getYValue(he, height);
			int scaledWidth = getXValue(wi, width);

			// Any type other than "image" (case-insensitive) is treated as text.
			if (face.getImageORtext().equalsIgnoreCase("image")) {
				Log.d("ImageXY: H" + scaledHeight + " W:" + scaledWidth
						+ " OriginalHW: " + height + " " + width);
				ImageView iv = new ImageView(context);
				
				android.widget.RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
						scaledWidth, scaledHeight);
				
				// Placement is by left and top margins inside this RelativeLayout, with the box at
				// the scaled width and height.
				params.leftMargin = xP;
				params.topMargin = yP;

				iv.setImageBitmap(face.getImageBitmap());
				// CENTER_INSIDE keeps the bitmap's aspect ratio inside the box and only shrinks,
				// never enlarges.
				iv.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
				// Layer ID "0" is never clickable, even in edit mode.
				if(!face.getLayerID().equalsIgnoreCase("0") && isEditable)
				iv.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// The listener captures the final local layer, so each click passes its
						// own layer ID.
						DrawImageDialog(context,face.getLayerID());
					}
				});
				addView(iv, params);

			} else {
				
				final FontFitTextView  textView = new FontFitTextView (context);
				Log.d("TextView: H" + scaledHeight + " W:" + scaledWidth + " OriginalHW: "
						+ height + " " + width);
				android.widget.RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
						scaledWidth, scaledHeight);
				params.leftMargin = xP;
				params.topMargin = yP;

				// The tag holds the layer ID as a string; the click toast reads it back.
				textView.setTag(""+face.getLayerID());
				textView.setSingleLine(false);
				Log.d("LayerID: " + face.getLayerID());
				
				if (face.getTypeface() != null)
					textView.setTypeface(face.getTypeface());
				textView.setBackgroundColor(Color.TRANSPARENT);
				textView.setGravity(Gravity.CENTER_HORIZONTAL);

				// Each channel comes from a decimal string and must be 0–255 to map to one colour
				// channel.
				textView.setTextColor(Color.rgb(
						Integer.parseInt(face.getRedColor()), Integer
								.parseInt(face.getGreenColor()), Integer
								.parseInt(face.getBlueColor())));
				
				// Setting text fires onTextChanged, but before layout the view has zero size, so
				// fitting waits for onSizeChanged.
				textView.setText(face.getData());
				
				if(!face.getLayerID().equalsIgnoreCase("0") && isEditable) {
					// Editable text layers get a fixed yellow background instead of the
					// transparent one.
					textView.setBackgroundColor(Color.parseColor("#eff16a"));
					textView.setOnClickListener(new OnClickListener() {
					
					
					@Override
					public void onClick(View v) {
						
						Toast.makeText(context, "POP "+textView.getTag(), 100).show();
						context.startActivity(new Intent(context,ActivityCustomizeText.class)
							.putExtra("text", face.getData())
							.putExtra("face", CardView.this.face)
							.putExtra("id", face.getLayerID()));
						
					}
				});
				}
				
				
				addView(textView, params);
			}

		}
	}
	
	/**
	 * Returns the largest size from 100 down, in steps of one, whose estimated height fits
	 * maxHeight. If every size from 100 to 61 is too tall and 60 fits, 60 is returned after 40
	 * steps; the width limit acts through line breaking.
	 */
	private int getTextSize(String text, int maxHeight, int maxWidth) {
		Log.d("textIN " + text.length());
		int textSize = 100;
		while (getHeightOfMultiLineText(text, textSize, maxWidth) > maxHeight) {
			textSize--;
		}
		Log.d("textINSize " + textSize);
		return textSize;
	}

	/**
	 * Estimates wrapped text height. breakText greedily fills each line up to maxLineWidth at
	 * textSize, breaking at characters, not words. The height is the line count times the "Yy"
	 * bounds height, plus a quarter of that height for each extra line: 3 lines at 20 px give 60 +
	 * 10 = 70.
	 */
	public int getHeightOfMultiLineText(String text, int textSize,
			int maxLineWidth) {
		Paint paint = new TextPaint();
		paint.setTextSize(textSize);

		int index = 0;
		int linecount = 0;
		// An empty string gives zero lines and so height 0, which always fits.
		while (index < text.length()) {
			// A character wider than the line still takes a line of its own, so the count moves on.
			index += Math.max(1, paint.breakText(text, index, text.length(), true,
					maxLineWidth, null));
			linecount++;
		}

		Rect bounds = new Rect();
		// two dummy characters give the whole height of a line
		paint.getTextBounds("Yy", 0, 2, bounds);

		double LINE_SPACING_MULTIPLIER = .25; // an assumed ratio
		double delta = Math.max(0, (linecount - 1)
				* bounds.height() * LINE_SPACING_MULTIPLIER);

		return (int) Math.floor((bounds.height() * linecount) + delta);
	}
	
	/**
	 * A text layer whose text size is fitted to its box by getTextSize whenever its size or its
	 * text changes.
	 */
	class FontFitTextView extends TextView {
		FontFitTextView(Context context) {
			super(context);
		}

		/**
		 * Zero sizes occur before the first layout and are skipped.
		 */
		private void refitText(String text, int width, int height) {
			if (width > 0 && height > 0)
				setTextSize(TypedValue.COMPLEX_UNIT_PX, CardView.this.getTextSize(text, height, width));
		}

		@Override
		protected void onSizeChanged(int w, int h, int oldw, int oldh) {
			refitText(getText().toString(), w, h);
		}

		@Override
		protected void onTextChanged(CharSequence text, int start, int before, int after) {
			refitText(text.toString(), getWidth(), getHeight());
		}
	}

	/** Enables a Image Dialog when clicked on Image in Preview
	 * @param context
	 * @param id
	 */
	
	private void DrawImageDialog(final Context context, final String id) {
		// Item 0 picks the camera and item 1 the gallery. Both start ActivityCustomizeImage with
		// the card's face string, the mode string and the layer ID.
		AlertDialog.Builder getImageFrom = new AlertDialog.Builder(context);
		getImageFrom.setTitle("Select:");
		final CharSequence[] opsChars = { "Camera", "Open Gallery" };
		getImageFrom.setItems(opsChars,
				new android.content.DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						if (which == 0) {
							context.startActivity(
									new Intent(context,
											ActivityCustomizeImage.class)
											.putExtra("face", face).putExtra(
											"intent", "camera").putExtra("id",
											id));
							
						} else if (which == 1) {
							
							context.startActivity(
									new Intent(context,
											ActivityCustomizeImage.class)
											.putExtra("face", face).putExtra(
											"intent", "galary").putExtra("id",
											id));
						}
						// Dismissed after either choice.
						dialog.dismiss();
					}
				}).show();
	}

}
