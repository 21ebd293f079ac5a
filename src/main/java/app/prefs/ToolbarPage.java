/*
 * Lets the user edit six toolbars on a settings dialog page. Each toolbar's action list and
 * enabled flag are loaded from AppSettings into fields, edited through a pair of list views, and
 * written back by saveChanges. The combo box picks which toolbar the right-hand list shows.
 * refreshLists copies that toolbar's field into toolbarList and fills availableList with every
 * allowed action not already on it, while commitToolbarList copies edits back into the matching
 * field whenever toolbarList's items change. fireUpdated enables or disables the controls from the
 * chosen toolbar's check box and the current selections, and hasChanges compares all six fields
 * against AppSettings, so edits to toolbars not currently shown are kept and saved together.
 */
package app.prefs;

import com.melsanex.common.CommonUtil;
import com.melsanex.common.Enums$Icon;
import com.melsanex.common.ui.UIUtil;
import app.licensing.AppSettings;
import com.melsanex.platform.common.Action;
import com.melsanex.platform.common.Enums$ConfigOption;
import com.melsanex.platform.common.Enums$Tool;
import com.melsanex.platform.databean.CustomTool;
import com.melsanex.platform.databean.ToolGroup;

import app.settings.dialog.FormPage;
import app.settings.dialog.TabDialog;
import app.tools.ActionItem;
import app.ui.GraphicProvider;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javafx.beans.value.ChangeListener;
import javafx.event.EventHandler;
import javafx.geometry.Pos;
import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ComboBox;
import javafx.scene.control.ListView;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Priority;
import javafx.scene.layout.VBox;

public class ToolbarPage extends FormPage {
    /**
     * Working copies of each toolbar's actions, loaded in buildContent with disallowed entries
     * removed. The one matching the combo is replaced by commitToolbarList after every edit, and
     * all six are written out by saveChanges.
     */
    private List topActions;
    private List top2Actions;
    private List leftActions;
    private List rightActions;
    private List bottomActions;
    private List bsSelectorActions;
    /**
     * The left list holds allowed actions not on the chosen toolbar; toolbarList holds the chosen
     * toolbar's entries in order.
     */
    private ListView availableList;
    private ListView toolbarList;
    /**
     * Its values are localized texts from text(...), and every branch in the class identifies the
     * chosen toolbar by comparing against those texts, so another toolbar would need a matching
     * branch in each of those comparisons.
     */
    private ComboBox toolbarCombo;
    /**
     * One enabled flag per toolbar. rebuildLayout shows only the chosen toolbar's check box, but
     * saveChanges and hasChanges read all six.
     */
    private CheckBox topCheck;
    private CheckBox top2Check;
    private CheckBox bottomCheck;
    private CheckBox leftCheck;
    private CheckBox rightCheck;
    private CheckBox bsSelectorCheck;
    private Button addButton;
    private Button removeButton;
    private Button moveUpButton;
    private Button moveDownButton;
    private Button separatorButton;
    private Button spacerButton;
    private Button resetButton;
    private Button resetAllButton;

    public ToolbarPage(TabDialog dialog) {
        super(dialog, "TITLE_TOOLBAR", "MSG_TOOLBAR");
    }

