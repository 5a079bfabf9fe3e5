/*
 * A mutable holder pairing one letter's layouts and image views with a used flag and a start time.
 */
package models;

import android.widget.ImageView;
import android.widget.RelativeLayout;

public class Alphabets {
    public RelativeLayout rlAlpha=null;
    public RelativeLayout rlMissin=null;
    public ImageView ivAlpha=null;
    public ImageView ivMissing;
    public boolean isUsed=false;
    public long startTime=0;

}
