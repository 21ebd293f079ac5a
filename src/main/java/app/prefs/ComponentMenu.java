/*
 * Builds a menu button listing built-in components grouped into one submenu per stencil, with the
 * given component shown as the current selection.
 */
package app.prefs;

import com.melsanex.common.CommonUtil;
import com.melsanex.platform.ui.draw.component.BuiltInComponentData;
import com.melsanex.platform.ui.draw.component.ComponentConfig;
import com.melsanex.platform.ui.draw.component.ComponentFactory;
import com.melsanex.platform.ui.draw.component.ComponentLibrary;

import app.ui.ActionMenuButton;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javafx.scene.control.ContentDisplay;
import javafx.scene.control.Menu;
import javafx.scene.control.MenuItem;

class ComponentMenu extends ActionMenuButton {

    public ComponentMenu(BuiltInComponentData data) {
        // getInstance returns the same cached item for the button and for its selection.
        super(ComponentItem.getInstance(data), null);
        setContentDisplay(ContentDisplay.LEFT);
        setSelection(ComponentItem.getInstance(data));
    }

    @Override
    protected List createItems() {
        List items = new ArrayList();
        for (ComponentConfig config : (List<ComponentConfig>) ComponentLibrary.getStencils()) {
            if (!config.isCustom()) {
                addCategory(items, config.getName(), config.getIds());
            }
        }
        addCategory(items, "STENCIL_OTHER", ComponentLibrary.getUnstencilledNames());
        return items;
    }

    private void addCategory(List items, String name, List ids) {
        // An id is listed only if the library returns an available built-in factory for it and a
        // menu item can be created. A category left with no items is not added at all, so empty
        // submenus never appear.
        Menu menu = createMenu(name);
        for (String id : (List<String>) ids) {
            ComponentFactory f = ComponentLibrary.getComponent(id);
            if (f != null && f.isAvailable() && f instanceof BuiltInComponentData) {
                MenuItem mi = createMenuItem(ComponentItem.getInstance((BuiltInComponentData) f));
                if (mi != null) {
                    menu.getItems().add(mi);
                }
            }
        }
        if (!CommonUtil.isEmpty((Collection) menu.getItems())) items.add(menu);
    }
}
