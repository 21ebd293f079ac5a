/*
 * Lets the user choose which chart labels are shown, and in what order, by moving entries between
 * an "available" list and a "selected" list. Buttons, double-clicks and drag-and-drop move items,
 * arrow buttons reorder the selected list, and the pencil button opens a dialog for one selected
 * label. The available list is rebuilt from every supported label type not already in use and kept
 * sorted by type name. Saving stores a copy of the selected list in AppSettings and fires a CHART
 * change, and hasChanges compares that stored list with the current selection.
 */
package app.prefs;

import com.melsanex.platform.common.Enums$ChartLabel;
import com.melsanex.platform.common.Enums$ConfigOption;

import app.settings.dialog.FormPage;
import app.settings.dialog.TabDialog;
import app.ui.dialogs.LabelSettingsDialog;
import app.drawing.ChartLabelSettings;

import com.melsanex.common.CommonUtil;
import com.melsanex.common.Enums$Icon;
import com.melsanex.common.ui.UIUtil;
import com.melsanex.common.ui.fx.ListDragDropHandler;
import app.licensing.AppSettings;
import com.melsanex.platform.common.Enums;
import com.melsanex.platform.common.themes.ChartTheme;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javafx.event.EventHandler;
import javafx.geometry.Pos;
import javafx.scene.control.Button;
import javafx.scene.control.ListView;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Priority;
import javafx.scene.layout.VBox;

public class ChartLabelsPage extends FormPage {
  private ListView availableList;
  private ListView selectedList;
  private Button addButton;
  private Button removeButton;
  private Button removeAllButton;
  private Button moveUpButton;
  private Button moveDownButton;
  private Button editButton;

  public ChartLabelsPage(TabDialog dialog) {
    super(dialog, "TAB_LABELS", "MSG_CHART_LABELS");
  }

