/*
 * Holds the ordered list of figure settings and an index of them by id, records which ids were
 * added, removed or modified, and reports those ids to StyleListener objects in batches. Calls
 * between beginUpdate and endUpdate become one compound undo edit and one notification.
 * registerFigure and unregisterFigure post ModelUndoEdit and ModelRedoEdit, and postEdit2 posts
 * figure state edits. Undo and redo come back through applyModel and restoreModel, which change
 * the collections without posting edits. New ids are Integers from a counter, which is raised past
 * any integer id put in.
 */
package chart.style;

import app.undo.FigureStateEdit;
import app.undo.ModelRedoEdit;
import app.undo.ModelUndoEdit;
import com.melsanex.common.CommonUtil;
import com.melsanex.common.util.BarCache;
import com.melsanex.common.util.Destroyable;
import com.melsanex.common.util.Identifiable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javafx.beans.property.BooleanProperty;
import javafx.beans.property.SimpleBooleanProperty;

import javax.swing.undo.UndoableEditSupport;

public class FigureEditor implements Destroyable, Identifiable
{

  /**
   * These three lists hold the changes made since the last fireChanges or outermost beginUpdate;
   * every method that adds to them checks first, so each id appears at most once per list.
   */
  private List modifiedIds = new ArrayList(1);
  private List removedIds = new ArrayList(1);
  private List addedIds = new ArrayList(1);
  private BarCache listeners = new BarCache();
  /**
   * figures keeps the order of the settings, and figuresById is what hasFigure, getFigure and the
   * duplicate checks read; appendFigure and prependFigure update only the list.
   */
  private BarCache figures = new BarCache();
  private Map figuresById = new HashMap();
  protected String name;
  private BooleanProperty visible = new SimpleBooleanProperty();
  /**
   * True from the outermost beginUpdate to its endUpdate; while it is set, methods skip
   * fireChanges and endUpdate fires once for the batch.
   */
  private boolean suppressNotify = false;
  /**
   * The notify flag of the latest state edit, passed with the modified ids to onItemsReplaced.
   */
  private boolean lastEditSignificant = false;

  /**
   * Counts nested beginUpdate calls; only the call that brings it back to zero ends the undo
   * update and fires.
   */
  private int updateDepth = 0;
  private UndoableEditSupport undoSupport;
  protected int idCounter = 0;

  /**
   * The listeners are cleared too, so changes after destroy reach no one, and with no undo support
   * nothing further is recorded.
   */
  @Override
  public void destroy()
  {
    modifiedIds.clear();
    removedIds.clear();
    addedIds.clear();
    listeners.clear();
    figures.clear();
    figuresById.clear();
    undoSupport = null;
  }

  public String getName()
  {
    return name;
  }

  public void setName(String name)
  {
    this.name = name;
  }

  public void assignId(DrawingSettings fig)
  {
    fig.setId(nextId());
  }

  public boolean isVisible()
  {
    return visible.get();
  }

  public void setVisible(boolean visible)
  {
    this.visible.set(visible);
  }

  public BooleanProperty visibleProperty()
  {
    return this.visible;
  }

  /**
   * Removing before adding moves a figure that is already listed to the end instead of listing it
   * twice; the change lists are not touched and listeners are told at once.
   */
  public void appendFigure(DrawingSettings fig)
  {
    synchronized(this)
    {
      figures.remove(fig);
      figures.add(fig);
    }

    for (Iterator it = listeners.getItems().iterator(); it.hasNext();)
    {
      ((StyleListener)it.next()).onItemAdded(this, fig.getId());
    }

    setVisible(true);
  }

  public void prependFigure(DrawingSettings fig)
  {
    synchronized(this)
    {
      figures.remove(fig);
      figures.insert(0, fig);
    }

    for (Iterator it = listeners.getItems().iterator(); it.hasNext();)
    {
      ((StyleListener)it.next()).onItemRemoved(this, fig.getId());
    }

    setVisible(true);
  }

  /**
   * The begin/end pair makes the addition one undoable unit and defers the notification to
   * endUpdate; finally restores the depth even if registerFigure throws.
   */
  public void addFigure(DrawingSettings fig)
  {
    if (fig == null)
    {
      return;
    }

    try
    {
      beginUpdate();
      registerFigure(fig);
    }
    finally
    {
      endUpdate();
    }
  }

