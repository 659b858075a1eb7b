/*
 * Edits the text of one layer of the shared card and returns. The intent supplies the current
 * text, the face ("f" or "b") and the layer ID. On finish, the typed text is written into every
 * layer of that face's list in the application's card arrays whose ID matches, and Util.cardFace
 * is set to that face.
 */
package com.melverix.bfcsoft;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.melverix.bfcsoft.application.context.ApplicationContext;
import com.melverix.bfcsoft.util.Log;
import com.melverix.bfcsoft.util.Util;

/**
 * This Activity helps the user to personalise his own card Text.
 * @see Activity
 * @see View.OnClickListener
 *
 */

public class ActivityCustomizeText extends Activity implements View.OnClickListener
{
	private EditText mEdtCustomizeText;
	private ImageButton mBtnFinshEdit;
	private TextView mTxtBack;
	
	/**
	 * Sets the layout, calls {@link #initView()} and fills in the text passed with the intent.
	 */
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_customize_text);
		initView();
		// Without a "text" extra the field starts empty; the face and ID extras are read later, in
		// onClick.
		if(getIntent().hasExtra("text"))
		{
			Log.d(" text: "+getIntent().getStringExtra("text")+ " Face: " +getIntent().getStringExtra("face")+ " ID: "+getIntent().getStringExtra("id"));
			mEdtCustomizeText.setText(getIntent().getStringExtra("text"));
		}
		
	}

	/**
	 * To Initialise views and its components for the UI.
	 */
	private void initView() 
	{
		mEdtCustomizeText = (EditText)findViewById(R.id.edtCustomiseText);
		mBtnFinshEdit = (ImageButton)findViewById(R.id.btnCustomizeFinish);
		mTxtBack = (TextView)findViewById(R.id.txtBack);
		mTxtBack.setOnClickListener(this);
		mBtnFinshEdit.setOnClickListener(this);
	}

	/**
	 * To Set Listeners for the UI.
	 */
	@Override
	public void onClick(View v) 
	{
		switch(v.getId())
		{
			case R.id.txtBack:
			{
				// Going back leaves the layers unchanged but still sets Util.cardFace from the
				// face extra; any other face value leaves it as it was.
				String face = getIntent().getStringExtra("face");
				if(face.equalsIgnoreCase("f"))
					Util.cardFace = "f";
				else if(face.equalsIgnoreCase("b"))
					Util.cardFace = "b";
				
				finish();
			break;
			}
			
			case R.id.btnCustomizeFinish:
				// Empty text skips the update, but the screen still finishes below.
				if(mEdtCustomizeText.getText().toString().length() != 0)
				{
					String layerID = getIntent().getStringExtra("id");
					String face = getIntent().getStringExtra("face");
					
					ApplicationContext context = (ApplicationContext) getApplicationContext() ;
					
					if(face.equalsIgnoreCase("f"))
					{
						int size = context.getCardArrays().getCategoryCardFacesFront().size();
						// The loop does not stop at the first hit: every front layer whose ID
						// matches, ignoring case, gets the text. Util.cardFace changes only when
						// at least one layer matched.
						for(int i = 0; i < size; i++)
						{
							if(context.getCardArrays().getCategoryCardFacesFront().get(i).getLayerID().equalsIgnoreCase(layerID))
							{
								context.getCardArrays().getCategoryCardFacesFront().get(i).setData(mEdtCustomizeText.getText().toString());
								Util.cardFace = "f";
							}
						}
					}
					else if(face.equalsIgnoreCase("b"))
					{
						// The same search runs over the back list when the face is "b".
						int size = context.getCardArrays().getCategoryCardFacesBack().size();
						for(int i = 0; i < size; i++)
						{
							if(context.getCardArrays().getCategoryCardFacesBack().get(i).getLayerID().equalsIgnoreCase(layerID))
							{
								context.getCardArrays().getCategoryCardFacesBack().get(i).setData(mEdtCustomizeText.getText().toString());
								Util.cardFace = "b";
							}
						}
					}
					
				}
				finish();
			break;
		}
	}
}
