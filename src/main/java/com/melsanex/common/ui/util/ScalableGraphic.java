/*
 * Icon made of up to four path strings, one per colour role (primary, highlight, active,
 * disabled), with a fixed source width and height. The constructor turns the strings into paths
 * for getPaths once. get and getImage instead pass the raw strings and paints to a new SvgIconPane
 * sized to the request, and getImage returns that pane's snapshot. With a cache key set, snapshots
 * are shared through a static map.
 */
package com.melsanex.common.ui.util;

import com.melsanex.common.ui.UIUtil;
import com.melsanex.common.ui.fx.SvgIconPane;

import java.util.ArrayList;
import java.util.List;

import javafx.scene.Node;
import javafx.scene.image.Image;
import javafx.scene.paint.Paint;

public class ScalableGraphic implements FXIcon
{
  private List paths;
  private String primaryPath;
  private String secondaryPath;
  private String tertiaryPath;
  private String quaternaryPath;
  private String style;
  private int width;
  private int height;
  private String cacheKey;
  /**
   * Shared by all instances and keyed as built in getImage; this class only ever adds entries.
   */
  private static final java.util.Map<String, Image> IMAGE_CACHE = new java.util.concurrent.ConcurrentHashMap<>();

  public ScalableGraphic(String path, int width, int height)
  {
    this(path, null, null, null, width, height);
  }

  public ScalableGraphic(String primary, String highlight, String active, String disabled, int width, int height)
  {
    this.primaryPath = primary;
    this.secondaryPath = highlight;
    this.tertiaryPath = active;
    this.quaternaryPath = disabled;
    this.width = width;
    this.height = height;
    // Each string takes its slot even when null, so the list stays in the colour order paintTo
    // uses.
    paths = new ArrayList<>();
    paths.add(UIUtil.createPath(primaryPath));
    paths.add(UIUtil.createPath(secondaryPath));
    paths.add(UIUtil.createPath(tertiaryPath));
    paths.add(UIUtil.createPath(quaternaryPath));
  }

  public void setStyle(String style)
  {
    this.style = style;
  }

  /**
   * Shares the images this graphic makes (getImage) under the key: graphics given the same key,
   * colours and size reuse one snapshot. Null stops the sharing.
   */
  public void setCacheKey(String cacheKey)
  {
    this.cacheKey = cacheKey;
  }

  public String getCacheKey()
  {
    return cacheKey;
  }

  @Override
  public Node get(Paint primary, Paint highlight, Paint active, Paint disabled, int width, int height)
  {
    // There is nothing to draw without at least one path string.
    if (primaryPath == null && secondaryPath == null && tertiaryPath == null && quaternaryPath == null) return null;
    // The pane gets the source size from the fields, while setSize applies the requested size.
    SvgIconPane pane = new SvgIconPane(style, primaryPath, secondaryPath, tertiaryPath, quaternaryPath, primary, highlight, active, disabled, this.width, this.height);
    pane.setSize(width, height);
    pane.setIcon(this);
    return pane;
  }

  @Override
  public Node getHeight(Paint primary, Paint highlight, Paint active, Paint disabled, int height)
  {
    // Keeps the source aspect ratio: with a 24x16 source, a height of 32 gives a width of 48.
    int width = (int)Math.round(height * ((double)this.width/this.height));
    return get(primary, highlight, active, disabled, width, height);
  }

  @Override
  public Image getImage(Paint primary, Paint highlight, Paint active, Paint disabled, int width, int height)
  {
    if (primaryPath == null && secondaryPath == null && tertiaryPath == null && quaternaryPath == null) return null;
    // The key joins the cache key, the string form of each paint, the size and the theme flag, so
    // a theme switch produces fresh snapshots. Graphics with different paths must not share a
    // cache key, or they would return each other's images.
    String key = cacheKey == null ? null
        : cacheKey + "|" + primary + "|" + highlight + "|" + active + "|" + disabled + "|" + width + "x" + height + "|" + UIUtil.darkTheme;
    if (key != null)
    {
      Image cached = IMAGE_CACHE.get(key);
      if (cached != null) return cached;
    }
    SvgIconPane pane = new SvgIconPane(style, primaryPath, secondaryPath, tertiaryPath, quaternaryPath, primary, highlight, active, disabled, this.width, this.height);
    pane.setSize(width, height);
    pane.setIcon(this);
    Image image = pane.getSnapshot(UIUtil.darkTheme);
    // A null snapshot is not cached, so the next call tries again.
    if (key != null && image != null) IMAGE_CACHE.put(key, image);
    return image;
  }

  @Override
  public List getPaths()
  {
    return paths;
  }

  @Override
  public double getSrcWidth()
  {
    // The source width is the divisor paintTo uses to work out its scale.
    return width;
  }

  @Override
  public double getSrcHeight()
  {
    return height;
  }
}
