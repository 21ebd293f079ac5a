package com.melsanex.common.ui;

import com.melsanex.common.CommonUtil;
import com.melsanex.common.ParameterDef;
import com.melsanex.common.util.Destroyable;
import com.melsanex.common.ui.util.FXIcon;

import java.awt.AlphaComposite;
import java.awt.BasicStroke;
import java.awt.Desktop;
import java.awt.FontMetrics;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.font.FontRenderContext;
import java.awt.font.TextAttribute;
import java.awt.geom.AffineTransform;
import java.awt.geom.Line2D;
import java.awt.geom.Path2D;
import java.awt.geom.PathIterator;

import java.awt.geom.RoundRectangle2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.net.URI;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.CountDownLatch;

import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;
import javax.sound.sampled.LineEvent;

import javafx.application.Platform;
import javafx.embed.swing.SwingFXUtils;
import javafx.event.ActionEvent;
import javafx.event.Event;
import javafx.event.EventHandler;
import javafx.event.EventTarget;
import javafx.geometry.Bounds;
import javafx.geometry.HPos;
import javafx.geometry.Insets;
import javafx.geometry.Point2D;
import javafx.geometry.Rectangle2D;
import javafx.scene.Node;
import javafx.scene.Parent;
import javafx.scene.Scene;
import javafx.scene.control.Alert;
import javafx.scene.control.Button;
import javafx.scene.control.ButtonType;
import javafx.scene.control.CheckMenuItem;
import javafx.scene.control.ComboBox;
import javafx.scene.control.ContextMenu;
import javafx.scene.control.Control;
import javafx.scene.control.IndexedCell;
import javafx.scene.control.ListView;
import javafx.scene.control.Menu;
import javafx.scene.control.MenuButton;
import javafx.scene.control.MenuItem;
import javafx.scene.control.ScrollBar;
import javafx.scene.control.SelectionModel;
import javafx.scene.control.MultipleSelectionModel;
import javafx.scene.control.SeparatorMenuItem;
import javafx.scene.control.Spinner;
import javafx.scene.control.SpinnerValueFactory;
import javafx.scene.control.SplitPane;
import javafx.scene.control.Tab;
import javafx.scene.control.TabPane;
import javafx.scene.control.TableRow;
import javafx.scene.control.TableView;
import javafx.scene.control.TextField;
import javafx.scene.image.Image;
import javafx.scene.input.ContextMenuEvent;
import javafx.scene.input.InputEvent;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyCombination;
import javafx.scene.input.KeyEvent;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.Background;
import javafx.scene.layout.BackgroundFill;
import javafx.scene.layout.CornerRadii;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Pane;
import javafx.scene.layout.Priority;
import javafx.scene.layout.Region;
import javafx.scene.layout.VBox;
import javafx.scene.paint.Color;
import javafx.scene.paint.Paint;
import javafx.scene.robot.Robot;
import javafx.scene.text.FontPosture;
import javafx.scene.text.FontWeight;
import javafx.scene.text.Text;
import javafx.stage.Popup;
import javafx.stage.Screen;
import javafx.stage.Stage;
import javafx.stage.Window;

/**
 * Static helpers for the JavaFX user interface and the AWT drawing code: threading, colors,
 * fonts, shapes, strokes, windows, menus, lists and tables.
 */
public class UIUtil
{
  /** The window theme is dark */
  public static boolean darkTheme = false;
  /** Chart colors use their light variants */
  public static boolean useLightColors = false;
  /** The windows use the platform's own decorations */
  public static boolean nativeWindows = false;
  /** The console window is open */
  public static boolean consoleOpen = false;
  /** The family used for text when no font is given; set at start up */
  public static String defaultFont = "SansSerif";

  private static int iconSize = 16;
  private static double fontSize = -1;
  /** Font size that the layout sizes were designed for */
  private static final double BASE_FONT_SIZE = 13.0;

  private static final Timer delayTimer = new Timer("UIUtil delay", true);

  //--------------------------------------------------------------------------
  // Threading

  /** Runs the task later on the JavaFX application thread */
  public static void runLater(Runnable r) { Platform.runLater(r); }

  /** Runs the task on the JavaFX application thread after the given delay in milliseconds */
  public static void runLater(Runnable r, long delayMs) { runDelayed(r, delayMs); }

  /** Runs the task now if on the JavaFX application thread, else later on it */
  public static void runOnFxThread(Runnable r) {
    if (Platform.isFxApplicationThread()) r.run();
    else Platform.runLater(r);
  }
  public static void runOnUiThread(Runnable r) { runOnFxThread(r); }
  /** Runs the task on the JavaFX application thread and waits for it (callers read its results) */
  public static void runOnUIThread(Runnable r) { runAndWait(r); }
  /** Runs the task on the JavaFX application thread after the delay (milliseconds) */
  public static void runOnUIThread(Runnable r, int delayMs) { runDelayed(r, delayMs); }
  public static void runInUiThread(Runnable r) { runOnFxThread(r); }
  public static void runInUI(Runnable r) { runOnFxThread(r); }
  public static void runOnUI(Runnable r) { runOnFxThread(r); }
  public static void runNow(Runnable r) { runOnFxThread(r); }
  public static void invoke(Runnable r) { runOnFxThread(r); }
  public static void invokeLater(Runnable r) { Platform.runLater(r); }
  public static void queueOnUI(Runnable r) { Platform.runLater(r); }
  public static void runLaterOnFxThread(Runnable r) { Platform.runLater(r); }

  /** Runs the task on the JavaFX application thread and waits until it is done */
  public static void runAndWait(Runnable r) {
    if (Platform.isFxApplicationThread()) {
      r.run();
      return;
    }
    CountDownLatch done = new CountDownLatch(1);
    Platform.runLater(() -> {
      try {
        r.run();
      }
      finally {
        done.countDown();
      }
    });
    try {
      done.await();
    }
    catch (InterruptedException e) {
      Thread.currentThread().interrupt();
    }
  }
  public static void invokeAndWait(Runnable r) { runAndWait(r); }
  public static void runOnFxThreadAndWait(Runnable r) { runAndWait(r); }

  /** Runs the task on the JavaFX application thread once the delay (milliseconds) has passed */
  public static void runDelayed(Runnable r, long delayMs) {
    delayTimer.schedule(new TimerTask() {
      @Override
      public void run() { Platform.runLater(r); }
    }, Math.max(0, delayMs));
  }
  public static void runAfter(Runnable r, long delayMs) { runDelayed(r, delayMs); }

  /** Starts the JavaFX runtime if it is not running yet */
  public static void initFx() {
    try {
      Platform.startup(() -> {});
    }
    catch (IllegalStateException alreadyRunning) {
      // The toolkit is already up.
    }
  }

  //--------------------------------------------------------------------------
  // Sizes

  /** Sets the base font size (-1 for the default), which scales the layout sizes */
  public static void setFontSize(double size) { fontSize = size; }
  public static void setIconSize(int size) { iconSize = size; }
  public static int getIconSize() { return iconSize; }

  private static double scaleFactor() { return fontSize <= 0 ? 1.0 : fontSize / BASE_FONT_SIZE; }

  /** A layout size designed for the default font, scaled to the chosen font size */
  public static int scale(int size) { return (int) Math.round(size * scaleFactor()); }
  public static double scale(double size) { return size * scaleFactor(); }

  public static double defaultSpacing() { return scale(5.0); }
  public static double getDefaultSpacing() { return defaultSpacing(); }
  public static double horizontalSpacing() { return scale(10.0); }
  public static double verticalSpacing() { return scale(5.0); }
  public static double getGap() { return scale(5.0); }
  public static double getHGap() { return horizontalSpacing(); }
  public static double getVGap() { return verticalSpacing(); }
  /** How close (pixels) the pointer must be to a line to select it */
  public static int getSelectionTolerance() { return scale(4); }
  /** How close (pixels) a window must come to a screen edge to snap to it */
  public static int getSnapMargin() { return scale(10); }

  private static final float[] FONT_SIZES = {6, 7, 8, 9, 10, 11, 12, 13, 14, 16, 18, 20, 24, 28, 32, 36, 42, 48, 60, 72};

  /** The next standard font size above the given one */
  public static float getLargerFontSize(float size) {
    for (float f : FONT_SIZES) if (f > size) return f;
    return size + 12;
  }
  /** The next standard font size below the given one */
  public static float getSmallerFontSize(float size) {
    for (int i = FONT_SIZES.length - 1; i >= 0; i--) if (FONT_SIZES[i] < size) return FONT_SIZES[i];
    return Math.max(1, size - 1);
  }

  //--------------------------------------------------------------------------
  // AWT colors

  public static java.awt.Color rgb(int r, int g, int b) { return new java.awt.Color(r, g, b); }
  public static java.awt.Color rgba(int r, int g, int b, int a) { return new java.awt.Color(r, g, b, a); }
  public static java.awt.Color createColor(int r, int g, int b) { return new java.awt.Color(r, g, b); }
  public static java.awt.Color createColor(int r, int g, int b, int a) { return new java.awt.Color(r, g, b, a); }
  public static java.awt.Color getColor(int r, int g, int b) { return new java.awt.Color(r, g, b); }
  public static java.awt.Color getColor(int r, int g, int b, int a) { return new java.awt.Color(r, g, b, a); }
  public static java.awt.Color getRgbColor(int r, int g, int b) { return new java.awt.Color(r, g, b); }
  public static java.awt.Color newColor(int r, int g, int b, int a) { return new java.awt.Color(r, g, b, a); }
  public static java.awt.Color awtColor(int r, int g, int b) { return new java.awt.Color(r, g, b); }
  public static java.awt.Color colorWithAlpha(int r, int g, int b, int a) { return new java.awt.Color(r, g, b, a); }
  public static java.awt.Color gray(int v) { return new java.awt.Color(v, v, v); }
  public static java.awt.Color getGray(int v) { return gray(v); }
  public static java.awt.Color grayAlpha(int v, int a) { return new java.awt.Color(v, v, v, a); }

