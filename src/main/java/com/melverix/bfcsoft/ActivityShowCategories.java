/*
 * Lists a fixed set of twenty greeting-card categories, each a drawable and a display name, and
 * opens ActivityCategoryDetails for the one tapped. The tapped name is matched, ignoring case,
 * against the category list that ActivityMain's LoadData stores in ApplicationContext, and the
 * matching entry's ID and stored name go into the intent as "categoryID" and "categoryName". The
 * back text finishes the activity.
 */
package com.melverix.bfcsoft;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.melverix.bfcsoft.adapters.AdapterCategoryList;
import com.melverix.bfcsoft.application.context.ApplicationContext;
import com.melverix.bfcsoft.setters.SetterCategories;
import com.melverix.bfcsoft.setters.SetterCategoryNames;
import com.melverix.bfcsoft.util.Log;

import java.util.ArrayList;

public class ActivityShowCategories extends Activity implements
		AdapterView.OnItemClickListener, View.OnClickListener {

	private ListView mLstShowCategory;
	private TextView mTxtCategoryBack;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_showcategories);

		initializeViews();

		// Insertion order is row order, so a row's pos indexes this list; the names must match the
		// fetched category names, ignoring case, or the row opens nothing.
		ArrayList<SetterCategoryNames> list = new ArrayList<SetterCategoryNames>();
		list.add(new SetterCategoryNames(R.drawable.cat_anniversary,
				"Anniversary"));
		list.add(new SetterCategoryNames(R.drawable.cat_baby, "Baby"));
		list.add(new SetterCategoryNames(R.drawable.cat_get_well, "Get Well"));
		list.add(new SetterCategoryNames(R.drawable.cat_birthday, "Birthday"));
		list.add(new SetterCategoryNames(R.drawable.cat_christmas, "Christmas"));
		list.add(new SetterCategoryNames(R.drawable.cat_congratulations,
				"Congratulations"));
		list.add(new SetterCategoryNames(R.drawable.cat_fathresday,
				"Father's Day"));
		list.add(new SetterCategoryNames(R.drawable.cat_farewell, "Farewell"));
		list.add(new SetterCategoryNames(R.drawable.cat_graduation, "Graduation"));
		list.add(new SetterCategoryNames(R.drawable.cat_holloween, "Halloween"));
		list.add(new SetterCategoryNames(R.drawable.cat_iamsorry, "I'm Sorry"));
		list.add(new SetterCategoryNames(R.drawable.cat_mothersday,
				"Mother's Day"));
		list.add(new SetterCategoryNames(R.drawable.cat_retirement, "Retirement"));
		list.add(new SetterCategoryNames(R.drawable.cat_stpatricksday,
				"St Patricks Day"));
		list.add(new SetterCategoryNames(R.drawable.cat_thankyou, "Thank You"));
		list.add(new SetterCategoryNames(R.drawable.cat_thinkingofyou,
				"Thinking Of You"));
		list.add(new SetterCategoryNames(R.drawable.cat_valentinesday,
				"Valentine's Day"));
		list.add(new SetterCategoryNames(R.drawable.cat_wedding, "Wedding"));
		list.add(new SetterCategoryNames(R.drawable.cat_bar_mitzvah, "Bar Mitzvah"));
		list.add(new SetterCategoryNames(R.drawable.cat_hanukkah, "Hanukkah"));

		// The adapter is built with the application context, not this activity.
		AdapterCategoryList adapterCategoryList = new AdapterCategoryList(
				getApplicationContext(), list);

		mLstShowCategory.setAdapter(adapterCategoryList);

	}

	private void initializeViews() {
		mLstShowCategory = (ListView) findViewById(R.id.lstCategoryList);
		mLstShowCategory.setOnItemClickListener(this);
		mTxtCategoryBack = (TextView) findViewById(R.id.txtCategoryMenuBack);
		mTxtCategoryBack.setOnClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parentView, View v, int pos,
			long arg3) {
		// pos position is started from zero(0) .
		String categoryID = "";
		String categoryName = "";
		Log.d("POSITEM "
				+ ((SetterCategoryNames) parentView.getAdapter().getItem(pos))
						.getCategoryName());

		// An empty list, e.g. when this screen is reached before the categories were loaded,
		// leaves the ID empty so the tap does nothing.
		int size = ((ApplicationContext) getApplicationContext())
				.getCategoryArray().size();

		if (size != 0) {
			ArrayList<SetterCategories> setterCategories = ((ApplicationContext) getApplicationContext())
					.getCategoryArray();

			// The first name that matches wins; tapping "Baby" matches an entry named "BABY" and
			// takes that entry's ID and its stored spelling of the name.
			for (int i = 0; i < size; i++) {
				if (setterCategories
						.get(i)
						.getCategoriName()
						.equalsIgnoreCase(
								((SetterCategoryNames) parentView.getAdapter()
										.getItem(pos)).getCategoryName())) {
					categoryID = setterCategories.get(i).getCategoriId();
					categoryName = setterCategories.get(i).getCategoriName();
					break;
				}
			}
		}
		// An empty ID means no category matched, and the tap is ignored.
		if (categoryID.length() != 0) {
			Intent intent = new Intent(this, ActivityCategoryDetails.class);

			intent.putExtra("categoryID", categoryID);
			intent.putExtra("categoryName", categoryName);
			startActivity(intent);
		}

	}

	@Override
	public void onClick(View view) {

		switch (view.getId()) {

		// Finishing returns to the screen below on the back stack.
		case R.id.txtCategoryMenuBack:
			finish();
			break;

		default:
			break;
		}

	}
}
