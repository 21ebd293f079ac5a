package app.ui;

import com.melsanex.platform.databean.TableColumnInfo;

import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingConstants;

import javafx.beans.InvalidationListener;
import javafx.scene.Node;
import javafx.scene.control.ListView;
import javafx.scene.control.TableView;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.VBox;

/**
 * A pane of a settings page or wizard. The control updaters it registers run each time a
 * registered list's selection changes, and the parent is refreshed when the pane's changes are
 * applied. updateDisabled runs whenever the pane is enabled or disabled.
 */
public class BasePane extends BorderPane implements Refreshable {

  private final Refreshable parent;
  private final List<Runnable> updaters = new ArrayList<>();
  private boolean modified;

  public BasePane(Refreshable parent) {
    this.parent = parent;
    disabledProperty().addListener((InvalidationListener) o -> updateDisabled());
  }

  public Refreshable getParentRefreshable() { return parent; }

  /** Sets each control's enabled state from the pane's; runs when the pane's state changes. */
  public void updateDisabled() {
    for (Node n : getChildren()) n.setDisable(isDisable());
  }

  /** Writes the pane's edits to what it edits and refreshes the parent. */
  public void applyChanges() {
    if (parent != null) parent.refresh();
  }

  public void save() {
    applyChanges();
    modified = false;
  }

  public boolean isModified() { return modified; }

  public void setModified(boolean modified) { this.modified = modified; }

  /** True while a spinner of the pane holds text that is not a valid value. */
  public boolean hasErrors() { return hasErrors(this); }

  private static boolean hasErrors(Node node) {
    if (node instanceof javafx.scene.control.Spinner) {
      javafx.scene.control.Spinner s = (javafx.scene.control.Spinner) node;
      if (s.getValueFactory() == null || s.getValueFactory().getConverter() == null) return false;
      try {
        return s.getValueFactory().getConverter().fromString(s.getEditor().getText()) == null;
      } catch (RuntimeException e) {
        return true;
      }
    }
    if (node instanceof javafx.scene.Parent) {
      for (Node n : ((javafx.scene.Parent) node).getChildrenUnmodifiable()) if (hasErrors(n)) return true;
    }
    return false;
  }

  // ---- control updates ----

  /** Runs the updater now and each time the controls' state is updated. */
  public void setUpdateAction(Runnable updater) {
    updaters.add(updater);
    updater.run();
  }

  public void addControlUpdater(Runnable updater) { setUpdateAction(updater); }

  public void updateControls() {
    for (Runnable r : updaters) r.run();
  }

  public void updateControlStates() { updateControls(); }

  @Override
  public void refreshState() {
    updateControls();
    Refreshable.super.refreshState();
  }

  /** Updates the controls each time the list's selection or items change. */
  public void registerList(ListView list) {
    list.getSelectionModel().getSelectedItems().addListener((InvalidationListener) o -> updateControls());
    list.itemsProperty().addListener((InvalidationListener) o -> { modified = true; updateControls(); });
    if (list.getItems() != null) list.getItems().addListener((InvalidationListener) o -> { modified = true; updateControls(); });
  }

  /** Updates the controls each time the table's selection or items change. */
  public void bindSelection(TableView table) {
    table.getSelectionModel().getSelectedItems().addListener((InvalidationListener) o -> updateControls());
    table.itemsProperty().addListener((InvalidationListener) o -> { modified = true; updateControls(); });
    if (table.getItems() != null) table.getItems().addListener((InvalidationListener) o -> { modified = true; updateControls(); });
  }

  /** Gives the focus back to the node after the layout was rebuilt. */
  public void refocus(Node node) {
    focusNode(node);
  }

  // ---- factory ----

  public VBox createVerticalPane(Object... items) { return createVBox(items); }

  public ListView createListView(double height, boolean multiSelect) {
    ListView lv = createListView(multiSelect);
    lv.setPrefHeight(scale(height));
    return lv;
  }

  public TableView createTableView(boolean multiSelect) { return createTable(multiSelect); }

  /** A left-aligned column of the rows' property. */
  public TableColumnInfo textColumn(String property, String key, int width) {
    return new TableColumnInfo(property, key, width, SwingConstants.LEFT);
  }

  /** A right-aligned column of the rows' numeric property. */
  public TableColumnInfo numberColumn(String property, String key, int width) {
    return new TableColumnInfo(property, key, width, SwingConstants.RIGHT);
  }

  /** A centred column of the rows' property. */
  public TableColumnInfo centerColumn(String property, String key, int width) {
    return new TableColumnInfo(property, key, width, SwingConstants.CENTER);
  }
}
