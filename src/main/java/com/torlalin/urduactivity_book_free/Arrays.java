package com.torlalin.urduactivity_book_free;

/**
 * The book's content tables: drawable ids of the 36 letters, a picture for each letter and the
 * pictures of the matching games. Tables indexed by letter have one row per letter, in alphabet
 * order; letter k is R.drawable.a_alpha_(k+1) and its picture R.drawable.pic_(k+1).
 */
public class Arrays {

    /**
     * The order here fixes each letter's index everywhere, so inserting or reordering a letter
     * shifts every table keyed by index. The other tables are built from this one, and Java runs
     * static initialisers in textual order, so this must stay first.
     */
    public static final int[] ArrLetters = {
            R.drawable.a_alpha_1, R.drawable.a_alpha_2, R.drawable.a_alpha_3, R.drawable.a_alpha_4, R.drawable.a_alpha_5, R.drawable.a_alpha_6,
            R.drawable.a_alpha_7, R.drawable.a_alpha_8, R.drawable.a_alpha_9, R.drawable.a_alpha_10, R.drawable.a_alpha_11, R.drawable.a_alpha_12,
            R.drawable.a_alpha_13, R.drawable.a_alpha_14, R.drawable.a_alpha_15, R.drawable.a_alpha_16, R.drawable.a_alpha_17, R.drawable.a_alpha_18,
            R.drawable.a_alpha_19, R.drawable.a_alpha_20, R.drawable.a_alpha_21, R.drawable.a_alpha_22, R.drawable.a_alpha_23, R.drawable.a_alpha_24,
            R.drawable.a_alpha_25, R.drawable.a_alpha_26, R.drawable.a_alpha_27, R.drawable.a_alpha_28, R.drawable.a_alpha_29, R.drawable.a_alpha_30,
            R.drawable.a_alpha_31, R.drawable.a_alpha_32, R.drawable.a_alpha_33, R.drawable.a_alpha_34, R.drawable.a_alpha_35, R.drawable.a_alpha_36};

    public static final int[] ArrImages = {
            R.drawable.pic_1, R.drawable.pic_2, R.drawable.pic_3, R.drawable.pic_4, R.drawable.pic_5, R.drawable.pic_6,
            R.drawable.pic_7, R.drawable.pic_8, R.drawable.pic_9, R.drawable.pic_10, R.drawable.pic_11, R.drawable.pic_12,
            R.drawable.pic_13, R.drawable.pic_14, R.drawable.pic_15, R.drawable.pic_16, R.drawable.pic_17, R.drawable.pic_18,
            R.drawable.pic_19, R.drawable.pic_20, R.drawable.pic_21, R.drawable.pic_22, R.drawable.pic_23, R.drawable.pic_24,
            R.drawable.pic_25, R.drawable.pic_26, R.drawable.pic_27, R.drawable.pic_28, R.drawable.pic_29, R.drawable.pic_30,
            R.drawable.pic_31, R.drawable.pic_32, R.drawable.pic_33, R.drawable.pic_34, R.drawable.pic_35, R.drawable.pic_36};

    /**
     * Letter k gets page_bg_(k % 6 + 1); for example, letter index 6 wraps back to page_bg_1.
     */
    public static final int[] ArrColor = cycle(R.drawable.page_bg_1, R.drawable.page_bg_2,
            R.drawable.page_bg_3, R.drawable.page_bg_4, R.drawable.page_bg_5, R.drawable.page_bg_6);
    public static final int[] ArrHeader = cycle(R.drawable.header_learn);
    public static final int[] ArrBottomImage = cycle(R.drawable.draw_area);

    // RecognizeAlpha_Activity: the letter, then pictures of it (right) and of three other letters.
    public static final int[] ArrMatchAlphabets = ArrLetters;
    /**
     * Each row is a one-picture array, one row per letter.
     */
    public static final int[][] ArrMatchAlphaOption1_1 = rows(ArrImages);
    /**
     * The wrong options are shifted by 9, 18 and 27. These are distinct and non-zero modulo 36, so
     * a letter's four options are always four different letters. For example, letter 30 gets the
     * picture of letter (30 + 9) % 36 = 3.
     */
    public static final int[] ArrMatchAlphaOption2 = shift(ArrImages, 9);
    public static final int[] ArrMatchAlphaOption3 = shift(ArrImages, 18);
    public static final int[] ArrMatchAlphaOption4 = shift(ArrImages, 27);
    public static final int[] ArrMatchAlphaHeader = cycle(R.drawable.header_recognize_alpha);

