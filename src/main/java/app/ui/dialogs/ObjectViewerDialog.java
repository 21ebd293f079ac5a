/*
 * Lists the AnalysisComponents drawn on the graphs of one CompositeGraph in a multi-select table,
 * and lets the user filter, delete, reorder, lock, unlock, hide and edit them. The filter field
 * and both combos call refresh, which rebuilds the rows from the graphs each time. The table
 * selection drives updateButtonStates and every toolbar action. Context menu items, keys and
 * double clicks only fire the toolbar buttons, so each action has one code path. The dialog
 * subscribes to each graph's FigureEditor so that reported additions and removals trigger a
 * refresh, and destroy unsubscribes it.
 */
package app.ui.dialogs;

import com.melsanex.platform.databean.Columns$Figure;

import com.melsanex.common.CommonUtil;
import com.melsanex.common.Enums$Icon;
import com.melsanex.common.ui.UIUtil;
import app.licensing.AppSettings;
import com.melsanex.platform.common.FeatureFlags;
import com.melsanex.platform.databean.TableConfig;
import com.melsanex.platform.ui.draw.CompositeGraph;
import com.melsanex.platform.ui.draw.Figure;
import com.melsanex.platform.ui.draw.Graph;
import com.melsanex.platform.ui.draw.component.AnalysisComponent;
import com.melsanex.platform.ui.draw.component.LineBasedComponent;

import chart.style.FigureEditor;
import chart.style.StyleListener;
import app.drawing.InstrumentStudy;
import chart.ComponentSettingsDialog;
import app.datacontext.InstrumentOverlay;
import app.datacontext.StudyWrapper;
import app.datacontext.StudyWrapper2;
import app.ui.settings.StudyDialog;
import app.ui.BaseDialog;

import java.util.ArrayList;
import java.util.List;

import javafx.application.Platform;
import javafx.scene.control.Button;
import javafx.scene.control.ComboBox;
import javafx.scene.control.ContextMenu;
import javafx.scene.control.Label;
import javafx.scene.control.SelectionMode;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableRow;
import javafx.scene.control.TableView;
import javafx.scene.control.TextField;
import javafx.scene.control.ToolBar;
import javafx.scene.input.KeyCode;
import javafx.scene.layout.BorderPane;

