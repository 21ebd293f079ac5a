package app.elliott;

import app.licensing.AppSettings;

import com.melsanex.platform.common.Enums$WaveDegree;
import com.melsanex.platform.common.Enums$WaveType;
import com.melsanex.platform.databean.DegreeDescriptor;
import com.melsanex.platform.sdk.draw.Label;

import java.awt.Color;
import java.awt.Font;

/**
 * The label of one point of an Elliott wave the study draws: the point's name in the notation of
 * its degree (e.g. (iii) or [C]), in the font and colour set for that degree.
 */
public class Component extends Label {
  private final Enums$WaveType type;
  private final Enums$WaveDegree degree;

  public Component(Enums$WaveType type, Enums$WaveDegree degree) {
    super(type.getText(degree), fontOf(degree), colorOf(degree), null);
    this.type = type;
    this.degree = degree;
  }

  public Enums$WaveType getType() { return type; }
  public Enums$WaveDegree getDegree() { return degree; }

  private static Font fontOf(Enums$WaveDegree degree) {
    DegreeDescriptor dd = AppSettings.getInstance().getDegree(degree);
    return dd != null && dd.getFont() != null ? dd.getFont() : AppSettings.getRatioLabelFont();
  }

  /** Null (the chart's text colour) when the degree has no colour of its own. */
  private static Color colorOf(Enums$WaveDegree degree) {
    DegreeDescriptor dd = AppSettings.getInstance().getDegree(degree);
    return dd == null ? null : dd.getFontColor();
  }
}
