/*
 * Shows two card previews and sends the user on to delivery details with a size code and a price
 * for whichever one is picked. onCreate inflates the layout and binds the views through initViews,
 * then fills both previews from the application's shared front-face list. Clicks on the back text
 * and on the two send buttons all come to onClick, which either closes the screen or starts
 * ActivityDeliveryInformation.
 */
package com.melverix.bfcsoft;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.melverix.bfcsoft.application.context.ApplicationContext;
import com.melverix.bfcsoft.view.CardView;

/**
 * This Class allows User to choose between two type of cards.Either Big card or Small card
 * @see Activity
 * @see View.OnClickListener
 *
 */
public class ActivityCardSize extends Activity implements View.OnClickListener 
{
	private CardView mCardBig,mCardSmall;
	private ImageButton mImgBtnBigCardSend,mImgBtnSmallCardSend;
	private TextView mTxtBack;
	
	/**
	 * Sets the layout, calls {@link #initViews()} and shows the card faces.
	 * @param Bundle
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_choosesizebelow);
		initViews();
		
		// Both previews take the same front-face list from the application context, and only the
		// last tag differs: "f" for the first and "b" for the second. initViews must have run
		// first, or these fields are null.
		mCardBig.setCardFace(((ApplicationContext) getApplicationContext()).getCardArrays().getCategoryCardFacesFront(),false,"f");
		mCardSmall.setCardFace(((ApplicationContext) getApplicationContext()).getCardArrays().getCategoryCardFacesFront(),false,"b");
	}
	
	/**
	 * To Initialise views for UI.
	 */
	
	private void initViews() 
	{
		mCardBig = (CardView)findViewById(R.id.firstimageView);
		mCardSmall = (CardView)findViewById(R.id.secondimageView);
		
		mTxtBack = (TextView)findViewById(R.id.txtBack);
		
		mImgBtnBigCardSend = (ImageButton)findViewById(R.id.firstsendImgBtn);
		mImgBtnSmallCardSend = (ImageButton)findViewById(R.id.secondsendImgBtn);
		
		mTxtBack.setOnClickListener(this);
		mImgBtnBigCardSend.setOnClickListener(this);
		mImgBtnSmallCardSend.setOnClickListener(this);
	}

	/**
	 * Listeners are set to different components.
	 */
	@Override
	public void onClick(View v) 
	{
		switch(v.getId())
		{
			case R.id.txtBack:
				finish();
			break;
			
			case R.id.firstsendImgBtn:
				// Size and price travel as strings: "1" with "29.50" here and "2" with "24.50"
				// below. This screen is not finished, so pressing back returns to it.
				Intent bigCardIntent = new Intent(ActivityCardSize.this,ActivityDeliveryInformation.class).putExtra("cardSize","1")
																											 .putExtra("cardMoney","29.50");
				startActivity(bigCardIntent);
			break;
			
			case R.id.secondsendImgBtn:
				Intent smallCardIntent = new Intent(ActivityCardSize.this,ActivityDeliveryInformation.class).putExtra("cardSize","2")
																											 .putExtra("cardMoney","24.50");
				startActivity(smallCardIntent);
			break;
		}
	}
}
