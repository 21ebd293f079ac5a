/*
 * Enumerates the cursors the application shows, each one a provider that hands a JavaFX cursor to
 * callers for a light or dark theme. A constant either wraps a system cursor, which is returned as
 * is, or describes a custom cursor by an image file or by up to four SVG paths with colors, a
 * hotspot and a base size. For custom cursors, get builds an ImageCursor through createCursor and
 * caches it per constant by theme and color set. After any failed build, get serves the default
 * cursor for a minute. Every constant declared here passes a system cursor.
 */
package com.melsanex.platform.common;

import java.util.HashMap;
import java.util.Map;

import javafx.scene.Cursor;
import javafx.scene.ImageCursor;
import javafx.scene.image.Image;
import javafx.scene.paint.Color;

import com.melsanex.common.CommonUtil;
import com.melsanex.common.ui.ImageLoader;
import com.melsanex.common.ui.fx.CursorProvider;
import com.melsanex.common.ui.fx.SvgIconPane;

/**
 * Satisfies CursorProvider through get(boolean); the five-argument get adds per-call color
 * overrides for custom cursors.
 */
public enum Enums$Cursor implements CursorProvider
{
  // Selection and state cursors use the matching system cursor; the drawing, wave and pattern
  // tools, whose clicks place points, use the cross hair; the order entry cursors use the hand.
  DEFAULT(javafx.scene.Cursor.DEFAULT),
  WAIT(javafx.scene.Cursor.WAIT),
  MOVE(javafx.scene.Cursor.MOVE),
  SELECT_MOVE(javafx.scene.Cursor.MOVE),
  PROFILE(javafx.scene.Cursor.CROSSHAIR),
  INVALID(javafx.scene.Cursor.DISAPPEAR),
  CORRECTIVE_CLICK0(javafx.scene.Cursor.CROSSHAIR),
  HARMONIC_CLICKD(javafx.scene.Cursor.CROSSHAIR),
  NO_ACTION(javafx.scene.Cursor.DEFAULT),
  VWAP_CURSOR(javafx.scene.Cursor.CROSSHAIR),
  TIME_LABEL_CURSOR(javafx.scene.Cursor.TEXT),
  OFA_VPA(javafx.scene.Cursor.CROSSHAIR),
  OFA_BUY(javafx.scene.Cursor.HAND),
  OFA_SELL(javafx.scene.Cursor.HAND),
  EDIAGONAL_CLICK0(javafx.scene.Cursor.CROSSHAIR),
  EDIAGONAL_CLICK1(javafx.scene.Cursor.CROSSHAIR),
  EDIAGONAL_CLICK2(javafx.scene.Cursor.CROSSHAIR),
  EDIAGONAL_CLICK3(javafx.scene.Cursor.CROSSHAIR),
  EDIAGONAL_CLICK4(javafx.scene.Cursor.CROSSHAIR),
  EDIAGONAL_CLICK5(javafx.scene.Cursor.CROSSHAIR),
  AUTO_WAVE(javafx.scene.Cursor.CROSSHAIR),
  COMBINATION_CLICKW(javafx.scene.Cursor.CROSSHAIR),
  COMBINATION_CLICKX(javafx.scene.Cursor.CROSSHAIR),
  COMBINATION_CLICKY(javafx.scene.Cursor.CROSSHAIR),
  TRIANGLE_CLICK0(javafx.scene.Cursor.CROSSHAIR),
  TRIANGLE_CLICKA(javafx.scene.Cursor.CROSSHAIR),
  TRIANGLE_CLICKB(javafx.scene.Cursor.CROSSHAIR),
  TRIANGLE_CLICKC(javafx.scene.Cursor.CROSSHAIR),
  TRIANGLE_CLICKD(javafx.scene.Cursor.CROSSHAIR),
  TRIANGLE_CLICKE(javafx.scene.Cursor.CROSSHAIR),
  IMPULSE_CLICK0(javafx.scene.Cursor.CROSSHAIR),
  IMPULSE_CLICK1(javafx.scene.Cursor.CROSSHAIR),
  IMPULSE_CLICK2(javafx.scene.Cursor.CROSSHAIR),
  IMPULSE_CLICK3(javafx.scene.Cursor.CROSSHAIR),
  IMPULSE_CLICK4(javafx.scene.Cursor.CROSSHAIR),
  IMPULSE_CLICK5(javafx.scene.Cursor.CROSSHAIR),
  CORRECTIVE_CLICKA(javafx.scene.Cursor.CROSSHAIR),
  CORRECTIVE_CLICKB(javafx.scene.Cursor.CROSSHAIR),
  CORRECTIVE_CLICKC(javafx.scene.Cursor.CROSSHAIR),
  LDIAGONAL_CLICK0(javafx.scene.Cursor.CROSSHAIR),
  LDIAGONAL_CLICK1(javafx.scene.Cursor.CROSSHAIR),
  LDIAGONAL_CLICK2(javafx.scene.Cursor.CROSSHAIR),
  LDIAGONAL_CLICK3(javafx.scene.Cursor.CROSSHAIR),
  LDIAGONAL_CLICK4(javafx.scene.Cursor.CROSSHAIR),
  LDIAGONAL_CLICK5(javafx.scene.Cursor.CROSSHAIR),
  HARMONIC_CLICKX(javafx.scene.Cursor.CROSSHAIR),
  HARMONIC_CLICKA(javafx.scene.Cursor.CROSSHAIR),
  HARMONIC_CLICKB(javafx.scene.Cursor.CROSSHAIR),
  HARMONIC_CLICKC(javafx.scene.Cursor.CROSSHAIR),
  AUTO_ABCD(javafx.scene.Cursor.CROSSHAIR),
  AUTO_HARMONIC(javafx.scene.Cursor.CROSSHAIR),
  CRAB_CLICKX(javafx.scene.Cursor.CROSSHAIR),
  CRAB_CLICKA(javafx.scene.Cursor.CROSSHAIR),
  CRAB_CLICKB(javafx.scene.Cursor.CROSSHAIR),
  CRAB_CLICKC(javafx.scene.Cursor.CROSSHAIR),
  CRAB_CLICKD(javafx.scene.Cursor.CROSSHAIR),
  FIVE_0_CLICK0(javafx.scene.Cursor.CROSSHAIR),
  FIVE_0_CLICKX(javafx.scene.Cursor.CROSSHAIR),
  FIVE_0_CLICKA(javafx.scene.Cursor.CROSSHAIR),
  FIVE_0_CLICKB(javafx.scene.Cursor.CROSSHAIR),
  FIVE_0_CLICKC(javafx.scene.Cursor.CROSSHAIR),
  FIVE_0_CLICKD(javafx.scene.Cursor.CROSSHAIR),
  ABCD_CLICKA(javafx.scene.Cursor.CROSSHAIR),
  ABCD_CLICKB(javafx.scene.Cursor.CROSSHAIR),
  ABCD_CLICKC(javafx.scene.Cursor.CROSSHAIR),
  ABCD_CLICKD(javafx.scene.Cursor.CROSSHAIR),
  THREE_DRIVES_CLICK(javafx.scene.Cursor.CROSSHAIR),
  THREE_DRIVES_CLICK1(javafx.scene.Cursor.CROSSHAIR),
  THREE_DRIVES_CLICK2(javafx.scene.Cursor.CROSSHAIR),
  THREE_DRIVES_CLICK3(javafx.scene.Cursor.CROSSHAIR),
  BOX_CURSOR(javafx.scene.Cursor.CROSSHAIR),
  ELLIPSE_CURSOR(javafx.scene.Cursor.CROSSHAIR),
  PRICE_MARKER_CURSOR(javafx.scene.Cursor.CROSSHAIR),
  ROUNDED_BOX_CURSOR(javafx.scene.Cursor.CROSSHAIR),
  ZOOM_CURSOR(javafx.scene.Cursor.CROSSHAIR),
  ZOOM_CURSOR_INVALID(javafx.scene.Cursor.DISAPPEAR),
  RULER_CURSOR(javafx.scene.Cursor.CROSSHAIR),
  REGRESSION_CURSOR(javafx.scene.Cursor.CROSSHAIR),
  REGRESSION_CHANNEL_CURSOR(javafx.scene.Cursor.CROSSHAIR),
  FIB_EXT_CURSOR(javafx.scene.Cursor.CROSSHAIR),
  FIB_RETRACE_CURSOR(javafx.scene.Cursor.CROSSHAIR),
  FIB_ARC_CURSOR(javafx.scene.Cursor.CROSSHAIR),
  FIB_CIRCLE_CURSOR(javafx.scene.Cursor.CROSSHAIR),
  FIB_FAN_CURSOR(javafx.scene.Cursor.CROSSHAIR),
  ARROW_CURSOR(javafx.scene.Cursor.DEFAULT),
  LINE_CURSOR(javafx.scene.Cursor.CROSSHAIR),
  FIB_RATIO_CURSOR1(javafx.scene.Cursor.CROSSHAIR),
  FIB_RATIO_CURSOR2(javafx.scene.Cursor.CROSSHAIR),
  FIB_RATIO_CURSOR3(javafx.scene.Cursor.CROSSHAIR),
  FIB_RATIO_CURSOR4(javafx.scene.Cursor.CROSSHAIR),
  FIB_TIME_CURSOR(javafx.scene.Cursor.CROSSHAIR),
  FIB_EXP_CURSOR1(javafx.scene.Cursor.CROSSHAIR),
  FIB_EXP_CURSOR2(javafx.scene.Cursor.CROSSHAIR),
  FIB_EXP_CURSOR3(javafx.scene.Cursor.CROSSHAIR),
  SELL_LIMIT(javafx.scene.Cursor.HAND),
  SELL_MKT(javafx.scene.Cursor.HAND),
  SELL_STOP(javafx.scene.Cursor.HAND),
  SELL_STPLMT(javafx.scene.Cursor.HAND),
  SELL_TRAIL(javafx.scene.Cursor.HAND),
  SELL_MIT(javafx.scene.Cursor.HAND),
  BUY_LIMIT(javafx.scene.Cursor.HAND),
  BUY_MKT(javafx.scene.Cursor.HAND),
  BUY_STOP(javafx.scene.Cursor.HAND),
  BUY_STPLMT(javafx.scene.Cursor.HAND),
  BUY_TRAIL(javafx.scene.Cursor.HAND),
  BUY_MIT(javafx.scene.Cursor.HAND),
  SELL_STP_SL(javafx.scene.Cursor.HAND),
  SELL_STP_TL(javafx.scene.Cursor.HAND),
  SELL_LMT_SL(javafx.scene.Cursor.HAND),
  SELL_LMT_TL(javafx.scene.Cursor.HAND),
  SELL_LMT_ML(javafx.scene.Cursor.HAND),
  BUY_STP_SL(javafx.scene.Cursor.HAND),
  BUY_STP_TL(javafx.scene.Cursor.HAND),
  BUY_LMT_SL(javafx.scene.Cursor.HAND),
  BUY_LMT_TL(javafx.scene.Cursor.HAND),
  BUY_LMT_ML(javafx.scene.Cursor.HAND),
  SELL_STP_SP(javafx.scene.Cursor.HAND),
  SELL_STP_TR(javafx.scene.Cursor.HAND),
  SELL_LMT_STP(javafx.scene.Cursor.HAND),
  SELL_LMT_TRAIL(javafx.scene.Cursor.HAND),
  SELL_LMT_MIT(javafx.scene.Cursor.HAND),
  BUY_STP_SP(javafx.scene.Cursor.HAND),
  BUY_STP_TR(javafx.scene.Cursor.HAND),
  BUY_LMT_STP(javafx.scene.Cursor.HAND),
  BUY_LMT_TRAIL(javafx.scene.Cursor.HAND),
  BUY_LMT_MIT(javafx.scene.Cursor.HAND),
  SELL_MKT_S(javafx.scene.Cursor.HAND),
  BUY_MKT_S(javafx.scene.Cursor.HAND),
  SELL_MKT_MIT(javafx.scene.Cursor.HAND),
  BUY_MKT_MIT(javafx.scene.Cursor.HAND),
  SELL_MKT_ML(javafx.scene.Cursor.HAND),
  BUY_MKT_ML(javafx.scene.Cursor.HAND),
  SELL_MKT_T(javafx.scene.Cursor.HAND),
  BUY_MKT_T(javafx.scene.Cursor.HAND),
  SELL_MKT_SL(javafx.scene.Cursor.HAND),
  BUY_MKT_SL(javafx.scene.Cursor.HAND),
  SELL_MKT_TL(javafx.scene.Cursor.HAND),
  BUY_MKT_TL(javafx.scene.Cursor.HAND),
  BUY_OCO_LMT(javafx.scene.Cursor.HAND),
  SELL_OCO_LMT(javafx.scene.Cursor.HAND),
  BUY_OCO_STP(javafx.scene.Cursor.HAND),
  SELL_OCO_STP(javafx.scene.Cursor.HAND),
  BUY_OCO_MIT(javafx.scene.Cursor.HAND),
  SELL_OCO_MIT(javafx.scene.Cursor.HAND),
  BUY_OCO_LS(javafx.scene.Cursor.HAND),
  SELL_OCO_LS(javafx.scene.Cursor.HAND),
  HAND_DRAG_CURSOR(javafx.scene.Cursor.CLOSED_HAND),
  HAND_CURSOR(javafx.scene.Cursor.HAND),
  ANNOTATION_CURSOR(javafx.scene.Cursor.TEXT),
  BOX_CALLOUT_CURSOR(javafx.scene.Cursor.TEXT),
  BALLOON_CALLOUT_CURSOR(javafx.scene.Cursor.TEXT),
  CURLY_ANNOTATION_CURSOR(javafx.scene.Cursor.TEXT),
  LINE_CALLOUT_CURSOR(javafx.scene.Cursor.TEXT),
  NOTE_CURSOR(javafx.scene.Cursor.TEXT),
  TEXT_CURSOR(javafx.scene.Cursor.TEXT),
  ERASER_CURSOR(javafx.scene.Cursor.CROSSHAIR),
  HLINE_CURSOR(javafx.scene.Cursor.V_RESIZE),
  VLINE_CURSOR(javafx.scene.Cursor.H_RESIZE),
  SUPPORT_CURSOR(javafx.scene.Cursor.CROSSHAIR),
  RESIST_CURSOR(javafx.scene.Cursor.CROSSHAIR),
  PL1_BUY_CURSOR(javafx.scene.Cursor.HAND),
  PL1_SELL_CURSOR(javafx.scene.Cursor.HAND),
  PL2_BUY_CURSOR(javafx.scene.Cursor.HAND),
  PL2_SELL_CURSOR(javafx.scene.Cursor.HAND),
  PL3_BUY_CURSOR(javafx.scene.Cursor.HAND),
  PL3_SELL_CURSOR(javafx.scene.Cursor.HAND),
  WAVE1_MARKER_CURSOR(javafx.scene.Cursor.CROSSHAIR),
  WAVE2_MARKER_CURSOR(javafx.scene.Cursor.CROSSHAIR),
  WAVE3_MARKER_CURSOR(javafx.scene.Cursor.CROSSHAIR),
  WAVE4_MARKER_CURSOR(javafx.scene.Cursor.CROSSHAIR),
  WAVE5_MARKER_CURSOR(javafx.scene.Cursor.CROSSHAIR),
  WAVEA_MARKER_CURSOR(javafx.scene.Cursor.CROSSHAIR),
  WAVEB_MARKER_CURSOR(javafx.scene.Cursor.CROSSHAIR),
  WAVEC_MARKER_CURSOR(javafx.scene.Cursor.CROSSHAIR),
  WAVED_MARKER_CURSOR(javafx.scene.Cursor.CROSSHAIR),
  WAVEE_MARKER_CURSOR(javafx.scene.Cursor.CROSSHAIR),
  CROSSHAIR(javafx.scene.Cursor.CROSSHAIR),
  WAVEW_MARKER_CURSOR(javafx.scene.Cursor.CROSSHAIR),
  WAVEX_MARKER_CURSOR(javafx.scene.Cursor.CROSSHAIR),
  WAVEY_MARKER_CURSOR(javafx.scene.Cursor.CROSSHAIR),
  WAVEZ_MARKER_CURSOR(javafx.scene.Cursor.CROSSHAIR),
  CIRCLE_CURSOR(javafx.scene.Cursor.CROSSHAIR),
  SQUARE_CURSOR(javafx.scene.Cursor.CROSSHAIR),
  DIAMOND_CURSOR(javafx.scene.Cursor.CROSSHAIR),
  OCTOGON_CURSOR(javafx.scene.Cursor.CROSSHAIR),
  TRIANGLE_UP_CURSOR(javafx.scene.Cursor.CROSSHAIR),
  TRIANGLE_DOWN_CURSOR(javafx.scene.Cursor.CROSSHAIR),
  ARROW_UP_CURSOR(javafx.scene.Cursor.CROSSHAIR),
  ARROW_DOWN_CURSOR(javafx.scene.Cursor.CROSSHAIR),
  H_RESIZE(javafx.scene.Cursor.H_RESIZE),
  CLOSED_HAND(javafx.scene.Cursor.CLOSED_HAND);

