package com.torlalin.urduactivity_book_free;

/**
 * Holds the resource ids for one page of HomeActivity: the letter, its picture, the page
 * background, the header and the drawing area's background.
 */
public class Parent {
    /**
     * Holds five drawable ids, set once in the constructor with no setters.
     */
    private int letter, image, color, header, bottomimage;

    /**
     * The arguments are all ints, so passing two of them in the wrong order still compiles.
     */
    public Parent(int letter, int image, int color, int header, int bottomimage) {
        this.letter = letter;
        this.image = image;
        this.color = color;
        this.header = header;
        this.bottomimage = bottomimage;
    }

    public int getLetter() {
        return letter;
    }

    public int getImage() {
        return image;
    }

    public int getColor() {
        return color;
    }

    public int getHeader() {
        return header;
    }

    public int getBottomimage() {
        return bottomimage;
    }
}
