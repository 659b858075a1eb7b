/*
 * A LinearLayout that holds two 100 by 100 pixel ImageViews side by side, using LinearLayout's
 * default horizontal orientation. The constructor builds both views, so the setters can be called
 * as soon as the view exists.
 */
package com.melverix.bfcsoft.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class TwoImageView extends LinearLayout{
     ImageView firstImage;
     ImageView secondImage;
     Context context;
     
    public TwoImageView(Context context) {

        super(context);
        this.context = context;
        hookUp();
    }
    /**
     * Children are added in this order, so firstImage always comes before secondImage in the row.
     */
    private void hookUp(){
        firstImage = new ImageView(context);
        firstImage.setLayoutParams(new LayoutParams(100, 100));
        addView(firstImage);
        
        secondImage = new ImageView(context);
        secondImage.setLayoutParams(new LayoutParams(100,100));
        addView(secondImage);
    }
    public void setFirstImage(Bitmap bitmap){
        firstImage.setImageBitmap(bitmap);
    }
    public void setSecondImage(Bitmap bitmap){
        secondImage.setImageBitmap(bitmap);
    }
    

}