    // RecognizePicture_Activity: pictures of a letter, then that letter (right) and three others.
    public static final int[][] ArrMatchImages2 = rows(ArrImages);
    public static final int[] ArrMatchImagesOption1 = ArrLetters;
    public static final int[] ArrMatchImagesOption2 = shift(ArrLetters, 9);
    public static final int[] ArrMatchImagesOption3 = shift(ArrLetters, 18);
    public static final int[] ArrMatchImagesOption4 = shift(ArrLetters, 27);
    public static final int[] ArrMatchImagesHeader = cycle(R.drawable.header_recognize_picture);
    public static final int[] ArrMatchImagesColor = ArrColor;

    // MatchAnimal, MatchVeg, Matchfruit: pictures and, in the same order, their first letters.
    public static final int[] ArrAnimals = {R.drawable.animal_snake, R.drawable.animal_zebra,
            R.drawable.animal_panda, R.drawable.animal_elephant, R.drawable.animal_cow};
    /**
     * Pairs with ArrAnimals by position, so the two must keep the same length and order.
     */
    public static final int[] animalAlpha = {R.drawable.a_alpha_18, R.drawable.a_alpha_16,
            R.drawable.a_alpha_3, R.drawable.a_alpha_34, R.drawable.a_alpha_29};
    public static final int[] ArrVeg = {R.drawable.veg_carrot, R.drawable.veg_tomato,
            R.drawable.veg_onion, R.drawable.veg_potato, R.drawable.veg_peas};
    public static final int[] vegAlpha = {R.drawable.a_alpha_29, R.drawable.a_alpha_4,
            R.drawable.a_alpha_3, R.drawable.a_alpha_1, R.drawable.a_alpha_31};
    public static final int[] ArrFruits = {R.drawable.fruit_melon, R.drawable.fruit_grapes,
            R.drawable.fruit_banana, R.drawable.fruit_orange, R.drawable.fruit_apple};
    public static final int[] fruitAlpha = {R.drawable.a_alpha_4, R.drawable.a_alpha_1,
            R.drawable.a_alpha_28, R.drawable.a_alpha_31, R.drawable.a_alpha_18};

    // HelpAmna, in the order of its slots: alif, pay, say, chay, ha, daal, ra, sheen, suaad, tua,
    // lam, hai, qaaf, noon, wow, gaaf.
    public static final int[] ArrAlpha = {R.drawable.a_alpha_1, R.drawable.a_alpha_3,
            R.drawable.a_alpha_6, R.drawable.a_alpha_8, R.drawable.a_alpha_9, R.drawable.a_alpha_11,
            R.drawable.a_alpha_14, R.drawable.a_alpha_19, R.drawable.a_alpha_20, R.drawable.a_alpha_22,
            R.drawable.a_alpha_30, R.drawable.a_alpha_34, R.drawable.a_alpha_27, R.drawable.a_alpha_32,
            R.drawable.a_alpha_33, R.drawable.a_alpha_29};

    // MatchSameAlphaActivity: the letter to find and nine options; entry 0 and every third one
    // are that letter.
    public static final int[] matchSameLetter_arrQues = ArrLetters;
    public static final int[][] matchSameLetter_arrOptions = new int[ArrLetters.length][9];

    static {
        for (int k = 0; k < ArrLetters.length; k++) {
            for (int i = 0; i < 9; i++) {
                // Positions 0, 3 and 6 hold letter k itself. The other six are k+1, k+2, k+4, k+5,
                // k+7 and k+8, wrapping past 35, so they are never k. For example, k = 35 and i =
                // 1 gives letter 0.
                matchSameLetter_arrOptions[k][i] = ArrLetters[i % 3 == 0 ? k : (k + i) % ArrLetters.length];
            }
        }
    }

    /** One row per letter, each holding that letter's pictures. */
    private static int[][] rows(int[] pictures) {
        int[][] rows = new int[pictures.length][];
        for (int k = 0; k < pictures.length; k++) {
            // Each row gets a new array, so no two letters share one.
            rows[k] = new int[]{pictures[k]};
        }
        return rows;
    }

    /** Entry k is the entry of letter k + by, so no entry is letter k's own. */
    private static int[] shift(int[] table, int by) {
        int[] shifted = new int[table.length];
        for (int k = 0; k < table.length; k++) {
            // The shift wraps at the table's end. A shift that is a multiple of the length would
            // give each letter its own entry.
            shifted[k] = table[(k + by) % table.length];
        }
        return shifted;
    }

    /** One entry per letter, going round the given drawables. */
    private static int[] cycle(int... drawables) {
        // The result has one entry per letter whatever the number of drawables. At least one
        // drawable is needed, since k % 0 throws.
        int[] table = new int[ArrLetters.length];
        for (int k = 0; k < table.length; k++) {
            table[k] = drawables[k % drawables.length];
        }
        return table;
    }
}