    @Override
    protected void buildContent() {
        // Loading every toolbar up front lets the user switch between them in the combo without
        // losing edits that are not yet saved.
        topActions = filterAllowed(AppSettings.getTopToolbar());
        top2Actions = filterAllowed(AppSettings.getTop2Toolbar());
        leftActions = filterAllowed(AppSettings.getLeftToolbar());
        rightActions = filterAllowed(AppSettings.getRightToolbar());
        bottomActions = filterAllowed(AppSettings.getBottomToolbar());
        bsSelectorActions = filterAllowed(AppSettings.getBsSelectorToolbar());
        topCheck = checkBox("LBL_ENABLED", AppSettings.isTopToolbarEnabled());
        top2Check = checkBox("LBL_ENABLED", AppSettings.isTop2ToolbarEnabled());
        bottomCheck = checkBox("LBL_ENABLED", AppSettings.isBottomToolbarEnabled());
        leftCheck = checkBox("LBL_ENABLED", AppSettings.isLeftToolbarEnabled());
        rightCheck = checkBox("LBL_ENABLED", AppSettings.isRightToolbarEnabled());
        bsSelectorCheck = checkBox("LBL_ENABLED", AppSettings.isBsSelectorToolbarEnabled());
        // TB_CHOOSE is the starting value, so no toolbar is selected until the user picks one.
        toolbarCombo = comboBox(new String[]{text("TB_CHOOSE"), text("TB_TOP"), text("TB_TOP2"), text("TB_BOTTOM"), text("TB_LEFT"), text("TB_RIGHT"), text("TB_BS_SELECTOR")}, text("TB_CHOOSE"));
        availableList = createListView();
        toolbarList = createListView();
        // Each change to toolbarList's items, including the setAll calls in refreshLists, is
        // copied back into the field for the chosen toolbar.
        onItemsChanged(toolbarList, (Runnable) () -> commitToolbarList());
        // These handlers fire buttons that are created just below. The lambdas read those fields
        // only when a double-click happens, after buildContent has assigned them.
        onDoubleClick(availableList, (EventHandler<MouseEvent>) event -> addButton.fire());
        onDoubleClick(toolbarList, (EventHandler<MouseEvent>) event -> removeButton.fire());
        addButton = iconButton(Enums$Icon.ARROW_RIGHT);
        removeButton = iconButton(Enums$Icon.ARROW_LEFT);
        moveUpButton = iconButton(Enums$Icon.ARROW_UP);
        moveDownButton = iconButton(Enums$Icon.ARROW_DOWN);
        separatorButton = iconButton(Enums$Icon.SEPARATOR);
        spacerButton = iconButton(Enums$Icon.SPACER);
        // Restores defaults only for the toolbar shown in the combo and leaves the check boxes as
        // they are. With TB_CHOOSE selected no branch matches, and fireUpdated keeps this button
        // disabled in that case.
        resetButton = button("BTN_RESET", event -> {
            Object value = toolbarCombo.getValue();
            if (CommonUtil.equal(value, (Object)text("TB_TOP"))) {
                this.topActions = filterAllowed(AppSettings.getDefaultTopToolbar());
            }
            // equalsAny with a one-element array matches the same way as equal does in the other
            // branches.
            if (CommonUtil.equalsAny(value, new Object[]{text("TB_TOP2")})) {
                this.top2Actions = filterAllowed(AppSettings.getDefaultToolbar());
            }
            if (CommonUtil.equal(value, (Object)text("TB_LEFT"))) {
                this.leftActions = filterAllowed(AppSettings.getDefaultToolbar());
            }
            if (CommonUtil.equal(value, (Object)text("TB_RIGHT"))) {
                this.rightActions = filterAllowed(AppSettings.getDefaultToolbar());
            }
            if (CommonUtil.equal(value, (Object)text("TB_BOTTOM"))) {
                this.bottomActions = filterAllowed(AppSettings.getDefaultToolbar());
            }
            if (CommonUtil.equal(value, (Object)text("TB_BS_SELECTOR"))) {
                this.bsSelectorActions = filterAllowed(AppSettings.getDefaultBsSelectorToolbar());
            }
            this.refreshLists();
            this.updateState();
        });
        
        // Restores all six lists at once, whatever the combo shows. fireUpdated never disables
        // this button.
        resetAllButton = button("BTN_RESET_ALL", event -> {
        	this.bsSelectorActions = filterAllowed(AppSettings.getDefaultBsSelectorToolbar());
        	this.topActions = filterAllowed(AppSettings.getDefaultTopToolbar());
        	this.bottomActions = filterAllowed(AppSettings.getDefaultToolbar());
            this.top2Actions = filterAllowed(AppSettings.getDefaultToolbar());
            this.leftActions = filterAllowed(AppSettings.getDefaultToolbar());
            this.rightActions = filterAllowed(AppSettings.getDefaultToolbar());
            this.refreshLists();
            this.updateState();
        });
        
        // rebuildLayout runs first so the row-0 check box matches the new choice. refreshLists
        // then loads that toolbar's entries, and fireUpdated sets the control states from them.
        toolbarCombo.setOnAction(event -> {
            this.rebuildLayout();
            this.refreshLists();
            this.fireUpdated();
            this.availableList.requestFocus();
        });
        addButton.setOnAction(event -> {
            // The selection is copied because removing items from availableList changes its live
            // selected-items view.
            ArrayList list = new ArrayList(availableList.getSelectionModel().getSelectedItems());
            availableList.getItems().removeAll(list);
            availableList.getSelectionModel().clearSelection();
            // An index above zero inserts the moved actions at that position; zero or a negative
            // value appends them at the end.
            int n = UIUtil.getInsertionIndex(toolbarList);
            if (n > 0) {
                toolbarList.getItems().addAll(n, list);
            } else {
                toolbarList.getItems().addAll(list);
            }
            // Reselecting the moved items in toolbarList lets the user move or remove them right
            // away.
            toolbarList.getSelectionModel().clearSelection();
            for (ActionItem actionItem : (ArrayList<ActionItem>) list) {
                toolbarList.getSelectionModel().select(actionItem);
            }
            UIUtil.ensureVisible(toolbarList, list.get(0));
            this.updateState();
        });
        removeButton.setOnAction(event -> {
            ArrayList<ActionItem> list = new ArrayList<>(toolbarList.getSelectionModel().getSelectedItems());
            // Indices are sorted ascending so the offset below works. For selected indices 1, 3
            // and 4, the removals happen at 1, 3-1=2 and 4-2=2, which hits the original items 1, 3
            // and 4.
            ArrayList list2 = new ArrayList(toolbarList.getSelectionModel().getSelectedIndices());
            Collections.sort(list2);
            // each removal shifts the following indices down by one
            int n = 0;
            for (Integer n2 : (ArrayList<Integer>) list2) {
                int n3 = n2 - n;
                toolbarList.getItems().remove(n3);
                ++n;
            }
            toolbarList.getSelectionModel().clearSelection();
            // separators and spacers are not returned to the available list
            while (list.remove(Action.TB_SEPARATOR)) {}
            while (list.remove(Action.TB_SPACER)) {}
            // When only separators or spacers were removed, nothing is added back to
            // availableList.
            if (list.isEmpty()) {
                return;
            }
            availableList.getItems().addAll(list);
            availableList.getSelectionModel().clearSelection();
            for (ActionItem actionItem : list) {
                availableList.getSelectionModel().select(actionItem);
            }
            UIUtil.ensureVisible(availableList, list.get(0));
            this.updateState();
        });
        moveUpButton.setOnAction(event -> {
            UIUtil.moveSelectionUp(toolbarList);
            this.updateState();
        });
        moveDownButton.setOnAction(event -> {
            UIUtil.moveSelectionDown(toolbarList);
            this.updateState();
        });
        separatorButton.setOnAction(event -> {
            // The separator goes in front of the selected entry, or at the end when nothing is
            // selected (index -1).
            int n = toolbarList.getSelectionModel().getSelectedIndex();
            if (n < 0) {
                toolbarList.getItems().add(Action.TB_SEPARATOR);
            } else {
                toolbarList.getItems().add(n, Action.TB_SEPARATOR);
            }
            this.updateState();
        });
        // Uses the same placement as separators; fireUpdated disables this button for the
        // TB_BS_SELECTOR toolbar.
        spacerButton.setOnAction(event -> {
            int n = toolbarList.getSelectionModel().getSelectedIndex();
            if (n < 0) {
                toolbarList.getItems().add(Action.TB_SPACER);
            } else {
                toolbarList.getItems().add(n, Action.TB_SPACER);
            }
            this.updateState();
        });
        // Builds the initial layout with TB_CHOOSE selected. buildContent does not call
        // refreshLists itself; the lists are loaded when the combo's action handler runs.
        this.rebuildLayout();
    }

