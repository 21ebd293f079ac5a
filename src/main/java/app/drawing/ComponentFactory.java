package app.drawing;

import javax.swing.undo.CompoundEdit;
import javax.swing.undo.UndoableEdit;
import javax.swing.undo.UndoableEditSupport;

/**
 * The undo support of an analysis. Edits made between beginUpdate and endUpdate are collected in
 * an EditGroup, so the charts can look at the edits one undoable action is made of; an edit
 * posted changes the analysis, which is then marked dirty.
 */
public class ComponentFactory extends UndoableEditSupport
{
  private final AnalysisModel analysis;

  public ComponentFactory(Object source, AnalysisModel analysis)
  {
    super(source);
    this.analysis = analysis;
  }

  @Override
  protected CompoundEdit createCompoundEdit()
  {
    return new EditGroup();
  }

  /**
   * A group of no edits (an update in which nothing was edited, e.g. the one an undo runs in) is
   * not posted: it would take the place of the edits that can be redone.
   */
  @Override
  protected void _postEdit(UndoableEdit e)
  {
    if (e instanceof EditGroup && ((EditGroup)e).getEdits().isEmpty()) return;
    super._postEdit(e);
  }

  @Override
  public synchronized void postEdit(UndoableEdit e)
  {
    super.postEdit(e);
    if (analysis != null && !analysis.isDestroyed())
      analysis.setDirty(true);
  }
}
