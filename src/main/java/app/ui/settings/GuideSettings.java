package app.ui.settings;

import com.melsanex.platform.common.themes.ChartTheme;

import java.awt.Color;

/**
 * A study guide (a horizontal level of a study) as its properties dialog edits it: the line's
 * width, dash and colour, the value label's colours and whether the line and label are shown.
 * A null colour means the default of the chart's theme. save stores the edits.
 */
public interface GuideSettings
{
  float getLineWidth();
  void setLineWidth(float width);

  float[] getDash();
  void setDash(float[] dash);

  Color getLineColor();
  void setLineColor(Color color);

  Color getLabelColor();
  void setLabelColor(Color color);

  Color getTextColor();
  void setTextColor(Color color);

  boolean isShowIndicator();
  void setShowIndicator(boolean show);

  boolean isShowLine();
  void setShowLine(boolean show);

  /** The theme of the chart showing the guide (for the default colours) */
  ChartTheme getChartTheme();

  /** Stores the edited properties */
  void save();
}
