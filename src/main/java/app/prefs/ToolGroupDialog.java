/*
 * Builds the dialog that creates or edits a tool group: a name field above two lists, with the
 * actions that can be added on the left and the group's actions, in order, on the right. The
 * constructor fills the left list with the allowed toolbar tools and allowed custom tools, sorted
 * by name. It then resolves the group's saved action ids into the right list and takes those
 * entries out of the left one. Arrow buttons move entries between the lists, reorder the group or
 * insert separators, and each calls notifyChanged. The OK handler writes the name and ordered ids
 * into the passed ToolGroup in place, or into a new one, which getToolGroup then returns.
 */
package app.prefs;

import com.melsanex.platform.common.Enums$Tool;

import com.melsanex.common.CommonUtil;
import com.melsanex.common.Enums$Icon;
import com.melsanex.common.ui.UIUtil;
import com.melsanex.platform.common.BarAggregator;
import com.melsanex.platform.common.Action;
import com.melsanex.platform.common.Enums;
import com.melsanex.platform.databean.CustomTool;
import com.melsanex.platform.databean.ToolGroup;

import app.ui.BaseDialog;
import app.tools.ActionItem;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import javafx.geometry.Pos;
import javafx.scene.control.Button;
import javafx.scene.control.ListView;
import javafx.scene.control.TextField;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Priority;
import javafx.scene.layout.VBox;

public class ToolGroupDialog extends BaseDialog {
    private TextField nameField;
    private ListView availableList;
    private ListView groupList;
    private Button moveRightButton;
    private Button moveLeftButton;
    private Button moveUpButton;
    private Button moveDownButton;
    private Button separatorButton;
    private ToolGroup toolGroup;

