package com.melsanex.platform.databean;

import com.melsanex.platform.common.Enums$ChartLink;

import java.awt.Color;

/**
 * <p>A heading row of a watch list: its name, colors, and the chart link its instruments are
 * opened with</p>
 */
public class WLSection extends ObservableBean implements WLEntry
{
  public WLSection(String name) { this.name = name; }

  public String getName() { return name; }
  public void setName(String name) { String old = this.name; this.name = name; firePropertyChange("name", old, name); }
  public Color getBg() { return bg; }
  public void setBg(Color c) { bg = c; }
  public Color getFg() { return fg; }
  public void setFg(Color c) { fg = c; }
  /** The chart link of the section's instruments, or null */
  public Enums$ChartLink getLink() { return link; }
  public void setLink(Enums$ChartLink link) { this.link = link; }

  @Override
  public LiveTicker getTicker() { return null; }

  @Override
  public Object getProperty(String p) { return "symbol".equals(p) ? name : null; }

  @Override
  public String toString() { return name; }

  private String name;
  private Color bg, fg;
  private Enums$ChartLink link;
}
