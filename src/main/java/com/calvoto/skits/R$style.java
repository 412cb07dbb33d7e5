/*
 * Holds int identifiers for themes and styles, each inlined at compile time into code that reads
 * it.
 */
package com.calvoto.skits;

public final class R$style {
    public static final int CustomCheckboxTheme = 2131951899;
    /**
     * Declaration order does not match value order here: Theme_Skits, listed after ThemeTab, holds
     * 2131952273, lower than ThemeActivityExit's 2131952275.
     */
    public static final int ThemeActivityExit = 2131952275;
    public static final int ThemeSplash = 2131952383;
    public static final int ThemeTab = 2131952384;
    public static final int Theme_Skits = 2131952273;
    public static final int circleImageStyle = 2131952750;
    /**
     * dp10 and dp12 sort before dp3 by character order, so they take 2131952752 and 2131952753.
     */
    public static final int dp10roundedCornerStyle = 2131952752;
    public static final int dp12roundedCornerStyle = 2131952753;
    public static final int dp3roundedCornerStyle = 2131952754;
    public static final int dp4roundedCornerStyle = 2131952755;
    public static final int dp5roundedCornerStyle = 2131952756;
    public static final int dp6roundedCornerStyle = 2131952757;
    public static final int dp7roundedCornerStyle = 2131952758;
    public static final int dp8roundedCornerStyle = 2131952759;
    public static final int dp9roundedCornerStyle = 2131952760;
    public static final int ttdpAppNoTitle = 2131952790;

    private R$style() {
    }
}