  public void addFigures(List figs)
  {
    if (CommonUtil.isEmpty(figs))
    {
      return;
    }

    try
    {
      beginUpdate();

      for (Iterator it = figs.iterator(); it.hasNext();)
      {
        registerFigure((DrawingSettings)it.next());
      }

    }
    finally
    {
      endUpdate();
    }
  }

  public void removeFigure(DrawingSettings fig)
  {
    if (fig == null)
    {
      return;
    }

    try
    {
      beginUpdate();
      unregisterFigure(fig);
    }
    finally
    {
      endUpdate();
    }
  }

  public void removeFigures(List figs)
  {
    if (CommonUtil.isEmpty(figs))
    {
      return;
    }

    try
    {
      beginUpdate();

      for (Iterator it = figs.iterator(); it.hasNext();)
      {
        unregisterFigure((DrawingSettings)it.next());
      }
    }
    finally
    {
      endUpdate();
    }
  }

  /**
   * putFigure gives the settings an id when they have none. Only when undo support is set does
   * this post an edit, record the id and notify; without it the figure is stored silently.
   */
  public void registerFigure(DrawingSettings f)
  {
    if (f == null)
    {
      return;
    }

    putFigure(f);

    // The field is read once, so the calls below all use the same object even if setUndoSupport
    // runs meanwhile.
    UndoableEditSupport undoSupport = this.undoSupport;
    if (undoSupport != null)
    {
      try
      {
        undoSupport.postEdit(new ModelUndoEdit(f, this));
      }
      catch (Exception e)
      {
        CommonUtil.log.warning("DAModel::add() unable to post edit!  Update Level: " + undoSupport.getUpdateLevel() + " exc: " + e.getMessage());
      }

      synchronized (this)
      {
        if (!addedIds.contains(f.getId()))
        {
          addedIds.add(f.getId());
        }
      }
      if (!suppressNotify)
      {
        fireChanges();
      }
    }

    setVisible(true);
  }

  /**
   * Matches by id, not identity: other settings that carry the same id count as present.
   */
  public boolean hasFigure(DrawingSettings f)
  {
    synchronized(this)
    {
      return (figuresById.get(f.getId()) != null);
    }
  }

  /**
   * The old key is removed before setId, because once the id changes the old entry can no longer
   * be found by it; the list and the id counter are left as they are.
   */
  public void rekeyFigure(DrawingSettings f, Object newKey)
  {
    synchronized(this)
    {
      figuresById.remove(f.getId());
      f.setId(newKey);
      figuresById.put(newKey, f);
    }
  }

  /** Removes a figure, posts an undo edit and notifies when needed */
  public void unregisterFigure(DrawingSettings f)
  {
    if (f == null)
    {
      return;
    }

    boolean removed = false;

    synchronized (this)
    {
      removed = figures.remove(f);
      if (f.getId() != null)
        figuresById.remove(f.getId());
    }

    if (undoSupport != null)
    {
      // A redo edit is posted only if the figure was in the list, but its id is recorded as
      // removed either way.
      if (removed)
      {
        try
        {
          undoSupport.postEdit(new ModelRedoEdit(f, this));
        }
        catch (Exception e)
        {
          CommonUtil.log.warning("DAModel::remove() unable to post edit!  Update Level: " + undoSupport.getUpdateLevel() + " exc: " + e.getMessage());
        }
      }

      synchronized(this)
      {
        if (!removedIds.contains(f.getId()))
        {
          removedIds.add(f.getId());
        }
      }

      if (!suppressNotify)
      {
        fireChanges();
      }
    }

    setVisible(true);
  }

  /**
   * For example, a figure stored under Integer 7 misses the first lookup for "7", which is then
   * parsed and found; a non-numeric string matches only an identical key.
   */
  public DrawingSettings getFigure(Object nameOrId)
  {
    synchronized(this)
    {
      DrawingSettings fi = (DrawingSettings)figuresById.get(nameOrId);
      if (fi != null)
      {
        return fi;
      }

      if (nameOrId == null)
      {
        return null;
      }

      if (nameOrId instanceof String)
      {
        String s = CommonUtil.asString(nameOrId);
        if (CommonUtil.isInteger(s))
        {
          return (DrawingSettings)figuresById.get(Integer.valueOf(s));
        }
      }
    }
    return null;
  }

