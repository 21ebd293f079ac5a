/*
 * A settings bean for a text note tied to a study in the DOM, holding text, background, line
 * width, dash and visibility flags for the line, label and indicator. Setters write keyed values
 * into the Settings store, and onChange mirrors each changed key into the field the getters read.
 * The JavaFX background is derived lazily from the AWT colour and cached until the background
 * changes.
 */
package com.melsanex.platform.databean;

import com.melsanex.common.CommonUtil;
import com.melsanex.common.ui.UIUtil;

import java.awt.Color;

import org.json.JSONObject;

public class DOMNote extends Settings
{
  public DOMNote()
  {
    // Each new note gets a generated id; the JSON constructor takes its id from the JSON instead.
    setId(CommonUtil.generateId());
  }

  public DOMNote(String text, Color background, String sid)
  {
    this();
    setText(text);
    setBackground(background);
    setStudyId(sid);
  }

  public DOMNote(JSONObject json)
  {
    fromJSON(json);
  }

  public String getId()
  {
    return id;
  }

  public void setId(String id)
  {
    set("id", id);
  }

  public String getStudyId()
  {
    return sid;
  }

  public void setStudyId(String sid)
  {
    set("sid", sid);
  }

  public String getText()
  {
    return text;
  }

  public void setText(String text)
  {
    set("txt", text);
  }

  public Color getBackground()
  {
    return background;
  }

  public void setBackground(Color background)
  {
    set("bg", background);
    bgFX = null;
  }

  public javafx.scene.paint.Color getBGFX()
  {
    if (bgFX != null) return bgFX;
    // Converted once and reused; setBackground and an incoming "bg" change set the cache back to
    // null.
    bgFX = UIUtil.toFXColor(background);
    return bgFX;
  }

  public float getLineWidth()
  {
    return lineWidth;
  }

  public void setLineWidth(float lineWidth)
  {
    set("lw", lineWidth);
  }

  public float[] getLineDash()
  {
    return lineDash;
  }

  public void setLineDash(float[] lineDash)
  {
    set("dash", lineDash);
  }

  public boolean isLineEnabled()
  {
    return lineEnabled;
  }

  public void setLineEnabled(boolean enabled)
  {
    set("le", enabled);
  }

  public boolean isShowLabel()
  {
    return showLbl;
  }

  public void setShowLabel(boolean showLabel)
  {
    set("showLbl", showLabel);
  }

  public boolean isShowInd()
  {
    return showInd;
  }

  public void setShowInd(boolean showInd)
  {
    set("showInd", showInd);
  }

  public void fromJSON(JSONObject json)
  {
    super.fromJSON(json);
    // Map the short keys "ind", "lbl" and "e" onto the current settings
    if (json.has("ind", "e"))
    {
      setShowInd(json.is("ind"));
      setShowLabel(json.is("lbl"));
      // When "e" is false or absent the background is cleared to null, which also resets the
      // cached JavaFX colour.
      if (!json.is("e", false)) setBackground(null);
    }
  }

  private String id;
  private String sid;
  private String text;
  private Color background;
  /**
   * Defaults: width 1, no dash pattern, line off, label and indicator shown.
   */
  private float lineWidth = 1;
  private float[] lineDash = null;
  private javafx.scene.paint.Color bgFX;
  private boolean showLbl = true;
  private boolean showInd = true;
  private boolean lineEnabled = false;

  protected void onChange(String id, Object oldValue, Object newValue)
  {
    super.onChange(id, oldValue, newValue);
    switch (id)
    {
      case "id":
        this.id = (String)get(id);
        break;
      case "sid":
        this.sid = (String)get(id);
        break;
      case "txt":
        this.text = (String)get(id);
        break;
      case "bg":
        background = (Color)get(id);
        bgFX = null;
        break;
      case "lw":
        // A missing "lw" value falls back to 1, matching the field's default.
        lineWidth = (Float)get(id, 1f);
        break;
      case "dash":
        lineDash = (float[])get(id);
        break;
      case "le":
        lineEnabled = is(id);
        break;
      case "showLbl":
        showLbl = is(id);
        break;
      case "showInd":
        showInd = is(id);
        break;
    }
  }

  public Definition getDefinition()
  {
    return def;
  }

  private static Definition def = new ForkBottomComponent();
}
