/*
 * Dialog that edits one TradePanel: its name and the ordered list of top-level widget settings.
 * Widgets are added and edited through TradeWidgetEditor and reordered or removed in a list view.
 * Only OK writes the name and the widget list back into the panel; the update action keeps the
 * toolbar buttons in step with the selection.
 */
package app.accounts;

import com.melsanex.common.CommonUtil;
import com.melsanex.common.Enums$Icon;
import com.melsanex.common.ui.UIUtil;
import com.melsanex.platform.common.Enums$TPWidget;

import app.ui.BaseDialog;
import app.widgets.TradePanel;
import app.widgets.WidgetSettings;

import java.util.ArrayList;

import javafx.scene.control.Button;
import javafx.scene.control.ListView;
import javafx.scene.control.TextField;
import javafx.scene.control.ToolBar;

class TradePanelEditor extends BaseDialog
{
  TradePanelEditor( TradePanelPreferencesDialog parent, TradePanel config)
  {
    this.setTitle(CommonUtil.isEmpty(config.getName())?getString("TITLE_NEW_TRADE_PANEL"):getString("TITLE_EDIT_TRADE_PANEL", config.getName()));
    ListView<WidgetSettings> listView = createListView(500, 300, true, w->((WidgetSettings)w).getLabel());
    listView.setMaxWidth(Double.MAX_VALUE);

    // The list view holds the working widget list; config's widget list is replaced by it only
    // when OK is pressed.
    listView.getItems().setAll(config.getWidgets());
    
    TextField nameField = createTextField(config, "name", 300, true);
    Button addButton = createIconButton(Enums$Icon.PLUS, e ->
    {
      WidgetSettings ws = new WidgetSettings();
      // isChildEditor is false here, so the child editor hides the colspan row; top-level widgets
      // only offer the trade options.
      TradeWidgetEditor editor = new TradeWidgetEditor(ws, false, Enums$TPWidget.getTradeOptions());
      editor.showAndWait();
      // A cancelled editor leaves its new WidgetSettings out of the list.
      if (editor.isCancelled()) return;
      
      listView.getItems().add(ws);
    });
    
    // The selected settings object itself is passed, so OK in the child editor changes it in the
    // list directly.
    Button editButton = createIconButton(Enums$Icon.PENCIL, e -> new TradeWidgetEditor(listView.getSelectionModel().getSelectedItem(), false, Enums$TPWidget.getTradeOptions()).showAndWait());
    Button deleteButton = createIconButton(Enums$Icon.DELETE, e -> { UIUtil.removeSelected(listView); fireChanged(); });
    Button moveUpButton = createIconButton(Enums$Icon.ARROW_UP, e -> { UIUtil.moveSelectedUp(listView); fireChanged(); });
    Button moveDownButton = createIconButton(Enums$Icon.ARROW_DOWN, e -> { UIUtil.moveSelectedDown(listView); fireChanged(); });
    setDeleteAction(listView, () -> deleteButton.fire());
    setDoubleClickAction(listView, e -> editButton.fire());

    setContent(createVerticalPane(
        createHorizontalPane(createLabel("LBL_NAME"), nameField), 
        new ToolBar(addButton, editButton, deleteButton, moveUpButton, moveDownButton), 
        listView));

    setButtons(createOkButton(e ->
    {
      // saveBoundValues writes the bound name field, then the widgets are stored as a new
      // ArrayList holding the list view's current items.
      saveBoundValues(getBoundControls(), config);
      config.set("widgets", new ArrayList<>(listView.getItems()));
      closeDialog(false);
      }), createCancelButton());
    
    setUpdateAction(() ->
    {
      // Edit needs exactly one selected item; move is disabled when nothing or every item is
      // selected, e.g. 3 items with all 3 selected.
      int sel = listView.getSelectionModel().getSelectedItems().size();
      addButton.setDisable(false);
      deleteButton.setDisable(sel == 0);
      editButton.setDisable(sel != 1);
      moveUpButton.setDisable(sel == 0 || sel == listView.getItems().size());
      moveDownButton.setDisable(sel == 0 || sel == listView.getItems().size());
    });
  }
}
