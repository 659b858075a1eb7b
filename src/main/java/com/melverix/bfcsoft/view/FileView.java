/*
 * Displays one file as a list row: a narrow colour strip, an icon slot, and a column with the bold
 * file name over either a file's byte size or a folder's item count. Each constructor stores the
 * context and orientation, then calls hookup to build the child views. Most then call setFile to
 * fill the labels. hookup must come first because setFile writes to the text views it creates.
 * getFile and isDirectory read the stored File, while setLabelColor and setSelected only store
 * their values.
 */
package com.melverix.bfcsoft.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;

public class FileView extends LinearLayout {

    // Construction
    private Context context;

    // Settings
    private File file;
    /**
     * Kept in step with LinearLayout's own orientation by the setOrientation override.
     */
    private int orientation;
    private boolean isSelected = false;

    // Widgets
    private TextView txtFileName;
    private TextView txtFileSizeOrChildFileCount;
    private View viewColorLabel;
    /**
     * Stored by setLabelColor and returned by getLabelColor; the colour strip keeps its
     * transparent background.
     */
    private int labelColor;
    private ImageView imgFile;

    /**
     * Defaults to horizontal, and hookup runs before setFile so the text views exist.
     */
    public FileView(Context context, File file) {
        super(context);
        this.context = context;
        this.orientation = LinearLayout.HORIZONTAL;
        this.hookup();
        this.setFile(file);
    }

    /**
     * The field is set before hookup, which applies it; the later setOrientation call sets the
     * same value again.
     */
    public FileView(Context context, File file, int orientation) {
        super(context);
        this.context = context;
        this.orientation = orientation;
        this.hookup();
        this.setFile(file);
        this.setOrientation(orientation);
    }

    /**
     * The path is wrapped in a File, and this form defaults to vertical, unlike the File form.
     */
    public FileView(Context context, String filePath) {
        super(context);
        this.context = context;
        this.file = new File(filePath);
        this.orientation = LinearLayout.VERTICAL;
        this.hookup();
        this.setFile(file);
    }

    /**
     * Stores the file without calling setFile, so both labels stay empty until setFile is called.
     */
    public FileView(Context context, String filePath, int orientation) {
        super(context);
        this.context = context;
        this.file = new File(filePath);
        this.orientation = orientation;
        this.hookup();
    }