    /**
     * Both lists share this setup: items are shown by their ActionItem name and graphic, and every
     * selection change calls fireUpdated so the button states follow the selection.
     */
    private ListView createListView() {
        ListView listView = listView(300, -1, true, object -> ((ActionItem)object).getName(), (GraphicProvider) object -> ((ActionItem)object).getGraphic());
        listView.setMaxWidth(Double.MAX_VALUE);
        listView.getSelectionModel().selectedItemProperty().addListener((ChangeListener<ActionItem>) (observableValue, selectedItem, selectedItem2) -> this.fireUpdated());
        return listView;
    }

    /**
     * Clears and refills the whole grid, so it can run on every combo change. Row 0 holds the
     * label, the combo and, in column 2, only the chosen toolbar's check box (none for TB_CHOOSE);
     * row 1 holds the list editor spanning four columns.
     */
    private void rebuildLayout() {
        this.grid.getChildren().clear();
        this.rowCount = 0;
        this.grid.add(this.label("LBL_TOOLBAR"), 0, 0);
        this.grid.add(this.toolbarCombo, 1, 0);
        Object value = this.toolbarCombo.getValue();
        if (CommonUtil.equal(value, (Object)text("TB_TOP"))) {
            this.grid.add(this.topCheck, 2, 0);
        }
        if (CommonUtil.equal(value, (Object)text("TB_TOP2"))) {
            this.grid.add(this.top2Check, 2, 0);
        }
        if (CommonUtil.equal(value, (Object)text("TB_BOTTOM"))) {
            this.grid.add(this.bottomCheck, 2, 0);
        }
        if (CommonUtil.equal(value, (Object)text("TB_LEFT"))) {
            this.grid.add(this.leftCheck, 2, 0);
        }
        if (CommonUtil.equal(value, (Object)text("TB_RIGHT"))) {
            this.grid.add(this.rightCheck, 2, 0);
        }
        if (CommonUtil.equal(value, (Object)text("TB_BS_SELECTOR"))) {
            this.grid.add(this.bsSelectorCheck, 2, 0);
        }
        ++this.rowCount;
        VBox vBox = vBox(this.addButton, this.removeButton);
        vBox.setAlignment(Pos.CENTER);
        VBox vBox2 = vBox(this.moveUpButton, this.moveDownButton, this.separatorButton, this.spacerButton);
        vBox2.setAlignment(Pos.CENTER);
        // The grow priorities let the two lists take extra space while the button columns keep
        // their preferred size.
        VBox.setVgrow(this.availableList, Priority.ALWAYS);
        VBox.setVgrow(this.toolbarList, Priority.ALWAYS);
        VBox vBox3 = vBox(this.label("LBL_AVAILABLE_ACTIONS"), this.availableList);
        VBox vBox4 = vBox(this.label("LBL_TOOLBAR_ACTIONS"), this.toolbarList);
        HBox.setHgrow(vBox3, Priority.ALWAYS);
        HBox.setHgrow(vBox4, Priority.ALWAYS);
        HBox hBox = hBox(new Node[]{vBox3, vBox, vBox4, vBox2});
        hBox.setAlignment(Pos.CENTER);
        hBox.setMaxWidth(Double.MAX_VALUE);
        HBox hBox2 = hBox(new Node[]{this.resetButton, this.resetAllButton});
        hBox2.setAlignment(Pos.CENTER);
        hBox2.setMaxWidth(Double.MAX_VALUE);
        VBox.setVgrow(hBox, Priority.ALWAYS);
        VBox vBox5 = vBox(hBox, hBox2);
        vBox5.setAlignment(Pos.CENTER);
        GridPane.setHgrow(vBox5, Priority.ALWAYS);
        GridPane.setVgrow(vBox5, Priority.ALWAYS);
        this.grid.add(vBox5, 0, this.rowCount, 4, 1);
        this.setInitialFocus(this.toolbarCombo);
    }

