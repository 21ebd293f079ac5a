/*
 * Settings tab for picking which chart labels are shown and in what order, using two lists. The
 * available list holds one new entry for each label type the instrument supports that is not
 * already on the chart, kept sorted by type name. The selected list starts as a copy of the
 * chart's labels in their order. Buttons, double-clicks and drag and drop move entries between the
 * lists, reorder them or open an editor. fireUpdated sets which buttons are usable, and
 * saveChanges writes the selected list back to the chart settings.
 */
package app.ui.dialogs;

import com.melsanex.common.CommonUtil;
import com.melsanex.common.Enums$Icon;
import com.melsanex.common.ui.UIUtil;
import com.melsanex.common.ui.fx.ListDragDropHandler;
import app.licensing.AppSettings;
import com.melsanex.platform.common.Enums$ChartLabel;

import app.drawing.ChartLabelSettings;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javafx.geometry.Pos;
import javafx.scene.control.Button;
import javafx.scene.control.ListView;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Priority;
import javafx.scene.layout.VBox;

public class ChartLabelsPanel extends SettingsTab
{
  private ListView availableList, selectedList;
  private Button addButton, removeButton, removeAllButton, moveUpButton, moveDownButton, editButton;

  public ChartLabelsPanel(ChartSettingsDialog parent)
  {
    super(parent, "TAB_LABELS", "MSG_CHART_LABELS");
  }

  @Override
  protected void buildContent()
  {
    availableList = createListView(true);
    new ListDragDropHandler().install(availableList);
    selectedList = createListView(true);
    new ListDragDropHandler().install(selectedList);
    // These handlers use addButton and editButton, which are created below. The buttons only need
    // to exist by the time of a click.
    availableList.setOnMouseClicked((MouseEvent e) -> {if (UIUtil.isDoubleClick(e)) addButton.fire(); });
    selectedList.setOnMouseClicked((MouseEvent e) -> {if (UIUtil.isDoubleClick(e)) editButton.fire(); });
    
    addButton = createButton(">", e -> {
      // The selection is copied first because the selection model's list is live and changes as
      // items are removed.
      List<ChartLabelSettings> selected = new ArrayList<ChartLabelSettings>(availableList.getSelectionModel().getSelectedItems());
      availableList.getItems().removeAll(selected);
      availableList.getSelectionModel().clearSelection();
      int selectIndex = UIUtil.getSelectedIndex(selectedList);
      // With a selected row above the first, the moved items go in before it. Otherwise, including
      // when row 0 is selected, they are appended. For example, with row 2 selected, they are
      // inserted at index 2.
      if(selectIndex > 0) selectedList.getItems().addAll(selectIndex, selected);
      else selectedList.getItems().addAll(selected);
      selectedList.getSelectionModel().clearSelection();
      // The moved entries are selected again, and the list scrolls to the first one.
      for(ChartLabelSettings sel : selected)
        selectedList.getSelectionModel().select(sel);
      UIUtil.scrollTo(selectedList, selected.get(0));
    });
    removeAllButton = createButton("<<", e -> {
      // Every entry goes back to the available list and is sorted before the selected list is
      // cleared.
      availableList.getItems().addAll(selectedList.getItems());
      sortAvailable();
      selectedList.getItems().clear();
    });
    removeButton = createButton("<", e -> {
      // The entries go back in sorted order and stay selected, so they are easy to find.
      List<ChartLabelSettings> selected = new ArrayList<ChartLabelSettings>(selectedList.getSelectionModel().getSelectedItems());
      selectedList.getItems().removeAll(selected);
      selectedList.getSelectionModel().clearSelection();
      availableList.getItems().addAll(selected);
      sortAvailable();
      availableList.getSelectionModel().clearSelection();
      for(ChartLabelSettings sel : selected)
        availableList.getSelectionModel().select(sel);
      UIUtil.scrollTo(availableList, selected.get(0));
    });
    moveUpButton = createIconButton(Enums$Icon.ARROW_UP, e -> {
      UIUtil.moveSelectedUp(selectedList);
    });
    moveDownButton = createIconButton(Enums$Icon.ARROW_DOWN, e -> {
      UIUtil.moveSelectedDown(selectedList);
    });
    editButton = createIconButton(Enums$Icon.PENCIL, e -> {
      // The editor applies only to the single selected entry and blocks until it is closed.
      ChartLabelSettings labelSettings = (ChartLabelSettings)selectedList.getSelectionModel().getSelectedItem();
      if(labelSettings == null) return;
      LabelSettingsDialog dialog = new LabelSettingsDialog(getTheme(), labelSettings);
      dialog.showAndWait();
    });
    
    VBox.setVgrow(availableList, Priority.ALWAYS);
    VBox.setVgrow(selectedList, Priority.ALWAYS);
    
    VBox availableLayout = new VBox(getSpacing(), createHeader("LBL_AVAILABLE_LABELS"), availableList);
    HBox.setHgrow(availableLayout, Priority.ALWAYS);
    VBox transferLayout = new VBox(addButton, removeButton, removeAllButton);
    transferLayout.setAlignment(Pos.CENTER);
    VBox selectedLayout = new VBox(getSpacing(), createHeader("LBL_LABELS"), selectedList);
    HBox.setHgrow(selectedLayout, Priority.ALWAYS);
    VBox editLayout = new VBox(moveUpButton, moveDownButton, editButton);
    editLayout.setAlignment(Pos.CENTER);

    setCenter(createHBox(8, availableLayout, transferLayout, selectedLayout, editLayout));
    
    List<ChartLabelSettings> availableLabels = new ArrayList<ChartLabelSettings>();
    // This is a copy, so edits in the tab do not change the chart until saveChanges runs.
    List<ChartLabelSettings> selectedLabels = new ArrayList<ChartLabelSettings>(getChart().getSettings().getLabels());
    
    // A type is left out if any selected label already has it, or if the instrument does not
    // support it.
    for (Enums$ChartLabel clab : Enums$ChartLabel.values())
    {
      boolean found = false;
      for (ChartLabelSettings label : selectedLabels)
      {
        if (label.getType() == clab)
        {
          found = true;
          break;
        }
      }
      if (!found && clab.isSupported(getInstrument()))
      {
        // Add this item to the available list
        availableLabels.add(new ChartLabelSettings(clab));    
      }
    }
    availableList.getItems().addAll(availableLabels);
    selectedList.getItems().addAll(selectedLabels);
    sortAvailable();
  }
  
