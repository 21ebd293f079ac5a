/*
 * A user-defined tool entry: a named variant of a built-in Enums$Tool with four colours, offered
 * as an action item in the tools category. It is written out as name/value pairs by getNVPs and
 * restored by fromJSON under the same keys. Its graphic is the base tool's icon drawn with its own
 * colours. It is usable only when a base tool is set, that tool is allowed, and the custom-tools
 * feature flag is on.
 */
package com.melsanex.platform.databean;

import com.melsanex.common.CommonUtil;
import com.melsanex.common.ui.util.FXIcon;
import com.melsanex.common.util.Callback2;
import com.melsanex.common.util.Identifiable;
import com.melsanex.platform.common.Enums$ActionCategory;
import com.melsanex.platform.common.Enums$Feature;
import com.melsanex.platform.common.Enums$Tool;
import com.melsanex.platform.common.FeatureFlags;
import app.tools.ActionItem;

import java.util.List;

import javafx.scene.Node;
import javafx.scene.paint.Color;

import org.json.JSONObject;

public class CustomTool implements Callback2, Identifiable, ActionItem
{
  public CustomTool(String id, Enums$Tool baseTool)
  {
    this.id = id;
    this.baseTool = baseTool;
  }

  public CustomTool(JSONObject json)
  {
    fromJSON(json);
  }

  public Enums$Tool getBaseTool()
  {
    return baseTool;
  }

  public Color getColor1()
  {
    return color1;
  }

  public void setColor1(Color color1)
  {
    this.color1 = color1;
  }

  public Color getColor2()
  {
    return color2;
  }

  public void setColor2(Color color2)
  {
    this.color2 = color2;
  }

  public Color getColor3()
  {
    return color3;
  }

  public void setColor3(Color color3)
  {
    this.color3 = color3;
  }

  public Color getColor4()
  {
    return color4;
  }

  public void setColor4(Color color4)
  {
    this.color4 = color4;
  }

  /**
   * Writes id and name as string pairs, and the base tool and four colours through nvp(), using
   * the keys that fromJSON reads back.
   */
  @Override
  public List getNVPs()
  {
    String[] nvps = {stringNvp("id", id), stringNvp("name", name),
    nvp("baseTool", baseTool), nvp("color1", color1),
    nvp("color2", color2), nvp("color3", color3),
    nvp("color4", color4)};
    return CommonUtil.toList(nvps);
  }

  @Override
  public void fromJSON(JSONObject json)
  {
    id = json.str("id");
    name = json.str("name");
    // An unknown or missing tool name leaves baseTool as it was, null on a new object; such a
    // tool then has no icon and is not allowed.
    try
    {
      baseTool = Enums$Tool.valueOf(json.str("baseTool"));
    }
    catch (Exception e)
    {
    }

    // A missing colour key simply sets that colour from whatever getColorFX returns for it.
    color1 = json.getColorFX("color1");
    color2 = json.getColorFX("color2");
    color3 = json.getColorFX("color3");
    color4 = json.getColorFX("color4");
  }

  public String getId()
  {
    return id;
  }

  public void setName(String name)
  {
    this.name = name;
  }

  public String getName()
  {
    return name;
  }

  public String getLongName()
  {
    return name;
  }

  /**
   * Draws the base tool's icon with this tool's four colours, or returns null when no base tool is
   * known.
   */
  public Node getGraphic()
  {
    return baseTool == null ? null : baseTool.getIcon().get(color1, color2, color3, color4);
  }

  public FXIcon getIcon()
  {
    return baseTool == null ? null : baseTool.getIcon();
  }

  /**
   * All three conditions must hold; a tool loaded with an unrecognised base tool name fails the
   * first.
   */
  public boolean isAllowed()
  {
    return baseTool != null && baseTool.isAllowed() && FeatureFlags.hasFeature(Enums$Feature.CUSTOM_TOOLS);
  }

  public Object getCategory()
  {
    return Enums$ActionCategory.TOOLS;
  }

  /**
   * Returns a copy from Object.clone, or null if cloning throws.
   */
  public CustomTool clone()
  {
    try
    {
      return (CustomTool)super.clone();
    }
    catch (Exception e)
    {
    }
    return null;
  }


  private String id;
  private String name;
  private Enums$Tool baseTool;

  private Color color1;
  private Color color2;
  private Color color3;
  private Color color4;
}