  public void putFigure(DrawingSettings f)
  {
    if (f == null)
    {
      return;
    }

    if (f.getId() == null)
      f.setId(nextId());

    synchronized (this)
    {
      // The figure already stored keeps the id; the new settings are neither indexed nor listed.
      if (figuresById.containsKey(f.getId()))
      {
        CommonUtil.log.warning("DAModel::_addFigure() " + "duplicate ID: " + f.getId() + " skipping");
        return;
      }
      figures.add(f);
      figuresById.put(f.getId(), f);
    }
    // For example, with the counter at 3, putting id 40 makes the next new id 41, so generated ids
    // cannot collide with loaded ones.
    if (f.getId() instanceof Integer) updateIdCounter((Integer)f.getId());
  }

  /**
   * Posts no undo edits and fires nothing. A second settings object in figs with the same id as an
   * earlier one is skipped, because the first is already in the index. The accepted ones are
   * appended together.
   */
  public void putFigures(List figs)
  {
    if (CommonUtil.isEmpty(figs))
    {
      return;
    }

    synchronized (this)
    {
      List accepted = new ArrayList();
      for (Iterator it = figs.iterator(); it.hasNext();)
      {
        DrawingSettings df = (DrawingSettings)it.next();
        if (df.getId() == null)
        {
          df.setId(nextId());
        }

        if (figuresById.containsKey(df.getId()))
        {
          CommonUtil.log.warning("DAModel::_addFigure() duplicate ID: " + df.getId() + " skipping");
          continue;
        }

        figuresById.put(df.getId(), df);
        accepted.add(df);
        if (df.getId() instanceof Integer) updateIdCounter((Integer)df.getId());
      }

      figures.addAll(accepted);
    }
  }

  public List getFigures()
  {
    return figures.getItems();
  }

  /**
   * Posts an edit from a figure, skipping figures that are pending removal
   * or that are not part of this model.
   */
  public void postEdit2(FigureStateEdit edit)
  {
    Object modelState = edit.getModelState();

    synchronized (this)
    { // Ensure we aren't trying to post an edit for a figure that is pending removal
      if (removedIds.contains(modelState))
        return;
      // Without undo support, or for a figure not in the index, the edit is dropped: no id is
      // recorded and no one is notified.
      if (undoSupport == null || !figuresById.containsKey(modelState))
      {
        return;
      }
    }

    try
    {
      // Opens a compound edit when none is open; this method does not close it, so the edit stays
      // part of that compound until endUpdate is called on the support.
      if (undoSupport.getUpdateLevel() == 0)
      {
        undoSupport.beginUpdate();
      }

      undoSupport.postEdit(edit);
    }
    catch (Exception e)
    {
      CommonUtil.log.warning("DAModel::postEdit() unable to post edit!  Update Level: " + undoSupport.getUpdateLevel() + " exc: " + e.getMessage());
    }

    synchronized (this)
    {
      if (!modifiedIds.contains(modelState))
      {
        modifiedIds.add(modelState);
      }
      lastEditSignificant = edit.getNotifyFigure();
    }

    if (!suppressNotify)
    {
      fireChanges();
    }

    setVisible(true);
  }

  public void beginUpdate()
  {
    synchronized (this)
    {
      if (updateDepth <= 0)
      {
        updateDepth = 0; // Don't let it get out of sync
      }

      ++updateDepth;

      // A nested call returns here unless undo support exists with no compound open. For example,
      // an outer call at depth 1 opens undo level 1, so an inner call at depth 2 sees level 1 and
      // returns, leaving the batch's change lists intact.
      if (updateDepth > 1)
      {
        if (undoSupport == null || undoSupport.getUpdateLevel() > 0)
        {
          return;
        }
      }

      if (undoSupport != null)
      {
        undoSupport.beginUpdate();
      }

      // Clearing here discards any changes not yet reported, so endUpdate reports only what this
      // batch did.
      resetChangeLists();
      suppressNotify = true;
    }
  }

