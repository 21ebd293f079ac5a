/*
 * A menu button of annotation tools that share one color property; it starts on the note tool and
 * offers ten tools in a fixed order.
 */
package app.ui;

import com.melsanex.platform.common.Enums$Tool;

import java.util.ArrayList;
import java.util.List;

import javafx.beans.property.ObjectProperty;

public class AnnotationToolColorPane extends ActionMenuButton
{
  public AnnotationToolColorPane(ObjectProperty colorProperty)
  {
    super(Enums$Tool.NOTE_TOOL, colorProperty);
  }

  @Override
  protected java.util.List createItems()
  {
    List list = new ArrayList();

    // Items appear in this order, note tool first; any null items are removed before the list is
    // returned, so the menu holds only items that were actually created.
    list.add(createMenuItem(Enums$Tool.NOTE_TOOL));
    list.add(createMenuItem(Enums$Tool.BOX_CALLOUT_TOOL));
    list.add(createMenuItem(Enums$Tool.BALLOON_CALLOUT_TOOL));
    list.add(createMenuItem(Enums$Tool.LINE_CALLOUT_TOOL));
    list.add(createMenuItem(Enums$Tool.ANNOTATION_TOOL));
    list.add(createMenuItem(Enums$Tool.CURLY_ANNOTATION_TOOL));
    list.add(createMenuItem(Enums$Tool.ELLIPSE_TOOL));
    list.add(createMenuItem(Enums$Tool.BOX_TOOL));
    list.add(createMenuItem(Enums$Tool.ROUNDED_BOX_TOOL));
    list.add(createMenuItem(Enums$Tool.ARROW_TOOL));
    while(list.indexOf(null) >= 0) list.remove(null);
    return list;
  }
}
