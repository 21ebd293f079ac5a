package settings;

import com.melsanex.platform.common.AppFonts;
import com.melsanex.platform.common.Enums$Align;
import com.melsanex.platform.sdk.common.TextStyle;

import chart.style.LineStyle;

/**
 * <p>How orders are drawn on charts</p>
 * The label text style (off: the application's default style), where the labels of working and of
 * filled orders stand, how far labels stand off the price axis (in pixels), whether order lines
 * show their price, and whether quick trade buttons are shown on them; the order line itself
 * (shown or not, width, dash) and whether it is drawn across from the label's left edge.
 */
public class DrawSettings
{
  /** A text style that can be switched off */
  public static class TextSettings
  {
    private boolean enabled;
    private TextStyle style;

    public TextSettings(TextStyle style, boolean enabled) {
      this.style = style;
      this.enabled = enabled;
    }

    public boolean isEnabled() { return enabled; }
    public void setEnabled(boolean enabled) { this.enabled = enabled; }
    public TextStyle getStyle() { return style != null ? style : AppFonts.defaultTextStyle(); }
    public void setStyle(TextStyle style) { this.style = style; }
  }

  private final TextSettings textSettings = new TextSettings(null, false);
  private Enums$Align labelAlign = Enums$Align.RIGHT;
  private Enums$Align filledLabelAlign = Enums$Align.LEFT;
  private ValueInfo offsetSettings = new ValueInfo(50.0);
  private boolean quickTrade = false;
  private boolean showPrice = true;
  private LineStyle lineSettings = new LineStyle(1f, null, true);
  private boolean lineFromLeft = false;

  public TextSettings getTextSettings() { return textSettings; }

  public Enums$Align getLabelAlign() { return labelAlign; }
  public void setLabelAlign(Enums$Align align) { if (align != null) labelAlign = align; }

  public Enums$Align getFilledLabelAlign() { return filledLabelAlign; }
  public void setFilledLabelAlign(Enums$Align align) { if (align != null) filledLabelAlign = align; }

  public ValueInfo getOffsetSettings() { return offsetSettings; }
  public void setOffsetSettings(ValueInfo v) { if (v != null) offsetSettings = v; }

  public boolean isQuickTrade() { return quickTrade; }
  public void setQuickTrade(boolean b) { quickTrade = b; }

  public boolean isShowPrice() { return showPrice; }
  public void setShowPrice(boolean b) { showPrice = b; }

  public LineStyle getLineSettings() { return lineSettings; }
  public void setLineSettings(LineStyle line) { if (line != null) lineSettings = line; }

  public boolean isLineFromLeft() { return lineFromLeft; }
  public void setLineFromLeft(boolean b) { lineFromLeft = b; }
}
