/*
 * Settings page that lists tool groups and lets the user add, edit and delete them. It works on
 * clones of the stored groups, so nothing reaches AppSettings until saveChanges replaces the
 * stored list and saves the TOOL_GROUPS option. Add and edit open ToolGroupDialog with the Custom
 * Tools page's current tools when that page is present, so unsaved custom tools can be chosen.
 * After each change the Toolbar page, if present, is told to refresh its available entries.
 */
package app.prefs;

import com.melsanex.platform.common.Enums$ConfigOption;

import com.melsanex.common.CommonUtil;
import com.melsanex.common.Enums$Icon;
import com.melsanex.common.ui.UIUtil;
import app.licensing.AppSettings;
import com.melsanex.platform.common.Enums;
import com.melsanex.platform.databean.ToolGroup;

import app.settings.dialog.FormPage;
import app.settings.dialog.TabDialog;

import java.util.ArrayList;
import java.util.List;

import javafx.scene.control.Button;
import javafx.scene.control.ListView;
import javafx.scene.control.ToolBar;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.Priority;

public class ToolGroupsPanel extends FormPage {
    private ListView groupsList;
    private Button editButton;
    private Button addButton;
    private Button deleteButton;

    public ToolGroupsPanel(TabDialog parent) {
        super(parent, "TITLE_TOOL_GROUPS", "MSG_TOOL_GROUPS");
    }

    @Override
    protected void buildContent() {
        addButton = addIconButton(Enums$Icon.PLUS, e -> {
            CustomToolsPage customToolsPage = (CustomToolsPage)parent.find("TITLE_CUSTOM_TOOLS");
            ToolGroupDialog dialog = new ToolGroupDialog(customToolsPage == null ? AppSettings.getCustomTools() : customToolsPage.getTools(), null);
            dialog.showAndWait();
            // A cancelled dialog, or one that produced no group, leaves the list untouched.
            if (dialog.isCancelled() || dialog.getToolGroup() == null) return;
            groupsList.getItems().add(dialog.getToolGroup());
            refreshToolBar();
            notifyChanged();
        });
        editButton = addIconButton(Enums$Icon.PENCIL, e -> {
            ToolGroup toolGroup = (ToolGroup)groupsList.getSelectionModel().getSelectedItem();
            if (toolGroup == null) return;
            CustomToolsPage customToolsPage = (CustomToolsPage)parent.find("TITLE_CUSTOM_TOOLS");
            ToolGroupDialog dialog = new ToolGroupDialog(customToolsPage == null ? AppSettings.getCustomTools() : customToolsPage.getTools(), toolGroup);
            dialog.showAndWait();
            // The dialog changes the selected clone in place, so the list only needs a refresh to
            // show the new name, not a replacement.
            if (dialog.isCancelled()) return;
            UIUtil.refresh(groupsList);
            refreshToolBar();
            notifyChanged();
        });
        deleteButton = addIconButton(Enums$Icon.DELETE, e -> {
            groupsList.getItems().removeAll(groupsList.getSelectionModel().getSelectedItems());
            refreshToolBar();
            notifyChanged();
        });

        addRowNodes(new ToolBar(addButton, editButton, deleteButton));

        groupsList = createList(300, -1, true, d->((ToolGroup)d).getName(), d->((ToolGroup)d).getGraphic());
        // Clones keep edits local to this page until save; null stored entries are skipped.
        for(ToolGroup toolGroup : (List<ToolGroup>)AppSettings.getToolGroups()) {
            if (toolGroup == null) continue;
            groupsList.getItems().add(toolGroup.clone());
        }
        setMouseHandler(groupsList, e -> editButton.fire());
        GridPane.setVgrow(groupsList, Priority.ALWAYS);
        addRowNodes(groupsList);
    }

    @Override
    public void fireUpdated() {
        int count = groupsList.getSelectionModel().getSelectedItems().size();
        addButton.setDisable(false);
        // Edit needs exactly one selected group and delete needs at least one, so with two
        // selected, edit is disabled and delete is enabled.
        editButton.setDisable(count != 1);
        deleteButton.setDisable(count == 0);
    }

    @Override
    protected void saveChanges() {
        List tools = new ArrayList();
        for(ToolGroup toolGroup : (List<ToolGroup>)groupsList.getItems()) {
            if (toolGroup == null) continue;
            tools.add(toolGroup);
        }
        AppSettings.setToolGroups(tools);
        AppSettings.saveSetting(Enums$ConfigOption.TOOL_GROUPS);
    }

    @Override
    protected boolean hasChanges() {
        // Stored groups are compared with the clones, so the result depends on how ToolGroup
        // equality treats a clone and on sameElements.
        return !CommonUtil.sameElements(AppSettings.getToolGroups(), groupsList.getItems());
    }

    public List getToolGroups() {
        // Before buildContent has run there is no list, so the stored groups are returned;
        // afterwards a copy of the edited list is.
        if (groupsList == null) return AppSettings.getToolGroups();
        return new ArrayList(groupsList.getItems());
    }

    private void refreshToolBar() {
        ToolbarPage page = (ToolbarPage)parent.find("TITLE_TOOLBAR");
        if (page != null) page.refreshAvailable();
    }
}
