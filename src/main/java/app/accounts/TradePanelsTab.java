package app.accounts;

import com.melsanex.common.CommonUtil;
import com.melsanex.common.Enums$Icon;
import com.melsanex.common.ui.UIUtil;

import app.settings.dialog.TabDialog;
import app.widgets.TradePanel;

import java.util.ArrayList;
import java.util.List;

import javafx.scene.control.Button;
import javafx.scene.control.ListView;
import javafx.scene.control.ToolBar;

/**
 * Settings page listing the stored trade panels, with buttons to add, edit, delete and reorder
 * them. New and edited panels go through TradePanelEditor, and edits work on a clone that replaces
 * the selected entry only when the editor is not cancelled. hasChanges compares the working list
 * with the stored "panels" list, and saveChanges writes a copy back and saves the trade panel
 * settings. updateButtons ties button state to the page's disabled flag and the selection.
 */
class TradePanelsTab extends TradeTab
{
  /**
   * Gives access to the tradePanel whose settings hold the stored panel list that this page loads
   * and saves.
   */
  final TradePanelPreferencesDialog settings;
  private ListView<TradePanel> panelList;
  private Button addButton;
  private Button editButton;
  private Button deleteButton;
  private Button moveUpButton;
  private Button moveDownButton;
  
  public TradePanelsTab(TradePanelPreferencesDialog settings, TabDialog parent)
  {
    super(settings, parent, "TAB_PANELS", "MSG_TRADE_PANELS");
    this.settings = settings;
  }

  @Override
  protected void buildContent()
  {
    // Button lambdas read the panelList field when clicked, so building the list after the buttons
    // is fine.
    addButton = createIconButton(Enums$Icon.PLUS, e ->
    {
      TradePanel panel = new TradePanel();
      TradePanelEditor editor = new TradePanelEditor(settings, panel);
      editor.showAndWait();
      // On cancel the new panel is dropped and the list is unchanged.
      if (editor.isCancelled()) return;
      
      panelList.getItems().add(panel);
    });
    
    editButton = createIconButton(Enums$Icon.PENCIL, e ->
    {
      // edit a copy so that a cancelled edit leaves the stored panel untouched
      TradePanel panel = panelList.getSelectionModel().getSelectedItem().clone();
      TradePanelEditor editor = new TradePanelEditor(settings, panel);
      editor.showAndWait();
      if (editor.isCancelled()) return;
      // Puts the edited clone in place of the selected panel.
      UIUtil.replaceSelected(panelList, panel);
    });

    deleteButton = createIconButton(Enums$Icon.DELETE, e -> { UIUtil.removeSelected(panelList); fireChanged(); });
    moveUpButton = createIconButton(Enums$Icon.ARROW_UP, e -> { UIUtil.moveSelectedUp(panelList); fireChanged(); });
    moveDownButton = createIconButton(Enums$Icon.ARROW_DOWN, e -> { UIUtil.moveSelectedDown(panelList); fireChanged(); });
    // Each row shows the panel's "name" value.
    panelList = createListView(500, -1, true, p -> (String)((TradePanel)p).get("name"));
    panelList.getItems().setAll(settings.tradePanel.getSettings().getPanels());
    setDeleteAction(panelList, () -> deleteButton.fire());
    setDoubleClickAction(panelList, e -> editButton.fire());

    this.addRowNodes(new ToolBar(addButton, editButton, deleteButton, moveUpButton, moveDownButton));
    this.addRowNodes(panelList);
  }

  @SuppressWarnings("unchecked")
  @Override
  protected boolean hasChanges()
  {
    // The working list is copied into an ArrayList before comparing it with the stored list, so a
    // reorder or deletion counts as a change.
    return !CommonUtil.isSameList(new ArrayList<>(panelList.getItems()), (List<TradePanel>)settings.tradePanel.getSettings().get("panels"));
  }

  @SuppressWarnings("unchecked")
  @Override
  public void saveChanges()
  {
    // Stores a new list of the current items, then save persists the settings.
    settings.tradePanel.getSettings().set("panels", new ArrayList<>(panelList.getItems()));
    settings.tradePanel.save();
  }

  @Override
  public void updateButtons()
  {
    // A disabled page disables every button, whatever the selection.
    boolean disabled = this.isDisabled();
    int sel = panelList.getSelectionModel().getSelectedItems().size();
    addButton.setDisable(disabled);
    deleteButton.setDisable(disabled || sel == 0);
    editButton.setDisable(disabled || sel != 1);
    // Move buttons need a selection that does not cover every row; e.g. 4 panels with 4 selected
    // disables both.
    moveUpButton.setDisable(disabled || sel == 0 || sel == panelList.getItems().size());
    moveDownButton.setDisable(disabled || sel == 0 || sel == panelList.getItems().size());
  }

}
