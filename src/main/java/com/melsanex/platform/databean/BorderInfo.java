package com.melsanex.platform.databean;

import com.melsanex.common.CommonUtil;
import com.melsanex.common.util.Callback2;

import java.awt.Color;
import java.util.List;

import org.json.JSONObject;

/**
 * A border drawn around a panel or cell: its line width, its color (null to follow the theme's
 * text color) and whether it is drawn.
 */
public class BorderInfo implements Callback2
{
  private float width = 1f;
  private Color color;
  private boolean enabled;

  public BorderInfo() { }

  public BorderInfo(float width, Color color, boolean enabled)
  {
    this.width = width;
    this.color = color;
    this.enabled = enabled;
  }

  public float getWidth() { return width; }
  public Color getColor() { return color; }
  public boolean isEnabled() { return enabled; }

  @Override
  public List getNVPs()
  {
    return CommonUtil.asList(nvp("width", width), nvp("color", color), nvp("enabled", enabled));
  }

  @Override
  public void fromJSON(JSONObject json)
  {
    if (json == null) return;
    width = (float)json.getDouble("width", 1);
    color = json.has("color") ? json.getColor("color") : null;
    enabled = json.is("enabled");
  }

  @Override
  public boolean equals(Object o)
  {
    if (!(o instanceof BorderInfo)) return false;
    BorderInfo b = (BorderInfo)o;
    return width == b.width && enabled == b.enabled && CommonUtil.isEqual(color, b.color);
  }

  @Override
  public int hashCode() { return Float.hashCode(width) * 31 + (enabled ? 1 : 0); }
}