  private void sortAvailable()
  {
    // Sorting uses each type's toString text, so the order is alphabetical rather than the enum's
    // declared order.
    Collections.sort(availableList.getItems(), (ChartLabelSettings a, ChartLabelSettings b) -> (a.getType().toString().compareTo(b.getType().toString())));
  }
  
  @Override
  public void onBeforeShow() 
  {
    // Before the tab is shown, the current selected list is saved as the default labels.
    AppSettings.saveDefaultLabels(new ArrayList<ChartLabelSettings>(selectedList.getItems()));
  }

  @Override
  protected void saveChanges()
  {
    // A new list is passed so that the chart settings do not share the list view's item list.
    ArrayList<ChartLabelSettings> settings = new ArrayList<ChartLabelSettings>(selectedList.getItems());
    getChart().getSettings().setLabels(settings);
  }

  @Override
  public void fireUpdated()
  {
    // Add needs a selection in the available list. Remove and moving up or down need at least one
    // selected label, and Edit needs exactly one.
    addButton.setDisable(CommonUtil.isEmpty(availableList.getSelectionModel().getSelectedItems()));
    boolean remove = selectedList.getSelectionModel().getSelectedItems().size() > 0;
    removeButton.setDisable(!remove);
    moveUpButton.setDisable(!remove);
    moveDownButton.setDisable(!remove);
    editButton.setDisable(selectedList.getSelectionModel().getSelectedItems().size() != 1);
  }

}
