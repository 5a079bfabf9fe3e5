/*
 * Bundles a Path, its Paint and a separate int color into one record; the setters store and the
 * getters return the given references unchanged.
 */
package com.torlalin.urduactivity_book_free;

import android.graphics.Paint;
import android.graphics.Path;

public class Lines {

    Path p;
    Paint color;
    /**
     * Separate from the Paint: setting it leaves the Paint's own color untouched.
     */
    int currentColor;

    public Lines(Path p, Paint color, int currentColor) {
        this.p = p;
        this.color = color;
        this.currentColor = currentColor;
    }

    public int getCurrentColor() {
        return currentColor;
    }

    public void setCurrentColor(int currentColor) {
        this.currentColor = currentColor;
    }

    public Path getP() {
        return p;
    }

    public void setP(Path p) {
        this.p = p;
    }

    public Paint getColor() {
        return color;
    }

    public void setColor(Paint color) {
        this.color = color;
    }
}
