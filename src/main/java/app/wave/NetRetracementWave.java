package app.wave;

import app.drawing.WaveModel;
import com.melsanex.platform.ui.draw.Graph;

public class NetRetracementWave extends SyneRelComponent {
  public NetRetracementWave(WaveModel model, Graph graph) { super(model, graph); }
}