  /**
   * Custom cursor data: imagePath names a single image file, path1 to path4 are SVG paths drawn
   * with color1 to color4, x and y are the hotspot, and baseSize is the smallest rendered size.
   * Constants built from a system cursor leave all of these unset.
   */
  private String imagePath, path1, path2, path3, path4;
  private Color color1, color2, color3, color4;
    private double x, y;
  private int baseSize;
    /**
     * Non-null only for constants built from a system cursor; get then returns it without touching
     * the caches or the failure window.
     */
    private javafx.scene.Cursor builtInCursor;

    /**
     * System cursor constant; every other field keeps its default value.
     */
    Enums$Cursor(javafx.scene.Cursor builtInCursor) {
        this.builtInCursor = builtInCursor;
    }

    /**
     * Image-file cursor with hotspot x, y. For the dark variant lookup in createCursor to find a
     * light file, imagePath must contain a dot before its extension.
     */
    Enums$Cursor(String imagePath, double x, double y) {
        this.imagePath = imagePath;
        this.x = x;
        this.y = y;
    }

    /**
     * Each SVG constructor ends in the full constructor with a base size of 32. A path given
     * without a color gets null there, and a caller of get can fill that slot with an override
     * color.
     */
    Enums$Cursor(double x, double y, String path1) {
        this(x, y, path1, (Color) null);
    }

