/*
 * Holds a named pair of top and bottom insets for a chart pane, which can be switched on or off,
 * in plain fields. getNVPs writes them out as name-value pairs. fromJSON reads them back with the
 * same defaults as the field initialisers, enabled true and both insets 0, so a value missing from
 * the JSON resets to its default.
 */
package app.drawing;

import com.melsanex.common.CommonUtil;
import com.melsanex.common.util.Callback2;
import com.melsanex.common.util.Identifiable;

import java.util.List;

import org.json.JSONObject;

/**
 * Padding/inset settings for a series/pane
 *
 */
public class PaneInsets implements Callback2, Identifiable
{
  public PaneInsets() {}
  public PaneInsets(JSONObject json) {
    fromJSON(json);
  }

  public String getName() { return name; }
  public void setName(String name) { this.name = name; }

  public boolean isEnabled() { return enabled; }
  public void setEnabled(boolean enabled) { this.enabled = enabled; }

  public int getTopInset() { return topInset; }
  public void setTopInset(int top) { this.topInset = top;}

  public int getBottomInset() { return bottomInset; }
  public void setBottomInset(int bottom) { this.bottomInset = bottom;}

  @Override
  public List getNVPs() {
    return CommonUtil.getList(stringNvp("name", name),
        boolNvp("enabled", enabled, true),
        intNvp("topInset", topInset, 0),
        intNvp("bottomInset", bottomInset, 0));
  }

  @Override
  public void fromJSON(JSONObject json) {
    name = json.str("name");
    enabled = json.is("enabled", true);
    topInset = json.getInt("topInset", 0);
    bottomInset = json.getInt("bottomInset", 0);
  }
  
  /**
   * Copies field by field through Object.clone; if cloning throws, null is returned instead.
   */
  public PaneInsets copy() {
    try {
      return (PaneInsets)super.clone();
    } catch(Exception x) {
      return null;
    }
  }
  
  @Override
  public Object clone() {
    return copy();
  }
  
  private String name;
  private boolean enabled = true;
  private int topInset = 0;
  private int bottomInset = 0;
}
