/*
 * Wraps a built-in component's data as an action item whose name and graphic come from that data,
 * keeping one shared item per component id.
 */
package app.prefs;

import app.tools.SimpleActionItem;
import com.melsanex.platform.ui.draw.component.BuiltInComponentData;

import java.util.HashMap;
import java.util.Map;

import javafx.scene.Node;

class ComponentItem extends SimpleActionItem {
    BuiltInComponentData data;

    ComponentItem(BuiltInComponentData data) {
        super(data.getId(), data.getDescription());
        this.data = data;
    }

    @Override
    public String getName() {
        return data.getName();
    }

    @Override
    public Node getGraphic() {
        return data.createNode();
    }

    /**
     * Creates an item only on first use of an id; later calls with the same id return that first
     * item, even if they pass a different data object.
     */
    static ComponentItem getInstance(BuiltInComponentData data) {
        ComponentItem mi = cache.get(data.getId());
        if (mi == null) {
            mi = new ComponentItem(data);
            cache.put(data.getId(), mi);
        }
        return mi;
    }

    private static Map<String, ComponentItem> cache = new HashMap<String, ComponentItem>();
}