    Enums$Cursor(double x, double y, String path1, Color color1) {
        this(x, y, 32, path1, color1, null, null, null, null, null, null);
    }

    Enums$Cursor(double x, double y, String path1, String path2) {
        this(x, y, 32, path1, null, path2, null, null, null, null, null);
    }

    Enums$Cursor(double x, double y, String path1, String path2, String path3) {
        this(x, y, 32, path1, null, path2, null, path3, null, null, null);
    }

    Enums$Cursor(double x, double y, String path1, String path2, String path3, String path4) {
        this(x, y, 32, path1, null, path2, null, path3, null, path4, null);
    }

    Enums$Cursor(double x, double y, String path1, Color color1, String path2, Color color2) {
        this(x, y, 32, path1, color1, path2, color2, null, null, null, null);
    }

    Enums$Cursor(double x, double y, String path1, Color color1, String path2, Color color2, String path3, Color color3) {
        this(x, y, 32, path1, color1, path2, color2, path3, color3, null, null);
    }

    Enums$Cursor(double x, double y, String path1, Color color1, String path2, Color color2, String path3, Color color3, String path4, Color color4) {
        this(x, y, 32, path1, color1, path2, color2, path3, color3, path4, color4);
    }

    /**
     * Stores every SVG setting while imagePath stays null, so createCursor takes the SVG branch
     * whenever at least one path is set.
     */
    Enums$Cursor(double x, double y, int baseSize, String path1, Color color1, String path2, Color color2, String path3, Color color3, String path4, Color color4) {
        this.x = x;
        this.y = y;
        this.baseSize = baseSize;
        this.path1 = path1;
        this.color1 = color1;
        this.path2 = path2;
        this.color2 = color2;
        this.path3 = path3;
        this.color3 = color3;
        this.path4 = path4;
        this.color4 = color4;
    }

