/*
 * Saves a TradePanel's current settings as a named trade panel template. The table of existing
 * templates uses the DOM template column layout, can be reordered by dragging, and fills the name
 * field when a row is selected. On save, the caller's optional handler runs first. The panel's
 * name-value pairs then get a width entry if none is present, are joined and parsed as JSON, and
 * lose their quantity and tif keys. The result is stored on the template, which is then
 * registered.
 */
package app.ui.dialogs;

import com.melsanex.platform.databean.Columns$Template;

import com.melsanex.common.Enums$Icon;
import com.melsanex.common.CommonUtil;
import com.melsanex.common.Enums;
import com.melsanex.common.ui.fx.TableDragHandler;
import com.melsanex.platform.databean.TableConfig;
import com.melsanex.platform.databean.TradePanelTemplate;

import app.ui.BaseDialog;
import orderbook.TradePanel;

import java.util.ArrayList;
import java.util.List;

import javafx.beans.value.ChangeListener;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.scene.control.ButtonBase;
import javafx.scene.control.TableView;
import javafx.scene.control.TextField;
import javafx.scene.layout.VBox;

import org.json.JSONObject;

public class TradePanelTemplateSaveDialog extends BaseDialog {
  private TradePanel panel;
  private TextField nameField;

  public TradePanelTemplateSaveDialog(TradePanel panel, Runnable saveHandler) {
    super(false);

    this.setTitle(getMessage("TITLE_SAVE_AS_TEMPLATE"));
    setIcon(Enums$Icon.SAVE_AS);
    setMessage("MSG_SAVE_AS_TEMPLATE", 550);

    this.panel = panel;

    nameField = createTextField("", 300, true);
    trackChanges(nameField);

    // The caller's handler runs before saveTemplate, even if the overwrite prompt is later
    // declined.
    EventHandler<ActionEvent> handler = (event) -> {
      if (saveHandler != null) {
        saveHandler.run();
      }
      saveTemplate();
    };

    ButtonBase saveBtn = createActionButton("BTN_SAVE_AS", true, handler);
    ButtonBase cancelBtn = createCancelButton();
    setButtons(saveBtn, cancelBtn);

    TableConfig tableCfg = new TableConfig(Columns$Template.DOM);
    TableView table = createTable(false);
    table.setPrefHeight(300);
    table.getItems().setAll(TradePanelTemplate.getAll());
    tableCfg.configure(table);

    // Each drag writes the table's current order back as the stored template order.
    new TableDragHandler((row, index) -> TradePanelTemplate.setAll(new ArrayList<TradePanelTemplate>(table.getItems()))).install(table);

    table.getSelectionModel().selectedItemProperty().addListener((ChangeListener<TradePanelTemplate>) (ov, t, t1) -> {
      TradePanelTemplate sel = (TradePanelTemplate) table.getSelectionModel().getSelectedItem();
      if (sel == null) return;
      nameField.setText(sel.getName());
    });

    setDoubleClickHandler(table, e -> okButton.fire());

    VBox vbox = createColumn(createRow(createLabel("LBL_TEMPLATE_NAME"), nameField), table);
    this.setContent(vbox);

    this.setStateUpdater(() -> {
      okButton.setDisable(CommonUtil.isEmpty(nameField.getText()));
    });

    setFocusNode(nameField);
  }

  private void saveTemplate() {
    String name = CommonUtil.trim(nameField.getText());
    TradePanelTemplate template = null;
    // No break, so if names repeat, the last matching template is the one reused.
    for (TradePanelTemplate tmp : TradePanelTemplate.getAll()) {
      if (CommonUtil.isEqual(tmp.getName(), name)) {
        template = tmp;
      }
    }
    if (template != null && !confirm("TITLE_OVERWRITE_EXISTING_TEMPLATE", getMessage("MSG_OVERWRITE_EXISTING_TEMPLATE", name))) {
      return;
    }

    if (template == null) {
      template = new TradePanelTemplate(name);
    }

    List<String> settings = panel.getPanelSettings().getNVPs();

    boolean foundWidth = false;
    // Looks for width by searching each pair's text for "width": rather than by parsing it; empty
    // entries are skipped.
    for (String s : settings) {
      if (!CommonUtil.isEmpty(s) && s.indexOf("\"width\":") >= 0) {
        foundWidth = true;
        break;
      }
    }

    if (!foundWidth) {
      // Added only when no width pair was found, so the joined JSON does not hold the key twice.
      settings.add(toNVP("width", panel.getWidth()));
    }

    // If building or parsing the JSON throws, the joined text and stack trace go to stderr and the
    // template is not registered, but the dialog still closes below.
    try {
      JSONObject json = new JSONObject(joinNVPs(settings));

      // The stored template never keeps quantity or tif, even when the panel's settings contain
      // them.
      json.remove("quantity");
      json.remove("tif");

      template.set("settings", json.toString());
      TradePanelTemplate.register(template);

    } catch (Exception e) {
      System.err.println(joinNVPs(settings));
      e.printStackTrace();
    }

    this.closeDialog(false);
  }
}
