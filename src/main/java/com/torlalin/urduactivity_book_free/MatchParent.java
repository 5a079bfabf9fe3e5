/*
 * Holds the int values for one matching item: either a single match image or an array of them,
 * four options, a header and a background, each with a plain getter and setter that do no
 * checking. Which constructor was used decides which image field is filled.
 */
package com.torlalin.urduactivity_book_free;

public class MatchParent {
    private int matchImage, option1, option2, option3, option4, header, background;
    private int[] arrMatchImage;

    /**
     * Single-image form; arrMatchImage stays null, so getArrMatchImage returns null for objects
     * built here.
     */
    public MatchParent(int matchImage, int option1, int option2, int option3, int option4, int header,  int background) {
        this.matchImage = matchImage;
        this.option1 = option1;
        this.option2 = option2;
        this.option3 = option3;
        this.option4 = option4;
        this.header = header;

        this.background = background;
    }

    /**
     * Array form; matchImage stays 0. The array reference is stored, not copied, so later changes
     * the caller makes to it show through getArrMatchImage.
     */
    public MatchParent(int[] arrMatchImage, int option1, int option2, int option3, int option4, int header,  int background) {
        this.arrMatchImage = arrMatchImage;
        this.option1 = option1;
        this.option2 = option2;
        this.option3 = option3;
        this.option4 = option4;
        this.header = header;

        this.background = background;
    }
    /**
     * Returns the stored array itself, so writing into the result changes this object's images.
     */
    public int[] getArrMatchImage() {
        return arrMatchImage;
    }

    public void setArrMatchImage(int[] arrMatchImage) {
        this.arrMatchImage = arrMatchImage;
    }

    public int getMatchImage() {
        return matchImage;
    }

    public void setMatchImage(int matchImage) {
        this.matchImage = matchImage;
    }

    public int getOption1() {
        return option1;
    }

    public void setOption1(int option1) {
        this.option1 = option1;
    }

    public int getOption2() {
        return option2;
    }

    public void setOption2(int option2) {
        this.option2 = option2;
    }

    public int getOption3() {
        return option3;
    }

    public void setOption3(int option3) {
        this.option3 = option3;
    }

    public int getOption4() {
        return option4;
    }

    public void setOption4(int option4) {
        this.option4 = option4;
    }

    public int getHeader() {
        return header;
    }

    public void setHeader(int header) {
        this.header = header;
    }



    public int getBackground() {
        return background;
    }

    public void setBackground(int background) {
        this.background = background;
    }
}
