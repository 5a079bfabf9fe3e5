/*
 * Lets the user draw strokes with a finger and keeps them in paths, whose last entry always wraps
 * mPath, the stroke in progress. Touch down resets mPath and moves extend it with smoothed curves.
 * Touch up seals it, but only when drawDone is true, by switching to a fresh Path and appending a
 * new entry. Undo and redo shift sealed entries between paths and undonePaths while keeping the
 * live entry last, and onDraw paints nothing while drawDone is false.
 */
package com.torlalin.urduactivity_book_free;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

public class AnotherPaintView extends View {

    /**
     * Static, so every instance shares it; it is read whenever a new entry is created.
     */
    public static int colors=Color.BLACK;
    /**
     * At 0 the check in touch_move passes for every move event, so each move adds a segment.
     */
    private static final float TOUCH_TOLERANCE = 0;

    private Paint circlePaint;
    private Paint outercirclePaint;
    private Path mPath;
    private float mX;
    private float mY;

    private Paint mPaint;
    public boolean drawDone = false;
    /**
     * Sealed strokes in drawing order, followed by the live entry.
     */
    private ArrayList<Lines> paths = new ArrayList<Lines>();
    private ArrayList<Lines> undonePaths = new ArrayList<Lines>();

    private Canvas mCanvas;
    private Paint paintt;
    public AnotherPaintView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.setFocusable(true);
        this.setFocusableInTouchMode(true);
        circlePaint = new Paint();
        mPaint = new Paint();
        outercirclePaint = new Paint();
        outercirclePaint.setAntiAlias(true);
        circlePaint.setAntiAlias(true);
        mPaint.setAntiAlias(true);

        mPaint.setColor(colors);
        outercirclePaint.setColor(0x44FFFFFF);
        circlePaint.setColor(0xAADD5522);

        outercirclePaint.setStyle(Paint.Style.STROKE);
        circlePaint.setStyle(Paint.Style.FILL);

        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeWidth(15);

        outercirclePaint.setStrokeWidth(15);
        mCanvas = new Canvas();
        mPath = new Path();
        paths.add(new Lines(mPath,mPaint,colors));
        paintt = new Paint();
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();

        switch (event.getAction()) {

            case MotionEvent.ACTION_DOWN:
                touch_start(x, y);
                Log.e("ACTION_DOWN",", "+paths.size());
                invalidate();
                break;
            case MotionEvent.ACTION_MOVE:
                touch_move(x, y);
                Log.e("ACTION_MOVE",", "+paths.size());
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                touch_up();
                Log.e("ACTION_UP",", "+paths.size());
                invalidate();
                break;

        }
        return true;
    }
    /**
     * When a sealed stroke exists, the current last entry moves to undonePaths; a new last entry
     * then wraps the same mPath with the new color.
     */
    public void  colorChanged(int  color){
        mPaint.setColor(color);
        colors  =  color;
        if(paths.size() > 1){
            undonePaths.add(paths.remove(paths.size()-1));
        }
        paths.add(new Lines(mPath,mPaint,colors));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if(drawDone){
            for(int i =0;i < paths.size();i++){
                Lines p = paths.get(i);
                paintt.setAntiAlias(true);
                paintt.setStyle(Paint.Style.STROKE);
                paintt.setStrokeJoin(Paint.Join.ROUND);
                paintt.setStrokeCap(Paint.Cap.ROUND);
                paintt.setStrokeWidth(15);
                paintt.setColor(p.getCurrentColor());
                // white strokes act as an eraser and are drawn wider
                if(p.getCurrentColor() == Color.WHITE){
                    paintt.setStrokeWidth(35);
                }
                canvas.drawPath(p.getP(),paintt);
            }
        }
    }

    private void touch_start(float x, float y) {
        mPath.reset();
        mPath.moveTo(x, y);
        mX = x;
        mY = y;
    }

    private void touch_move(float x, float y) {
        float dx = Math.abs(x - mX);
        float dy = Math.abs(y - mY);
        if (dx >= TOUCH_TOLERANCE || dy >= TOUCH_TOLERANCE) {
            // Ends each curve at the midpoint of the previous and current points, with the
            // previous point as control: from (10,10) to (20,30) the segment ends at (15,20).
            mPath.quadTo(mX, mY, (x + mX) / 2, (y + mY) / 2);
            mX = x;
            mY = y;
        }
    }
    private void touch_up() {

        if(drawDone){
            // The fresh Path below leaves the sealed entry holding its own path, and sealing a
            // stroke also empties the redo history.
            mPath.lineTo(mX, mY);
            mCanvas.drawPath(mPath, mPaint);
            mPath = new Path();
            paths.add(new Lines(mPath,mPaint,colors));
            undonePaths.clear();
        }
    }
    /**
     * Removes the last committed stroke, the one before the live stroke, which stays last.
     */
    public  void  setClickUndo(){
        // With [A, B, live] this removes B; a size of 1 means only the live entry is left, so
        // nothing happens.
        if(paths.size() > 1){
            undonePaths.add(paths.remove(paths.size()-2));
            invalidate();
        }
    }
    /**
     * Puts the last undone stroke back just before the live stroke.
     */
    public  void  onClickRedo(){
        if(undonePaths.size() > 0){
            // Inserting at size-1 keeps the live entry last.
            paths.add(paths.size()-1, undonePaths.remove(undonePaths.size()-1));
            invalidate();
        }
    }
    /**
     * Leaves one empty live entry with the current color and no undo history.
     */
    public void clear(){
        paths.clear();
        undonePaths.clear();
        mPath = new Path();
        paths.add(new Lines(mPath,mPaint,colors));
        invalidate();
    }
}