  /** The color with the given alpha (0-255) */
  public static java.awt.Color withAlpha(java.awt.Color c, int alpha) {
    if (c == null) return null;
    return new java.awt.Color(c.getRed(), c.getGreen(), c.getBlue(), CommonUtil.clamp(alpha, 0, 255));
  }
  public static java.awt.Color toFillColor(java.awt.Color c, int alpha) { return withAlpha(c, alpha); }
  public static java.awt.Color deriveColor(java.awt.Color c, int alpha) { return withAlpha(c, alpha); }

  private static java.awt.Color scaleRgb(java.awt.Color c, double f) {
    if (c == null) return null;
    return new java.awt.Color(CommonUtil.clamp((int) Math.round(c.getRed() * f), 0, 255),
        CommonUtil.clamp((int) Math.round(c.getGreen() * f), 0, 255),
        CommonUtil.clamp((int) Math.round(c.getBlue() * f), 0, 255), c.getAlpha());
  }
  private static java.awt.Color blend(java.awt.Color c, java.awt.Color to, double f) {
    if (c == null) return null;
    return new java.awt.Color((int) Math.round(c.getRed() + (to.getRed() - c.getRed()) * f),
        (int) Math.round(c.getGreen() + (to.getGreen() - c.getGreen()) * f),
        (int) Math.round(c.getBlue() + (to.getBlue() - c.getBlue()) * f), c.getAlpha());
  }

  /**
   * A shade of the color for alternating rows: darker on a light color, lighter on a dark one. A
   * value above one half is the part of the brightness kept (0.85 = 15% darker), one at most half
   * the part moved (0.08 = 8%).
   */
  public static java.awt.Color shade(java.awt.Color c, double value) {
    if (c == null) return null;
    double f = value > 0.5 ? 1 - value : value;
    return isDark(c) ? blend(c, java.awt.Color.WHITE, f) : blend(c, java.awt.Color.BLACK, f);
  }
  public static java.awt.Color darker(java.awt.Color c) { return scaleRgb(c, 0.8); }
  public static java.awt.Color darken(java.awt.Color c) { return scaleRgb(c, 0.8); }
  public static java.awt.Color lighter(java.awt.Color c) { return blend(c, java.awt.Color.WHITE, 0.2); }
  public static java.awt.Color lighten(java.awt.Color c) { return blend(c, java.awt.Color.WHITE, 0.2); }
  public static java.awt.Color brighter(java.awt.Color c) { return blend(c, java.awt.Color.WHITE, 0.2); }

  private static double luminance(java.awt.Color c) {
    return (299 * c.getRed() + 587 * c.getGreen() + 114 * c.getBlue()) / 1000.0;
  }
  private static boolean isDark(java.awt.Color c) { return luminance(c) < 128; }

  /**
   * The text color if it reads well on the background, else black or white, whichever reads
   * better. A background that is not a plain color keeps the text color.
   */
  public static java.awt.Color contrastColor(java.awt.Color text, java.awt.Paint bg) {
    if (!(bg instanceof java.awt.Color)) return text;
    java.awt.Color b = (java.awt.Color) bg;
    if (text != null && Math.abs(luminance(text) - luminance(b)) >= 100) return text;
    return isDark(b) ? java.awt.Color.WHITE : java.awt.Color.BLACK;
  }
  public static java.awt.Color getContrastColor(java.awt.Color text, java.awt.Paint bg) { return contrastColor(text, bg); }
  public static java.awt.Color readableColor(java.awt.Color text, java.awt.Paint bg) { return contrastColor(text, bg); }
  public static java.awt.Color adjustColor(java.awt.Color text, java.awt.Paint bg) { return contrastColor(text, bg); }

  /** The foreground (text) color of the window theme */
  public static java.awt.Color getForeground() { return darkTheme ? new java.awt.Color(230, 230, 230) : new java.awt.Color(20, 20, 20); }

  public static java.awt.Color getIconColor() { return darkTheme ? new java.awt.Color(220, 220, 220) : new java.awt.Color(60, 60, 60); }
  public static java.awt.Color getIconHighlightColor() { return darkTheme ? java.awt.Color.WHITE : java.awt.Color.BLACK; }
  public static java.awt.Color getIconActiveColor() { return new java.awt.Color(30, 144, 255); }
  public static java.awt.Color getIconDisabledColor() { return darkTheme ? new java.awt.Color(110, 110, 110) : new java.awt.Color(170, 170, 170); }

  /** "#RRGGBB" for a CSS style */
  public static String toWebColor(java.awt.Color c) {
    if (c == null) return "transparent";
    return String.format("#%02x%02x%02x", c.getRed(), c.getGreen(), c.getBlue());
  }
  /** "rgba(r,g,b,a)" for a CSS style */
  public static String toCssColor(java.awt.Color c) {
    if (c == null) return "transparent";
    return "rgba(" + c.getRed() + "," + c.getGreen() + "," + c.getBlue() + "," + CommonUtil.round(c.getAlpha() / 255.0, 3) + ")";
  }
  /** "#AARRGGBB" */
  public static String toHexString(java.awt.Color c) {
    if (c == null) return "";
    return String.format("#%02x%02x%02x%02x", c.getAlpha(), c.getRed(), c.getGreen(), c.getBlue());
  }
  /** Reads "#RRGGBB", "#AARRGGBB", "r,g,b[,a]" or a decimal RGB value */
  public static java.awt.Color parseColor(String s) { return CommonUtil.parseColor(s); }

  //--------------------------------------------------------------------------
  // JavaFX colors

  public static Color fxColor(int r, int g, int b) { return Color.rgb(r, g, b); }
  public static Color color(int r, int g, int b) { return Color.rgb(r, g, b); }

  public static Color toFxColor(java.awt.Color c) {
    if (c == null) return null;
    return Color.rgb(c.getRed(), c.getGreen(), c.getBlue(), c.getAlpha() / 255.0);
  }
  public static Color toFXColor(java.awt.Color c) { return toFxColor(c); }
  public static java.awt.Color toAwtColor(Color c) {
    if (c == null) return null;
    return new java.awt.Color((float) c.getRed(), (float) c.getGreen(), (float) c.getBlue(), (float) c.getOpacity());
  }
  public static java.awt.Color toColor(Color c) { return toAwtColor(c); }

  public static List<Color> toFxColors(List<java.awt.Color> colors) {
    List<Color> list = new ArrayList<>();
    if (colors != null) for (java.awt.Color c : colors) list.add(toFxColor(c));
    return list;
  }
  public static List<java.awt.Color> toAwtColors(List<Color> colors) {
    List<java.awt.Color> list = new ArrayList<>();
    if (colors != null) for (Color c : colors) list.add(toAwtColor(c));
    return list;
  }

  /** A lighter, half transparent tint of the color, for backgrounds */
  public static Color tint(java.awt.Color c) {
    Color fx = toFxColor(c);
    return fx == null ? null : fx.interpolate(Color.WHITE, 0.5).deriveColor(0, 1, 1, 0.5);
  }

  /** The text color for a dark or a light theme */
  public static Color textColor(boolean dark) { return dark ? Color.rgb(230, 230, 230) : Color.rgb(20, 20, 20); }

  public static Color defaultColor1() { return darkTheme ? Color.rgb(220, 220, 220) : Color.rgb(60, 60, 60); }
  public static Color defaultColor2() { return darkTheme ? Color.WHITE : Color.BLACK; }
  public static Color defaultColor3() { return Color.rgb(30, 144, 255); }
  public static Color defaultColor4() { return darkTheme ? Color.rgb(110, 110, 110) : Color.rgb(170, 170, 170); }
  public static Color getDefaultColor1() { return defaultColor1(); }
  public static Color getDefaultColor2() { return defaultColor2(); }
  public static Color getDefaultColor3() { return defaultColor3(); }
  public static Color getDefaultColor4() { return defaultColor4(); }

  public static Paint normalIconPaint() { return defaultColor1(); }
  public static Paint hoverIconPaint() { return defaultColor2(); }
  public static Paint pressedIconPaint() { return defaultColor3(); }
  public static Paint disabledIconPaint() { return defaultColor4(); }

  public static Background toBackground(Paint p) { return p == null ? null : new Background(new BackgroundFill(p, CornerRadii.EMPTY, Insets.EMPTY)); }
  public static Background toBackground(java.awt.Color c) { return toBackground(toFxColor(c)); }

  public static void setBackground(Region r, Paint p) { r.setBackground(toBackground(p)); }
  public static void setBackground(Region r, java.awt.Color c) { r.setBackground(toBackground(c)); }
  public static void applyColor(Region r, Paint p) { setBackground(r, p); }
  public static void applyColor(Region r, java.awt.Color c) { setBackground(r, c); }

  //--------------------------------------------------------------------------
  // Fonts

