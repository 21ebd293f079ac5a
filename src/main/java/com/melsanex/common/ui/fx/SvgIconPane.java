/*
 * Icon pane that stacks up to four SVG shapes, for normal, hover, pressed and disabled, each
 * filled with its own paint and scaled with the pane's size. Missing paints fall back to UIUtil's
 * default icon paints. Snapshots are cached in a static map keyed by the caller's key, the four
 * paints, the current size and the background flag, so identical icons share one image.
 */
package com.melsanex.common.ui.fx;

import com.melsanex.common.CommonUtil;
import com.melsanex.common.ui.UIUtil;
import com.melsanex.common.ui.util.FXIcon;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javafx.scene.SnapshotParameters;
import javafx.scene.image.Image;
import javafx.scene.layout.StackPane;
import javafx.scene.paint.Color;
import javafx.scene.paint.Paint;
import javafx.scene.shape.SVGPath;

public class SvgIconPane extends StackPane {
  private Paint normalPaint, hoverPaint, pressedPaint, disabledPaint;
  private String cacheKey;
  private FXIcon icon;

  public SvgIconPane(String key, String normal, String hover, String pressed, String disabled, Paint normalColor, Paint hoverColor, Paint pressedColor, Paint disabledColor, int w, int h) {
    normalPaint = normalColor == null ? UIUtil.normalIconPaint() : normalColor;
    hoverPaint = hoverColor == null ? UIUtil.hoverIconPaint() : hoverColor;
    pressedPaint = pressedColor == null ? UIUtil.pressedIconPaint() : pressedColor;
    disabledPaint = disabledColor == null ? UIUtil.disabledIconPaint() : disabledColor;
    addSvgPath(normal, normalPaint, w, h);
    addSvgPath(hover, hoverPaint, w, h);
    addSvgPath(pressed, pressedPaint, w, h);
    addSvgPath(disabled, disabledPaint, w, h);
    setSize(w, h);
    // The path strings are not part of the key, so the caller's key must tell the shapes apart.
    cacheKey = key + ":" + normalPaint + ":" + hoverPaint + ":" + pressedPaint + ":" + disabledPaint + ":";
  }

  public FXIcon getIcon() { return icon; }
  public void setIcon(FXIcon icon) { this.icon = icon; }

  public void setSize(int w, int h) {
    setMinSize(w, h);
    setPrefSize(w, h);
    setMaxSize(w, h);
  }

  private void addSvgPath(String path, Paint color, int w, int h) {
    // Empty paths add no shape.
    if(CommonUtil.isEmpty(path)) return;
    path = "M 0 0 z " + path + " M " + w + " " + h + " z";  // Added a dummy path here so the bounds are always 0,0 to the given w/h, this allows scaling
    SVGPath svgPath = new SVGPath();
    svgPath.setContent(path);
    svgPath.setStrokeWidth(0.0);
    svgPath.setStroke(null);
    svgPath.setFill(color);
    this.getChildren().add(svgPath);
    // Because the bounds run from 0,0 to w,h, scaling by current size over w,h stretches the shape
    // to fill the pane; a 16-wide shape in a 32-wide pane gets scale 2.
    svgPath.scaleXProperty().bind(this.widthProperty().divide(w));
    svgPath.scaleYProperty().bind(this.heightProperty().divide(h));
  }

  public Image getSnapshot(boolean drawDisabledBg) {
    // The flag separates cache entries; the snapshot is taken the same way for both values.
    String key = cacheKey + getWidth() + ":" + getHeight() + ":" + drawDisabledBg;

    Image img = (Image)imageCache.get(key);
    if(img != null) return img;

    SnapshotParameters params = new SnapshotParameters();
    params.setFill(Color.TRANSPARENT);

    // A failed snapshot prints its stack trace and returns null without caching, so the next call
    // tries again.
    try { img = snapshot(params, null); }
    catch(Throwable e) {
      e.printStackTrace();
      return null;
    }
    imageCache.put(key, img);
    return img;
  }

  /**
   * Synchronized for concurrent access; entries are never removed, so the map grows with each new
   * key.
   */
  private static Map imageCache = Collections.synchronizedMap(new HashMap());
}
