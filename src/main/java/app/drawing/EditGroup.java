package app.drawing;

import java.util.List;

import javax.swing.undo.CompoundEdit;

/**
 * Container/group of edits which will be undone/redone
 * as a single action.
 */
public class EditGroup extends CompoundEdit
{
  /**
   * Gives access to the edits collected in this compound edit.
   */
  public List getEdits() { return edits; }  
}
