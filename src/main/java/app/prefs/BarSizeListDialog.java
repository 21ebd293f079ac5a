/*
 * Shows the stored bar sizes from AppSettings as an editable working list: add opens
 * NewBarSizeDialog with this page, remove drops the selected entries, and reset reloads the stored
 * list. The list view's items are the only working copy; saveChanges writes them back and
 * hasChanges compares them with the stored list. fireUpdated derives button states from that same
 * comparison and the current selection. addBarSize is the sorted, duplicate-free way to extend the
 * list.
 */
package app.prefs;

import com.melsanex.common.CommonUtil;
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

public class BarSizeListDialog extends FormPage
{
  private ListView barSizeList;
  private Button addButton;
  private Button removeButton;
  private Button resetButton;
  
  public BarSizeListDialog(TabDialog dialog)
  {
    super(dialog, "TITLE_BAR_SIZES", "MSG_BAR_SIZES");
  }

  @Override
  protected void buildContent()
  {
    addButton = createButton("BTN_ADD", e -> {
      NewBarSizeDialog dialog = new NewBarSizeDialog(BarSizeListDialog.this);
      dialog.showAndWait();
      notifyChanged();
    });
    
    removeButton = createButton("BTN_REMOVE", e -> {
      // The selection is copied first because removing items changes the live selected-items list
      // while removeAll would still be reading it.
      List l = new ArrayList(barSizeList.getSelectionModel().getSelectedItems());
      if (CommonUtil.isEmpty(l)) return;
      barSizeList.getItems().removeAll(l);
      notifyChanged();
    });
    
    resetButton = createButton("BTN_RESET", e -> {
      barSizeList.getItems().setAll(AppSettings.getBarSizes());
      notifyChanged();      
    });
    
    barSizeList = createListView(true);
    barSizeList.getItems().setAll(AppSettings.getBarSizes());
    GridPane.setVgrow(barSizeList, Priority.ALWAYS);
    
    addRowNodes(createButtonRow(addButton, removeButton, resetButton));
    addRowNodes(barSizeList);
  }
  
  @Override
  public void fireUpdated()
  {
    addButton.setDisable(false);
    // Reset stays disabled while the working list already matches the stored one, so it only
    // becomes usable after an edit.
    resetButton.setDisable(CommonUtil.sameElements(barSizeList.getItems(), AppSettings.getBarSizes()));
    removeButton.setDisable(CommonUtil.isEmpty(barSizeList.getSelectionModel().getSelectedItems()));
  }

  @Override
  protected void saveChanges()
  {
    AppSettings.setBarSizes(barSizeList.getItems());
  }

  @Override
  protected boolean hasChanges()
  {
    return !CommonUtil.sameElements(AppSettings.getBarSizes(), barSizeList.getItems());
  }

  public boolean containsBarSize(BarSize sz)
  {
    return barSizeList.getItems().contains(sz);
  }
  
  public void addBarSize(BarSize sz)
  {
    // A size already present is ignored; otherwise it is appended and the whole list re-sorted, so
    // an added size lands in sorted position rather than at the end.
    if (barSizeList.getItems().contains(sz)) return;
    barSizeList.getItems().add(sz);
    CommonUtil.sort(barSizeList.getItems());    
  }
}
