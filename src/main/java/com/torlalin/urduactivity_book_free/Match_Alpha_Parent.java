/*
 * Holds the integer values for one matching item: a match image, four options, a header and a
 * background, plus two optional arrays. One constructor takes option1 as a single int, and the
 * other takes an array in its place and leaves option1 at 0. arrOption1 stays null after the first
 * constructor, and arrMatchImage is null until its setter is called.
 */
package com.torlalin.urduactivity_book_free;

public class Match_Alpha_Parent {
    private int[] arrOption1;
    private int[] arrMatchImage;
    private int matchImage, option1, option2, option3, option4, header, background;

    public Match_Alpha_Parent(int matchImage, int option1, int option2, int option3, int option4, int header, int background) {
        this.matchImage = matchImage;
        this.option1 = option1;
        this.option2 = option2;
        this.option3 = option3;
        this.option4 = option4;
        this.header = header;
        this.background = background;
    }

    /**
     * Array variant: stores arrOption1 by reference, so later changes to the caller's array show
     * through getArrOption1.
     */
    public Match_Alpha_Parent(int matchImage, int[] arrOption1, int option2,
                              int option3, int option4, int header, int background) {
        this.matchImage = matchImage;
        this.arrOption1 = arrOption1;
        this.option2 = option2;
        this.option3 = option3;
        this.option4 = option4;
        this.header = header;
        this.background = background;
    }

    /**
     * The array getters and setters hand over the same array reference, not a copy, so changes
     * made through one holder are seen by every other holder of that array.
     */
    public int[] getArrOption1() {
        return arrOption1;
    }

    public void setArrOption1(int[] arrOption1) {
        this.arrOption1 = arrOption1;
    }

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
