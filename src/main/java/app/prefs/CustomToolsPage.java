/*
 * Preferences page that edits a working list of custom tools, cloned from the stored settings when
 * the content is built, so edits stay local until saveChanges writes them back. Add, edit and
 * remove go through the toolbar buttons, and double click also triggers edit. Each change
 * refreshes the toolbar and keyboard-shortcut pages of the same dialog and notifies the form.
 * Saving removes Defaults entries for dropped tools, stores a deep copy of the list, registers
 * names set through setNameFor and saves the CUSTOM_TOOLS config.
 */
package app.prefs;

import app.settings.dialog.FormPage;
import app.settings.dialog.TabDialog;
import app.ui.GraphicProvider;
import com.melsanex.common.CommonUtil;
import com.melsanex.common.Enums$Icon;
import com.melsanex.common.ui.UIUtil;
import app.licensing.AppSettings;
import com.melsanex.platform.common.Enums$ConfigOption;
import com.melsanex.platform.databean.CustomTool;
import com.melsanex.platform.databean.Defaults;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.scene.control.Button;
import javafx.scene.control.ListView;
import javafx.scene.control.ToolBar;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.Priority;

public class CustomToolsPage extends FormPage {
  private ListView<CustomTool> toolList;
  /**
   * Names keyed by tool id, filled by setNameFor; saveChanges registers each non-empty one in
   * Defaults, and getNameFor prefers it over the Defaults value.
   */
  private Map toolNames = new HashMap();

  public CustomToolsPage(TabDialog parent) {
    super(parent, "TITLE_CUSTOM_TOOLS", "MSG_CUSTOM_TOOLS");
  }

  @Override
  protected void buildContent() {
    var addButton = iconButton(Enums$Icon.PLUS, (EventHandler<ActionEvent>)e -> {
      // A null tool opens the dialog for creation; the result is added only if the dialog was not
      // cancelled.
      var dialog = new CustomToolDialog(this, null);
      dialog.showAndWait();
      if (dialog.isCancelled()) return;
      toolList.getItems().add(dialog.getCustomTool());
      refreshToolbars();
      notifyChanged();
    });

    var editButton = iconButton(Enums$Icon.PENCIL, (EventHandler<ActionEvent>)e -> {
      var item = toolList.getSelectionModel().getSelectedItem();
      if (item == null) return;
      var dialog = new CustomToolDialog(this, item);
      dialog.showAndWait();
      if (dialog.isCancelled()) return;
      // The dialog receives the selected item itself, so the list is only refreshed to redraw it,
      // not re-added.
      UIUtil.refresh(toolList);
      refreshToolbars();
      notifyChanged();
    });

    var removeButton = iconButton(Enums$Icon.DELETE, (EventHandler<ActionEvent>)e -> {
      var items = toolList.getSelectionModel().getSelectedItems();
      toolList.getItems().removeAll(items);
      refreshToolbars();
      notifyChanged();
    });

    addRowNodes(new ToolBar(addButton, editButton, removeButton));

    toolList = createListView(300, -1, true,
        o -> ((CustomTool)o).getName(),
        (GraphicProvider)o -> ((CustomTool)o).getGraphic());
    List<CustomTool> tools = AppSettings.getCustomTools();
    // Clones keep page edits off the stored tools, which lets hasChanges compare the two lists.
    for(var tool : tools) toolList.getItems().add(tool.clone());
    // Double click reuses the edit button, so it follows the same single-selection rule.
    addDoubleClickHandler(toolList, e-> editButton.fire());
    GridPane.setVgrow(toolList, Priority.ALWAYS);
    addRowNodes(toolList);

    // Edit needs exactly one selected tool and remove at least one; with two selected, only add
    // and remove are enabled.
    setUpdatedListener(() -> {
      var n = toolList.getSelectionModel().getSelectedItems().size();
      addButton.setDisable(false);
      editButton.setDisable(n != 1);
      removeButton.setDisable(n == 0);
    });
  }

  @Override
  protected void saveChanges() {
    List<String> ids = new ArrayList<>();
    // Stored tools whose id is missing from the edited list lose their Defaults entry; e.g. stored
    // A and B with edited A removes B.
    for(var tool : toolList.getItems()) ids.add(tool.getId());
    List<CustomTool> old = AppSettings.getCustomTools();
    for(var tool : old) {
      if (!ids.contains(tool.getId())) Defaults.remove(tool.getId());
    }
    // A deep copy, so later edits on this page do not alter the stored list.
    AppSettings.setCustomTools(CommonUtil.deepCopy(toolList.getItems()));
    for(var tool : toolList.getItems()) {
      String name = (String)toolNames.get(tool.getId());
      // Tools without a name set on this page keep whatever Defaults already holds.
      if (CommonUtil.isNullOrEmpty(name)) continue;
      Defaults.register(tool.getId(), name);
    }
    AppSettings.saveConfig(Enums$ConfigOption.CUSTOM_TOOLS);
  }

  @Override
  protected boolean hasChanges() {
    return !CommonUtil.sameContents(AppSettings.getCustomTools(), toolList.getItems());
  }

  /**
   * Returns null for a null tool; otherwise a name set on this page wins over the Defaults entry.
   */
  public String getNameFor(CustomTool tool) {
    if (tool == null) return null;
    String name = (String)toolNames.get(tool.getId());
    if (!CommonUtil.isNullOrEmpty(name)) return name;
    return Defaults.get(tool.getId());
  }

  public void setNameFor(CustomTool tool, String name) {
    toolNames.put(tool.getId(), name);
  }

  public List getTools() {
    // Before buildContent runs, the list does not exist yet, so the stored tools are returned.
    if (toolList == null) {
      return AppSettings.getCustomTools();
    } else {
      return new ArrayList<>(toolList.getItems());
    }
  }

  private void refreshToolbars() {
    // Sibling pages are looked up by title; any page the dialog does not return is skipped.
    var p = (ToolbarPage)dialog.findByTitle("TITLE_TOOLBAR");
    if (p != null) p.refreshAvailable();
    var hp = (KeyboardShortcutsPage)dialog.findByTitle("TITLE_KEYBOARD_SHORTCUTS");
    if (hp != null) hp.loadRows();
  }
}