    public ToolGroupDialog(List customTools, ToolGroup toolGroup) {
        super(false);
        // A null toolGroup means add mode, which picks the add title and plus icon; otherwise the
        // edit title and pencil icon are used.
        setTitle(translate(toolGroup == null ? "TITLE_ADD_TOOL_GROUP" : "TITLE_EDIT_TOOL_GROUP"));
        setIcon(toolGroup == null ? Enums$Icon.PLUS : Enums$Icon.PENCIL);
        setMessage("MSG_TOOL_GROUP_DIALOG", 700);
        addButtons(createOkButton(), createCancelButton());
        this.toolGroup = toolGroup;

        nameField = addTextField(toolGroup == null ? "" : toolGroup.getName(), 250, true);

        availableList = createListView();
        groupList = createListView();
        // The list is raw and mixes toolbar ActionItems with CustomTools; the comparator, the cell
        // callbacks and the OK handler all treat every entry as an ActionItem.
        List availableTools = new ArrayList<>();
        for(ActionItem ai : (List<ActionItem>)Enums$Tool.getToolBarTools()) {
            if (!ai.isAllowed()) continue;
            availableTools.add(ai);
        }
        for(CustomTool ct : (List<CustomTool>)customTools) {
            if (!ct.isAllowed()) continue;
            availableTools.add(ct);
        }
        // Sorts by name with nulls first, using case-sensitive String order, so "Zoom" comes
        // before "alert" because upper-case letters sort ahead of lower-case.
        availableTools.sort((Comparator<ActionItem>)(o1, o2) -> {
            if (o1 == null) return -1;
            if (o2 == null) return 1;
            return o1.getName().compareTo(o2.getName());
        });

        List groupTools = new ArrayList<>();
        if (toolGroup != null) {
            // Ids are resolved in the group's stored order; an id that no longer resolves or whose
            // action is not allowed is dropped, so saving the dialog removes it from the group.
            for (String actionId : (List<String>)toolGroup.getActionIds()) {
                ActionItem ai = BarAggregator.getActionById(actionId);
                if (ai != null && ai.isAllowed()) {
                    groupTools.add(ai);
                }
            }
        }
        // removeAll matches by equals, so an action shows only on the right if the looked-up item
        // equals the entry built for the left list.
        availableTools.removeAll(groupTools);
        availableList.getItems().setAll(availableTools);
        groupList.getItems().setAll(groupTools);

        moveRightButton = createIconButton(Enums$Icon.ARROW_RIGHT);
        moveLeftButton = createIconButton(Enums$Icon.ARROW_LEFT);
        moveUpButton = createIconButton(Enums$Icon.ARROW_UP);
        moveDownButton = createIconButton(Enums$Icon.ARROW_DOWN);
        separatorButton = createIconButton(Enums$Icon.SEPARATOR);

        moveRightButton.setOnAction(e -> {
            // The selection is copied first because the selection model's live list changes as the
            // items are removed.
            List tools = new ArrayList(availableList.getSelectionModel().getSelectedItems());
            if (tools.isEmpty()) return;
            availableList.getItems().removeAll(tools);
            availableList.getSelectionModel().clearSelection();
            // A positive index inserts the moved tools there; 0 or a negative value appends them,
            // so an index of 0 puts them at the end rather than the start.
            int index = UIUtil.getInsertIndex(groupList);
            if (index > 0) groupList.getItems().addAll(index, tools);
            else groupList.getItems().addAll(tools);
            groupList.getSelectionModel().clearSelection();
            // Reselecting the moved items keeps them highlighted, so they can be reordered or sent
            // back at once.
            for(Object o : tools) groupList.getSelectionModel().select(o);
            // tools.get(0) needs a non-empty selection, which the check at the top of this handler
            // ensures.
            UIUtil.scrollTo(groupList, tools.get(0));
            notifyChanged();
        });
        moveLeftButton.setOnAction(e -> {
            List tools = new ArrayList(groupList.getSelectionModel().getSelectedItems());
            if (tools.isEmpty()) return;
            groupList.getItems().removeAll(tools);
            groupList.getSelectionModel().clearSelection();
            // Returned tools are appended to the end of the left list and are not re-sorted by
            // name.
            availableList.getItems().addAll(tools);
            availableList.getSelectionModel().clearSelection();
            for(Object o : tools) availableList.getSelectionModel().select(o);
            UIUtil.scrollTo(availableList, tools.get(0));
            notifyChanged();
        });
        // notifyChanged runs even when nothing moved, for example when no item is selected.
        moveUpButton.setOnAction(e -> {UIUtil.moveSelectionUp(groupList); notifyChanged();});
        moveDownButton.setOnAction(e -> {UIUtil.moveSelectionDown(groupList); notifyChanged();});
        separatorButton.setOnAction(e -> {
            // A separator goes in at the selected row's index and pushes that row down, so with
            // row 2 selected the separator becomes row 2 and the old row becomes row 3; with no
            // selection it is appended.
            int index = groupList.getSelectionModel().getSelectedIndex();
            if (index < 0) groupList.getItems().add(Action.TB_SEPARATOR);
            else groupList.getItems().add(index, Action.TB_SEPARATOR);
            notifyChanged();
        });
        // Each list's mouse handler fires the button that moves its selection to the other list.
        setMouseHandler(availableList, e -> moveRightButton.fire());
        setMouseHandler(groupList, e -> moveLeftButton.fire());

        GridPane contentPane = createGrid();

        contentPane.addRow(0, createLabel("LBL_NAME"), nameField);

        VBox availableButtons = createVBox(moveRightButton, moveLeftButton);
        availableButtons.setAlignment(Pos.CENTER);

        VBox groupButtons = createVBox(moveUpButton, moveDownButton, separatorButton);
        groupButtons.setAlignment(Pos.CENTER);

        VBox.setVgrow(availableList, Priority.ALWAYS);
        VBox.setVgrow(groupList, Priority.ALWAYS);
        VBox availablePane = createVBox(createLabel("LBL_AVAILABLE_ACTIONS"), availableList);
        VBox groupPane = createVBox(createLabel("LBL_TOOL_GROUP_ACTIONS"), groupList);
        HBox.setHgrow(availablePane, Priority.ALWAYS);
        HBox.setHgrow(groupPane, Priority.ALWAYS);
        HBox toolPane = createHBox(availablePane, availableButtons, groupPane, groupButtons);
        toolPane.setAlignment(Pos.CENTER);
        toolPane.setMaxWidth(Double.MAX_VALUE);
        VBox.setVgrow(toolPane, Priority.ALWAYS);

        VBox toolOptionPane = createVBox(toolPane);
        toolOptionPane.setAlignment(Pos.CENTER);
        GridPane.setHgrow(toolOptionPane, Priority.ALWAYS);
        GridPane.setVgrow(toolOptionPane, Priority.ALWAYS);
        // The list area spans four columns of row 1, under the name row.
        contentPane.add(toolOptionPane, 0, 1, 4, 1);
        setContent(contentPane);

        okButton.setOnAction(e -> {
            // a new group gets a generated id
            if (this.toolGroup == null) this.toolGroup = new ToolGroup("tool_group;"+CommonUtil.newId());
            this.toolGroup.setName(CommonUtil.cleanName(nameField.getText()));
            List actionIds = new ArrayList<>();
            // Ids are saved in the right list's display order, separators included.
            for(ActionItem ai : (List<ActionItem>)groupList.getItems()) actionIds.add(ai.getId());
            this.toolGroup.setActionIds(actionIds);
            closeDialog(false);
        });
        focus(nameField);
    }

    public ToolGroup getToolGroup() {
        return toolGroup;
    }

    @Override
    public void fireUpdated() {
        super.fireUpdated();
    }

    @Override
    public void destroy() {
        super.destroy();
    }

    private ListView createListView() {
        // Each cell shows the item's name and graphic, cast to ActionItem.
        ListView lv = createList(300, 400, true, d->((ActionItem)d).getName(), d->((ActionItem)d).getGraphic());
        lv.setMaxWidth(Double.MAX_VALUE);
        return lv;
    }
}
