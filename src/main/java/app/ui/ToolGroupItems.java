/*
 * Menu button for one tool group: it is set up from the group's first tool and lists a menu item
 * for each of the group's actions that can be found and is allowed.
 */
package app.ui;

import app.tools.ActionInfo;

import com.melsanex.platform.common.BarAggregator;
import com.melsanex.platform.databean.ToolGroup;

import java.util.ArrayList;
import java.util.List;

import javafx.beans.property.ObjectProperty;

public class ToolGroupItems extends ActionMenuButton
{
  private ToolGroup group;

  public ToolGroupItems(ToolGroup group, ObjectProperty bindTo)
  {
    this.group = group;
    setup(group.getFirstTool(), bindTo);
  }

  @Override
  protected List createItems()
  {
    List list = new ArrayList<>();
    
    // Ids with no registered action, or whose action is not allowed, are skipped, so the menu can
    // be shorter than the group.
    for (String name : (List<String>)group.getActionIds())
    {
      ActionInfo info = BarAggregator.findAction(name);
      if (info != null && info.isAllowed())
        list.add(createMenuItem(info));
    }
    
    // Removes null entries one per pass, so the returned list contains no nulls.
    while( list.indexOf(null) >= 0 )
    {
      list.remove( null );
    }
    
    return list;
  }
}
