package com.melsanex.common.ui.util;

import com.melsanex.common.ui.UIUtil;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Path2D;
import java.util.ArrayList;
import java.util.List;

import javafx.scene.Node;
import javafx.scene.image.Image;
import javafx.scene.paint.Paint;

/**
 * Vector icon that can be drawn in up to four colours (normal, highlight, active, disabled),
 * either as a JavaFX node, as an image or onto a Graphics2D.
 */
public interface FXIcon
{
  // Must be implemented
  public Node get(Paint color, Paint highlightColor, Paint activeColor, Paint disabledColor, int width, int height);
  /**
   * Builds the icon at the given height; the width is left to the implementation.
   */
  public Node getHeight(Paint color, Paint highlightColor, Paint activeColor, Paint disabledColor, int height);
  
  // Must be implemented
  public Image getImage(Paint color, Paint highlightColor, Paint activeColor, Paint disabledColor, int width, int height);

  // Must be implemented, one path per color, a null may be added to this list if there is no item, eg. if a disabled color is not supported
  // The Path2D object contains instructions to draw the icon - x/y from 0->srcWidth,srcHeight
  public List getPaths();
  
  // Must be implemented to return the width for the path coordinates
  public double getSrcWidth();
  
  // Must be implemented to return the height for the path coordinates
  public double getSrcHeight();  

  // Default implementation for standard colors
  default public Node heightIcon(Paint color, int height)
  {
    return getHeight(color, null, null, null, height);
  }
  
  // Default implementation for standard colors
  default public Node heightIcon(Paint color, Paint highlightColor, int height)
  {
    return getHeight(color, highlightColor, null, null, height);
  }
  
  // Default implementation for standard colors
  default public Node heightIcon(Paint color, Paint highlightColor, Paint activeColor, int height)
  {
    return getHeight(color, highlightColor, activeColor, null, height);
  }
  
  // Default implementation for no size
  default public Node get()
  {
    return get(UIUtil.getIconSize());
  }
  
  // Default implementation for standard colors, and 'sized' icon
  default public Node icon(Paint color)
  {
    return sizedIcon(color, null, null, null, UIUtil.getIconSize());
  }
  
  // Default implementation for standard colors, and 'sized' icon
  default public Node icon(Paint color, Paint highlightColor)
  {
    return sizedIcon(color, highlightColor, null, null, UIUtil.getIconSize());
  }

  // Default implementation for standard colors, and 'sized' icon
  default public Node get(Paint color, Paint highlightColor, Paint activeColor, Paint disabledColor)
  {
    return sizedIcon(color, highlightColor, activeColor, disabledColor, UIUtil.getIconSize());
  }
  
  // Default implementation for standard colors, and 'sized' icon
  default public Node scaledIcon(Paint color, int size)
  {
    return sizedIcon(color, null, null, null, size);
  }
  
  // Default implementation for standard colors, and 'sized' icon
  default public Node scaledIcon(Paint color, Paint highlightColor, int size)
  {
    return sizedIcon(color, highlightColor, null, null, size);
  }
  
  // Default implementation for standard colors, and 'sized' icon
  default public Node scaledIcon(Paint color, Paint highlightColor, Paint activeColor, int size)
  {
    return sizedIcon(color, highlightColor, activeColor, null, size);
  }
  
  // Default implementation for standard colors, and 'sized' icon
  default public Node sizedIcon(Paint color, Paint highlightColor, Paint activeColor, Paint disabledColor, int size)
  {
    return get(color, highlightColor, activeColor, disabledColor, size, size);    
  }

  // Default implementation for standard colors, and 'sized' icon
  default public Node get(int size)
  {
    return sizedIcon(null, null, null, null, size);
  }

  /**
   * Defaults to true, meaning the icon is drawn in the standard theme colours.
   */
  default public boolean isStandardColors()
  {
    return true;
  }

  // Default implementation for standard colors
  default public Image toImage()
  {
    return toImage(UIUtil.getIconSize());
  }

  // Default implementation for 'sized' icons
  default public Image toImage(int size)
  {
    return getImage(null, null, null, null, size, size);
  }

  default public void paintTo(Graphics2D g2, double x, double y, double dw)
  {
    paintTo(g2, x, y, dw, null);
  }

  default public void paintTo(Graphics2D g2, double x, double y, double dw, Color color)
  {
    paintTo(g2, x, y, dw, color, null);
  }

  default public void paintTo(Graphics2D g2, double x, double y, double dw, Color color, Color highlightColor)
  {
    paintTo(g2, x, y, dw, color, highlightColor, null);
  }

  default public void paintTo(Graphics2D g2, double x, double y, double dw, Color color, Color highlightColor, Color activeColor)
  {
    paintTo(g2, x, y, dw, color, highlightColor, activeColor, null);
  }

  /**
   * A null colour falls back to the matching theme icon colour. Path i is filled with colour i,
   * wrapping after four. The g2 argument must be an FXGraphics2D, or the cast fails.
   */
  default public void paintTo(Graphics2D g2, double x, double y, double dw, Color color, Color highlightColor, Color activeColor, Color disabledColor)
  {
    List<Color> colors = new ArrayList<>();
    colors.add(color == null ? UIUtil.getIconColor() : color);
    colors.add(highlightColor == null ? UIUtil.getIconHighlightColor() : highlightColor);
    colors.add(activeColor == null ? UIUtil.getIconActiveColor() : activeColor);
    colors.add(disabledColor == null ? UIUtil.getIconDisabledColor() : disabledColor);

    FXGraphics2D fxg2 = (FXGraphics2D)g2;
    fxg2.getGraphicsContext().save();
    g2.translate(x,y);

    // Scales the source coordinates to the requested width, for example 16 wide drawn at dw 32
    // gives a scale of 2. The height uses the same factor, so the aspect ratio is kept.
    double scale = dw / getSrcWidth();
    if (scale != 1.0) g2.scale(scale, scale);

    int i=0;
    List<Path2D> paths = getPaths();
    for(Path2D path : paths)
    {
      Color c = colors.get(i++);
      if (i >= colors.size()) i = 0;
      // Null paths still use up their colour slot, so the later paths keep their matching colours.
      if (path == null) continue;
      g2.setColor(c);
      g2.fill(path);
    }
    // Undoes the scale and translation in reverse order before the saved state is restored.
    g2.scale(1/scale, 1/scale);
    g2.translate(-x,-y);
    fxg2.getGraphicsContext().restore();
  }
}
