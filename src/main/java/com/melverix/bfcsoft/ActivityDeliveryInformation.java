package com.melverix.bfcsoft;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.melverix.bfcsoft.util.FireToast;
import com.paypal.android.checkout.PayPalCheckout;

/**
 * This Activity takes the delivery and sender details and checks out with PayPal for the price of
 * the chosen card size.
 * @see Activity
 * @see View.OnClickListener
 *
 */
public class ActivityDeliveryInformation extends Activity implements View.OnClickListener
{
	private EditText mEdtName,mEdtAddress1,mEdtCity,mEdtState,mEdtZipCode,mEdtSenderName,mEdtSenderMail;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_delivery_information);
		initViews();
	}
	
	/**
	 * To Initialise views for UI.
	 */
	private void initViews() 
	{
		mEdtName = (EditText)findViewById(R.id.edtName);
		mEdtAddress1 = (EditText)findViewById(R.id.edtAddress1);
		mEdtCity = (EditText)findViewById(R.id.edtCity);
		mEdtState = (EditText)findViewById(R.id.edtState);
		mEdtZipCode = (EditText)findViewById(R.id.edtZipCode);
		mEdtSenderName = (EditText)findViewById(R.id.edtSenderName);
		mEdtSenderMail = (EditText)findViewById(R.id.edtSenderMail);
		findViewById(R.id.btnCheckOutUsingPayPal).setOnClickListener(this);
	}

	/**
	 * Checks out with PayPal for cardMoney once every required field (all but address line 2)
	 * is filled; the first empty one is named in a toast instead.
	 */
	@Override
	public void onClick(View v) 
	{
		EditText[] required = {mEdtName,mEdtAddress1,mEdtCity,mEdtState,mEdtZipCode,mEdtSenderName,mEdtSenderMail};
		for(EditText field : required)
		{
			if(field.getText().toString().trim().length() == 0)
			{
				FireToast.makeToast(this, "Please enter " + field.getHint());
				return;
			}
		}
		
		if(PayPalCheckout.checkout(getIntent().getStringExtra("cardMoney")))
		{
			FireToast.makeToast(this, "Payment of $" + getIntent().getStringExtra("cardMoney") + " received. Thank you!");
			finish();
		}
		else
		{
			FireToast.makeToast(this, "Payment not completed");
		}
	}
}