  @Override
  protected void buildContent() {
    // Both lists are created and given drag-and-drop handlers before the buttons exist.
    availableList = createListView(true);
    new ListDragDropHandler().install(availableList);
    selectedList = createListView(true);
    new ListDragDropHandler().install(selectedList);

    // These handlers read addButton and editButton only when a click happens. The buttons are
    // assigned below, during buildContent, so they exist before any click can arrive.
    availableList.setOnMouseClicked((e) -> { if(UIUtil.isDoubleClick(e)) addButton.fire(); });
    selectedList.setOnMouseClicked((e) -> { if(UIUtil.isDoubleClick(e)) editButton.fire(); });

    addButton = createButton(">", (e) -> {
      // The selection is copied first because removing items from the list also changes its live
      // selection view.
      List<?> items = new ArrayList<>(availableList.getSelectionModel().getSelectedItems());
      availableList.getItems().removeAll(items);
      availableList.getSelectionModel().clearSelection();
      // Only a positive index inserts at that position. For example, an index of 2 places the
      // moved items before the third entry, while 0 or less appends them at the end.
      int idx = UIUtil.getInsertIndex(selectedList);
      if(idx>0) selectedList.getItems().addAll(idx, items);
      else selectedList.getItems().addAll(items);
      selectedList.getSelectionModel().clearSelection();
      // All moved items are selected again in their new list, and the view scrolls to the first
      // one.
      for(Object o : items)
        selectedList.getSelectionModel().select(o);
      // items is non-empty here only when something was selected, which updateState requires by
      // disabling this button otherwise.
      UIUtil.scrollTo(selectedList, items.get(0));
    });

    removeAllButton = createButton("<<", (e)-> {
      // All selected labels are returned and the available list is sorted again before the
      // selected list is cleared.
      availableList.getItems().addAll(selectedList.getItems());
      sortAvailableLabels();
      selectedList.getItems().clear();
    });

    removeButton = createButton("<", (e)-> {
      List<?> items = new ArrayList<>(selectedList.getSelectionModel().getSelectedItems());
      selectedList.getItems().removeAll(items);
      selectedList.getSelectionModel().clearSelection();
      // Returned items are appended and then sorted, so they land at their alphabetical position
      // rather than at the end.
      availableList.getItems().addAll(items);
      sortAvailableLabels();
      availableList.getSelectionModel().clearSelection();
      for(Object o : items)
        availableList.getSelectionModel().select(o);
      UIUtil.scrollTo(availableList, items.get(0));
    });

    moveUpButton = createIconButton(Enums$Icon.ARROW_UP, (EventHandler)(e) -> { UIUtil.moveUp(selectedList); });
    moveDownButton = createIconButton(Enums$Icon.ARROW_DOWN, (EventHandler)(e) -> { UIUtil.moveDown(selectedList); });
    editButton = createIconButton(Enums$Icon.PENCIL, (EventHandler)(e) -> {
      ChartLabelSettings label = (ChartLabelSettings)selectedList.getSelectionModel().getSelectedItem();
      // Returns quietly when nothing is selected. The dialog edits the selected ChartLabelSettings
      // object that was passed to it.
      if(label == null) return;
      new LabelSettingsDialog(ChartTheme.getTheme(), label).showAndWait();
    });
    VBox.setVgrow(availableList, Priority.ALWAYS);
    VBox.setVgrow(selectedList, Priority.ALWAYS);

    VBox availBox = new VBox(getGap(), createHeader("LBL_AVAILABLE_LABELS"), availableList);
    HBox.setHgrow(availBox, Priority.ALWAYS);
    VBox addBox = new VBox(addButton, removeButton, removeAllButton);
    addBox.setAlignment(Pos.CENTER);
    VBox usedBox = new VBox(getGap(), createHeader("LBL_LABELS"), selectedList);
    HBox.setHgrow(usedBox, Priority.ALWAYS);
    VBox moveBox = new VBox(moveUpButton, moveDownButton, editButton);
    moveBox.setAlignment(Pos.CENTER);
    // Layout from left to right: the available column, the add and remove buttons, the selected
    // column, and the reorder and edit buttons, with both list columns growing horizontally.
    setCenter(createHBox(8, availBox, addBox, usedBox, moveBox));


    List<ChartLabelSettings> avail = new ArrayList<>();
    // The stored labels are copied, so moving items in the page does not change AppSettings before
    // a save.
    List<ChartLabelSettings> used = new ArrayList<>(AppSettings.getChartLabels());

    // Offer every supported label type that is not already in use
    for(Enums$ChartLabel label : Enums$ChartLabel.values()) {
      // A label type counts as used when any stored label has that type, so each type appears in
      // at most one of the two lists.
      boolean found = false;
      for(ChartLabelSettings s : used) {
        if(s.getType() == label) {
          found = true;
          break;
        }
      }
      if(!found && label.isSupported(null))
        avail.add(new ChartLabelSettings(label));
    }
    availableList.getItems().addAll(avail);
    selectedList.getItems().addAll(used);
    sortAvailableLabels();
  }

  /**
   * Sorts in place by the string form of each label's type.
   */
  private void sortAvailableLabels() {
    Collections.sort(availableList.getItems(), (a, b) -> ((ChartLabelSettings)a).getType().toString().compareTo(((ChartLabelSettings)b).getType().toString()));
  }

  @Override
  protected void saveChanges() {
    // A fresh copy of the selected items is saved, in the order shown, and the CHART change fires
    // afterwards.
    AppSettings.setChartLabels(new ArrayList(selectedList.getItems()));
    AppSettings.fireConfigChanged(Enums$ConfigOption.CHART);
  }

  @Override
  protected boolean hasChanges() {
    return !CommonUtil.isEqual(AppSettings.getChartLabels(), new ArrayList(selectedList.getItems()));
  }

  @Override
  public void updateState() {
    // Add needs at least one available item selected. Remove and move need at least one selected
    // label, and edit needs exactly one.
    boolean enabled = (!CommonUtil.isEmpty(availableList.getSelectionModel().getSelectedItems()));
    addButton.setDisable(!enabled);
    enabled = (selectedList.getSelectionModel().getSelectedItems().size() > 0);
    removeButton.setDisable(!enabled);
    moveUpButton.setDisable(!enabled);
    moveDownButton.setDisable(!enabled);
    editButton.setDisable(selectedList.getSelectionModel().getSelectedItems().size() != 1);
  }
}
