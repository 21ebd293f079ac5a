/*
 * Edits the set of custom drawing components inside a settings tab. buildContent loads copies of
 * the library's available custom components into a list, and the toolbar adds, edits or removes
 * entries only in that list. saveChanges then syncs the library to the list: it unregisters
 * missing components, registers every listed one and notifies listeners. hasChanges compares the
 * library with the list by name order, and fireUpdated keeps the button states in line with the
 * selection.
 */
package app.prefs;

import com.melsanex.common.CommonUtil;
import com.melsanex.common.Enums$Icon;
import com.melsanex.common.ui.UIUtil;
import app.licensing.AppSettings;
import com.melsanex.platform.common.Enums$ConfigOption;
import com.melsanex.platform.databean.Defaults;
import com.melsanex.platform.ui.draw.component.ComponentFactory;
import com.melsanex.platform.ui.draw.component.ComponentLibrary;
import com.melsanex.platform.ui.draw.component.CustomComponentData;

import app.settings.dialog.FormPage;
import app.settings.dialog.TabDialog;
import app.ui.GraphicProvider;

import java.util.ArrayList;
import java.util.List;

import javafx.event.EventHandler;
import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.control.ListView;
import javafx.scene.control.ToolBar;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.Priority;

public class CustomComponentsPane extends FormPage {
    private ListView<CustomComponentData> list;
    private Button addButton;
    private Button editButton;
    private Button removeButton;

    public CustomComponentsPane(TabDialog parent) {
        super(parent, "TITLE_CUSTOM_COMPONENTS", "MSG_CUSTOM_COMPONENTS");
    }

    @Override
    protected void buildContent() {
        // A new data object is handed to the dialog and joins the list only if the dialog was not
        // canceled.
        addButton = createButton(Enums$Icon.PLUS, (EventHandler) (e -> {
            CustomComponentData data = new CustomComponentData();
            CustomComponentDialog dlg = new CustomComponentDialog(data, true);
            dlg.showAndWait();
            if (dlg.isCanceled()) return;
            list.getItems().add(data);
            markModified();
        }));

        // Edits the selected list entry in the dialog, then redraws the list so changed names and
        // graphics show.
        editButton = createButton(Enums$Icon.PENCIL, (EventHandler) (e -> {
            CustomComponentData data = list.getSelectionModel().getSelectedItem();
            if (data == null) return;
            CustomComponentDialog dlg = new CustomComponentDialog(data, false);
            dlg.showAndWait();
            if (dlg.isCanceled()) return;
            UIUtil.refreshList(list);
            markModified();
        }));

        removeButton = createButton(Enums$Icon.DELETE, (EventHandler) (e -> {
            list.getItems().removeAll(list.getSelectionModel().getSelectedItems());
            markModified();
        }));
        addRowNodes(new ToolBar(new Node[] { addButton, editButton, removeButton }));

        // The name shown in each cell and its graphic both come from the component data itself.
        list = createListView(300, -1, true, e -> ((ComponentFactory)e).getName(),
                (GraphicProvider) e -> ((CustomComponentData) e).createNode());

        // Edit copies so that changes are only applied on save
        List items = new ArrayList();
        // Components that are not custom or not available are not loaded, so they cannot be edited
        // or removed here.
        for (CustomComponentData data : (List<CustomComponentData>) ComponentLibrary.getCustomComponents()) {
            if (!data.isCustom() || !data.isAvailable()) continue;
            items.add(data.copy());
        }
        list.getItems().setAll(sortByName(items));
        setDoubleClickHandler(list, (EventHandler) (e -> editButton.fire()));
        GridPane.setVgrow(list, Priority.ALWAYS);
        addRowNodes(list);
    }

    @Override
    public void fireUpdated() {
        // Edit is enabled only for exactly one selected entry and remove for one or more; for
        // example, two selected entries leave edit disabled and remove enabled.
        int count = list.getSelectionModel().getSelectedItems().size();
        addButton.setDisable(false);
        editButton.setDisable(count != 1);
        removeButton.setDisable(count == 0);
    }

    @Override
    protected void saveChanges() {
        List ids = new ArrayList();
        for (CustomComponentData data : list.getItems()) {
            ids.add(data.getId());
        }
        // Drop components that were removed from the list
        for (CustomComponentData data : (List<CustomComponentData>) ComponentLibrary.getCustomComponents()) {
            if (!ids.contains(data.getId())) {
                ComponentLibrary.unregister(data);
                Defaults.remove(data.getId());
            }
        }
        // Every listed entry is registered again, so edited copies take effect at this point.
        for (CustomComponentData data : list.getItems()) {
            ComponentLibrary.register(data);
        }
        AppSettings.notifyChanged(Enums$ConfigOption.COMPONENT_PANEL);
    }

    @Override
    protected boolean hasChanges() {
        // Both sides are sorted by name first, so only a different set or different contents
        // counts as a change, not a different order.
        return !CommonUtil.isEqual(sortByName(ComponentLibrary.getCustomComponents()), sortByName(getItems()));
    }

    public List getItems() {
        // Before buildContent has run there is no list, so the library's own components are
        // returned.
        return list == null ? ComponentLibrary.getCustomComponents() : new ArrayList(list.getItems());
    }

    // Sorts in place by name, null entries first
    private List sortByName(List items) {
        items.sort((o1, o2) -> {
            if (o1 == null) return -1;
            if (o2 == null) return 1;
            return ((ComponentFactory) o1).getName().compareTo(((ComponentFactory) o2).getName());
        });
        return items;
    }
}
