package app.ui;

import com.melsanex.common.ui.UIUtil;
import com.melsanex.platform.common.Enums$Location;
import com.melsanex.platform.databean.MWInstrument;

import java.awt.Color;
import java.awt.Font;

import javafx.scene.image.Image;
import javafx.scene.layout.StackPane;

/**
 * The watermark settings' preview: a fixed size canvas showing the instrument's symbol and
 * description (or the watermark image) with the chosen fonts, color, opacity and location.
 * The values are read by WatermarkCanvas when it renders.
 */
public class WatermarkPreview extends StackPane {
  boolean dark = true;
  Image image;
  double opacity = 1.0;
  MWInstrument instrument;
  boolean showSymbol = true;
  boolean showDescription = true;
  Font symbolFont;
  Font descriptionFont;
  Enums$Location alignment = Enums$Location.CENTER;
  Color textColor = Color.GRAY;

  private final WatermarkCanvas canvas;

  public WatermarkPreview() {
    canvas = new WatermarkCanvas(this);
    canvas.setWidth(UIUtil.scale(400));
    canvas.setHeight(UIUtil.scale(150));
    getChildren().add(canvas);
    // The opacity given to the preview is the watermark's opacity: it is taken over for the
    // drawing, and the preview itself stays opaque so the background shows as it will on a chart.
    opacityProperty().addListener((obs, oldVal, newVal) -> {
      if (newVal.doubleValue() == 1.0) return;
      opacity = newVal.doubleValue();
      setOpacity(1.0);
      render();
    });
  }

  /** The size scaled to the screen, in whole pixels. */
  int scaled(int size) {
    return UIUtil.scale(size);
  }

  /** Redraws the preview. */
  public void render() { canvas.render(); }

  public void setDark(boolean dark) { this.dark = dark; }

  /** The instrument whose symbol and description are shown. */
  public void setBarTime(MWInstrument instrument) { this.instrument = instrument; }

  public void setSymbolFont(Font font) { this.symbolFont = font; }

  public void setDescFont(Font font) { this.descriptionFont = font; }

  public void setShowSymbol(boolean show) { this.showSymbol = show; }

  public void setShowDesc(boolean show) { this.showDescription = show; }

  public void setColor(Color color) { if (color != null) this.textColor = color; }

  public void setLocation(Enums$Location location) { if (location != null) this.alignment = location; }
}
