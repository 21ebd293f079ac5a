/*
 * A settings bean for a highlight in a DOM column: a background colour, an override flag, and the
 * ids of the column and study it belongs to. Setters only write keyed values into the Settings
 * store, and onChange copies each changed value into the field that the getters return. The JavaFX
 * colour is derived lazily from the AWT background and cached until the background changes.
 */
package com.melsanex.platform.databean;

import com.melsanex.common.CommonUtil;
import com.melsanex.common.ui.UIUtil;

import java.awt.Color;

import org.json.JSONObject;

public class DOMHighlight extends Settings
{
  public DOMHighlight()
  {
    // Each new highlight gets a generated id; the JSON constructor skips this and takes whatever
    // id the JSON holds.
    setId(CommonUtil.generateId());
  }

  public DOMHighlight(Color bg, boolean override, String cid, String sid)
  {
    this();
    setBackground(bg);
    setOverride(override);
    setStudyId(sid);
    setColumnId(cid);
  }

  public DOMHighlight(JSONObject json)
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

  public String getColumnId()
  {
    return cid;
  }

  public void setColumnId(String cid)
  {
    set("cid", cid);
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

  public boolean isOverride()
  {
    return override;
  }

  public void setOverride(boolean override)
  {
    set("override", override);
  }

  public javafx.scene.paint.Color getBGFX()
  {
    // Converted once and reused; setBackground and an incoming "bg" change set the cache back to
    // null.
    if (bgFX != null) return bgFX;
    bgFX = UIUtil.toFXColor(background);
    return bgFX;
  }

  public void fromJSON(JSONObject json)
  {
    super.fromJSON(json);
  }

  /**
   * A highlight overrides by default until "override" is set otherwise.
   */
  private boolean override = true;
  private String id;
  private String sid;
  private String cid;
  private Color background;
  private javafx.scene.paint.Color bgFX;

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
      case "cid":
        this.cid = (String)get(id);
        break;
      case "bg":
        background = (Color)get(id);
        bgFX = null;
        break;
      case "override":
        override = is(id);
        break;
   }
  }

  public Definition getDefinition()
  {
    return def;
  }

  private static Definition def = new BarCollector2();
}