    /**
     * Returns a new list holding only the entries whose isAllowed is true, in their original
     * order, so the loaded fields are separate list objects from the ones AppSettings returned.
     */
    private List filterAllowed(List list) {
        ArrayList<ActionItem> arrayList = new ArrayList<>();
        for (ActionItem actionItem : (List<ActionItem>) list) {
            if (!actionItem.isAllowed()) continue;
            arrayList.add(actionItem);
        }
        return arrayList;
    }

    @Override
    public void fireUpdated() {
        boolean bl = true;
        Object value = this.toolbarCombo.getValue();
        if (CommonUtil.equal(value, (Object)text("TB_CHOOSE"))) {
            bl = false;
        } else if (CommonUtil.equal(value, (Object)text("TB_TOP"))) {
            bl = this.topCheck.isSelected();
        } else if (CommonUtil.equal(value, (Object)text("TB_TOP2"))) {
            bl = this.top2Check.isSelected();
        } else if (CommonUtil.equal(value, (Object)text("TB_BOTTOM"))) {
            bl = this.bottomCheck.isSelected();
        } else if (CommonUtil.equal(value, (Object)text("TB_LEFT"))) {
            bl = this.leftCheck.isSelected();
        } else if (CommonUtil.equal(value, (Object)text("TB_RIGHT"))) {
            bl = this.rightCheck.isSelected();
        } else if (CommonUtil.equal(value, (Object)text("TB_BS_SELECTOR"))) {
            bl = this.bsSelectorCheck.isSelected();
        }
        if (!bl) {
            this.availableList.setDisable(true);
            this.toolbarList.setDisable(true);
            this.addButton.setDisable(true);
            this.removeButton.setDisable(true);
            this.moveUpButton.setDisable(true);
            this.moveDownButton.setDisable(true);
            this.separatorButton.setDisable(true);
            this.spacerButton.setDisable(true);
            this.resetButton.setDisable(true);
            return;
        }
        this.availableList.setDisable(false);
        this.toolbarList.setDisable(false);
        // The add, remove and move buttons need a selection in the relevant list, while the
        // separator and reset buttons need none.
        this.addButton.setDisable(CommonUtil.isEmpty((Collection)this.availableList.getSelectionModel().getSelectedItems()));
        this.removeButton.setDisable(CommonUtil.isEmpty((Collection)this.toolbarList.getSelectionModel().getSelectedItems()));
        this.moveUpButton.setDisable(CommonUtil.isEmpty((Collection)this.toolbarList.getSelectionModel().getSelectedItems()));
        this.moveDownButton.setDisable(CommonUtil.isEmpty((Collection)this.toolbarList.getSelectionModel().getSelectedItems()));
        this.separatorButton.setDisable(false);
        this.resetButton.setDisable(false);
        // The TB_BS_SELECTOR toolbar accepts separators but not spacers.
        if (CommonUtil.equal(value, (Object)text("TB_BS_SELECTOR"))) {
            this.spacerButton.setDisable(true);
        } else {
            this.spacerButton.setDisable(false);
        }
    }

