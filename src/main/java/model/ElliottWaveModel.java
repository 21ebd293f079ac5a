package model;

import app.drawing.ComponentModel;
import app.licensing.AppSettings;

import com.melsanex.platform.common.Enums$Coordinate;
import com.melsanex.platform.common.Enums$WaveDegree;
import com.melsanex.platform.common.Enums$WaveType;
import com.melsanex.platform.databean.DegreeDescriptor;
import com.melsanex.platform.ui.draw.LinkedPosition;

/**
 * The model of an Elliott wave label drawn on a chart (synerel.SyneRelMarker): the wave type, its
 * degree and the point the label stands at (the CENTER coordinate). Without a degree the marker
 * chooses one from the bar size; the label's font follows the degree's settings.
 */
public class ElliottWaveModel extends ComponentModel {

  public ElliottWaveModel(Enums$WaveType type, LinkedPosition center) {
    set("waveType", type);
    setCoordinate(Enums$Coordinate.CENTER, center);
  }

  public Enums$WaveType getWaveType() {
    Object v = get("waveType");
    return v instanceof Enums$WaveType ? (Enums$WaveType) v : null;
  }

  public void setWaveType(Enums$WaveType type) { set("waveType", type); }

  /** The degree, null until one is chosen */
  public Enums$WaveDegree getDegree() {
    Object v = get("degree");
    return v instanceof Enums$WaveDegree ? (Enums$WaveDegree) v : null;
  }

  public Enums$WaveDegree getDegree3() { return getDegree(); }

  public void setDegree(Enums$WaveDegree degree) { set("degree", degree); }

  /** Takes the font of the degree's settings (the degree shown, which may differ from the wave's own) */
  public void setFont(Enums$WaveDegree degree) {
    DegreeDescriptor dd = degree == null ? null : AppSettings.getDegreeSettings().getDegree(degree);
    if (dd != null && dd.getFont() != null) setFont(dd.getFont());
  }
}
