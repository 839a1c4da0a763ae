/*
 * Holds the app's colors as static ints in Android's packed ARGB form, where the top byte is alpha
 * and the next three are red, green and blue, and gives each one a static getter and setter. All
 * state is class-wide: a setter overwrites the single shared field, so every later getter call in
 * the process returns the new value. The initializer literals apply only when the class first
 * loads. Fields that start with equal values are still separate, so changing one leaves its twins
 * as they were.
 */
package ir.branobex.dynamoapp.data;

public class ColorPalette {

	// Primary palette colors
	public static int black = 0xff000000;
	/**
	 * black above is public and can be assigned directly as well as through setColorBlack; white
	 * and every field after it are private and reachable only through their accessors.
	 */
	private static int white = 0xffffffff;

	// Primary colors
	private static int darkPrimary = 0xff224894;
	/**
	 * Starts equal to darkPrimary, 0xff224894, but setColorPrimary changes only this field and
	 * getColorDarkPrimary keeps its own value.
	 */
	private static int primary = 0xff224894;
	/**
	 * Alpha ff makes it opaque; each color byte f6 is 246 of 255, a grey just short of white.
	 */
	private static int colorSurface = 0xfff6f6f6;
	
	/**
	 * Alpha 0x55 is 85 of 255, about one third opaque, over black channels, so content behind it
	 * stays visible but darkened.
	 */
	private static int colorOverlay = 0x55000000;
	private static int colorDarkAccent = 0xff20438a;

	// Secondary colors
	private static int colorNavy = 0xff08245b;
	private static int colorLightText = 0xffffffff;
	private static int colorPaleText = 0xffffffff;
	private static int colorTextOnDark = 0xffffffff;
	/**
	 * colorLightText, colorPaleText, colorTextOnDark and this field all start as opaque white and
	 * are set independently.
	 */
	private static int colorHighlight = 0xffffffff;

	// Accent colors
	private static int colorAccent = 0xff224894;
	private static int colorBlue = 0xff0000ff;
	private static int colorGrey = 0xffafafaf;
	private static int colorWhiteAlt = 0xffffffff;

	private static int colorLightGrey = 0xffe9e9e9;
	private static int colorDeepNavy = 0xff08245b;
	/**
	 * Same starting value as colorDeepNavy and colorNavy, yet each of the three has its own setter
	 * and moves alone.
	 */
	private static int colorDeepBlue = 0xff08245b;
	private static int colorSecondary = 0xffffffff;

	private static int colorLightAlt = 0xffffffff;

	private static int colorMidDark = 0xff224894;
	private static int colorBlackAlt = 0xff000000;
	private static int colorBlackAlt2 = 0xff000000;
	/**
	 * colorBlackAlt, colorBlackAlt2 and colorBlack2 all start as opaque black, matching black, but
	 * are separate fields.
	 */
	private static int colorBlack2 = 0xff000000;

	private static int colorMidDark2 = 0xff224894;
	private static int colorMidDark3 = 0xff224894;
	private static int colorFocus = 0xffffffff;
	private static int colorMidDark4 = 0xff224894;
	/**
	 * Alpha 0x70 is 112 of 255, about 44 percent opaque; this and colorTranslucentBlack start with
	 * the same value and change independently.
	 */
	private static int colorTranslucentWhite = 0x70000000;
	private static int colorTranslucentBlack = 0x70000000;

	public static int getColorBlack() {
		// Reads the public black field, so a direct assignment to ColorPalette.black is returned
		// here just as a setColorBlack call would be.
		return black;
	}

	/**
	 * Takes any int unchecked; an argument with alpha 00, such as 0x00000000, stores a fully
	 * transparent color.
	 */
	public static void setColorBlack(int colorBlack) {
		ColorPalette.black = colorBlack;
	}

	public static int getColorWhite() {
		return white;
	}

	public static void setColorWhite(int colorWhite) {
		ColorPalette.white = colorWhite;
	}

	public static int getColorDarkPrimary() {
		return darkPrimary;
	}

	public static void setColorDarkPrimary(int colorDarkPrimary) {
		ColorPalette.darkPrimary = colorDarkPrimary;
	}

	public static int getColorPrimary() {
		return primary;
	}

	/**
	 * Changes only primary; colorAccent, colorMidDark and the other fields that share its starting
	 * value keep theirs.
	 */
	public static void setColorPrimary(int colorPrimary) {
		ColorPalette.primary = colorPrimary;
	}

	public static int getColorDarkAccent() {
		return colorDarkAccent;
	}

	public static void setColorDarkAccent(int colorDarkAccent) {
		ColorPalette.colorDarkAccent = colorDarkAccent;
	}

	public static int getColorNavy() {
		return colorNavy;
	}

	public static void setColorNavy(int colorNavy) {
		ColorPalette.colorNavy = colorNavy;
	}

	public static int getColorLightText() {
		return colorLightText;
	}

	public static void setColorLightText(int colorLightText) {
		ColorPalette.colorLightText = colorLightText;
	}

	public static int getColorAccent() {
		return colorAccent;
	}