    /**
     * For TB_CHOOSE, toolbarList is emptied (commitToolbarList ignores that change) and
     * availableList shows every allowed action.
     */
    private void refreshLists() {
        Object value = this.toolbarCombo.getValue();
        Object object = null;
        if (CommonUtil.equal(value, (Object)text("TB_CHOOSE"))) {
            this.toolbarList.getItems().clear();
            this.availableList.getItems().setAll(this.buildAvailableActions());
            return;
        }
        if (CommonUtil.equal(value, (Object)text("TB_TOP"))) {
            object = this.topActions;
        } else if (CommonUtil.equal(value, (Object)text("TB_TOP2"))) {
            object = this.top2Actions;
        } else if (CommonUtil.equal(value, (Object)text("TB_BOTTOM"))) {
            object = this.bottomActions;
        } else if (CommonUtil.equal(value, (Object)text("TB_LEFT"))) {
            object = this.leftActions;
        } else if (CommonUtil.equal(value, (Object)text("TB_RIGHT"))) {
            object = this.rightActions;
        } else if (CommonUtil.equal(value, (Object)text("TB_BS_SELECTOR"))) {
            object = this.bsSelectorActions;
        }
        if (object == null) {
            return;
        }
        // removeAll drops every entry equal to one on the toolbar, so no action sits in both
        // lists. Separators and spacers are never in the available set to begin with.
        List list = this.buildAvailableActions();
        list.removeAll((Collection<?>)object);
        this.availableList.getItems().setAll(list);
        // This setAll triggers the items callback, which replaces the field with an equal copy.
        this.toolbarList.getItems().setAll((Collection<?>)object);
    }

    /**
     * Recomputes the left list from the current sources minus the right list's items and leaves
     * toolbarList untouched. The null check covers calls made before buildContent has created the
     * lists.
     */
    void refreshAvailable() {
        if (this.availableList == null) {
            return;
        }
        List list = this.buildAvailableActions();
        list.removeAll((Collection<?>)this.toolbarList.getItems());
        this.availableList.getItems().setAll((Collection<?>)list);
    }

    /**
     * Stores a fresh copy rather than the live items list, so the field is not changed by later
     * edits to the view except through this method.
     */
    private void commitToolbarList() {
        Object value = this.toolbarCombo.getValue();
        ArrayList list = new ArrayList(this.toolbarList.getItems());
        if (CommonUtil.equal(value, (Object)text("TB_CHOOSE"))) {
            return;
        }
        if (CommonUtil.equal(value, (Object)text("TB_TOP"))) {
            this.topActions = list;
        } else if (CommonUtil.equal(value, (Object)text("TB_TOP2"))) {
            this.top2Actions = list;
        } else if (CommonUtil.equal(value, (Object)text("TB_BOTTOM"))) {
            this.bottomActions = list;
        } else if (CommonUtil.equal(value, (Object)text("TB_LEFT"))) {
            this.leftActions = list;
        } else if (CommonUtil.equal(value, (Object)text("TB_RIGHT"))) {
            this.rightActions = list;
        } else if (CommonUtil.equal(value, (Object)text("TB_BS_SELECTOR"))) {
            this.bsSelectorActions = list;
        }
    }