    @Override
    public javafx.scene.Cursor get(boolean dark) {
        return get(dark, null, null, null, null);
    }

    /**
     * Colors passed here override the colors set at construction slot by slot; a null argument
     * keeps the constructor's color for that slot.
     */
    public javafx.scene.Cursor get(boolean dark, Color color1, Color color2, Color color3, Color color4) {
        if (builtInCursor != null) return builtInCursor;
        // After a failed creation, use the default cursor for one minute
        if (System.currentTimeMillis() - lastFail < 60000) return javafx.scene.Cursor.DEFAULT;
        // In alternate cursor mode the cursor is rebuilt on every call and never cached, though a
        // failure still starts the one-minute fallback.
        if (CommonUtil.isAlternateCursorMode())  {
            ImageCursor cur = createCursor(dark, color1, color2, color3, color4);
            if (cur == null) {
                lastFail = System.currentTimeMillis();
                return Cursor.DEFAULT;
            }
            return cur;
        }

        // The key joins the string forms of the four override colors, and null becomes the text
        // null. A call with only red as color1 therefore gives a key like
        // 0xff0000ff:null:null:null. Each theme has its own map.
        String key = color1 + ":" + color2 + ":" + color3 + ":" + color4;
        Map map = dark ? cachedCursorDark : cachedCursor;
        if (map.get(key) != null) return (Cursor) map.get(key);
        ImageCursor cur = createCursor(dark, color1, color2, color3, color4);
        // A failed build is stored as null, which the check above treats as a miss, so once the
        // one-minute window has passed the build is attempted again.
        map.put(key, cur);
        if (cur == null) {
            lastFail = System.currentTimeMillis();
            return Cursor.DEFAULT;
        }
        return cur;
    }

