/*
 * Shows one face of the current card in a CardView and lets the user switch between front and
 * inside, preview the whole card, or go on to ActivityCardSize. The face to open comes from the
 * static Util.cardFace, where "f" means front and "b" means inside. onCreate sets the header text
 * and which arrow is visible, and onResume loads the matching face array from the card arrays held
 * in ApplicationContext. Review opens a dialog whose flip view pages through those same card
 * arrays.
 */
package com.melverix.bfcsoft;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.melverix.bfcsoft.adapters.AdapterFlipView;
import com.melverix.bfcsoft.application.context.ApplicationContext;
import com.melverix.bfcsoft.setters.SetterCategoryCardArray;
import com.melverix.bfcsoft.util.Util;
import com.melverix.bfcsoft.view.CardView;
import com.aphidmobile.flip.FlipViewController;

public class ActivityPersonaliseAndSend extends Activity implements
		View.OnClickListener {

	private CardView mCardViewPersonalise;
	private TextView mTxtCustHeader;
	private TextView mTxtPersonaliseSend;
	private TextView mTxtPersonaliseReview;
	private TextView mTxtCustBack;
	private View viwBtnBack;
	private View viwBtnNext;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_customise_card);
		initViews();
		// A null or any other value leaves the header text and arrow visibility as the layout
		// defines them.
		if (Util.cardFace != null) {
			if (Util.cardFace.equals("f")) {
				mTxtCustHeader.setText("FRONT");
				viwBtnNext.setVisibility(View.VISIBLE);
				viwBtnBack.setVisibility(View.INVISIBLE);
			} else if (Util.cardFace.equals("b")) {
				mTxtCustHeader.setText("INSIDE");
				viwBtnNext.setVisibility(View.INVISIBLE);
				viwBtnBack.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// When no card arrays are set, the CardView is given no face.
		if (((ApplicationContext) getApplicationContext()).getCardArrays() != null) {
			// The front array is chosen for "f" in either case, and a null cardFace also shows the
			// front.
			if (Util.cardFace != null)
				mCardViewPersonalise.setCardFace((Util.cardFace
						.equalsIgnoreCase("f") ? ((ApplicationContext) getApplicationContext())
						.getCardArrays().getCategoryCardFacesFront()
						: ((ApplicationContext) getApplicationContext())
								.getCardArrays().getCategoryCardFacesBack()),
						true, Util.cardFace.equals("f") ? "f" : "b");
			else
				mCardViewPersonalise
						.setCardFace(((ApplicationContext) getApplicationContext())
								.getCardArrays().getCategoryCardFacesFront(),
								true, "f");
		}
	}

	private void initViews() {
		mCardViewPersonalise = (CardView) findViewById(R.id.cardViewPersonalise);
		viwBtnBack = findViewById(R.id.imgBack);
		viwBtnNext = findViewById(R.id.imgNext);
		mTxtCustHeader = (TextView) findViewById(R.id.txtPersonaliseFace);
		mTxtPersonaliseSend = (TextView) findViewById(R.id.PersonaliseSend);
		mTxtPersonaliseReview = (TextView) findViewById(R.id.PersonaliseReview);
		mTxtCustBack = (TextView) findViewById(R.id.txtCustomiseBack);
		mTxtPersonaliseSend.setOnClickListener(this);
		mTxtPersonaliseReview.setOnClickListener(this);
		mTxtCustBack.setOnClickListener(this);
		viwBtnBack.setOnClickListener(this);
		viwBtnNext.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.txtCustomiseBack:
			finish();
			break;

		// Switching faces here leaves Util.cardFace unchanged, so the next onResume reloads the
		// face that field names.
		case R.id.imgNext:
			viwBtnNext.setVisibility(View.INVISIBLE);
			viwBtnBack.setVisibility(View.VISIBLE);
			mCardViewPersonalise
					.setCardFace(((ApplicationContext) getApplicationContext())
							.getCardArrays().getCategoryCardFacesBack(), true,
							"b");
			mTxtCustHeader.setText("INSIDE");
			break;

		case R.id.imgBack:
			viwBtnNext.setVisibility(View.VISIBLE);
			viwBtnBack.setVisibility(View.INVISIBLE);
			mCardViewPersonalise
					.setCardFace(((ApplicationContext) getApplicationContext())
							.getCardArrays().getCategoryCardFacesFront(), true,
							"f");
			mTxtCustHeader.setText("FRONT");
			break;
		case R.id.PersonaliseReview:
			startPersonalizeDialog(((ApplicationContext) getApplicationContext())
					.getCardArrays());
			break;
		// Opens ActivityCardSize without extras, the same as Send in the review dialog; this
		// screen stays on the back stack.
		case R.id.PersonaliseSend:
			startActivity(new Intent(this, ActivityCardSize.class));
			break;

		}

	}

	/**
	 * Full-screen translucent dialog that shows the card through AdapterFlipView built from the
	 * given card arrays.
	 */
	private void startPersonalizeDialog(SetterCategoryCardArray cardArray) {

		final Dialog dialog = new Dialog(this,
				android.R.style.Theme_Translucent_NoTitleBar);
		dialog.setContentView(R.layout.dialog_flipview_review);

		FlipViewController flipView = (FlipViewController) dialog
				.findViewById(R.id.flipView);

		Button btnCancel = (Button) dialog
				.findViewById(R.id.btnCategoryPersonaliseClose);

		final TextView txtPersonaliseSend = (TextView) dialog
				.findViewById(R.id.txtpPersonaliseSend);
		final TextView txtPersonaliseEdit = (TextView) dialog
				.findViewById(R.id.txtpPersonaliseEdit);

		txtPersonaliseSend.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				startActivity(new Intent(ActivityPersonaliseAndSend.this,
						ActivityCardSize.class));
			}
		});

		flipView.setAdapter(new AdapterFlipView(this, cardArray));

		btnCancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();

			}
		});

		// Edit only closes the dialog, returning the user to this screen to keep changing the
		// card.
		txtPersonaliseEdit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		dialog.show();
	}
}