  private static final Graphics2D measureGraphics = new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB).createGraphics();

  public static synchronized FontMetrics getFontMetrics(java.awt.Font f) {
    return measureGraphics.getFontMetrics(f);
  }

  public static javafx.scene.text.Font toFxFont(java.awt.Font f) {
    if (f == null) return null;
    return javafx.scene.text.Font.font(f.getFamily(), f.isBold() ? FontWeight.BOLD : FontWeight.NORMAL,
        f.isItalic() ? FontPosture.ITALIC : FontPosture.REGULAR, f.getSize2D());
  }
  public static java.awt.Font convertFont(javafx.scene.text.Font f) {
    if (f == null) return null;
    String style = f.getStyle() == null ? "" : f.getStyle().toLowerCase();
    int s = java.awt.Font.PLAIN;
    if (style.contains("bold")) s |= java.awt.Font.BOLD;
    if (style.contains("italic") || style.contains("oblique")) s |= java.awt.Font.ITALIC;
    return new java.awt.Font(f.getFamily(), s, (int) Math.round(f.getSize())).deriveFont((float) f.getSize());
  }
  public static java.awt.Font toFont(javafx.scene.text.Font f) { return convertFont(f); }

  private static boolean hasFamily(String family) {
    for (String f : java.awt.GraphicsEnvironment.getLocalGraphicsEnvironment().getAvailableFontFamilyNames()) {
      if (f.equalsIgnoreCase(family)) return true;
    }
    return false;
  }

  /** The font in the first family if this system has it, else in the second */
  public static java.awt.Font createFont(String family, int style, int size, String family2, int style2, int size2) {
    if (family != null && hasFamily(family)) return new java.awt.Font(family, style, size);
    String f2 = "Default".equalsIgnoreCase(family2) ? defaultFont : family2;
    return new java.awt.Font(f2, style2, size2);
  }

  /** Reads a font written as attributes name (or family), style and size of the element */
  public static java.awt.Font readFont(org.w3c.dom.Element e) {
    if (e == null) return null;
    String name = e.hasAttribute("name") ? e.getAttribute("name") : e.getAttribute("family");
    if (CommonUtil.isBlank(name)) name = defaultFont;
    int style = CommonUtil.parseInt(e.getAttribute("style"));
    float size = CommonUtil.parseFloat(e.getAttribute("size"), 12f);
    java.awt.Font f = new java.awt.Font(name, style, Math.round(size)).deriveFont(size);
    if (CommonUtil.toBoolean(e.getAttribute("underline"))) f = withUnderline(f, true);
    return f;
  }
  public static java.awt.Font toFont(org.w3c.dom.Element e) { return readFont(e); }

  /**
   * Reads a font element: one with font attributes (as readFont reads them), or one whose text
   * is the "family-STYLE-size" form.
   */
  public static java.awt.Font parseFont(org.w3c.dom.Element e) {
    if (e == null) return null;
    if (e.hasAttributes()) return readFont(e);
    return parseFont(e.getTextContent() == null ? null : e.getTextContent().trim());
  }

  /** Reads a font written as "family-STYLE-size" (java.awt.Font.decode form) */
  public static java.awt.Font parseFont(String s) {
    if (CommonUtil.isBlank(s)) return null;
    return java.awt.Font.decode(s);
  }

  public static boolean isUnderline(java.awt.Font f) {
    return f != null && TextAttribute.UNDERLINE_ON.equals(f.getAttributes().get(TextAttribute.UNDERLINE));
  }
  public static boolean isUnderlined(java.awt.Font f) { return isUnderline(f); }
  public static java.awt.Font withUnderline(java.awt.Font f, boolean underline) {
    if (f == null) return null;
    Map<TextAttribute, Object> attrs = new HashMap<>();
    attrs.put(TextAttribute.UNDERLINE, underline ? TextAttribute.UNDERLINE_ON : -1);
    return f.deriveFont(attrs);
  }

  /** The font as CSS properties for a JavaFX style sheet */
  public static String toCss(java.awt.Font f) {
    if (f == null) return "";
    return "-fx-font-family: \"" + f.getFamily() + "\"; -fx-font-size: " + f.getSize2D() + "px; -fx-font-weight: "
        + (f.isBold() ? "bold" : "normal") + "; -fx-font-style: " + (f.isItalic() ? "italic" : "normal") + ";";
  }

  private static Bounds textBounds(String s, javafx.scene.text.Font f) {
    Text t = new Text(s == null ? "" : s);
    if (f != null) t.setFont(f);
    return t.getLayoutBounds();
  }
  public static double textWidth(String s, javafx.scene.text.Font f) { return textBounds(s, f).getWidth(); }
  public static float getStringWidth(String s, javafx.scene.text.Font f) { return (float) textWidth(s, f); }
  public static float getStringHeight(String s, javafx.scene.text.Font f) { return (float) textBounds(s, f).getHeight(); }
  public static double fontHeight(javafx.scene.text.Font f) { return textBounds("Ag", f).getHeight(); }
  public static synchronized float getStringWidth(String s, java.awt.Font f) {
    return (float) f.getStringBounds(s == null ? "" : s, measureGraphics.getFontRenderContext()).getWidth();
  }
  public static synchronized int getTextWidth(String s, java.awt.Font f) { return getFontMetrics(f).stringWidth(s == null ? "" : s); }

  /** A combo box holding this system's font families */
  public static ComboBox<String> createFontCombo() {
    ComboBox<String> box = new ComboBox<>();
    box.getItems().addAll(javafx.scene.text.Font.getFamilies());
    return box;
  }

  //--------------------------------------------------------------------------
  // Shapes and strokes

  public static java.awt.geom.Rectangle2D.Double rect(double x, double y, double w, double h) { return new java.awt.geom.Rectangle2D.Double(x, y, w, h); }
  public static java.awt.geom.Rectangle2D.Double createRect(double x, double y, double w, double h) { return rect(x, y, w, h); }
  public static java.awt.geom.Rectangle2D.Double rectangle(double x, double y, double w, double h) { return rect(x, y, w, h); }
  public static RoundRectangle2D roundRect(double x, double y, double w, double h, double arc) {
    return new RoundRectangle2D.Double(x, y, w, h, arc, arc);
  }
  public static RoundRectangle2D createRoundRect(java.awt.geom.Rectangle2D r, double arc) {
    return roundRect(r.getX(), r.getY(), r.getWidth(), r.getHeight(), arc);
  }
  public static Line2D createLine(double x1, double y1, double x2, double y2) { return new Line2D.Double(x1, y1, x2, y2); }
  public static java.awt.geom.Point2D point(double x, double y) { return new java.awt.geom.Point2D.Double(x, y); }

  /** The rectangle grown by the given amount on each side */
  public static java.awt.geom.Rectangle2D expand(java.awt.geom.Rectangle2D r, double d) {
    if (r == null) return null;
    return new java.awt.geom.Rectangle2D.Double(r.getX() - d, r.getY() - d, r.getWidth() + 2 * d, r.getHeight() + 2 * d);
  }
  public static java.awt.geom.Rectangle2D grow(java.awt.geom.Rectangle2D r, double d) { return expand(r, d); }

  /** An arrow head pointing right (angle 0), tip at the origin */
  public static final java.awt.Polygon ARROW_HEAD = new java.awt.Polygon(new int[] {0, -8, -8}, new int[] {0, -4, 4}, 3);
  /** A filled arrow (shaft and head) pointing right (angle 0), tip at the origin */
  public static final java.awt.Polygon ARROW_SHAPE =
      new java.awt.Polygon(new int[] {0, -8, -8, -16, -16, -8, -8}, new int[] {0, -5, -2, -2, 2, 2, 5}, 7);
  /** A small square handle centered on the origin */
  public static final Shape HANDLE_SHAPE = new java.awt.geom.Rectangle2D.Double(-3, -3, 6, 6);
  /** A 10x10 cross (two strokes) for close buttons */
  public static final Shape closeIcon = closeShape();
  /** The 16x16 settings button glyph (three bars) drawn on legends */
  public static final Shape BUTTON_ICON = buttonIcon();

  private static Shape closeShape() {
    Path2D p = new Path2D.Double();
    p.append(new BasicStroke(2f).createStrokedShape(new Line2D.Double(0, 0, 10, 10)), false);
    p.append(new BasicStroke(2f).createStrokedShape(new Line2D.Double(10, 0, 0, 10)), false);
    return p;
  }
  private static Shape buttonIcon() {
    Path2D p = new Path2D.Double();
    p.append(new java.awt.geom.Rectangle2D.Double(2, 3, 12, 2), false);
    p.append(new java.awt.geom.Rectangle2D.Double(2, 7, 12, 2), false);
    p.append(new java.awt.geom.Rectangle2D.Double(2, 11, 12, 2), false);
    return p;
  }

  /** The polygon turned by the angle (radians) and moved to x,y, its points rounded to pixels */
  public static java.awt.Polygon createArrow(java.awt.Polygon shape, double angle, double x, double y) {
    double cos = Math.cos(angle), sin = Math.sin(angle);
    int n = shape.npoints;
    int[] xs = new int[n], ys = new int[n];
    for (int i = 0; i < n; i++) {
      double px = shape.xpoints[i], py = shape.ypoints[i];
      xs[i] = (int) Math.round(x + px * cos - py * sin);
      ys[i] = (int) Math.round(y + px * sin + py * cos);
    }
    return new java.awt.Polygon(xs, ys, n);
  }

  /** The shape turned by the angle (radians) and moved to x,y */
  public static Shape createArrow(Shape shape, double angle, double x, double y) {
    AffineTransform t = AffineTransform.getTranslateInstance(x, y);
    t.rotate(angle);
    return t.createTransformedShape(shape);
  }

  /** True if x,y lies on (within the selection tolerance of) the outline of the shape */
  public static boolean hitTest(Shape s, double x, double y) {
    if (s == null) return false;
    return new BasicStroke(getSelectionTolerance() * 2f).createStrokedShape(s).contains(x, y);
  }

  private static List<double[]> points(Shape s) {
    List<double[]> pts = new ArrayList<>();
    double[] c = new double[6];
    for (PathIterator it = s.getPathIterator(null, 0.5); !it.isDone(); it.next()) {
      int type = it.currentSegment(c);
      if (type == PathIterator.SEG_MOVETO || type == PathIterator.SEG_LINETO) pts.add(new double[]{c[0], c[1]});
    }
    return pts;
  }

  /** The area between two lines: the first from start to end, then the second back */
  public static Path2D areaBetween(Shape line1, Shape line2) {
    if (line1 == null || line2 == null) return null;
    List<double[]> a = points(line1), b = points(line2);
    Path2D p = new Path2D.Double();
    if (a.isEmpty() || b.isEmpty()) return p;
    p.moveTo(a.get(0)[0], a.get(0)[1]);
    for (int i = 1; i < a.size(); i++) p.lineTo(a.get(i)[0], a.get(i)[1]);
    for (int i = b.size() - 1; i >= 0; i--) p.lineTo(b.get(i)[0], b.get(i)[1]);
    p.closePath();
    return p;
  }

  public static GradientPaint translateGradient(GradientPaint gp, double dx, double dy) {
    if (gp == null) return null;
    return new GradientPaint((float) (gp.getPoint1().getX() + dx), (float) (gp.getPoint1().getY() + dy), gp.getColor1(),
        (float) (gp.getPoint2().getX() + dx), (float) (gp.getPoint2().getY() + dy), gp.getColor2(), gp.isCyclic());
  }
  public static GradientPaint shiftGradient(GradientPaint gp, double dx, double dy) { return translateGradient(gp, dx, dy); }

  /** A stroke of the width with the dash pattern (null for a solid line) */
  public static BasicStroke createStroke(float width, float[] dash) {
    if (dash == null || dash.length == 0) return new BasicStroke(width, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER);
    return new BasicStroke(width, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 10f, dash, 0f);
  }
  /** The stroke's style with the given width */
  public static BasicStroke createStroke(float width, BasicStroke style) {
    if (style == null) return createStroke(width, (float[]) null);
    return new BasicStroke(width, style.getEndCap(), style.getLineJoin(), style.getMiterLimit(), style.getDashArray(), style.getDashPhase());
  }
  /** The stroke, one pixel wider when the item is handled (selected) */
  public static BasicStroke createStroke(BasicStroke s, boolean handled) { return handled ? widen(s, 1f) : s; }
  /** A solid line of the width, one pixel wider when the item is handled (selected) */
  public static BasicStroke createStroke(float width, boolean handled) { return createStroke(handled ? width + 1f : width, (float[]) null); }
  /** The stroke, one pixel wider when handled (as adjustStroke(Stroke, boolean)) */
  public static BasicStroke createStroke(Stroke s, boolean handled) { return adjustStroke(s, handled); }
  public static BasicStroke getStroke(Stroke s, boolean bold) { return adjustStroke(s, bold); }
  /** A line of the dash pattern (null or empty for solid), 1 pixel wide, or 2 when handled (selected) */
  public static BasicStroke createStroke(float[] dash, boolean handled) { return createStroke(handled ? 2f : 1f, dash); }
  public static BasicStroke getStroke(BasicStroke s, boolean bold) { return createStroke(s, bold); }
  public static BasicStroke adjustStroke(BasicStroke s, boolean bold) { return createStroke(s, bold); }
  public static BasicStroke deriveStroke(BasicStroke s, boolean bold) { return createStroke(s, bold); }
  public static BasicStroke deriveStroke(Stroke s, boolean bold) { return adjustStroke(s, bold); }
  public static BasicStroke createDashedStroke(float width, float[] dash) { return createStroke(width, dash); }

  private static BasicStroke widen(BasicStroke s, float by) {
    if (s == null) return null;
    return new BasicStroke(s.getLineWidth() + by, s.getEndCap(), s.getLineJoin(), s.getMiterLimit(), s.getDashArray(), s.getDashPhase());
  }

  /** The stroke with its width and dashes multiplied by the factor */
  public static BasicStroke scaleStroke(Stroke stroke, double scale) {
    if (!(stroke instanceof BasicStroke)) return stroke == null ? null : new BasicStroke((float) scale);
    BasicStroke s = (BasicStroke) stroke;
    float[] dash = s.getDashArray();
    if (dash != null) {
      dash = dash.clone();
      for (int i = 0; i < dash.length; i++) dash[i] *= (float) scale;
    }
    return new BasicStroke((float) (s.getLineWidth() * scale), s.getEndCap(), s.getLineJoin(), s.getMiterLimit(), dash, (float) (s.getDashPhase() * scale));
  }

  /** The stroke's style (caps, joins, dashes) at the given width; a solid line for a non-basic stroke */
  public static BasicStroke createStroke(Stroke stroke, float width) {
    if (!(stroke instanceof BasicStroke)) return new BasicStroke(width);
    BasicStroke s = (BasicStroke) stroke;
    return new BasicStroke(width, s.getEndCap(), s.getLineJoin(), s.getMiterLimit(), s.getDashArray(), s.getDashPhase());
  }

  /** The stroke, one pixel wider when bold; a non-basic stroke gives a solid line of width 1 (2 when bold) */
  public static BasicStroke adjustStroke(Stroke s, boolean bold) {
    if (s instanceof BasicStroke) return adjustStroke((BasicStroke) s, bold);
    return new BasicStroke(bold ? 2f : 1f);
  }

  //--------------------------------------------------------------------------
  // SVG paths

  /** Builds a Path2D from SVG path data (M, L, H, V, C, S, Q, T, A and Z, absolute and relative) */
  public static Path2D svgPath(String d) {
    if (CommonUtil.isBlank(d)) return null;
    return new SvgPathParser(d).parse();
  }
  public static Path2D createPath(String d) { return svgPath(d); }
  public static Path2D parsePath(String d) { return svgPath(d); }

  private static class SvgPathParser
  {
    private final String s;
    private int pos;
    private final Path2D.Double path = new Path2D.Double();
    private double cx, cy, startX, startY, lastCtrlX, lastCtrlY;
    private char lastCmd = ' ';

    SvgPathParser(String s) { this.s = s; }

    Path2D parse() {
      char cmd = ' ';
      while (true) {
        skipSeparators();
        if (pos >= s.length()) break;
        char ch = s.charAt(pos);
        if (Character.isLetter(ch) && ch != 'e' && ch != 'E') {
          cmd = ch;
          pos++;
        }
        else if (cmd == ' ') throw new IllegalArgumentException("SVG path must start with a command: " + s);
        else if (cmd == 'M') cmd = 'L';
        else if (cmd == 'm') cmd = 'l';
        command(cmd);
        lastCmd = cmd;
      }
      return path;
    }

    private void command(char cmd) {
      boolean rel = Character.isLowerCase(cmd);
      double ox = rel ? cx : 0, oy = rel ? cy : 0;
      switch (Character.toUpperCase(cmd)) {
        case 'M': {
          cx = ox + num(); cy = oy + num();
          path.moveTo(cx, cy);
          startX = cx; startY = cy;
          break;
        }
        case 'L': { cx = ox + num(); cy = oy + num(); path.lineTo(cx, cy); break; }
        case 'H': { cx = (rel ? cx : 0) + num(); path.lineTo(cx, cy); break; }
        case 'V': { cy = (rel ? cy : 0) + num(); path.lineTo(cx, cy); break; }
        case 'C': {
          double x1 = ox + num(), y1 = oy + num(), x2 = ox + num(), y2 = oy + num();
          cx = ox + num(); cy = oy + num();
          path.curveTo(x1, y1, x2, y2, cx, cy);
          lastCtrlX = x2; lastCtrlY = y2;
          break;
        }
        case 'S': {
          boolean prev = "CcSs".indexOf(lastCmd) >= 0;
          double x1 = prev ? 2 * cx - lastCtrlX : cx, y1 = prev ? 2 * cy - lastCtrlY : cy;
          double x2 = ox + num(), y2 = oy + num();
          cx = ox + num(); cy = oy + num();
          path.curveTo(x1, y1, x2, y2, cx, cy);
          lastCtrlX = x2; lastCtrlY = y2;
          break;
        }
        case 'Q': {
          double x1 = ox + num(), y1 = oy + num();
          cx = ox + num(); cy = oy + num();
          path.quadTo(x1, y1, cx, cy);
          lastCtrlX = x1; lastCtrlY = y1;
          break;
        }
        case 'T': {
          boolean prev = "QqTt".indexOf(lastCmd) >= 0;
          double x1 = prev ? 2 * cx - lastCtrlX : cx, y1 = prev ? 2 * cy - lastCtrlY : cy;
          cx = ox + num(); cy = oy + num();
          path.quadTo(x1, y1, cx, cy);
          lastCtrlX = x1; lastCtrlY = y1;
          break;
        }
        case 'A': {
          double rx = num(), ry = num(), rot = num();
          boolean large = flag(), sweep = flag();
          double x = ox + num(), y = oy + num();
          arcTo(rx, ry, rot, large, sweep, x, y);
          cx = x; cy = y;
          break;
        }
        case 'Z': {
          path.closePath();
          cx = startX; cy = startY;
          break;
        }
        default:
          throw new IllegalArgumentException("Unknown SVG path command " + cmd + " in " + s);
      }
    }

    /** Endpoint to center arc conversion (SVG 1.1, F.6.5), drawn as an Arc2D */
    private void arcTo(double rx, double ry, double angle, boolean large, boolean sweep, double x, double y) {
      if (rx == 0 || ry == 0) { path.lineTo(x, y); return; }
      rx = Math.abs(rx); ry = Math.abs(ry);
      double phi = Math.toRadians(angle % 360), cos = Math.cos(phi), sin = Math.sin(phi);
      double dx2 = (cx - x) / 2, dy2 = (cy - y) / 2;
      double x1 = cos * dx2 + sin * dy2, y1 = -sin * dx2 + cos * dy2;
      double lambda = (x1 * x1) / (rx * rx) + (y1 * y1) / (ry * ry);
      if (lambda > 1) { rx *= Math.sqrt(lambda); ry *= Math.sqrt(lambda); }
      double num = rx * rx * ry * ry - rx * rx * y1 * y1 - ry * ry * x1 * x1;
      double den = rx * rx * y1 * y1 + ry * ry * x1 * x1;
      double coef = (large == sweep ? -1 : 1) * Math.sqrt(Math.max(0, num / den));
      double cx1 = coef * rx * y1 / ry, cy1 = -coef * ry * x1 / rx;
      double centerX = cos * cx1 - sin * cy1 + (cx + x) / 2, centerY = sin * cx1 + cos * cy1 + (cy + y) / 2;
      double ux = (x1 - cx1) / rx, uy = (y1 - cy1) / ry, vx = (-x1 - cx1) / rx, vy = (-y1 - cy1) / ry;
      double start = Math.toDegrees(Math.atan2(uy, ux));
      double extent = Math.toDegrees(Math.atan2(ux * vy - uy * vx, ux * vx + uy * vy));
      if (!sweep && extent > 0) extent -= 360;
      else if (sweep && extent < 0) extent += 360;
      // Arc2D angles run counter clockwise with y up, so both are negated for y down.
      java.awt.geom.Arc2D arc = new java.awt.geom.Arc2D.Double(centerX - rx, centerY - ry, rx * 2, ry * 2, -start, -extent, java.awt.geom.Arc2D.OPEN);
      Shape s = arc;
      if (phi != 0) s = AffineTransform.getRotateInstance(phi, centerX, centerY).createTransformedShape(arc);
      path.append(s, true);
    }

    private void skipSeparators() {
      while (pos < s.length() && (Character.isWhitespace(s.charAt(pos)) || s.charAt(pos) == ',')) pos++;
    }

    private boolean flag() {
      skipSeparators();
      char ch = s.charAt(pos++);
      return ch == '1';
    }

    private double num() {
      skipSeparators();
      int start = pos;
      if (pos < s.length() && (s.charAt(pos) == '-' || s.charAt(pos) == '+')) pos++;
      boolean dot = false, exp = false;
      while (pos < s.length()) {
        char ch = s.charAt(pos);
        if (Character.isDigit(ch)) pos++;
        else if (ch == '.' && !dot && !exp) { dot = true; pos++; }
        else if ((ch == 'e' || ch == 'E') && !exp) {
          exp = true;
          pos++;
          if (pos < s.length() && (s.charAt(pos) == '-' || s.charAt(pos) == '+')) pos++;
        }
        else break;
      }
      if (start == pos) throw new IllegalArgumentException("Number expected at " + pos + " in " + s);
      return Double.parseDouble(s.substring(start, pos));
    }
  }

  //--------------------------------------------------------------------------
  // Images

  /**
   * A snapshot of the node (on a transparent background) as an AWT image of the given size. Must
   * be called on the FX thread.
   */
  public static BufferedImage toBufferedImage(Node node, int w, int h) {
    if (node == null) return null;
    javafx.scene.SnapshotParameters params = new javafx.scene.SnapshotParameters();
    params.setFill(javafx.scene.paint.Color.TRANSPARENT);
    return toBufferedImage(node.snapshot(params, null), w, h);
  }

  /** The image drawn at the given size into an AWT image */
  public static BufferedImage toBufferedImage(Image img, int w, int h) {
    if (img == null) return null;
    BufferedImage src = SwingFXUtils.fromFXImage(img, null);
    if (src.getWidth() == w && src.getHeight() == h) return src;
    BufferedImage dst = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
    Graphics2D g = dst.createGraphics();
    g.setComposite(AlphaComposite.Src);
    g.setRenderingHint(java.awt.RenderingHints.KEY_INTERPOLATION, java.awt.RenderingHints.VALUE_INTERPOLATION_BILINEAR);
    g.drawImage(src, 0, 0, w, h, null);
    g.dispose();
    return dst;
  }

  //--------------------------------------------------------------------------
  // Geometry of nodes

  public static Point2D toFX(java.awt.geom.Point2D p) { return p == null ? null : new Point2D(p.getX(), p.getY()); }
  public static Point2D toFxPoint(java.awt.geom.Point2D p) { return toFX(p); }
  public static java.awt.geom.Point2D toAwtPoint(Point2D p) { return p == null ? null : new java.awt.geom.Point2D.Double(p.getX(), p.getY()); }
  public static java.awt.geom.Point2D toPoint(MouseEvent e) { return new java.awt.geom.Point2D.Double(e.getX(), e.getY()); }

  /** The pointer's position on the screen */
  public static Point2D getMouseLocation() {
    if (Platform.isFxApplicationThread()) return new Robot().getMousePosition();
    java.awt.Point p = java.awt.MouseInfo.getPointerInfo().getLocation();
    return new Point2D(p.getX(), p.getY());
  }
  /** The pointer's position in the node's own coordinates */
  public static Point2D getMouseLocation(Node node) {
    Point2D p = getMouseLocation();
    return node == null || p == null ? p : node.screenToLocal(p);
  }
  public static Point2D getMousePosition(Node node) { return getMouseLocation(node); }

  /** The point x,y of the first node in the second node's coordinates */
  public static Point2D translatePoint(double x, double y, Node from, Node to) {
    return to.sceneToLocal(from.localToScene(x, y));
  }
  public static Point2D getOffsetPoint(double x, double y, Node from, Node to) { return translatePoint(x, y, from, to); }
  /** The origin of the first node in the second node's coordinates */
  public static Point2D convertPoint(Node node, Node to) { return translatePoint(0, 0, node, to); }

  /** The preferred width of the node */
  public static double computeWidth(Node n) { return n == null ? 0 : n.prefWidth(-1); }

  //--------------------------------------------------------------------------
  // Scene graph

  /** The nearest node, starting with the target itself, of the given class */
  @SuppressWarnings("unchecked")
  public static <T> T findParent(Object target, Class<T> type) {
    Object n = target;
    while (n != null) {
      if (type.isInstance(n)) return (T) n;
      if (n instanceof Node) n = ((Node) n).getParent();
      else if (n instanceof Scene) n = ((Scene) n).getWindow();
      else return null;
    }
    return null;
  }
  public static <T> T findAncestor(Object target, Class<T> type) { return findParent(target, type); }
  public static <T> T findParentOfType(Object target, Class<T> type) { return findParent(target, type); }

  public static boolean isAncestor(Node ancestor, Node n) {
    for (Node p = n; p != null; p = p.getParent()) if (p == ancestor) return true;
    return false;
  }

  /** Every descendant of the parent (not the parent itself) of the given class, depth first */
  public static List findAll(Parent parent, Class<?> type) {
    List<Object> list = new ArrayList<>();
    collect(parent, type, list);
    return list;
  }
  private static void collect(Parent parent, Class<?> type, List<Object> list) {
    if (parent == null) return;
    for (Node n : children(parent)) {
      if (type.isInstance(n)) list.add(n);
      if (n instanceof Parent) collect((Parent) n, type, list);
    }
  }
  private static List<Node> children(Parent p) {
    if (p instanceof SplitPane) return ((SplitPane) p).getItems();
    if (p instanceof TabPane) {
      List<Node> l = new ArrayList<>();
      for (Tab t : ((TabPane) p).getTabs()) if (t.getContent() != null) l.add(t.getContent());
      return l;
    }
    return p.getChildrenUnmodifiable();
  }
  /** The outermost descendants of the given class (not those nested inside one of them) */
  public static List findChildren(Parent parent, Class<?> type) {
    List<Object> list = new ArrayList<>();
    for (Node n : children(parent)) {
      if (type.isInstance(n)) list.add(n);
      else if (n instanceof Parent) list.addAll(findChildren((Parent) n, type));
    }
    return list;
  }

  /** The deepest visible descendant of the node of the given class under the screen point x,y */
  @SuppressWarnings("unchecked")
  public static <T> T findAt(Parent parent, Class<T> type, double x, double y) {
    T found = null;
    for (Object t : findAll(parent, type)) {
      Node n = (Node) t;
      if (!n.isVisible() || n.getScene() == null) continue;
      Point2D p = n.screenToLocal(x, y);
      if (p != null && n.contains(p)) found = (T) t;
    }
    return found;
  }
  public static <T> T findNodeAt(Parent parent, Class<T> type, double x, double y) { return findAt(parent, type, x, y); }

  /** The vertical scroll bar of a list or table */
  public static ScrollBar findScrollBar(Control c) {
    for (Node n : c.lookupAll(".scroll-bar")) {
      if (n instanceof ScrollBar && ((ScrollBar) n).getOrientation() == javafx.geometry.Orientation.VERTICAL) return (ScrollBar) n;
    }
    return null;
  }

  /** Lets every Destroyable in the node's tree (the node included) release its resources */
  public static void dispose(Node node) {
    if (node == null) return;
    if (node instanceof Parent) {
      for (Node n : new ArrayList<>(children((Parent) node))) dispose(n);
    }
    if (node instanceof Destroyable) ((Destroyable) node).destroy();
  }
  public static void disposeNode(Node node) { dispose(node); }
  public static void cleanup(Node node) { dispose(node); }

  public static boolean isMouseOver(Node n) { return n != null && n.isHover(); }

  //--------------------------------------------------------------------------
  // Layout

  public static Insets insets(double all) { return new Insets(all); }
  public static Insets insets(double top, double right, double bottom, double left) { return new Insets(top, right, bottom, left); }
  public static Insets createInsets(double all) { return insets(all); }
  public static Insets createInsets(double top, double right, double bottom, double left) { return insets(top, right, bottom, left); }

  /** A region that takes up the free space in an HBox or VBox */
  public static Region createSpacer() {
    Region r = new Region();
    HBox.setHgrow(r, Priority.ALWAYS);
    VBox.setVgrow(r, Priority.ALWAYS);
    return r;
  }
  /** An empty pane that holds a place in a layout */
  public static Pane createPlaceholder() { return new Pane(); }

  public static void setHalignment(HPos pos, Node... nodes) {
    for (Node n : nodes) GridPane.setHalignment(n, pos);
  }

  /** Puts the dividers of the split pane at equal distances for the given total width */
  public static void setSplitWidth(SplitPane sp, double width) {
    int n = sp.getItems().size();
    if (n < 2 || width <= 0) return;
    double[] pos = new double[n - 1];
    for (int i = 0; i < pos.length; i++) pos[i] = (i + 1) / (double) n;
    sp.setDividerPositions(pos);
  }
  /** Puts the dividers of the split pane at equal distances for the given total height */
  public static void initDividers(SplitPane sp, double height) { setSplitWidth(sp, height); }

  /** Selects the tab, given itself or its content */
  public static void selectTab(TabPane tabPane, Object page) {
    for (Tab t : tabPane.getTabs()) {
      if (t == page || t.getContent() == page) {
        tabPane.getSelectionModel().select(t);
        return;
      }
    }
  }
  /** Adds a tab holding the node, titled by the node's text */
  public static Tab addTab(TabPane tabPane, Node content) {
    Tab t = new Tab(content.toString(), content);
    t.setClosable(false);
    tabPane.getTabs().add(t);
    return t;
  }

  //--------------------------------------------------------------------------
  // Windows

  /** Every open stage, in the order they were opened */
  public static List<Stage> getStages() {
    List<Stage> list = new ArrayList<>();
    for (Window w : Window.getWindows()) if (w instanceof Stage) list.add((Stage) w);
    return list;
  }
  /** The first opened stage that has no owner: the main window */
  public static Stage getMainStage() {
    for (Stage s : getStages()) if (s.getOwner() == null) return s;
    return null;
  }
  public static Stage getMainWindow() { return getMainStage(); }
  /** The focused stage, else the main window */
  public static Stage getActiveStage() {
    for (Stage s : getStages()) if (s.isFocused()) return s;
    return getMainStage();
  }
  public static Stage getActiveWindow() { return getActiveStage(); }
  public static Stage getTopWindow() { return getActiveStage(); }
  public static Rectangle2D getActiveBounds() {
    Stage s = getActiveStage();
    return s == null ? null : new Rectangle2D(s.getX(), s.getY(), s.getWidth(), s.getHeight());
  }

  /** The screen holding most of the window, else the primary screen */
  public static Screen getScreen(Window w) {
    if (w == null) return Screen.getPrimary();
    List<Screen> screens = Screen.getScreensForRectangle(w.getX(), w.getY(), Math.max(1, w.getWidth()), Math.max(1, w.getHeight()));
    return screens.isEmpty() ? Screen.getPrimary() : screens.get(0);
  }

  /** Moves the window back onto its screen if part of it is off the screen */
  public static void ensureOnScreen(Window w) {
    if (w == null) return;
    Rectangle2D b = getScreen(w).getVisualBounds();
    double x = Math.max(b.getMinX(), Math.min(w.getX(), b.getMaxX() - w.getWidth()));
    double y = Math.max(b.getMinY(), Math.min(w.getY(), b.getMaxY() - w.getHeight()));
    w.setX(x);
    w.setY(y);
  }
  public static void ensureVisible(Window w) {
    if (w instanceof Stage && ((Stage) w).isIconified()) ((Stage) w).setIconified(false);
    ensureOnScreen(w);
  }
  /** Shows the stage again from the task bar and brings it to the front */
  public static void restore(Stage s) {
    if (s == null) return;
    if (s.isIconified()) s.setIconified(false);
    if (!s.isShowing()) s.show();
    s.toFront();
  }
  /** Centers the window on its owner */
  public static void centerOn(Window owner, Window w) {
    if (owner == null) {
      w.centerOnScreen();
      return;
    }
    w.setX(owner.getX() + (owner.getWidth() - w.getWidth()) / 2);
    w.setY(owner.getY() + (owner.getHeight() - w.getHeight()) / 2);
  }
  /** Sizes the node's window to fit its content */
  public static void resizeWindow(Node n) {
    if (n == null || n.getScene() == null || n.getScene().getWindow() == null) return;
    n.getScene().getWindow().sizeToScene();
  }

  public static boolean useNativeDecorations() { return nativeWindows; }

  //--------------------------------------------------------------------------
  // Dialogs and the browser

  private static void showAlert(Alert.AlertType type, Window owner, String title, String msg, EventHandler<Event> onClose) {
    runOnFxThread(() -> {
      Alert a = new Alert(type, msg, ButtonType.OK);
      a.setTitle(title);
      a.setHeaderText(title);
      if (owner != null) a.initOwner(owner);
      if (onClose != null) a.setOnHidden(e -> onClose.handle(e));
      a.show();
    });
  }
  public static void showError(String title, String msg) { showAlert(Alert.AlertType.ERROR, getActiveStage(), title, msg, null); }
  public static void showError(Window owner, String title, String msg) { showAlert(Alert.AlertType.ERROR, owner, title, msg, null); }
  public static void showWarning(String title, String msg) { showAlert(Alert.AlertType.WARNING, getActiveStage(), title, msg, null); }
  public static void showWarning(Window owner, String title, String msg) { showAlert(Alert.AlertType.WARNING, owner, title, msg, null); }
  public static void showInfo(String title, String msg) { showAlert(Alert.AlertType.INFORMATION, getActiveStage(), title, msg, null); }
  public static void showErrorDialog(Window owner, String title, String msg, EventHandler<Event> onClose) { showAlert(Alert.AlertType.ERROR, owner, title, msg, onClose); }
  public static void showWarningDialog(Window owner, String title, String msg, EventHandler<Event> onClose) { showAlert(Alert.AlertType.WARNING, owner, title, msg, onClose); }
  public static void showInfoDialog(Window owner, String title, String msg, EventHandler<Event> onClose) { showAlert(Alert.AlertType.INFORMATION, owner, title, msg, onClose); }

  /** Opens the address in the system's browser */
  public static void openBrowser(String url) {
    if (CommonUtil.isBlank(url)) return;
    Thread t = new Thread(() -> {
      try {
        Desktop.getDesktop().browse(new URI(url.trim()));
      }
      catch (Exception e) {
        CommonUtil.log.warning("UIUtil::openBrowser() unable to open: " + url + " " + e.getMessage());
      }
    }, "Browser");
    t.setDaemon(true);
    t.start();
  }
  public static void openUrl(String url) { openBrowser(url); }
  public static void browse(String url) { openBrowser(url); }

  /** Plays a sound file (WAV, AIFF or AU) without waiting for it to end */
  public static void playSound(File f) {
    if (f == null || !f.exists()) return;
    try {
      AudioInputStream in = AudioSystem.getAudioInputStream(f);
      Clip clip = AudioSystem.getClip();
      clip.addLineListener(ev -> { if (ev.getType() == LineEvent.Type.STOP) clip.close(); });
      clip.open(in);
      clip.start();
    }
    catch (Exception e) {
      CommonUtil.log.warning("UIUtil::playSound() unable to play: " + f + " " + e.getMessage());
    }
  }

  /** Shows the node in a popup at the pointer, hidden when the user clicks elsewhere */
  public static Popup showPopup(Node content) {
    Popup p = new Popup();
    p.setAutoHide(true);
    p.getContent().add(content);
    Point2D pt = getMouseLocation();
    Stage owner = getActiveStage();
    if (owner != null && pt != null) p.show(owner, pt.getX(), pt.getY());
    return p;
  }

  //--------------------------------------------------------------------------
  // Input events

  public static boolean isDoubleClick(MouseEvent e) { return e.getButton() == MouseButton.PRIMARY && e.getClickCount() == 2; }
  public static boolean isPrimaryClick(MouseEvent e) { return e.getButton() == MouseButton.PRIMARY; }
  public static boolean isPopupTrigger(MouseEvent e) { return e.isPopupTrigger() || e.getButton() == MouseButton.SECONDARY; }
  public static boolean isModifierDown(MouseEvent e) { return e.isShiftDown() || e.isControlDown() || e.isAltDown() || e.isMetaDown(); }
  public static boolean isModifierDown(KeyEvent e) { return e.isShiftDown() || e.isControlDown() || e.isAltDown() || e.isMetaDown(); }
  public static boolean isModifierDown(javafx.scene.input.GestureEvent e) { return e.isShiftDown() || e.isControlDown() || e.isAltDown() || e.isMetaDown(); }
  public static boolean isShortcutDown(MouseEvent e) { return e.isShortcutDown(); }
  public static boolean isShortcutDown(javafx.scene.input.GestureEvent e) { return e.isShortcutDown(); }
  public static boolean isShortcutDown(KeyEvent e) { return e.isShortcutDown(); }
  public static boolean isDeleteKey(KeyEvent e) { return e.getCode() == KeyCode.DELETE || e.getCode() == KeyCode.BACK_SPACE; }
  public static boolean isEnterKey(KeyEvent e) { return e.getCode() == KeyCode.ENTER; }
  public static boolean isKey(KeyEvent e, KeyCode... codes) {
    for (KeyCode c : codes) if (e.getCode() == c) return true;
    return false;
  }
  /** Keys that work whatever has the focus: function keys and shortcut (Ctrl/Cmd) combinations */
  public static boolean isGlobalShortcut(KeyEvent e) { return e.getCode().isFunctionKey() || e.isShortcutDown(); }

  /** A mouse moved event at the screen point over the node */
  public static MouseEvent createMouseEvent(Node node, Point2D screen, MouseButton button) {
    Point2D local = node == null || screen == null ? Point2D.ZERO : node.screenToLocal(screen);
    Point2D scene = node == null || local == null ? Point2D.ZERO : node.localToScene(local);
    double sx = screen == null ? 0 : screen.getX(), sy = screen == null ? 0 : screen.getY();
    return new MouseEvent(node, node, MouseEvent.MOUSE_MOVED, scene.getX(), scene.getY(), sx, sy,
        button == null ? MouseButton.NONE : button, 0, false, false, false, false, false, false, false, false, false, false, null);
  }

  /**
   * The key event as a mouse moved event at the screen point over the node, with the key's
   * modifier state: what a shortcut handler under the pointer gets for a key pressed or released.
   */
  public static MouseEvent createShortcutContext(Node node, Point2D screen, KeyEvent ke) {
    Point2D local = node == null || screen == null ? Point2D.ZERO : node.screenToLocal(screen);
    Point2D scene = node == null || local == null ? Point2D.ZERO : node.localToScene(local);
    double sx = screen == null ? 0 : screen.getX(), sy = screen == null ? 0 : screen.getY();
    return new MouseEvent(node, node, MouseEvent.MOUSE_MOVED, scene.getX(), scene.getY(), sx, sy, MouseButton.NONE, 0,
        ke.isShiftDown(), ke.isControlDown(), ke.isAltDown(), ke.isMetaDown(), false, false, false, true, false, false, null);
  }

  //--------------------------------------------------------------------------
  // Menus

  private static List<MenuItem> itemsOf(Object menu) {
    if (menu instanceof Menu) return ((Menu) menu).getItems();
    if (menu instanceof ContextMenu) return ((ContextMenu) menu).getItems();
    if (menu instanceof MenuButton) return ((MenuButton) menu).getItems();
    if (menu instanceof List) {
      @SuppressWarnings("unchecked") List<MenuItem> l = (List<MenuItem>) menu;
      return l;
    }
    throw new IllegalArgumentException("Not a menu: " + menu);
  }

  /** Adds an item to the menu (a Menu, ContextMenu, MenuButton or list of items) */
  public static MenuItem addMenuItem(Object menu, String text, EventHandler<ActionEvent> action) {
    MenuItem mi = new MenuItem(text);
    mi.setOnAction(action);
    itemsOf(menu).add(mi);
    return mi;
  }
  public static CheckMenuItem addCheckItem(Object menu, String text, boolean selected, EventHandler<ActionEvent> action) {
    CheckMenuItem mi = new CheckMenuItem(text);
    mi.setSelected(selected);
    mi.setOnAction(action);
    itemsOf(menu).add(mi);
    return mi;
  }
  public static MenuItem addIconItem(Object menu, String text, FXIcon icon, EventHandler<ActionEvent> action) {
    MenuItem mi = createMenuItem(text, icon, action);
    itemsOf(menu).add(mi);
    return mi;
  }
  public static CheckMenuItem addIconCheckItem(Object menu, String text, FXIcon icon, boolean selected, EventHandler<ActionEvent> action) {
    CheckMenuItem mi = addCheckItem(menu, text, selected, action);
    if (icon != null) mi.setGraphic(icon.get());
    return mi;
  }
  public static MenuItem addShortcutItem(Object menu, KeyCombination key, String text, EventHandler<ActionEvent> action) {
    MenuItem mi = addMenuItem(menu, text, action);
    mi.setAccelerator(key);
    return mi;
  }
  public static void addSeparator(Object menu) {
    List<MenuItem> items = itemsOf(menu);
    if (!items.isEmpty() && !(items.get(items.size() - 1) instanceof SeparatorMenuItem)) items.add(new SeparatorMenuItem());
  }
  /** An item for the action (an Action constant): its text and its icon */
  public static MenuItem createMenuItem(Object action, EventHandler<ActionEvent> handler) {
    Object icon = CommonUtil.getBeanProperty(action, "icon");
    return createMenuItem(String.valueOf(action), icon instanceof FXIcon ? (FXIcon) icon : null, handler);
  }
  public static MenuItem createMenuItem(String text, FXIcon icon, EventHandler<ActionEvent> action) {
    MenuItem mi = new MenuItem(text);
    if (icon != null) mi.setGraphic(icon.get());
    mi.setOnAction(action);
    return mi;
  }

  /** Shows the menu where the mouse or context menu event happened */
  public static void showContextMenu(ContextMenu menu, Event e) {
    Object src = e.getSource();
    Node node = src instanceof Node ? (Node) src : null;
    double x, y;
    if (e instanceof MouseEvent) { x = ((MouseEvent) e).getScreenX(); y = ((MouseEvent) e).getScreenY(); }
    else if (e instanceof ContextMenuEvent) { x = ((ContextMenuEvent) e).getScreenX(); y = ((ContextMenuEvent) e).getScreenY(); }
    else {
      Point2D p = getMouseLocation();
      x = p.getX();
      y = p.getY();
    }
    if (node != null) menu.show(node, x, y);
    else menu.show(getActiveStage(), x, y);
    e.consume();
  }
  public static void showMenu(ContextMenu menu, Event e) { showContextMenu(menu, e); }

  //--------------------------------------------------------------------------
  // Lists, tables and combo boxes

  @SuppressWarnings("unchecked")
  private static List<Object> itemsOfControl(Object c) {
    if (c instanceof ListView) return ((ListView<Object>) c).getItems();
    if (c instanceof TableView) return ((TableView<Object>) c).getItems();
    if (c instanceof ComboBox) return ((ComboBox<Object>) c).getItems();
    throw new IllegalArgumentException("Not a list: " + c);
  }
  @SuppressWarnings("unchecked")
  private static MultipleSelectionModel<Object> selectionOf(Object c) {
    if (c instanceof ListView) return ((ListView<Object>) c).getSelectionModel();
    if (c instanceof TableView) return ((TableView<Object>) c).getSelectionModel();
    throw new IllegalArgumentException("Not a list: " + c);
  }

  private static void moveSelected(Object control, int by) {
    List<Object> items = itemsOfControl(control);
    MultipleSelectionModel<Object> sel = selectionOf(control);
    List<Integer> idx = new ArrayList<>(sel.getSelectedIndices());
    if (idx.isEmpty()) return;
    Collections.sort(idx);
    if (by < 0 && idx.get(0) == 0) return;
    if (by > 0 && idx.get(idx.size() - 1) >= items.size() - 1) return;
    if (by > 0) Collections.reverse(idx);
    for (int i : idx) {
      Object o = items.get(i);
      items.set(i, items.get(i + by));
      items.set(i + by, o);
    }
    sel.clearSelection();
    for (int i : idx) sel.select(i + by);
    scrollTo(control, items.get(idx.get(0) + by));
  }
  /** Moves the selected items of the list or table one place up */
  public static void moveSelectedUp(Control c) { moveSelected(c, -1); }
  public static void moveSelectedDown(Control c) { moveSelected(c, 1); }
  public static void moveSelectionUp(Control c) { moveSelected(c, -1); }
  public static void moveSelectionDown(Control c) { moveSelected(c, 1); }
  public static void moveUp(Control c) { moveSelected(c, -1); }
  public static void moveDown(Control c) { moveSelected(c, 1); }
  public static void moveTableSelectionUp(Control c) { moveSelected(c, -1); }
  public static void moveTableSelectionDown(Control c) { moveSelected(c, 1); }
  public static void moveListSelectionUp(Control c) { moveSelected(c, -1); }
  public static void moveListSelectionDown(Control c) { moveSelected(c, 1); }

  /** Removes the selected items of the list or table */
  public static void removeSelected(Control c) {
    List<Object> sel = new ArrayList<>(selectionOf(c).getSelectedItems());
    itemsOfControl(c).removeAll(sel);
  }
  /** Puts the item in the place of the selected one and selects it */
  public static void replaceSelected(Control c, Object item) {
    int i = selectionOf(c).getSelectedIndex();
    if (i < 0) return;
    itemsOfControl(c).set(i, item);
    selectionOf(c).clearAndSelect(i);
  }
  /** Selects the given items of the list */
  public static void selectItems(Control c, Collection<?> items) {
    MultipleSelectionModel<Object> sel = selectionOf(c);
    sel.clearSelection();
    if (items == null) return;
    List<Object> all = itemsOfControl(c);
    for (int i = 0; i < all.size(); i++) if (items.contains(all.get(i))) sel.select(i);
  }
  public static int getSelectedIndex(Control c) { return selectionOf(c).getSelectedIndex(); }
  public static int getSelectionIndex(Control c) { return getSelectedIndex(c); }
  /** Where a new item goes: after the selected one, else at the end */
  public static int getInsertIndex(Control c) {
    int i = getSelectedIndex(c);
    return i < 0 ? itemsOfControl(c).size() : i + 1;
  }
  public static int getInsertionIndex(Control c) { return getInsertIndex(c); }

  @SuppressWarnings("unchecked")
  public static void scrollTo(Object c, Object item) {
    if (c instanceof ListView) ((ListView<Object>) c).scrollTo(item);
    else if (c instanceof TableView) ((TableView<Object>) c).scrollTo(item);
  }
  public static void ensureVisible(Control c, Object item) { scrollTo(c, item); }

  /** Redraws the cells of a list, table or combo box */
  @SuppressWarnings("unchecked")
  public static void refresh(Control c) {
    if (c instanceof ListView) ((ListView<?>) c).refresh();
    else if (c instanceof TableView) ((TableView<?>) c).refresh();
    else if (c instanceof ComboBox) {
      ComboBox<Object> box = (ComboBox<Object>) c;
      Object v = box.getValue();
      List<Object> items = new ArrayList<>(box.getItems());
      box.getItems().setAll(items);
      box.setValue(v);
    }
  }
  public static void refreshTable(Control c) { refresh(c); }
  public static void refreshList(Control c) { refresh(c); }
  public static void refreshComboBox(Control c) { refresh(c); }

  /** The item of the list or table cell that the mouse event happened on */
  public static Object getClickedItem(Event e) {
    IndexedCell<?> cell = findParent(e.getTarget(), IndexedCell.class);
    return cell == null || cell.isEmpty() ? null : cell.getItem();
  }
  /** The table row that the mouse event happened on */
  @SuppressWarnings("unchecked")
  public static <T> TableRow<T> getRowAt(TableView<T> table, MouseEvent e) {
    return findParent(e.getTarget(), TableRow.class);
  }
  /** The table row that the context menu was asked for on (null when it was not over a row) */
  @SuppressWarnings("unchecked")
  public static <T> TableRow<T> getRowAt(TableView<T> table, ContextMenuEvent e) {
    Node picked = e.getPickResult() == null ? null : e.getPickResult().getIntersectedNode();
    TableRow<T> row = picked == null ? null : findParent(picked, TableRow.class);
    return row != null ? row : findParent(e.getTarget(), TableRow.class);
  }
  /** The height of the table's rows */
  public static int getRowHeight(TableView<?> table) {
    if (table.getFixedCellSize() > 0) return (int) Math.round(table.getFixedCellSize());
    TableRow<?> row = (TableRow<?>) table.lookup(".table-row-cell");
    return row != null && row.getHeight() > 0 ? (int) Math.round(row.getHeight()) : scale(24);
  }

  /**
   * Selects the value in the combo box, adding the choices first if it is empty; a choice that is a
   * ParameterDef (the login form's servers and connection types) is selected by its value
   */
  @SuppressWarnings("unchecked")
  public static void selectValue(ComboBox<?> box, Collection<?> choices, Object value) {
    ComboBox<Object> b = (ComboBox<Object>) box;
    if (b.getItems().isEmpty() && choices != null) b.getItems().addAll(choices);
    for (Object o : b.getItems()) {
      if (CommonUtil.isEqual(o, value) || o instanceof ParameterDef p && CommonUtil.isEqual(p.getValue(), value)) {
        b.getSelectionModel().select(o);
        return;
      }
    }
    if (!b.getItems().isEmpty()) b.getSelectionModel().selectFirst();
  }

  //--------------------------------------------------------------------------
  // Spinners and buttons

  /** Gives the spinner a double value factory with the range, step and value */
  @SuppressWarnings("unchecked")
  public static void setSpinnerRange(Spinner<?> spinner, double value, double min, double max, double step) {
    SpinnerValueFactory.DoubleSpinnerValueFactory f = new SpinnerValueFactory.DoubleSpinnerValueFactory(min, max, Math.max(min, Math.min(max, value)), step);
    ((Spinner<Double>) spinner).setValueFactory(f);
  }
  /** Gives the spinner an integer value factory with the range, step and value */
  @SuppressWarnings("unchecked")
  public static void configureSpinner(Spinner<?> spinner, int value, int min, int max, int step) {
    ((Spinner<Integer>) spinner).setValueFactory(new SpinnerValueFactory.IntegerSpinnerValueFactory(min, max, Math.max(min, Math.min(max, value)), step));
  }
  public static void updateSpinner(Spinner<?> spinner, int value, int step, int min, int max) {
    configureSpinner(spinner, value, min, max, step);
  }
  /** Sets the value of an integer or double spinner */
  @SuppressWarnings("unchecked")
  public static void setSpinnerValue(Spinner<?> spinner, double value) {
    SpinnerValueFactory<?> f = spinner.getValueFactory();
    if (f instanceof SpinnerValueFactory.IntegerSpinnerValueFactory) ((SpinnerValueFactory<Integer>) f).setValue((int) Math.round(value));
    else if (f != null) ((SpinnerValueFactory<Double>) f).setValue(value);
  }

  /** The button fires when enter is pressed in the field */
  public static void setEnterAction(TextField field, Button button) {
    field.addEventHandler(KeyEvent.KEY_PRESSED, e -> {
      if (e.getCode() == KeyCode.ENTER && !button.isDisabled()) {
        button.fire();
        e.consume();
      }
    });
  }
  /** The button fires when escape is pressed in the field */
  public static void setEscapeAction(TextField field, Button button) {
    field.addEventHandler(KeyEvent.KEY_PRESSED, e -> {
      if (e.getCode() == KeyCode.ESCAPE && !button.isDisabled()) {
        button.fire();
        e.consume();
      }
    });
  }
  /** The button fires when enter is pressed in the node */
  public static void setDefaultButton(Node node, Button button) {
    node.addEventHandler(KeyEvent.KEY_PRESSED, e -> {
      if (e.getCode() == KeyCode.ENTER && !button.isDisabled()) {
        button.fire();
        e.consume();
      }
    });
  }

  /** Focuses the node once the current event is handled */
  public static void requestFocus(Node n) { if (n != null) Platform.runLater(n::requestFocus); }
  public static void requestFocusLater(Node n) { requestFocus(n); }
  public static void focus(Node n) { requestFocus(n); }

  //--------------------------------------------------------------------------
  // Theme

  /** The key of the icon color in getThemeColor */
  public static final String ICON_COLOR = "icon";

  /** A color of the window theme by its key (ICON_COLOR: the icons' color) */
  public static Color getThemeColor(String key) {
    if (ICON_COLOR.equals(key)) return defaultColor1();
    return textColor(darkTheme);
  }
  /** The icon color for a dark or a light theme */
  public static Paint iconTheme(boolean dark) { return dark ? Color.rgb(220, 220, 220) : Color.rgb(60, 60, 60); }
  /** The name of the window theme, used as a style class: "dark" or "light" */
  public static String getTheme() { return darkTheme ? "dark" : "light"; }
  /** Gives the menu items the style class of the theme (and drops the other) */
  public static void applyTheme(List<MenuItem> items, String theme) {
    if (items == null) return;
    for (MenuItem mi : items) {
      mi.getStyleClass().removeAll("dark", "light");
      mi.getStyleClass().add(theme);
      if (mi instanceof Menu) applyTheme(((Menu) mi).getItems(), theme);
    }
  }

  /** Dialogs are resizable unless they say otherwise */
  public static boolean defaultDialogFlag() { return true; }

  /** Painting is suspended while the main window is minimized */
  public static boolean isSuspended() {
    Stage s = getMainStage();
    return s != null && s.isIconified();
  }

  private static volatile boolean reparenting = false;
  /** A node is being moved from one parent to another (set by the dock while it moves a station) */
  public static boolean isReparenting() { return reparenting; }

  private static volatile Object refreshable;

  /**
   * Registers the application-wide Refreshable (the running Application), which startup code uses
   * to show its error messages.
   */
  public static void setRefreshable(Object r) { refreshable = r; }

  /**
   * The registered application Refreshable: the running Application registers itself first thing
   * in start(), so this is null only before the application has started.
   */
  public static Object getRefreshable() { return refreshable; }
  public static void setReparenting(boolean value) { reparenting = value; }

  /** The apply button is enabled once any of the controls changes its value */
  public static void attachControls(Button apply, Control... controls) {
    apply.setDisable(true);
    javafx.beans.InvalidationListener l = o -> apply.setDisable(false);
    for (Control c : controls) {
      if (c instanceof Spinner) ((Spinner<?>) c).valueProperty().addListener(l);
      else if (c instanceof javafx.scene.control.TextInputControl) ((javafx.scene.control.TextInputControl) c).textProperty().addListener(l);
      else if (c instanceof javafx.scene.control.ComboBoxBase) ((javafx.scene.control.ComboBoxBase<?>) c).valueProperty().addListener(l);
      else if (c instanceof javafx.scene.control.CheckBox) ((javafx.scene.control.CheckBox) c).selectedProperty().addListener(l);
      else if (c instanceof javafx.scene.control.Slider) ((javafx.scene.control.Slider) c).valueProperty().addListener(l);
    }
  }

  /** A table whose columns share its width and that shows nothing when empty */
  public static void configureTable(TableView<?> table) {
    table.setColumnResizePolicy(TableView.CONSTRAINED_RESIZE_POLICY);
    table.setPlaceholder(new javafx.scene.control.Label(""));
  }
  /** The table takes the height of its rows (no scrolling), or its usual size again */
  public static void setFitToContent(TableView<?> table, boolean fit) {
    if (fit) {
      double h = getRowHeight(table) * (table.getItems().size() + 1) + 2;
      table.setMinHeight(h);
      table.setPrefHeight(h);
      table.setMaxHeight(h);
    }
    else {
      table.setMinHeight(Region.USE_COMPUTED_SIZE);
      table.setPrefHeight(Region.USE_COMPUTED_SIZE);
      table.setMaxHeight(Region.USE_COMPUTED_SIZE);
    }
  }
  /** A text area for typing a note: wrapped lines, the caret at the end of the text */
  public static void setupTextInput(javafx.scene.control.TextArea area) {
    area.setWrapText(true);
    area.positionCaret(area.getLength());
  }
}
