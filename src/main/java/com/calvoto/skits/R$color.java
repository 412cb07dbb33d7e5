/*
 * Maps each color name to an int resource identifier, not to a color value; the actual color comes
 * from passing the identifier to the Android resource system. Every field is a static final int
 * with a constant initializer, so Java copies the number into each class that reads it, and a
 * changed value reaches callers only after they are rebuilt.
 */
package com.calvoto.skits;

public final class R$color {
    public static final int accent = 2131099673;
    /**
     * 2131099683 is 0x7F060023, so all values here share 0x7F06 in the upper half and differ only
     * in the low entry index.
     */
    public static final int black = 2131099683;
    public static final int black10 = 2131099684;
    public static final int black15 = 2131099685;
    public static final int black20 = 2131099686;
    public static final int black25 = 2131099687;
    public static final int black30 = 2131099688;
    public static final int black35 = 2131099689;
    public static final int black40 = 2131099690;
    public static final int black45 = 2131099691;
    /**
     * Fields are ordered by name as text, so black5 falls between black45 and black50 and takes
     * 2131099692 rather than a value below black10.
     */
    public static final int black5 = 2131099692;
    public static final int black50 = 2131099693;
    public static final int black55 = 2131099694;
    public static final int black60 = 2131099695;
    public static final int black65 = 2131099696;
    public static final int black70 = 2131099697;
    public static final int black75 = 2131099698;
    public static final int black80 = 2131099699;
    public static final int black85 = 2131099700;
    public static final int black90 = 2131099701;
    public static final int black95 = 2131099702;
    public static final int color_00000000 = 2131099724;
    public static final int color_999999 = 2131099725;
    public static final int purple_200 = 2131100348;
    public static final int purple_500 = 2131100349;
    public static final int purple_700 = 2131100350;
    public static final int teal_200 = 2131100364;
    public static final int teal_700 = 2131100365;
    public static final int white = 2131100518;
    /**
     * white1 follows white directly at 2131100519; its place also comes from text order, not from
     * the number in the name.
     */
    public static final int white1 = 2131100519;
    public static final int white10 = 2131100520;
    public static final int white15 = 2131100521;
    public static final int white20 = 2131100522;
    public static final int white25 = 2131100523;
    public static final int white30 = 2131100524;
    public static final int white35 = 2131100525;
    public static final int white40 = 2131100526;
    public static final int white45 = 2131100527;
    public static final int white5 = 2131100528;
    public static final int white50 = 2131100529;
    public static final int white55 = 2131100530;
    public static final int white60 = 2131100531;
    public static final int white65 = 2131100532;
    public static final int white70 = 2131100533;
    public static final int white75 = 2131100534;
    public static final int white80 = 2131100535;
    public static final int white85 = 2131100536;
    public static final int white90 = 2131100537;
    public static final int white95 = 2131100538;

    private R$color() {
    }
}