public class ObjectViewerDialog extends BaseDialog implements StyleListener
{
  public ObjectViewerDialog(CompositeGraph cg)
  {
    super(null, true);
    compositeGraph = cg;
    setTitle(translate("TITLE_OBJECT_VIEWER", cg.getTitle()));
    setMessage("MSG_OBJECT_VIEWER", 800);
    setIcon(Enums$Icon.OBJECTS);
    addButtons(createButton("BTN_CLOSE"));

    filterField = createTextField("", 300, false);
    // Filtering runs on every key release, so the table follows the text as it is typed.
    filterField.setOnKeyReleased(e -> refresh());

    typeCombo = createComboBox(translate("LBL_ALL"));
    typeCombo.setOnAction(e -> refresh());

    // refresh compares this value against Boolean.TRUE and Boolean.FALSE by identity, and any
    // other value leaves visibility unfiltered.
    visibleCombo = createValueComboBox(translate("LBL_ALL"), true, false);
    visibleCombo.setOnAction(e -> refresh());

    deleteButton = createIconButton(Enums$Icon.DELETE, "TIP_REMOVE_SELECTED_ITEMS", evt -> {
      List<AnalysisComponent> comps = getSelectedComponents();
      if (CommonUtil.isEmpty(comps)) return;
      List<AnalysisComponent> removedComps = new ArrayList<>(comps);
      // The whole selection is offered to each graph of the composite, since refresh gathers
      // components from all of them.
      for(Graph g : compositeGraph.getGraphs()) g.removeFigures(removedComps, false);
      updateButtonStates();
      UIUtil.runLater(() -> UIUtil.refresh(table));
    });

    visibilityButton = createIconButton(Enums$Icon.BIRDS_EYE_VIEW, "TIP_VISIBILITY", evt -> {
      if (!FeatureFlags.hasVisibility()) return;
      // Only transient components reach the visibility dialog, and nothing opens if no selected
      // component is transient.
      List<AnalysisComponent> comps = getRemovableSelection();
      if (CommonUtil.isEmpty(comps)) return;
      new VisibilityDialog(comps)
        .showAndWait();
      // Visibility may have changed, so refresh reapplies the visible filter once the dialog
      // closes.
      refresh();
      updateButtonStates();
      UIUtil.runLater(() -> UIUtil.refresh(table));
    });

    moveFrontButton = createIconButton(Enums$Icon.MOVE_FRONT, "TIP_MOVE_FRONT", evt -> {
      List<AnalysisComponent> comps = getSelectedComponents();
      if (CommonUtil.isEmpty(comps)) return;
      // Every graph gets a move call for every selected figure, in selection order.
      for(Graph g : compositeGraph.getGraphs()) {
        for(Figure f : comps) g.moveToFront(f);
      }
    });

    moveBackButton = createIconButton(Enums$Icon.MOVE_BACK, "TIP_MOVE_BACK", evt -> {
      List<AnalysisComponent> comps = getSelectedComponents();
      if (CommonUtil.isEmpty(comps)) return;
      for(Graph g : compositeGraph.getGraphs()) {
        for(AnalysisComponent comp : comps) g.moveToBack(comp);
      }
    });

    lockButton = createIconButton(Enums$Icon.LOCK, "TIP_LOCK_FIGURES", evt -> {
      List<AnalysisComponent> comps = getSelectedComponents();
      if (CommonUtil.isEmpty(comps)) return;
      for(AnalysisComponent comp : comps) {
        // Locking only sets the "locked" entry in each component's data, and the table is redrawn
        // afterwards.
        comp.getData().set("locked", true);
      }
      UIUtil.runLater(() -> UIUtil.refresh(table));
    });

    unlockButton = createIconButton(Enums$Icon.UNLOCK, "TIP_UNLOCK_FIGURES", evt -> {
      List<AnalysisComponent> comps = getSelectedComponents();
      if (CommonUtil.isEmpty(comps)) return;
      for(AnalysisComponent comp : comps) {
        comp.getData().set("locked", false);
      }
      UIUtil.runLater(() -> UIUtil.refresh(table));
    });

    propertiesButton = createIconButton(Enums$Icon.PROPERTIES, "TIP_PROPERTIES", evt -> {
      List<AnalysisComponent> comps = getSelectedComponents();
      if (CommonUtil.isEmpty(comps)) return;
      // Only the first selected component is edited, and updateButtonStates enables this button
      // only when exactly one row is selected.
      AnalysisComponent comp = comps.get(0);

      if (comp instanceof LineBasedComponent) {
        ComponentSettingsDialog dialog = ((LineBasedComponent)comp).createPopupMenu();
        if (dialog == null) return;
        dialog.showAndWait();
      }
      else if (comp instanceof StudyWrapper2) {
        StudyWrapper2 sw = (StudyWrapper2)comp;
        // Unsupported studies are skipped, and the edit goes through the wrapper from getStudyHost
        // rather than through sw itself.
        if (!sw.getStudyInfo().isSupported()) return;
        StudyWrapper wrapper = sw.getStudyHost();
        // The study edit lasts while the dialog is open.
        AppSettings.beginStudyEdit(wrapper.getStudyInfo());
        new StudyDialog(ObjectViewerDialog.this, wrapper, false)
          .showAndWait();
        AppSettings.endStudyEdit(wrapper.getStudyInfo());
      }
      else if (comp instanceof InstrumentOverlay) {
        if (!FeatureFlags.hasMultiInstrument()) return;
        InstrumentOverlay comp2 = (InstrumentOverlay)comp;
        // An overlay's data object is cast to an InstrumentStudy, which the dialog edits against
        // the overlay's own graph.
        InstrumentStudy study = (InstrumentStudy)comp.getData();
        new InstrumentOverlayDialog(comp2.getGraph(), study, false)
          .showAndWait();
      }
      else {
        CommonUtil.log.warning("MWUtil::editComponent() unhandled component type: "+comp.getClass().getName());
      }
      // Every branch that reaches this point refreshes, while the early returns above skip the
      // refresh.
      refresh();
      UIUtil.runLater(() -> UIUtil.refresh(table));
    });

    ToolBar toolbar = new ToolBar(deleteButton);
    // The visibility button is added only when the feature flag is on, and its handler checks the
    // flag again.
    if (FeatureFlags.hasVisibility()) toolbar.getItems().add(visibilityButton);
    toolbar.getItems().addAll(moveFrontButton, moveBackButton, lockButton, unlockButton, propertiesButton);

    TableConfig tc = new TableConfig(Columns$Figure.ALL);
    table = new TableView();
    table.getSelectionModel().setSelectionMode(SelectionMode.MULTIPLE);
    // Each selection change recomputes which buttons are enabled.
    addListChangeListener(table.getSelectionModel().getSelectedItems(), () -> updateButtonStates());
    table.setPrefWidth(scale(800));
    table.setPrefHeight(scale(400));
    table.setTableMenuButtonVisible(true);
    styleTable(table);
    tc.configure(table);
    table.setOnKeyReleased(e -> {
      // Both keys go through fire, which does nothing on a disabled button, so key presses follow
      // the same enablement as the toolbar.
      if (UIUtil.isDeleteKey(e)) deleteButton.fire();
      if (UIUtil.isKey(e, KeyCode.ENTER) && FeatureFlags.hasVisibility()) visibilityButton.fire();
    });
    table.setOnContextMenuRequested(e -> {
      TableRow<?> row = (TableRow<?>)UIUtil.findParent(e.getTarget(), TableRow.class);
      if (row == null || row.getItem() == null) return;
      List<AnalysisComponent> targets = new ArrayList<>();
      AnalysisComponent comp = (AnalysisComponent)row.getItem();
      List<AnalysisComponent> list = getSelectedComponents();
      // Right-clicking a row outside the selection targets only that row, while right-clicking a
      // selected row targets the whole selection. Example: with A and B selected, right-clicking C
      // gives [C] and right-clicking A gives [A, B].
      if (comp != null && !list.contains(comp)) targets.add(comp);
      else targets.addAll(list);
      ContextMenu menu = new ContextMenu();
      // targets only decides which items appear, and the fired buttons act on the table's current
      // selection. Each item fires through Platform.runLater, so the button runs after the menu
      // action returns.
      if (targets.size() == 1) addMenuItem(menu, "LBL_PROPERTIES", a -> Platform.runLater(() -> propertiesButton.fire()));
      if (FeatureFlags.hasVisibility()) addMenuItem(menu, "LBL_VISIBILITY", a -> Platform.runLater(() -> visibilityButton.fire()));
      addMenuItem(menu, "LBL_MOVE_FRONT", a -> Platform.runLater(() -> moveFrontButton.fire()));
      addMenuItem(menu, "LBL_MOVE_BACK", a -> Platform.runLater(() -> moveBackButton.fire()));
      addMenuItem(menu, "LBL_LOCK", a -> Platform.runLater(() -> lockButton.fire()));
      addMenuItem(menu, "LBL_UNLOCK", a -> Platform.runLater(() -> unlockButton.fire()));
      addMenuItem(menu, "LBL_DELETE", a -> Platform.runLater(() -> deleteButton.fire()));
      menu.show(this, e.getScreenX(), e.getScreenY());
    });
    table.setOnMouseClicked(e -> {
      TableRow<?> row = (TableRow<?>)UIUtil.findParent(e.getTarget(), TableRow.class);
      // A null item means the click landed on an empty row, so it is ignored.
      if (row == null || row.getItem() == null) return;
      if (UIUtil.isDoubleClick(e)) propertiesButton.fire();
    });
    ((TableColumn)table.getColumns().get(0)).setSortType(TableColumn.SortType.ASCENDING);

    // The table is still empty here, so the label shows zero until the refresh at the end of the
    // constructor sets the real count.
    totalLabel = createStatusLabel(translate("LBL_TOTAL_OBJECTS", table.getItems().size()+""));

    BorderPane content = new BorderPane();
    content.setTop(createTopBar(createRow(createFieldLabel("LBL_FILTER"), filterField, createFieldLabel("LBL_TYPE"), typeCombo, createFieldLabel("LBL_VISIBLE"), visibleCombo), toolbar));
    content.setCenter(table);
    content.setBottom(totalLabel);
    setContent(content);
    focusOn(filterField);

    // Listeners go onto each graph's FigureEditor, and destroy removes them from the same graphs.
    for(Graph g : compositeGraph.getGraphs()) {
      g.getFigureEditor().addListener(this);
    }
    refresh();
  }