  public void endUpdate()
  {
    synchronized (this)
    {
      // Depth 2 goes to 1 and returns; depth 1 goes to 0 and finishes. Resetting to 0 also covers
      // unmatched calls that push it below zero.
      --updateDepth;
      if (updateDepth > 0)
      {
        return;
      }
      updateDepth = 0;
    }

    if (undoSupport != null)
    {
      try
      {
        undoSupport.endUpdate();
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
    }

    suppressNotify = false;
    // This fires even after an empty batch; fireChanges itself skips the lists that are empty.
    fireChanges();
  }


  public void clearChanges()
  {
    resetChangeLists();
  }

  private void resetChangeLists()
  {
    synchronized (this)
    {
      modifiedIds.clear();
      removedIds.clear();
      addedIds.clear();
    }
  }

  /** Fires any pending changes out to any listeners */
  public void flushChanges()
  {
    if (hasPendingChanges() == false)
    {
      return;
    }

    fireChanges();
    setVisible(true);
  }

  /** Removes the specified figure from the editor */
  public void markRemoved(DrawingSettings fig)
  {
    synchronized (this)
    {
      // No undo edit is posted and listeners are not told here; restoreModel fires afterwards.
      figures.remove(fig);
      if (fig.getId() != null)
        figuresById.remove(fig.getId());
      if (!removedIds.contains(fig.getId()))
      {
        removedIds.add(fig.getId());
      }
    }
  }

  /** Adds the specified figure to the editor */
  public void markAdded(DrawingSettings fig)
  {
    synchronized (this)
    {
      // putFigure locks the same monitor again, which Java allows because monitors are reentrant.
      putFigure(fig);
      if (!addedIds.contains(fig.getId()))
      {
        addedIds.add(fig.getId());
      }
    }
  }

  public void replaceFigure(DrawingSettings fig)
  {
    synchronized (this)
    {
      // The index entry is replaced whether or not the list holds that id. In the list, the old
      // settings are swapped for the new ones at the same position, so the order is kept.
      figuresById.put(fig.getId(), fig);

      for (Iterator it = figures.getItems().iterator(); it.hasNext(); )
      {
        DrawingSettings f = (DrawingSettings)it.next();
        if (CommonUtil.isEqual(f.getId(), fig.getId()))
        {
          int i = figures.indexOf(f);
          if (i >= 0)
          {
            figures.remove(f);
            figures.insert(i, fig);
          }
          break;
        }
      }

      if (!modifiedIds.contains(fig.getId()))
      {
        modifiedIds.add(fig.getId());
      }
    }
  }

  // The model as the drawable areas and undo edits use it

  public void addModel(DrawingSettings fig) { addFigure(fig); }
  /** Gives the settings of a new figure an id; they join the model when the area adds the figure (updateModel). */
  public void addDrawing(DrawingSettings fig) { if (fig.getId() == null) assignId(fig); }
  /**
   * These methods are alternative names used by drawable areas and undo edits; each only forwards
   * to the matching add, remove or lookup method.
   */
  public void addData(DrawingSettings fig) { addFigure(fig); }
  public void removeModel(DrawingSettings fig) { removeFigure(fig); }
  public void deleteModel(DrawingSettings fig) { removeFigure(fig); }
  public void deleteData(DrawingSettings fig) { removeFigure(fig); }
  public boolean containsModel(DrawingSettings fig) { return hasFigure(fig); }
  public List getAllModels() { return getFigures(); }
  public List getFigureModels() { return getFigures(); }
  public DrawingSettings findModel(Object id) { return getFigure(id); }
  public DrawingSettings getDrawing(Object id) { return getFigure(id); }
  public DrawingSettings settingsFor(Object id) { return getFigure(id); }

  /**
   * Puts the settings in place of the figure with the same id and tells the listeners; settings
   * of a new figure join the model as an undoable addition (registerFigure).
   */
  public void updateModel(DrawingSettings fig)
  {
    if (fig == null) return;
    // Settings not yet known are added as an undoable addition; they are not replaced.
    if (!hasFigure(fig)) { registerFigure(fig); return; }
    replaceFigure(fig);
    if (!suppressNotify) fireChanges();
  }

  /** An undo or redo puts back the figure of the settings (ModelUndoEdit redoes an addition, ModelRedoEdit undoes a removal). */
  public void applyModel(DrawingSettings fig) { markAdded(fig); if (!suppressNotify) fireChanges(); }
  /** An undo or redo takes the figure of the settings away again (ModelUndoEdit undoes an addition). */
  public void restoreModel(DrawingSettings fig) { markRemoved(fig); if (!suppressNotify) fireChanges(); }
  public void setModel(DrawingSettings fig) { updateModel(fig); }

  /** Records the ids as added, so the next notification reports them. */
  public void addUndo(List ids)
  {
    if (ids == null) return;
    synchronized (this)
    {
      for (Object id : ids) if (!addedIds.contains(id)) addedIds.add(id);
    }
  }

  /** Posts the edit of a figure to the undo support. */
  public void addEdit(FigureStateEdit edit) { if (edit != null) postEdit2(edit); }
  public void recordEdit(FigureStateEdit edit) { addEdit(edit); }


  /**
   * The call compiles only because WaveModel is a DrawingSettings.
   */
  public void addWaveModel(app.drawing.WaveModel model) { addFigure(model); }

  /**
   * With null support, registerFigure and unregisterFigure change the collections without
   * recording or notifying, and postEdit2 drops edits.
   */
  public void setUndoSupport(UndoableEditSupport undoSupport)
  {
    this.undoSupport = undoSupport;
  }

  public void addListener(StyleListener l)
  {
    listeners.add(l);
  }

  public void removeListener(StyleListener l)
  {
    listeners.remove(l);
  }

  public FigureEditor copy()
  {
    try
    {
      // Object.clone copies field references, so the copy shares the id lists, listeners, id index
      // and undo support with this editor. Only figures is replaced, filled with clones whose ids
      // come from this editor's counter, which advances it.
      FigureEditor copy = (FigureEditor)super.clone();
      copy.figures = this.figures.copy();

      List l = new ArrayList();
      for (Iterator it = getFigures().iterator(); it.hasNext();)
      {
        DrawingSettings f = (DrawingSettings)it.next();
        DrawingSettings f2 = f.clone();
        f2.setId(nextId());
        l.add(f2);
      }
      copy.figures.setAll(l);
      return copy;
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    return null;
  }

  /**
   * The lists are copied under the lock and the listeners run without it. They are told in the
   * order removed, added, modified. The lists are cleared at the end, which drops any ids that
   * listeners recorded during the callbacks.
   */
  private void fireChanges()
  {
    List removed = null;
    List added = null;
    List modified = null;

    synchronized (this)
    {
      removed = new ArrayList(removedIds);
      added = new ArrayList(addedIds);
      modified = new ArrayList(modifiedIds);
    }

    if (!CommonUtil.isEmpty(removed))
    {
      for (Iterator it = listeners.getItems().iterator(); it.hasNext();)
      {
        ((StyleListener)it.next()).onItemsRemoved(this, removed);
      }
    }

    if (!CommonUtil.isEmpty(added))
    {
      for (Iterator it = listeners.getItems().iterator(); it.hasNext();)
      {
        ((StyleListener)it.next()).onItemsAdded(this, added);
      }
    }

    if (!CommonUtil.isEmpty(modified))
    {
      for (Iterator it = listeners.getItems().iterator(); it.hasNext();)
      {
        ((StyleListener)it.next()).onItemsReplaced(this, modified, lastEditSignificant);
      }
    }

    resetChangeLists();
  }

  private boolean hasPendingChanges()
  {
    synchronized (this)
    {
      return modifiedIds.size() > 0 || removedIds.size() > 0 || addedIds.size() > 0;
    }
  }

  /**
   * The counter is incremented before use, so from 0 the first id is Integer 1.
   */
  public Object nextId()
  {
    ++idCounter;
    return idCounter;
  }

  /**
   * Only raises the counter; a lower or equal id leaves it unchanged.
   */
  public void updateIdCounter(int id)
  {
    if (id > idCounter)
    {
      idCounter = id;
    }
  }

  /**
   * Returns null when copy fails.
   */
  @Override
  public Object clone()
  {
    return copy();
  }
}