    /**
     * Gathers the built-in toolbar actions other than separator and spacer, the toolbar tools, and
     * the custom tools and tool groups held by the dialog's other pages, keeping only allowed
     * entries.
     */
    private List buildAvailableActions() {
        ArrayList arrayList = new ArrayList();
        for (Action actionItem : Action.TOOLBAR) {
            if (actionItem == Action.TB_SEPARATOR || actionItem == Action.TB_SPACER || !actionItem.isAllowed()) continue;
            arrayList.add(actionItem);
        }
        for (ActionItem actionItem : (List<ActionItem>) Enums$Tool.getToolBarTools()) {
            if (!actionItem.isAllowed()) continue;
            arrayList.add(actionItem);
        }
        // The other pages are looked up by their title key; a page that is not found is skipped by
        // the null check.
        CustomToolsPage customToolsPage = (CustomToolsPage)this.dialog.findPage("TITLE_CUSTOM_TOOLS");
        if (customToolsPage != null) {
            for (CustomTool actionItem : (List<CustomTool>) customToolsPage.getTools()) {
                if (!actionItem.isAllowed()) continue;
                arrayList.add(actionItem);
            }
        }
        ToolGroupsPanel toolGroupsPanel = (ToolGroupsPanel)this.dialog.findPage("TITLE_TOOL_GROUPS");
        if (toolGroupsPanel != null) {
            for (ToolGroup toolGroup : (List<ToolGroup>) toolGroupsPanel.getToolGroups()) {
                if (toolGroup == null || !toolGroup.isAllowed()) continue;
                arrayList.add(toolGroup);
            }
        }
        // Sorts by getName and places a null entry before the others.
        arrayList.sort((Comparator<ActionItem>) (actionItem, actionItem2) -> {
            if (actionItem == null) {
                return -1;
            }
            if (actionItem2 == null) {
                return 1;
            }
            return actionItem.getName().compareTo(actionItem2.getName());
        });
        return arrayList;
    }

    @Override
    protected void saveChanges() {
        // Each list is copied into a new ArrayList, so the page's fields and the lists passed to
        // AppSettings are different objects. configChanged runs last, after all twelve values are
        // set.
        AppSettings.setTopToolbar(new ArrayList(this.topActions));
        AppSettings.setTopToolbarEnabled(this.topCheck.isSelected());
        AppSettings.setBsSelectorToolbar(new ArrayList(this.bsSelectorActions));
        AppSettings.setBsSelectorToolbarEnabled(this.bsSelectorCheck.isSelected());
        AppSettings.setTop2Toolbar(new ArrayList(this.top2Actions));
        AppSettings.setTop2ToolbarEnabled(this.top2Check.isSelected());
        AppSettings.setBottomToolbar(new ArrayList(this.bottomActions));
        AppSettings.setBottomToolbarEnabled(this.bottomCheck.isSelected());
        AppSettings.setLeftToolbar(new ArrayList(this.leftActions));
        AppSettings.setLeftToolbarEnabled(this.leftCheck.isSelected());
        AppSettings.setRightToolbar(new ArrayList(this.rightActions));
        AppSettings.setRightToolbarEnabled(this.rightCheck.isSelected());
        AppSettings.configChanged(Enums$ConfigOption.TOOLBAR);
    }

    @Override
    protected boolean hasChanges() {
        // A difference in any list, where order counts for List.equals, or in any enabled flag
        // counts as a change across all six toolbars, regardless of which one the combo shows.
        return !AppSettings.getTopToolbar().equals(this.topActions) || AppSettings.isTopToolbarEnabled() != this.topCheck.isSelected() || !AppSettings.getBsSelectorToolbar().equals(this.bsSelectorActions) || AppSettings.isBsSelectorToolbarEnabled() != this.bsSelectorCheck.isSelected() || !AppSettings.getTop2Toolbar().equals(this.top2Actions) || AppSettings.isTop2ToolbarEnabled() != this.top2Check.isSelected() || !AppSettings.getBottomToolbar().equals(this.bottomActions) || AppSettings.isBottomToolbarEnabled() != this.bottomCheck.isSelected() || !AppSettings.getLeftToolbar().equals(this.leftActions) || AppSettings.isLeftToolbarEnabled() != this.leftCheck.isSelected() || !AppSettings.getRightToolbar().equals(this.rightActions) || AppSettings.isRightToolbarEnabled() != this.rightCheck.isSelected();
    }

}