	public static void setColorAccent(int colorAccent) {
		ColorPalette.colorAccent = colorAccent;
	}

	public static int getColorBlue() {
		return colorBlue;
	}

	public static void setColorBlue(int colorBlue) {
		ColorPalette.colorBlue = colorBlue;
	}

	public static int getColorPaleText() {
		return colorPaleText;
	}

	public static void setColorPaleText(int colorPaleText) {
		ColorPalette.colorPaleText = colorPaleText;
	}

	public static int getColorTextOnDark() {
		return colorTextOnDark;
	}

	public static void setColorTextOnDark(int colorTextOnDark) {
		ColorPalette.colorTextOnDark = colorTextOnDark;
	}

	public static int getColorGrey() {
		return colorGrey;
	}

	public static void setColorGrey(int colorGrey) {
		ColorPalette.colorGrey = colorGrey;
	}

	public static int getColorDeepBlue() {
		return colorDeepBlue;
	}

	public static void setColorDeepBlue(int colorDeepBlue) {
		ColorPalette.colorDeepBlue = colorDeepBlue;
	}

	public static int getColorWhiteAlt() {
		return colorWhiteAlt;
	}

	public static void setColorWhiteAlt(int colorWhiteAlt) {
		ColorPalette.colorWhiteAlt = colorWhiteAlt;
	}

	public static int getColorDeepNavy() {
		return colorDeepNavy;
	}

	public static void setColorDeepNavy(int colorDeepNavy) {
		ColorPalette.colorDeepNavy = colorDeepNavy;
	}

	public static int getColorHighlight() {
		return colorHighlight;
	}

	public static void setColorHighlight(int colorHighlight) {
		ColorPalette.colorHighlight = colorHighlight;
	}

	public static int getColorBlackAlt() {
		return colorBlackAlt;
	}

	public static void setColorBlackAlt(int colorBlackAlt) {
		ColorPalette.colorBlackAlt = colorBlackAlt;
	}

	public static int getColorBlackAlt2() {
		return colorBlackAlt2;
	}

	public static void setColorBlackAlt2(int colorBlackAlt2) {
		ColorPalette.colorBlackAlt2 = colorBlackAlt2;
	}

	public static int getColorSurface() {
		return colorSurface;
	}

	public static void setColorSurface(int colorSurface) {
		ColorPalette.colorSurface = colorSurface;
	}

	public static int getColorSecondary() {
		return colorSecondary;
	}

	public static void setColorSecondary(int colorSecondary) {
		ColorPalette.colorSecondary = colorSecondary;
	}

	public static int getColorLightGrey() {
		return colorLightGrey;
	}

	public static void setColorLightGrey(int colorLightGrey) {
		ColorPalette.colorLightGrey = colorLightGrey;
	}

	public static int getColorBlack2() {
		return colorBlack2;
	}

	public static void setColorBlack2(int colorBlack2) {
		ColorPalette.colorBlack2 = colorBlack2;
	}

	public static int getColorOverlay() {
		return colorOverlay;
	}

	/**
	 * Replaces the overlay; keeping an alpha below ff, as in the 0x55 default, is what leaves the
	 * underlying content visible.
	 */
	public static void setColorOverlay(int colorOverlay) {
		ColorPalette.colorOverlay = colorOverlay;
	}

	public static int getColorMidDark() {
		return colorMidDark;
	}

	public static void setColorMidDark(int colorMidDark) {
		ColorPalette.colorMidDark = colorMidDark;
	}

	public static int getColorLightAlt() {
		return colorLightAlt;
	}

	public static void setColorLightAlt(int colorLightAlt) {
		ColorPalette.colorLightAlt = colorLightAlt;
	}

	public static int getColorMidDark2() {
		return colorMidDark2;
	}

	public static void setColorMidDark2(int colorMidDark2) {
		ColorPalette.colorMidDark2 = colorMidDark2;
	}

	public static int getColorTranslucentWhite() {
		return colorTranslucentWhite;
	}

	public static void setColorTranslucentWhite(int colorTranslucentWhite) {
		ColorPalette.colorTranslucentWhite = colorTranslucentWhite;
	}

	public static int getColorMidDark3() {
		return colorMidDark3;
	}

	public static void setColorMidDark3(int colorMidDark3) {
		ColorPalette.colorMidDark3 = colorMidDark3;
	}

	public static int getColorFocus() {
		return colorFocus;
	}

	public static void setColorFocus(int colorFocus) {
		ColorPalette.colorFocus = colorFocus;
	}

	public static int getColorMidDark4() {
		return colorMidDark4;
	}

	public static void setColorMidDark4(int colorMidDark4) {
		ColorPalette.colorMidDark4 = colorMidDark4;
	}

	public static int getColorTranslucentBlack() {
		return colorTranslucentBlack;
	}

	/**
	 * Like every setter here it writes one field and returns nothing, so callers read the new
	 * value back through getColorTranslucentBlack.
	 */
	public static void setColorTranslucentBlack(int colorTranslucentBlack) {
		ColorPalette.colorTranslucentBlack = colorTranslucentBlack;
	}

}