  @Override
  public void onItemsRemoved(FigureEditor editor, List items) {
    // The items list is ignored and the whole table rebuilt, and refresh touches controls, so it
    // is routed through runOnFxThread.
    UIUtil.runOnFxThread(() -> refresh());
  }

  @Override
  public void onItemsAdded(FigureEditor editor, List items) {
    UIUtil.runOnFxThread(() -> refresh());
  }

  @Override
  public void destroy()
  {
    super.destroy();
    for(Graph g : compositeGraph.getGraphs()) {
      g.getFigureEditor().removeListener(this);
    }
  }

  @Override
  public void updateButtonStates()
  {
    List<AnalysisComponent> comps = getSelectedComponents();
    boolean hasSelection = !CommonUtil.isEmpty(comps);
    boolean canDelete = hasSelection;
    boolean canHide = hasSelection;
    boolean canMove = hasSelection;

    // readOnly stays true only if every selected component is read-only, so delete is enabled once
    // any one is writable. Example: selecting a read-only X and a writable Y enables delete. With
    // an empty selection both readOnly and !hasSelection disable it.
    boolean readOnly = true;
    for(AnalysisComponent comp : comps) {
      if (!comp.isReadOnly()) readOnly = false;
      // canHide needs every selected component to be transient, the same test
      // getRemovableSelection applies.
      if (!comp.isTransient()) canHide = false;
    }
    for(AnalysisComponent comp : comps) {
      // Moving needs every selected component to report isTextEditable.
      if (!comp.isTextEditable()) canMove = false;
    }
    if (readOnly) canDelete = false;

    deleteButton.setDisable(!canDelete);
    visibilityButton.setDisable(!canHide);
    moveFrontButton.setDisable(!canMove);
    moveBackButton.setDisable(!canMove);
    propertiesButton.setDisable(comps.size() != 1);
  }