    /**
     * Builds the row once, adding the strip, the icon and the name/details column in that order,
     * so in horizontal mode they line up left to right.
     */
    private void hookup() {
        this.setLayoutParams(new android.widget.LinearLayout.LayoutParams(
                android.widget.LinearLayout.LayoutParams.MATCH_PARENT,
                android.widget.LinearLayout.LayoutParams.WRAP_CONTENT));
        // 10 dp converted to pixels using screen density; at density 2.0 this is 20 px.
        int padding_in_dp = 10; // 10 dps
        int padding_in_px = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, padding_in_dp, getResources()
                        .getDisplayMetrics());
        int padding_in_PxRight = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, padding_in_dp, getResources()
                        .getDisplayMetrics());
        int padding_in_PxTop = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, padding_in_dp, getResources()
                        .getDisplayMetrics());
        int padding_in_PxBottom = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, padding_in_dp, getResources()
                        .getDisplayMetrics());
        // The left padding is the value divided by itself, one pixel. Top, right and bottom are a
        // third of 10 dp, e.g. 20 / 3 = 6 px at density 2.0.
        this.setPadding(padding_in_px / padding_in_px, padding_in_PxTop / 3,
                padding_in_PxRight / 3, padding_in_PxBottom / 3);

        this.viewColorLabel = new View(context);
        // The strip is half of 10 dp wide and as tall as the row.
        this.viewColorLabel.setLayoutParams(new android.widget.LinearLayout.LayoutParams(
                padding_in_px / 2,
                android.widget.LinearLayout.LayoutParams.MATCH_PARENT));
        this.viewColorLabel.setBackgroundColor(Color.TRANSPARENT);
        this.viewColorLabel.setPadding(0, 0, padding_in_PxRight, 0);
        this.addView(this.viewColorLabel);

        this.imgFile = new ImageView(this.context);
        this.setGravity(Gravity.CENTER_VERTICAL);
        this.imgFile.setLayoutParams(new AbsListView.LayoutParams(
                AbsListView.LayoutParams.WRAP_CONTENT,
                AbsListView.LayoutParams.WRAP_CONTENT));
        this.imgFile.setPadding(5, 0, 0, 0);

        this.addView(this.imgFile);

        LinearLayout innerFileNameNDetailsContainer = new LinearLayout(
                this.context);
        innerFileNameNDetailsContainer.setLayoutParams(new android.widget.LinearLayout.LayoutParams(
                android.widget.LinearLayout.LayoutParams.MATCH_PARENT,
                android.widget.LinearLayout.LayoutParams.WRAP_CONTENT));
        innerFileNameNDetailsContainer
                .setOrientation(android.widget.LinearLayout.VERTICAL);
        // The 10 dp left inset separates the text column from the icon.
        innerFileNameNDetailsContainer.setPadding(padding_in_px, 0, 0, 5);
        this.addView(innerFileNameNDetailsContainer);

        this.txtFileName = new TextView(this.context);
        this.txtFileName.setLayoutParams(new AbsListView.LayoutParams(
                android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                android.view.ViewGroup.LayoutParams.WRAP_CONTENT));
        this.txtFileName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        this.txtFileName.setTypeface(null, Typeface.BOLD);
        innerFileNameNDetailsContainer.addView(this.txtFileName); // File name label

        this.txtFileSizeOrChildFileCount = new TextView(this.context);
        this.txtFileSizeOrChildFileCount.setLayoutParams(new AbsListView.LayoutParams(
                AbsListView.LayoutParams.MATCH_PARENT,
                AbsListView.LayoutParams.WRAP_CONTENT));
        this.txtFileSizeOrChildFileCount.setTextSize(TypedValue.COMPLEX_UNIT_SP,
                12);
        innerFileNameNDetailsContainer.addView(this.txtFileSizeOrChildFileCount);

        // Replaces the LinearLayout params set at the top with AbsListView params, the type a
        // ListView requires of its rows.
        this.setLayoutParams(new AbsListView.LayoutParams(
                AbsListView.LayoutParams.MATCH_PARENT,
                AbsListView.LayoutParams.WRAP_CONTENT));

        this.setBackgroundColor(Color.TRANSPARENT);
        // Applies the orientation the constructor stored.
        this.setOrientation(orientation);
    }

    @Override
    public void setOrientation(int orientation) {
        this.orientation = orientation;
        super.setOrientation(orientation);
    }

    public void setLabelColor(int color) {
        this.labelColor = color;

    }

    public int getLabelColor() {
        return this.labelColor;
    }

    /**
     * Keeps the file and shows its name and, under it, its size (a file) or its number of
     * children (a folder).
     */
    public void setFile(File file) {
        // file.list() returns null when a folder can't be read, which is shown as 0 items. For a
        // file, File.length reports 0 if it doesn't exist.
        this.file = file;
        this.txtFileName.setText(file.getName());
        if (file.isDirectory()) {
            String[] children = file.list();
            this.txtFileSizeOrChildFileCount.setText((children == null ? 0 : children.length) + " items");
        } else {
            this.txtFileSizeOrChildFileCount.setText(file.length() + " bytes");
        }
    }

    /**
     * Queries the file system on each call, so the answer follows changes made after setFile.
     */
    public boolean isDirectory() {
        return this.file.isDirectory();
    }

    public File getFile() {
        return this.file;
    }

    @Override
    public void setSelected(boolean selected) {
        this.isSelected = selected;
    }

    // - Threads & Their Runnables -
    public class ThreadImageThumbnailLoader implements Runnable {
        File imageFile;
        ImageView imgFile;

        public ThreadImageThumbnailLoader(File imageFile, ImageView imgFile) {
            this.imageFile = imageFile;

        }

        @Override
        public void run() {
        }

    }

}
