/*
 * Models a named group of tool actions that are stored by their IDs. The group is serialized as
 * id, name and actions name-value pairs and read back through fromJSON. The group shows the icon
 * and graphic of the first tool in it that resolves, has an icon and is allowed. If no tool
 * qualifies, the drag tool is used instead. Whether the group itself is offered depends only on a
 * feature flag.
 */
package com.melsanex.platform.databean;

import com.melsanex.common.CommonUtil;
import com.melsanex.common.Enums$Icon;
import com.melsanex.common.ui.util.FXIcon;
import com.melsanex.common.util.Callback2;
import com.melsanex.common.util.Identifiable;
import com.melsanex.platform.common.BarAggregator;
import com.melsanex.platform.common.Enums$ActionCategory;
import com.melsanex.platform.common.Enums$Feature;
import com.melsanex.platform.common.Enums$Tool;
import com.melsanex.platform.common.FeatureFlags;
import app.tools.ActionItem;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javafx.scene.Node;

import org.json.JSONObject;

/** Model for a group of tools */
public class ToolGroup implements Callback2, Identifiable, ActionItem {
    private String name;
    private String id;
    private List actionIds = new ArrayList();  // list of IDs (strings)

    /**
     * A group made from an ID alone has a null name and an empty action list.
     */
    public ToolGroup(String id) {
        this.id = id;
    }

    public ToolGroup(JSONObject o) {
        fromJSON(o);
    }

    @Override
    public List getNVPs() {
        // The pair names match the keys fromJSON reads, so written and read data line up.
        return CommonUtil.toList(nvp("id", id), nvp("name", name), nvpList("actions", actionIds));
    }

    @Override
    public void fromJSON(JSONObject o) {
        // Replaces all three fields, including any action list set before.
        id = o.str("id");
        name = o.str("name");
        actionIds = o.getStringList("actions");
    }

    /** @return the first tool in the group (used for get the graphic, name, etc) */
    public ActionItem getFirstTool() {
        ActionItem item;
        // IDs are resolved through BarAggregator in list order; unknown IDs, tools without an icon
        // and tools that are not allowed are skipped.
        for (Iterator iter = actionIds.iterator(); iter.hasNext();) {
            String id = (String) iter.next();
            if ((item = BarAggregator.getActionById(id)) != null && item.getIcon() != null && item.isAllowed()) return item;
        }
        // Falls back to the drag tool when no entry qualifies, including when the list is empty.
        return Enums$Tool.DRAG_TOOL;
    }

    public List getActionIds() {
        return actionIds;
    }

    /**
     * Stores the list given without copying it.
     */
    public void setActionIds(List actionIds) {
        this.actionIds = actionIds;
    }

    @Override
    public String getId() {
        return id;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getLongName() {
        return name;
    }

    @Override
    public Node getGraphic() {
        ActionItem item = getFirstTool();
        if (item != null) return item.getGraphic();
        return Enums$Icon.HAND_DRAG.get();
    }

    @Override
    public FXIcon getIcon() {
        ActionItem item = getFirstTool();
        if (item != null) return item.getIcon();
        return Enums$Icon.HAND_DRAG;
    }

    @Override
    public boolean isAllowed() {
        // Depends only on the tool-groups feature flag, not on whether any member tool is allowed.
        return FeatureFlags.hasFeature(Enums$Feature.TOOL_GROUPS);
    }

    @Override
    public Object getCategory() {
        return Enums$ActionCategory.TOOLS;
    }

    /** Creates a copy of this action. */
    @Override
    public ToolGroup clone() {
        try {
            ToolGroup clone = (ToolGroup) super.clone();
            // The shallow clone shares the ID list, so it is copied here; adding or removing IDs
            // in the copy leaves the original group unchanged.
            clone.actionIds = new ArrayList(actionIds);
            return clone;
        } catch (Exception e) {
        }
        return null;
    }
}