  // Guards against nested refreshes, e.g. from the type combo firing while its items are replaced
  private boolean refreshing = false;
  public void refresh()
  {
    // A call made while a refresh is running returns at once and is not replayed.
    if (refreshing) return;
    refreshing = true;

    // All components are collected before filtering, so the type combo lists every type present,
    // not only the types of the visible rows.
    List<AnalysisComponent> comps = new ArrayList<>();
    List<String> types = new ArrayList<>();
    types.add(translate("LBL_ALL"));
    for(Graph g : compositeGraph.getGraphs()) {
      for(Figure f : g.getFigures()) {
        if (!(f instanceof AnalysisComponent)) continue;
        AnalysisComponent comp = (AnalysisComponent)f;
        comps.add(comp);
        // Types keep first-seen order after the "All" entry, with no duplicates.
        if (!types.contains(comp.getTypeName())) types.add(comp.getTypeName());
      }
    }
    String filter = filterField.getText().trim().toUpperCase();
    String type = (String)typeCombo.getValue();
    // Items are replaced only when the list differs, and the old value is restored so the chosen
    // type survives. The refreshing flag stops the combo's action from re-entering meanwhile.
    if (!CommonUtil.sameElements(types, typeCombo.getItems())) {
      typeCombo.getItems().setAll(types);
      typeCombo.setValue(type);
    }
    // The "All" entry becomes an empty string, which turns off the type test below. Both sides are
    // upper-cased, so the type match ignores case.
    if (CommonUtil.equal(type, translate("LBL_ALL"))) type = "";
    type = type.toUpperCase();
    Boolean visible = null;
    if (visibleCombo.getValue() == Boolean.TRUE) visible = true;
    else if (visibleCombo.getValue() == Boolean.FALSE) visible = false;
    List<AnalysisComponent> filteredComps = new ArrayList<>();
    for(AnalysisComponent comp : comps) {
      if (visible != null && comp.isDisplayable() != (boolean)visible) continue;
      String type2 = comp.getTypeName().toUpperCase();
      if (!CommonUtil.isNullOrEmpty(type) && !CommonUtil.equal(type, type2)) continue;
      // An exception while reading the description is printed and the component is still kept.
      try {
        String desc = CommonUtil.stripTags(comp.getDescription()).toUpperCase();
        if (!CommonUtil.isNullOrEmpty(filter)) {
          // Filters under three characters match only the start of the type name or description,
          // while longer ones match anywhere. Example: "TR" drops a description "STRIKE", but
          // "TRI" keeps it.
          if (filter.length() < 3) {
            if (!type2.startsWith(filter) && !desc.startsWith(filter)) continue;
          }
          else if (type2.indexOf(filter) < 0 && desc.indexOf(filter) < 0) continue;
        }
      }
      catch(Exception ex) { ex.printStackTrace(); }
      filteredComps.add(comp);
    }
    // The table and the total both reflect only the filtered rows.
    table.getItems().setAll(filteredComps);
    totalLabel.setText(translate("LBL_TOTAL_OBJECTS", filteredComps.size()));

    refreshing = false;
  }

  private List<AnalysisComponent> getRemovableSelection()
  {
    List<AnalysisComponent> comps = getSelectedComponents();
    // The loop walks a copy so removing from comps is allowed, and the result holds only transient
    // components.
    for(AnalysisComponent comp : new ArrayList<>(comps)) {
      if (!comp.isTransient()) comps.remove(comp);
    }
    return comps;
  }

  private List<AnalysisComponent> getSelectedComponents()
  {
    // A copy is returned so callers can change the list without touching the selection model's
    // live list.
    return new ArrayList<>(table.getSelectionModel().getSelectedItems());
  }

  private CompositeGraph compositeGraph;
  private TextField filterField;
  private ComboBox typeCombo, visibleCombo;
  private Button deleteButton, visibilityButton, moveFrontButton, moveBackButton, propertiesButton, lockButton, unlockButton;
  private TableView table;
  private Label totalLabel;
}
