/*
 * Edits the selector's bar sizes, as returned by AppSettings.getSelectorBarSizes(null), in a list
 * that can also be reordered by dragging. It keeps its controls in locals and hands the page three
 * lambdas instead of overriding hooks: one recomputes button states, one writes the list to
 * AppSettings after save, and one reports whether the list differs from the stored sizes. Drag
 * drops, add, remove and reset all call notifyChanged.
 */
package app.prefs;

import com.melsanex.common.CommonUtil;
import com.melsanex.common.ui.fx.ListDragDropHandler;
import app.licensing.AppSettings;
import com.melsanex.platform.sdk.common.BarSize;

import java.util.ArrayList;
import java.util.List;

import javafx.scene.control.Button;
import javafx.scene.control.ListView;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.Priority;
import app.settings.dialog.FormPage;
import app.settings.dialog.TabDialog;

public class BarSizeSelectorDialog extends FormPage
{
  public BarSizeSelectorDialog(TabDialog dialog)
  {
    super(dialog, "TITLE_BAR_SIZE_SELECTOR", "MSG_BAR_SIZE_SELECTOR");
  }

  @Override
  protected void buildContent()
  {
    ListView barSizeList = createListView(true);
    ListDragDropHandler ddh = new ListDragDropHandler((source, dropTarget) -> notifyChanged());
    ddh.install(barSizeList);
    
    Button addButton = createButton("BTN_ADD", e -> {
      // The picker is given the current items, and its result is used only if the dialog was not
      // cancelled, the size is non-null and it is not already listed; adding re-sorts the whole
      // list, replacing any order set by dragging.
      BarSizeDialog dialog = new BarSizeDialog(barSizeList.getItems());
      dialog.showAndWait();
      if(dialog.isCancelled()) return;
      BarSize bs = dialog.getBarSize();
      if (bs == null || barSizeList.getItems().contains(bs)) return;
      barSizeList.getItems().add(bs);
      CommonUtil.sort(barSizeList.getItems());
      notifyChanged();
    });
    
    Button removeButton = createButton("BTN_REMOVE", e -> {
      // Copied before removal because the live selection shrinks as its items leave the list.
      List l = new ArrayList(barSizeList.getSelectionModel().getSelectedItems());
      if (CommonUtil.isEmpty(l)) return;
      barSizeList.getItems().removeAll(l);
      notifyChanged();
    });
    
    Button resetButton = createButton("BTN_RESET", e -> {
      barSizeList.getItems().setAll(AppSettings.getSelectorBarSizes(null));
      notifyChanged();      
    });
    
    addRowNodes(createButtonRow(addButton, removeButton, resetButton));
    GridPane.setVgrow(barSizeList, Priority.ALWAYS);
    addRowNodes(barSizeList);
    barSizeList.getItems().setAll(AppSettings.getSelectorBarSizes(null));
    
    setUpdatedListener(() -> {
      addButton.setDisable(false);
      resetButton.setDisable(CommonUtil.sameElements(barSizeList.getItems(), AppSettings.getSelectorBarSizes(null)));
      removeButton.setDisable(CommonUtil.isEmpty(barSizeList.getSelectionModel().getSelectedItems()));
    });
    
    setAfterSaveListener(() -> { AppSettings.setSelectorBarSizes(barSizeList.getItems()); });
    setModifiable(() -> !CommonUtil.sameElements(AppSettings.getSelectorBarSizes(null), barSizeList.getItems()));
  }

}