    /**
     * Builds the cursor from three renderings so that ImageCursor.chooseBestCursor can pick the
     * one that best fits the sizes the platform supports, with x and y as the hotspot. Returns
     * null when the SVG branch throws.
     */
    private ImageCursor createCursor(boolean dark, Color color1, Color color2, Color color3, Color color4) {
        // No SVG path is set, so the cursor comes from imagePath.
        if (path1 == null && path2 == null && path3 == null && path4 == null) {
            if (dark) {
                try {
                    // For the dark theme, look for a light-colored file beside the original by
                    // inserting _light before the extension, so icons/pen.png becomes
                    // icons/pen_light.png. A path without a dot makes substring throw; that error
                    // is caught and printed, and the normal image below is used.
                    String s = imagePath.substring(0, imagePath.lastIndexOf('.')) + "_light" + imagePath.substring(imagePath.lastIndexOf('.'));
                    Image i = ImageLoader.loadImage(s);
                    // If the light file does not load, fall through to the normal image below.
                    if (i != null) {
                        Image i1 = ImageLoader.loadScaledImage(s, 48, 48);
                        Image i2 = ImageLoader.loadScaledImage(s, 64, 64);
                        return ImageCursor.chooseBestCursor(new Image[] { i, i1, i2 }, x, y);
                    }
                } catch (Throwable err) {
                    err.printStackTrace();
                }
            }
            // The native-size image plus 48 and 64 pixel scalings of the same file.
            Image i = ImageLoader.loadImage(imagePath);
            Image i1 = ImageLoader.loadScaledImage(imagePath, 48, 48);
            Image i2 = ImageLoader.loadScaledImage(imagePath, 64, 64);
            return ImageCursor.chooseBestCursor(new Image[] { i, i1, i2 }, x, y);
        }
        try {
            // The icon name joins a fixed prefix with the constant's name. Each color slot takes
            // the caller's color when one is given, otherwise the constant's own.
            SvgIconPane icon = new SvgIconPane("MCURSOR;" + name(), path1, path2, path3, path4,
                    (color1 == null ? this.color1 : color1), (color2 == null ? this.color2 : color2),
                    (color3 == null ? this.color3 : color3), (color4 == null ? this.color4 : color4), baseSize, baseSize);

            // One icon is resized and snapshotted three times, at baseSize and then at 48 and 64
            // pixels. Each resize sets the size that the following snapshot captures, and each
            // snapshot is drawn for the requested theme.
            icon.resize(baseSize, baseSize);
            Image i = icon.getSnapshot(dark);
            icon.resize(48, 48);
            Image i1 = icon.getSnapshot(dark);
            icon.resize(64, 64);
            Image i2 = icon.getSnapshot(dark);
            return ImageCursor.chooseBestCursor(new Image[] { i, i1, i2 }, x, y);
        } catch (Exception err) {
            return null;
        }
    }

    /**
     * Move cursor for the current mode: SELECT_MOVE in alternate cursor mode, otherwise MOVE. Both
     * constants wrap the system move cursor here.
     */
    public static Enums$Cursor getMoveCursor() {
        return CommonUtil.isAlternateCursorMode() ? SELECT_MOVE : MOVE;
    }

    /**
     * Per-constant caches of built cursors, one for the dark theme and one for the light theme,
     * keyed by the override-color string from get.
     */
    private Map cachedCursorDark = new HashMap();
    private Map cachedCursor = new HashMap();
    /**
     * Time in milliseconds of this constant's last failed build. Starting at zero keeps the
     * one-minute fallback inactive until a failure occurs.
     */
    private long lastFail;
}
