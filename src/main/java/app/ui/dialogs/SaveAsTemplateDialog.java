/*
 * Dialog that saves a line-based component's current settings as a named template under the
 * component's template key. Its table lists the existing templates for that key; selecting one
 * copies its name into the field, and dragging rows writes the new order back. The save button
 * runs the caller's callback and then saveTemplate, which asks before overwriting a template with
 * the same name.
 */
package app.ui.dialogs;

import com.melsanex.platform.databean.Columns$Template;

import com.melsanex.common.Enums$Icon;
import com.melsanex.common.CommonUtil;
import com.melsanex.common.Enums;
import com.melsanex.common.ui.UIUtil;
import com.melsanex.platform.databean.ComponentTemplate;
import com.melsanex.platform.databean.TableConfig;
import com.melsanex.platform.ui.draw.component.LineBasedComponent;
import com.melsanex.common.ui.fx.TableDragHandler;

import app.drawing.ComponentModel;
import app.ui.BaseDialog;

import java.util.ArrayList;

import javafx.scene.control.ButtonBase;
import javafx.scene.control.TableView;
import javafx.scene.control.TextField;

public class SaveAsTemplateDialog extends BaseDialog
{
  private ComponentModel component;
  private TextField nameField;

  public SaveAsTemplateDialog(LineBasedComponent parentComp, Runnable runnable)
  {
    super(false);
    setTitle(translate("TITLE_CMP_SAVE_AS_TEMPLATE", parentComp.getTypeName()));
    setIcon(Enums$Icon.SAVE_AS);
    setMessage("MSG_SAVE_AS_TEMPLATE", 550);
    String key = parentComp.getDataModel().getTemplateKey();
    component = parentComp.getDataModel();

    nameField = addTextField("", 300, true);
    addField(nameField);
    // The callback runs before saving, so it also runs when the user later declines the overwrite
    // prompt.
    ButtonBase saveBtn = addButton("BTN_SAVE_AS", true, e -> { if (runnable != null) runnable.run(); saveTemplate(); });
    addButtons(saveBtn, createCancelButton());

    TableConfig config = new TableConfig(Columns$Template.CMP);
    TableView<ComponentTemplate> table = createTable(false);
    table.setPrefHeight(300);
    table.getItems().setAll(ComponentTemplate.getAll(key));
    config.configure(table);
    // After a drag, the whole table order for this key is written back through
    // ComponentTemplate.setAll.
    TableDragHandler handler = new TableDragHandler((node, row) -> ComponentTemplate.setAll(key, new ArrayList<>(table.getItems())));
    handler.install(table);
    table.getSelectionModel().selectedItemProperty().addListener((obs, old, selected) ->
    {
      ComponentTemplate t = table.getSelectionModel().getSelectedItem();
      if (t == null) return;
      nameField.setText(t.getName());
    });
    // Double-clicking a row fires okButton.
    table.setOnMouseClicked(e -> { if (UIUtil.isDoubleClick(e)) okButton.fire(); });

    setContent(createPane(createRow(createLabel("LBL_TEMPLATE_NAME"), nameField), table));
    // okButton stays disabled while the name field is empty.
    setValidator(() -> okButton.setDisable(CommonUtil.isEmpty(nameField.getText())));
    setInitialFocus(nameField);
  }

  private void saveTemplate()
    {
    // The name goes through toSafeName before the lookup, so typed names that map to the same safe
    // name count as the same template.
    String name = CommonUtil.toSafeName(nameField.getText());
    ComponentTemplate t = ComponentTemplate.find(component.getTemplateKey(), name);
    if (t != null)
    {
      // Declining the overwrite leaves the dialog open without saving.
      if (!askConfirm("TITLE_OVERWRITE_EXISTING_TEMPLATE", translate("MSG_OVERWRITE_EXISTING_TEMPLATE", name)))
        return;
    }
    // A found template object is reused, so register receives it with only its settings replaced.
    if (t == null) t = new ComponentTemplate(component.getTemplateKey(), name);
    t.setSettings(component.toJSON());
    System.err.println(component.toJSON());
    ComponentTemplate.register(t);
    closeWith(false);
  }
}
