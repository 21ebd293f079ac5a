/*
 * Menu button for picking a drawing tool. It builds one submenu per tool category and puts each
 * allowed tool that has a component name into its category's submenu. Categories left empty are
 * not shown, so only tools that the Customize action can instantiate appear.
 */
package app.prefs;

import com.melsanex.common.CommonUtil;
import com.melsanex.platform.common.Enums$Tool;
import com.melsanex.platform.common.Enums$ToolCategory;

import app.ui.ActionMenuButton;

import java.util.ArrayList;
import java.util.List;

import javafx.scene.control.ContentDisplay;
import javafx.scene.control.Menu;
import javafx.scene.control.MenuItem;

class ToolChooser extends ActionMenuButton
{
  public ToolChooser(Enums$Tool selection)
  {
    super(selection, null);
    setContentDisplay(ContentDisplay.LEFT);
    setSelection(selection);
  }

  @Override
  protected List createItems()
  {
    List items = new ArrayList();
    Enums$ToolCategory[] categories = Enums$ToolCategory.values();
    for(Enums$ToolCategory cat : categories) {
      addCategoryMenu(items, cat);
    }
    return items;
  }

  private void addCategoryMenu(List items, Enums$ToolCategory cat)
  {
    Menu menu = createMenu(cat.toString());
    for(Enums$Tool tool : Enums$Tool.values()) {
      // Tools that are disallowed or have no component name are skipped in every category.
      if (!tool.isAllowed() || CommonUtil.isEmpty(tool.getComponent())) continue;
      if (cat != tool.getToolCategory()) continue;
      MenuItem item = createMenuItem(tool);
      if (item != null) menu.getItems().add(item);
    }
    // A category that has no qualifying tools adds no menu at all.
    if (!CommonUtil.isNullOrEmpty(menu.getItems())) items.add(menu);
  }
}
