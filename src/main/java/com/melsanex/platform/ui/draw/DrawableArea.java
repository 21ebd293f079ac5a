/*
 * Keeps the figures drawn on one canvas in two ordered lists, and paints them in list order so
 * that later entries lie on top. Primary figures mirror entries of the FigureEditor model, and
 * secondary figures are held only by this area. The model callbacks (onItemsAdded, onItemsRemoved,
 * onItemsReplaced, onItemAdded, onItemRemoved) keep the primary list and the ID map in step with
 * the model, while the add, delete and reorder methods change the model or the lists directly.
 * Clicks go through hit tests, handleClick and the selection methods, which keep the selected
 * list, the active figure and each figure's selected and editing flags together, and tell
 * selection listeners when the set changes. Repaints go through repaintRegion, which only collects
 * regions between beginBatch and endBatch. After destroy, many methods see the destroyed flag and
 * return early.
 */
package com.melsanex.platform.ui.draw;

import com.melsanex.platform.databean.cell.UIUpdater;
import com.melsanex.platform.databean.cell.UIUpdater.Task;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.LinearGradientPaint;
import java.awt.Paint;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javafx.geometry.Bounds;
import javafx.scene.input.MouseEvent;

import com.melsanex.common.CommonUtil;
import com.melsanex.common.ColorConstants;
import com.melsanex.common.util.BarCache;
import com.melsanex.common.util.Destroyable;
import app.chart.tools.InputHandlerBase;
import app.undo.FigureStateEdit;
import chart.style.DrawingSettings;
import chart.style.FigureEditor;
import chart.style.StyleListener;

/**
 * Base class for all areas where figures can be drawn
 */
public abstract class DrawableArea implements StyleListener, Destroyable
{
	public DrawableArea(FigureEditor model)
	{
		// Field initializers run before this body, so the figure lists and listener sets already
		// exist when the area registers itself with the model on the next line.
		this.model = model;
		this.model.addListener(this);
		setCanvas(new ChartPane(this));
	}

	/**
	 * Returns true if figures can be drawn on this area
	 */
	public abstract boolean isEditable();

	/**
	 * Returns a name for this area
	 */
	public String getAreaName()
	{
		return "drawableArea";
	}

	/*
	 * Returns the bounds of the canvas relative to its parent.
	 */
	public Rectangle getBounds()
	{
		// The JavaFX bounds are doubles and are truncated by the int casts; a min X of 10.8 gives
		// 10.
		Bounds bounds = canvas.getBoundsInParent();
		return new Rectangle((int)bounds.getMinX(), (int)bounds.getMinY(), 
				(int)bounds.getWidth(), (int)bounds.getHeight());
	}

	public boolean contains(double x, double y)
	{
		return canvas.contains(x, y);
	}

	public int getWidth()
	{
		return (int) canvas.getWidth();
	}

	public int getHeight()
	{
		return (int) canvas.getHeight();
	}

	public int getPreferredHeight()
	{ 
		return (int) canvas.getPrefHeight();
	}

	public Dimension getSize()
	{
		return new Dimension(getWidth(), getHeight());
	}

	/**
	 * Requests that the area have the keyboard focus
	 */
	public void requestFocus()
	{
		canvas.requestFocus();
	}

	/**
	 * Returns true if this area has the keyboard focus
	 */
	public boolean isFocused()
	{
		return canvas.isFocused();
	}

	protected void onDrag(double x, double y)
	{
	}

	/**
	 * Requests the UI to be repainted. 
	 */
	public void requestRepaint()
	{ 
		// The flag is what the queued task checks. Several requests made before the task runs all
		// set the same flag, so the first run repaints and clears it, and any later run with
		// nothing newly requested returns at once.
		repaintPending = true;
		UIUpdater.postAndReplaceHighPriority(repaintTask);
	}

	private boolean repaintPending = false;
	/**
	 * The single task object is reused for every request. The outer finally clears the flag even
	 * when repaint throws, so a failed paint does not leave a request pending.
	 */
	private Task repaintTask = () -> {
		try
		{
			if (!repaintPending) return;
			try
			{
				repaint();
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		finally
		{
			repaintPending = false;
		}
	};

	public void repaint()
	{
		// A null region is passed on unchanged to the canvas and is the form used here for
		// repainting the whole area.
		repaintRegion(null);
	}

	public void repaintRegion(int x, int y, int width, int height)
	{
		repaintRegion(new Rectangle(x, y, width, height));
	}

	public void repaint(Rectangle2D bounds)
	{
		repaintRegion(bounds);
	}

	public void repaintRegion(Rectangle2D bounds)
	{
		if (destroyed) return;
		// Inside a batch, requests are only merged. The first one sets the pending region as it
		// is, which may be null. Once the pending region is null it stays null, and a null request
		// makes it null. Any other request is unioned in: (0,0,10,10) and then (20,0,5,5) give
		// (0,0,25,10).
		if (batchLevel > 0)
		{
			pendingCount++;
			if (pendingCount == 1) pendingBounds = bounds;
			else if (pendingBounds == null) ;
			else if (bounds == null) pendingBounds = null;
			else if (pendingBounds != null) pendingBounds = pendingBounds.createUnion(bounds);
			return;
		}
		Rectangle fxRect = null;
		// Fractions are truncated by the int casts: x 2.7 and width 3.9 become 2 and 3.
		if (bounds != null) fxRect = new Rectangle((int) bounds.getX(), (int) bounds.getY(), (int) bounds.getWidth(), (int) bounds.getHeight());
		canvas.requestRepaint(fxRect);
	}

	public boolean isAttached() { return canvas.getScene() != null; }

	public void onShow()
	{
	}

	public boolean isEnabled()
	{
		return true;
	}

	@Override
	public boolean isDestroyed()
	{
		return destroyed;
	}

	@Override
	public void destroy() 
	{
		if (destroyed) return;
		// The listeners are removed before the figures are torn down, so no model, area, selection
		// or figure listener hears about the teardown.
		if (model != null) model.removeListener(this);
		areaListeners.clear();
		selectionListeners.clear();
		figureListeners.clear();
		// Each figure is destroyed in its own try, so one failing figure does not stop the others
		// from being destroyed.
		for (Figure fig : (List<Figure>) primaryFigures.getAll())
		{
			try
			{
				fig.destroy();
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		for (Figure fig : (List<Figure>) secondaryFigures.getAll())
		{
			try
			{
				fig.destroy();			
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		figuresById.clear();
		primaryFigures.clear();
		secondaryFigures.clear();
		hoveredFigures = new ArrayList<AbstractDrawable>(); // Not immutable
		model = null;
		background = null;
		activeFigure = null;
		marquee = null;
		// With the selection set to null, getSelectedFigures returns an empty list and handleClick
		// returns at once.
		selectedFigures = null;
		lastPoint = null;
		if (canvas != null) canvas.destroy();
		// The flag is set only at the end, so the early return above makes a second destroy call
		// do nothing.
		destroyed = true;
	}

	/**
	 * Sets the visible state of this area
	 *  
	 * @param visible
	 */
	public void setVisible(boolean visible)
	{
		// The canvas is told only when the state really changes.
		if (visible == this.visible) return;
		this.visible = visible;
		canvas.setWaiting(visible);
	}

	/**
	 * Move the figure to the specified "behind" figure
	 *  
	 * @param figure - the figure to move
	 * @param behind - the figure to move the other figure behind
	 */
	public void moveBefore(Figure figure, Figure behind)
	{
		// Both figures must sit in the same list; asking to move a primary figure relative to a
		// secondary one, or the other way round, does nothing.
		if (figure == behind || destroyed) return;
		if ((primaryFigures.contains(figure) && secondaryFigures.contains(behind)) ||
				(primaryFigures.contains(behind) && secondaryFigures.contains(figure)))
		{
			return;
		}
		BarCache list = null;
		// The target list is the one holding behind. A figure that is not in that list has index
		// -1 and so is inserted.
		if (secondaryFigures.contains(behind)) list = secondaryFigures;
		else if (primaryFigures.contains(behind)) list = primaryFigures;
		if (list == null) return;
		if (list.indexOf(behind) < 0) return;
		int index = list.indexOf(figure);
		// A figure already before behind is left where it is. Example: with [A,B,C], moveBefore(C,
		// A) removes C to get [A,B], finds A at 0 and inserts C there, giving [C,A,B].
		if (index >= 0 && index < list.indexOf(behind)) return;
		list.remove(figure);
		int idx = list.indexOf(behind);
		if (idx < 0) idx = 0;
		list.insert(idx, figure);
	}

	/**
	 * Move the figure after the specified "front" figure
	 *  
	 * @param figure - the figure to move
	 * @param front - the figure to move the other figure in front of
	 */
	public void moveAfter(Figure figure, Figure front)
	{
		if (figure == front || destroyed) return;
		if ((primaryFigures.contains(figure) && secondaryFigures.contains(front)) ||
				(primaryFigures.contains(front) && secondaryFigures.contains(figure)))
		{
			return;
		}
		BarCache list = null;
		if (secondaryFigures.contains(front)) list = secondaryFigures;
		else if (primaryFigures.contains(front)) list = primaryFigures;
		if (list == null) return;
		int index = list.indexOf(figure);
		// A figure already after front is left alone. Example: with [A,B,C], moveAfter(A, C)
		// removes A to get [B,C], C is at 1, and 1+1 equals the size, so A is appended, giving
		// [B,C,A].
		if (index >= 0 && index > list.indexOf(front)) return;
		list.remove(figure);
		int idx = list.indexOf(front); 
		if (idx+1 >= list.size()) list.add(figure);
		else list.insert(idx+1, figure);
	}

	/**
	 * Bring the specified figure in front of all other figures
	 *  
	 * @param figure
	 */
	public void bringToFront(Figure figure)
	{
		FigureEditor model = this.model;
		if (figure == null || model == null) return;
		// Besides moving a primary figure to the end of its list, this adds its data back into the
		// model and calls the attach hook. The front of a list and being attached to the model go
		// together here.
		if (primaryFigures.remove(figure))
		{
			primaryFigures.add(figure);
			model.addModel(figure.getData());
			onFigureAttached(figure);
		}
		else if (secondaryFigures.remove(figure))
		{
			secondaryFigures.add(figure);
			onFigureAttached(figure);
		}
	}

	/**
	 * Moves the figure to the end of its list, so it is painted on top; only the model item listener
	 * uses it.
	 */
	private void moveToFrontInternal(Figure figure)
	{
		if (figure == null) return;
		if (primaryFigures.remove(figure))
		{
			primaryFigures.add(figure);
		}
		else if (secondaryFigures.remove(figure))
		{
			secondaryFigures.add(figure);
		}		
	}
	
	/**
	 * Sends the specified figure behind all other figures
	 *  
	 * @param figure
	 */
	public void sendToBack(Figure figure)
	{
		FigureEditor model = this.model;
		if (figure == null || model == null) return;
		// This is the mirror of bringToFront. A primary figure goes to index 0, where it is
		// painted first, and its data is removed from the model before the detach hook runs.
		if (primaryFigures.remove(figure))
		{
			primaryFigures.insert(0, figure);
			model.removeModel(figure.getData());
			onFigureDetached(figure);
		}
		else if (secondaryFigures.remove(figure))
		{
			secondaryFigures.insert(0, figure);
			onFigureDetached(figure);
		}
	}

	/**
	 * This only reorders the list, without touching the model; onItemRemoved relies on that
	 * because it is itself a model callback.
	 */
	protected void moveToBackInternal(Figure figure)
	{ 
		if (figure == null) return;
		if (primaryFigures.remove(figure))
		{
			primaryFigures.insert(0, figure);
		}
		else if (secondaryFigures.remove(figure))
		{
			secondaryFigures.insert(0, figure);
		}
	}
	
	public void endFigureEdits()
	{
		List figures = getAllFigures();
		if (figures == null) return;
		if (destroyed) return;
		for (Iterator it2 = figures.iterator(); it2.hasNext();)
		{
			Figure fig = (Figure)it2.next();
			if (fig.isEditing())
			{
				// The figure's edit is finished, and it is also disabled.
				fig.finishEdit();
				fig.setEnabled(false);
			}
		}
	}

	public boolean isAnyFigureEditing()
	{
		List figures = getAllFigures();
		if (figures == null) return false;
		for (Iterator it2 = figures.iterator(); it2.hasNext();)
		{
			Figure fig = (Figure)it2.next();
			if (fig.isEditing()) return true;
		}
		return false;
	}

	protected void paintFigures(Graphics2D g2d)
	{
		if (destroyed) return;
		paintBackground(g2d);
		List figures = getAllFigures();
		if (figures == null) return;
		// There are three separate passes over the same list: bodies first, then selection
		// decorations, then labels. Every selected marker therefore lies above every figure body,
		// and every label lies above both. Each pass stops as soon as the area is destroyed, even
		// midway.
		for (Iterator it = figures.iterator(); it.hasNext();)
		{
			if (destroyed) return;
			Figure fig = (Figure)it.next();
			fig.paint(g2d);
		}
		for (Iterator it = figures.iterator(); it.hasNext();)
		{
			if (destroyed) return;
			Figure fig = (Figure)it.next();
			fig.paintSelected(g2d);
		}
		for (Iterator it = figures.iterator(); it.hasNext();)
		{
			if (destroyed) return;
			Figure fig = (Figure)it.next();
			fig.paintLabels(g2d);
		}
		paintOverlay(g2d);
	}

	protected void paintOverlay(Graphics2D g2d)
	{
		if (marquee != null) marquee.draw(g2d);
	}

	public ResizePoint getResizePointAt(Point2D point)
	{
		List figures = getSelectedFigures();
		// The selected list is a copy, so an empty selection gives an empty list here rather than
		// null.
		if (CommonUtil.isEmpty((Collection) figures)) return null;
		// Only selected figures are checked
		for (Iterator it = figures.iterator(); it.hasNext();)
		{
			Figure fig = (Figure)it.next();
			if (fig.isResizable())
			{
				ResizePoint rp = fig.getResizePoint(point);
				if (rp != null) return rp;
			}
		}
		return null;
	}

	public AbstractDrawable getFigureAt(Point2D point)
	{
		List figures = getAllFigures();
		if (CommonUtil.isEmpty((Collection) figures)) return null;
		// The first match in paint order is returned, so of overlapping figures the lowest one
		// painted wins. handleClick instead takes the last, topmost hit.
		for (Iterator it = figures.iterator(); it.hasNext();)
		{
			Figure fig = (Figure)it.next();
			if (fig.contains(point) && !fig.isDestroyed()) return fig;
		}
		return null;
	}

	/**
	 * Moves the selected figures to the specified point
	 * @param point
	 */
	public void selectAt(Point2D point)
	{
		moveFigures(getSelectedFigures(), point);
	}

	/** Selects the figure at the point (one more in multi selection mode); none there clears a single selection. */
	public void selectAt(Point2D point, boolean multiSelectionMode)
	{
		// With true, only selectable figures count as hits. The first hit, which is the lowest one
		// painted, is the one selected.
		List hits = getHitFigures(point, true);
		if (hits == null || hits.isEmpty())
		{
			if (!multiSelectionMode) clearSelection();
			return;
		}
		selectFigure((Figure)hits.get(0), multiSelectionMode);
	}

	public void selectAtPoint(javafx.geometry.Point2D point)
	{
		selectAt(new Point2D.Double(point.getX(), point.getY()));
	}
	
	public void moveFigures(List figures, Point2D point)
	{
		dragging = true;
		// The point is remembered before the empty check, so repeated events at the same position
		// skip the drag even when nothing is selected.
		if (point.equals(lastPoint)) return;
		lastPoint = point;
		if (figures.isEmpty()) return;
		// The region starts from the first figure's bounds. It is then unioned with each movable
		// figure's drag bounds before and after dragTo, so it covers both the old and the new
		// positions.
		Rectangle2D bounds = (Rectangle2D)((Figure)figures.get(0)).getBounds().clone();
		for (Iterator it = figures.iterator(); it.hasNext();)
		{
			Figure fig = (Figure)it.next();
			if (!fig.isMovable()) continue;
			Rectangle2D.union(bounds, fig.getDragBounds(), bounds);
			fig.dragTo(point);
			Rectangle2D.union(bounds, fig.getDragBounds(), bounds);
		}
		Rectangle rect = new Rectangle(0, 0, getWidth(), getHeight());
		Rectangle2D clip = new Rectangle2D.Double();
		Rectangle2D.intersect(rect, bounds, clip);
		// The whole area is repainted, whatever region was gathered above.
		repaintRegion(null);
	}

	public void endMove()
	{
		List figures = getSelectedFigures();
		for (Iterator it = figures.iterator(); it.hasNext();)
		{
			Figure fig = (Figure)it.next();
			if (fig.isMovable())
			{
				// Each movable figure finishes its move and refreshes its bounds before its drag
				// bounds are repainted, so the repaint uses the final position. Clearing the
				// dragging flag makes isUpdating false again.
				fig.finishMove();
				fig.updateBounds();
				repaintRegion(fig.getDragBounds());
			}
		}
		dragging = false;
	}

	public void cancelMove()
	{
		dragging = false;
	}

	public void dispatchMouseEvent(MouseEvent evt)
	{ 
		dispatchMouseEvent(getSelectedFigures(), evt);
	}

	public void dispatchMouseEvent(List figs, MouseEvent evt)
	{
		// All figure changes happen inside one model update. The finally block ends that update
		// and clears the dragging flag even if a figure throws.
		model.beginUpdate();
		try
		{
			for (Iterator it = figs.iterator(); it.hasNext();)
			{
				Figure fig = (Figure)it.next();
				if (!fig.isMovable()) continue;
				fig.updateBounds();
				fig.handleMouseEvent(evt);
				fig.fireChanged();
				repaint();
			}
		}
		finally
		{	
			dragging = false;
			model.endUpdate();
		}
	}

	/**
	 * Returns a list of all selected figures
	 */
	public List getSelectedFigures()
	{
		// A copy is returned, so callers can iterate or change it while the selection itself
		// changes.
		return (selectedFigures == null) ? Collections.emptyList() : new ArrayList<Figure>(selectedFigures);
	}

	/**
	 * Returns the active figure
	 * @return the active figure or null if there is none
	 */
	public Figure getActiveFigure()
	{
		return activeFigure;
	}

	/**
	 * Clears the selection of figures
	 */
	public void clearSelection()
	{
		// Both checks return early when nothing is selected, so selection listeners are not told
		// about a change that did not happen.
		if (CommonUtil.isNullOrEmpty(primaryFigures) && CommonUtil.isNullOrEmpty(secondaryFigures)) return;
		if (activeFigure == null && CommonUtil.isEmpty((Collection) selectedFigures)) return;
		deselectAllExcept((List)null);
		notifySelectionChanged();
	}

	/**
	 * Deselects all figures except the specified exclusion list
	 *
	 * @param exclusions 
	 */
	private void deselectAllExcept(List exclusions)
	{
		if (CommonUtil.isNullOrEmpty(primaryFigures) && CommonUtil.isNullOrEmpty(secondaryFigures)) return;
		if (activeFigure == null && CommonUtil.isEmpty((Collection) selectedFigures)) return;
		// The loop runs over a copy of both lists. Every figure not in exclusions loses its
		// selected flag, including figures that were not in the selection list.
		List<Figure> list = new ArrayList<Figure>(primaryFigures.getAll());
		list.addAll(secondaryFigures.getAll());
		for (Iterator it = list.iterator(); it.hasNext();)
		{
			Figure fig = (Figure)it.next();
			if (fig == null) continue;
			if (exclusions != null && exclusions.contains(fig)) continue;
			if (fig.isSelected()) fig.setSelected(false);
		}
		// Without exclusions, the active figure and the whole selection are dropped. Otherwise
		// only the selection entries outside exclusions go. Example: selected [A,B,C] with B
		// active and exclusions [C] leaves [C] selected and no active figure.
		if (CommonUtil.isEmpty((Collection) exclusions))
		{
			activeFigure = null;
			selectedFigures.clear();
		}
		else
		{
			for (Iterator it = new ArrayList<Figure>(selectedFigures).iterator(); it.hasNext();)
			{
				Figure fig = (Figure)it.next();
				if (exclusions.contains(fig)) continue;
				selectedFigures.remove(fig);
				if (fig == activeFigure) activeFigure = null;
			}
		}
	}

	public void handleClick(Point2D point, boolean multiSelectionMode)
	{
		// The click is rounded to whole pixels; these are the offsets that each selected figure
		// stores for a following drag.
		int x = (int)Math.round(point.getX());
		int y = (int)Math.round(point.getY());
		if (selectedFigures == null) return;
		// This snapshot of the selection before the click is compared at the end, so listeners are
		// told only when the set really changed.
		List onList = new ArrayList(selectedFigures);

		List figures = getHitFigures(point, true);

		if (!onList.isEmpty())
		{
			boolean forceOnList = false;
			boolean startResize = false;
			for (Iterator<Figure> it = onList.iterator(); it.hasNext();)
			{
				Figure fig = it.next();
				if (fig.isDestroyed()) continue;
				if (fig.contains(point))
				{
					forceOnList = true;
					// A click on a selected figure keeps the current selection, and a click on its
					// resize point is a resize start; either way the selection is left unchanged.
					if (fig.getResizePoint(point) != null) startResize = true;
				}
				fig.setOffset(x, y);
			}
			if (forceOnList)
			{
				if (CommonUtil.isEmpty((Collection) figures)) return;
				if (startResize) return;
				// The selection is kept unless an unselected hit lies above every selected hit in
				// paint order. Example: hits [S1, U, S2], with S selected, give idx 2; U is at 1,
				// so the selection stays. Hits [S1, U] give idx 0; U is at 1, so U is selected
				// instead.
				int idx = -1;
				for (Iterator it = onList.iterator(); it.hasNext();)
				{
					Figure fig = (Figure)it.next();
					int i = figures.indexOf(fig);
					if (i > idx) idx = i;
				}
				for (Iterator it = figures.iterator(); it.hasNext();)
				{
					Figure fig = (Figure)it.next();
					if (onList.contains(fig)) continue;
					int i = figures.indexOf(fig);
					if (i > idx) forceOnList = false;
				}
				if (forceOnList) return;
			}
		}
		if (!CommonUtil.isEmpty((Collection) figures))
		{
			// The loop runs over a copy because hits are removed from the list. A hit stays only
			// if it is already selected or accepts selection at this point.
			for (Iterator<Figure> it = new ArrayList<Figure>(figures).iterator(); it.hasNext();)
			{
				Figure fig = it.next();
				if ((selectedFigures != null && selectedFigures.contains(fig)) || fig.canSelectAt(point)) continue;
				figures.remove(fig);
			}
		}
		Figure fig = null;
		if (!CommonUtil.isEmpty((Collection) figures)) 
		{
			// The last hit is the topmost one painted, and it is the candidate for selection.
			fig = (Figure)figures.get(figures.size()-1);
		}
		if (fig != null && fig.isSelected())
		{
			for (Iterator it = selectedFigures.iterator(); it.hasNext();)
			{
				Figure f = (Figure)it.next();
				f.setOffset(x, y);
			}
			return;
		}
		if (!multiSelectionMode)
		{
			if (!CommonUtil.isEmpty((Collection) figures))
			{
				// In single selection mode everything except the clicked figure is deselected, or
				// everything when nothing was hit.
				deselectAllExcept(CommonUtil.toList((Figure)figures.get(figures.size()-1)));
			}
			else deselectAllExcept((List)null);
		}
		if (CommonUtil.isEmpty((Collection) figures)) 
		{ 
			if (!CommonUtil.sameContents(onList, selectedFigures))	notifySelectionChanged();						
			repaint(); 
			return; 
		}
		if (selectedFigures.size() == 1 && selectedFigures.get(0) == fig)
		{
			setActiveFigure(fig, multiSelectionMode);
			return;
		}
		// The first figure picked becomes the active, editing figure. Later picks in multi
		// selection mode are only marked selected and are moved to the end of the selection list.
		if (selectedFigures.isEmpty()) setActiveFigure(fig, multiSelectionMode);
		else
		{
			if (fig != null) fig.setSelected(true);
			selectedFigures.remove(fig);
			if (!selectedFigures.contains(fig)) selectedFigures.add(fig);
		}
		for (Iterator it = selectedFigures.iterator(); it.hasNext();)
		{
			Figure f = (Figure)it.next();
			f.setOffset(x, y);
		}
		if (!CommonUtil.sameContents(onList, selectedFigures))	notifySelectionChanged();			
		repaint();
	}

	/**
	 * Selects the specified figure. If multi-selection mode is active it will add
	 * the specified figure to the list of selected figures, otherwise the list of 
	 * selected figures is reset to contain only the specified figure.
	 * 
	 * @param figure
	 * @param multiSelectionMode
	 */
	public void selectFigure(Figure figure, boolean multiSelectionMode)
	{
		// Listeners are told on every call that gets past this check, even when the figure was
		// already the active one.
		if (figure == null || figure.isDestroyed()) return;
		setActiveFigure(figure, multiSelectionMode);
		notifySelectionChanged();
	}

	/**
	 * Sets the active figure
	 * 
	 * @param figure
	 * @param multiSelectionMode
	 */
	private void setActiveFigure(Figure figure, boolean multiSelectionMode)
	{
		if (figure == null || figure.isDestroyed()) return;
		// Clicking the active figure again only puts it back into editing.
		if (figure == activeFigure) { figure.setEditing(true); return; }
		if (!multiSelectionMode) deselectAllExcept((List)null);
		try
		{
			// A figure that throws while entering editing still becomes active and selected.
			figure.setEditing(true);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		activeFigure = figure;
		if (!selectedFigures.contains(figure)) selectedFigures.add(figure);
	}

	/**
	 * The base area has no state; the result is passed to isRemovable by selectFigures.
	 */
	public CloneableBase getState()
	{
		return null;
	}

	public final void selectFigures(List figures, Figure active)
	{
		if (!CommonUtil.isEmpty((Collection) selectedFigures)) clearSelection();
		// The loop runs over a copy, because figures that are not removable in the current state
		// are taken out of the caller's own list, which must therefore be changeable.
		for (Iterator it = new ArrayList(figures).iterator(); it.hasNext();)
		{
			Figure fig = (Figure)it.next();
			if (!fig.isRemovable(getState())) figures.remove(fig);
		}
		if (CommonUtil.isEmpty((Collection) figures)) return;
		// An active figure that is missing or was filtered out falls back to the first remaining
		// figure.
		if (!figures.contains(active)) active = (Figure)figures.get(0);
		for (Iterator it = figures.iterator(); it.hasNext();)
		{
			Figure fig = (Figure)it.next();
			if (!selectedFigures.contains(fig)) 
			{
				selectedFigures.add(fig);
			}
		}
		for (Iterator it = figures.iterator(); it.hasNext();)
		{
			Figure fig = (Figure)it.next();
			if (fig == active) continue;
			fig.setSelected(true);
		}
		// Multi selection mode keeps the other figures selected while the active one enters
		// editing.
		setActiveFigure(active, true);
		notifySelectionChanged();
	}

	public void deselectFigure(Figure figure)
	{
		if (figure == null || !figure.isSelected()) return;
		figure.setSelected(false);
		selectedFigures.remove(figure);
		if (activeFigure == figure)
		{
			if (selectedFigures.isEmpty()) activeFigure = null;
			else 
			{
				// When the active figure is deselected, the first remaining selected figure
				// becomes active and enters editing.
				activeFigure = (Figure)selectedFigures.get(0);
				activeFigure.setEditing(true);
			}
		}
		notifySelectionChanged();
	}

	/** Adds the figure; without the model only to this area (e.g. a ruler, which is not saved). */
	public void addFigure(Figure fig, boolean addToModel)
	{
		if (addToModel) addFigure(fig);
		else registerFigure(fig);
	}

	public void addFigure(Figure fig)
	{
		FigureEditor model = this.model;
		// The figure is added to the list and the ID map before the model is updated. If the model
		// answers with onItemsAdded for this ID, that handler finds the figure instead of creating
		// a second one.
		if (fig == null || model == null || primaryFigures.contains(fig)) return;
		if (destroyed) return;
		primaryFigures.add(fig);
		figuresById.put(fig.getID(), fig);
		onFigureAdded(fig);
		fig.onCreated();
		for (Iterator<FileRange> it = figureListeners.getAll().iterator(); it.hasNext();)
		{
			it.next().figureAdded(this, fig);
		}
		model.updateModel(fig.getData());
	}

	/**
	 * Registers this figure to this area but does not add it to a model.
	 * 
	 * @param fig
	 */
	protected void registerFigure(Figure fig)
	{
		// Unlike addFigure, this calls no hooks, no onCreated and no figure listeners, so the
		// figure stays transient until its data reaches the model.
		if (fig == null || destroyed || primaryFigures.contains(fig)) return;
		primaryFigures.add(fig);
		figuresById.put(fig.getID(), fig);
	}

	public Figure getFigureById(Object id)
	{
		// Only primary figures are in this map; secondary figures are found by findFigureById.
		return (Figure)figuresById.get(id);
	}

	public Figure findFigureById(Object id)
	{
		// This is a linear scan of the secondary list only, comparing IDs with CommonUtil.isEqual.
		for (Iterator it = secondaryFigures.getAll().iterator(); it.hasNext();)
		{
			Figure fig = (Figure)it.next();
			if (CommonUtil.isEqual(id, fig.getID())) return fig;
		}
		return null;
	}

	public void attachFigure(Figure fig)
	{
		// This is addFigure without the figure listeners and without the model update.
		if (fig == null || primaryFigures.contains(fig) || destroyed) return;
		primaryFigures.add(fig);
		figuresById.put(fig.getID(), fig);
		onFigureAdded(fig);
		fig.onCreated();
	}

	public void removeFigure(Figure fig)
	{
		// The figure leaves the list, the map, the selection and the hover list. It is neither
		// destroyed nor removed from the model.
		if (fig == null || !primaryFigures.contains(fig) || destroyed) return;
		primaryFigures.remove(fig);
		figuresById.remove(fig.getID());
		removeFigureState(fig);
	}

	public void refreshFigure(Figure fig)
	{
		FigureEditor model = this.model;
		if (fig == null || model == null || !primaryFigures.contains(fig) || destroyed) return;
		model.updateModel(fig.getData());
		fig.onCreated();
	}

	public boolean isTransient(Figure figure)
	{
		FigureEditor model = this.model;
		if (figure == null || model == null) return false;
		// Transient means the figure's data has no entry in the model, as with figures added by
		// registerFigure.
		return !model.containsModel(figure.getData());
	}

	public void addSecondaryFigure(Figure figure)
	{ 
		if (figure == null || destroyed) return;
		// The undo entry is recorded before the duplicate check, so it is added even for a figure
		// that is already present.
		getModel().addUndo(CommonUtil.wrapId(figure.getID()));
		if (secondaryFigures.contains(figure)) return;
		secondaryFigures.add(figure);
		onFigureAdded(figure);
		figure.onCreated();
		modified = true;
	}

	public void removeSecondaryFigure(Figure figure)
	{
		if (figure == null || destroyed) return;
		if (!secondaryFigures.contains(figure)) return;
		// onItemsReplaced finds the figure through findFigureById, which scans the secondary list.
		// It must therefore run while the figure is still in that list; it refreshes the figure,
		// tells the figure listeners and repaints its region.
		List list = CommonUtil.toList(figure.getID());
		onItemsReplaced(getModel(), list, false);
		secondaryFigures.remove(figure);
		figure.refreshData();
		figure.onLoaded();
		modified = true;
	}

	/**
	 * This differs from the single-figure version in that the onFigureAdded hook is not called for
	 * these figures.
	 */
	public void addSecondaryFigures(List figures)
	{
		if (CommonUtil.isEmpty((Collection) figures) || destroyed) return;
		for (Iterator it = figures.iterator(); it.hasNext();)
		{
			Figure fig = (Figure)it.next();
			getModel().addUndo(CommonUtil.wrapId(fig.getID()));
			if (secondaryFigures.contains(fig)) continue;
			secondaryFigures.add(fig);
			fig.onCreated();
			modified = true;
		}
	}
	
	public void deleteFigure(Figure fig)
	{
		if (fig == null) return;
		// removeFigureInternal acts only on secondary figures; destroy and the modified flag
		// follow in every case.
		removeFigureInternal(fig);
		fig.destroy();
		modified = true;
	}

	protected void removeFigureInternal(Figure fig)
	{
		if (fig == null || destroyed) return;
		if (!secondaryFigures.contains(fig)) return;
		// The figure is told it is detached while it is still in the list.
		fig.onDetached();
		removeFigureState(fig);
		secondaryFigures.remove(fig);
		if (selectedFigures != null) selectedFigures.remove(fig);
		if (hoveredFigures != null && hoveredFigures.contains(fig))
		{
			// The hover list is replaced with a copy rather than changed in place, so a list
			// already read from the field, as updateHover does, is not altered under its reader.
			List list = new ArrayList(hoveredFigures); // Not immutable
			list.remove(fig);
			hoveredFigures = list;
		}
		modified = true;
	}

	/**
	 * Loads the specified figures from the model
	 */
	public void loadFromModel2()
	{
		// The model list is copied because failing entries are deleted from the model inside the
		// loop. The loop variable named model hides the field, so the editor is reached as
		// this.model.
		List<DrawingSettings> models = new ArrayList<DrawingSettings>(model.getAllModels());
		for (Iterator<DrawingSettings> it = models.iterator(); it.hasNext();)
		{
			DrawingSettings model = it.next(); 
			try
			{
				Figure figure = model.createFigure(this);
				if (figure == null)
				{
					CommonUtil.logger.warning("DrawableArea::loadFromModel() created figure is null! " + model.getName());
					// A settings entry that yields no figure, or that throws, is deleted from the
					// model, so it is not tried again on the next load.
					this.model.deleteModel(model);
					continue;
				}
				primaryFigures.add(figure);
				figuresById.put(figure.getID(), figure);
				onFigureAdded(figure);
			}
			catch (Exception e)
			{
				e.printStackTrace();
				this.model.deleteModel(model);
			}
		}
		// onDataReady runs only after every entry has its figure, so each call finds all figures
		// of this load already registered.
		for (Iterator it = primaryFigures.getAll().iterator(); it.hasNext();)
		{
			Figure fig = (Figure)it.next();
			try
			{
				fig.onDataReady();
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}

	public void deleteFigureFromModel(Figure fig)
	{
		if (fig == null) return;
		// A figure with no model entry is only removed from the area. Any other figure goes
		// through deleteFigures without force.
		if (isTransient(fig)) { removeFigure(fig); return; }
		List figs = new ArrayList();
		figs.add(fig);
		deleteFigures(figs, false);
	}

	public void clearPrimaryFigures()
	{
		List list = new ArrayList();
		list.addAll(primaryFigures.getAll());
		deleteFigures(list, true);
	}

	protected void deleteFiguresOfType(Class type)
	{
		if (type == null) return;
		List list = new ArrayList();
		for (Iterator it = primaryFigures.getAll().iterator(); it.hasNext();)
		{
			Figure fig = (Figure)it.next();
			if (type.isInstance(fig)) list.add(fig);
		}
		if (!CommonUtil.isEmpty((Collection) list))
		{
			// Primary figures are deleted through the model with force. Secondary figures have no
			// model entry and are removed and destroyed directly.
			deleteFigures(list, true);
		}
		list.clear();
		for (Iterator it = secondaryFigures.getAll().iterator(); it.hasNext();)
		{
			Figure fig = (Figure)it.next();
			if (type.isInstance(fig)) list.add(fig);
		}
		for (Iterator it = list.iterator(); it.hasNext();)
		{
			deleteFigure((Figure)it.next());
		}
	}

	public void removeSecondaryFiguresOfType(Class type)
	{
		if (secondaryFigures.isEmpty()) return;
		List list = new ArrayList();
		// Matches are collected first and deleted afterwards, so the list being scanned is not
		// changed during the scan.
		for (Iterator it = secondaryFigures.getAll().iterator(); it.hasNext();)
		{
			Figure fig = (Figure)it.next();
			if (type.isInstance(fig)) list.add(fig);
		}
		for (Iterator it = list.iterator(); it.hasNext();)
		{
			deleteFigure((Figure)it.next());
		}
	}

	public void deleteSelectedFigures()
	{
		// The live selection list is passed in; deleteFigures iterates a copy of it.
		deleteFigures(selectedFigures, true);
	}

	public void deleteFigures(List figures, boolean force)
	{
		if (destroyed) return;
		if (CommonUtil.isEmpty((Collection) figures)) { CommonUtil.logger.warning("DrawableArea::deleteFigures() no figures!"); return; }
		List list = new ArrayList();
		for (Iterator it = new ArrayList(figures).iterator(); it.hasNext();)
		{
			Figure fig = (Figure)it.next();
			// Transient figures leave the area at once, and figures whose data is missing from the
			// model are logged and skipped. With force set, locked figures are left out.
			if (isTransient(fig)) { removeFigure(fig); continue; }
			if (!model.containsModel(fig.getData()))
			{
				CommonUtil.logger.warning("DrawableArea::deleteFigures() figure not in model: " + fig.getData()); 
				continue;
			}
			if (fig.isLocked() && force) continue;
			list.add(fig);
		}
		List figs = list;
		try
		{
			// Only the model entries are deleted here, and the figures stay in this area.
			// onItemsRemoved is the handler that takes figures out by ID. fireChanged runs in a
			// second pass, after all deletions, within the same update.
			model.beginUpdate();
			for (Iterator it = figs.iterator(); it.hasNext();)
			{
				Figure fig = (Figure)it.next();
				fig.onPrepared();
				model.deleteModel(fig.getData());
			}
			for (Iterator it = figs.iterator(); it.hasNext();)
			{
				Figure fig = (Figure)it.next();
				fig.fireChanged();
			}
		}
		finally
		{
			model.endUpdate();
		}
	}

	/** The model of the figures, which records their edits. */
	public FigureEditor getEditor()
	{
		// getEditor, getFigureEditor and getModel all return this same field, which is null after
		// destroy.
		return model;
	}

	public FigureEditor getFigureEditor()
	{
		return model;
	}

	/** True once the area has been laid out and can map its figures. */
	public boolean isReady()
	{
		// Before layout the canvas has zero width or height, so the area is not ready.
		return !destroyed && getWidth() > 0 && getHeight() > 0;
	}

	public int getPanelHeight()
	{
		return getHeight();
	}

	public FigureEditor getModel()
	{
		return model;
	}

	public List getPrimaryFigures()
	{
		return primaryFigures.getAll();
	}

	public List getSecondaryFigures()
	{
		return secondaryFigures.getAll();
	}

	/**
	 * Returns the figure(s) (if any) at the specified point
	 * 
	 * @param point
	 * @return - the figures or null if the point does not hit any figures
	 */
	public List getFiguresAt(Point2D point)
	{
		return getHitFigures(point, false);
	}

	public List getFiguresAt(Point2D point, boolean selectableOnly)
	{
		return getHitFigures(point, selectableOnly);
	}

	/**
	 * With checkResize true only selectable figures count; the other filters are containment,
	 * visibility and not being destroyed. The result lists hits in paint order, and it is null
	 * rather than empty when there are no hits.
	 */
	public List getHitFigures(Point2D point, boolean checkResize)
	{
		if (destroyed) return null;
		List list = null;
		List figures = getAllFigures();
		if (figures == null) return list;
		for (Iterator it = new ArrayList(figures).iterator(); it.hasNext();)
		{
			Figure fig = (Figure)it.next();
			if (fig == null) continue;
			if (fig.isDestroyed()) continue;
			if (fig.contains(point) && fig.isVisible() && (!checkResize || (checkResize && fig.isSelectable())))
			{
				if (list == null) list = new ArrayList();
				list.add(fig);
			}
		}
		return list;
	}

	public List getSelectableFiguresAt(Point2D point)
	{
		List list = null;
		List figures = getAllFigures();
		if (figures == null) return list;
		for (Iterator it = new ArrayList(figures).iterator(); it.hasNext();)
		{
			Figure fig = (Figure)it.next();
			if (fig == null) continue;
			if (fig.isDestroyed()) continue;
			// A figure counts only if the model has settings for its ID or it is a secondary
			// figure, and it must be movable or resizable.
			if (model.findModel(fig.getID()) == null && !isSecondaryFigure(fig)) continue;
			if (fig.isVisible() && (fig.isMovable() || fig.isResizable()) && fig.contains(point))
			{
				if (list == null) list = new ArrayList();
				list.add(fig);
			}
		}
		return list;
	}

	/**
	 * Returns the figures that contain this point, looking in the 
	 * secondary figures first and then in the primary figures.
	 * Returns null if either list is empty.
	 * 
	 * @param point
	 */
	protected List getFiguresContaining(Point2D point)
	{
		List list = null;
		if (primaryFigures.isEmpty() || this.secondaryFigures.isEmpty()) return list;
		if (destroyed) return list;
		for (Iterator it = this.secondaryFigures.getAll().iterator(); it.hasNext();)
		{
			Figure fig = (Figure)it.next();
			if (fig == null) continue;
			if (fig.isDestroyed()) continue;
			if (fig.contains(point) && fig.isVisible())
			{
				if (list == null) list = new ArrayList();
				if (!list.contains(fig)) list.add(fig);
			}
		}
		for (Iterator it = primaryFigures.getAll().iterator(); it.hasNext();)
		{
			Figure fig = (Figure)it.next();
			if (fig == null) continue;
			if (fig.isDestroyed()) continue;
			if (fig.contains(point) && fig.isVisible())
			{
				if (list == null) list = new ArrayList();
				if (!list.contains(fig)) list.add(fig);
			}
		}
		return list;
	}

	public void addSelectionListener(SelectionListener listener)
	{
		selectionListeners.add(listener);
	}

	public void removeSelectionListener(SelectionListener listener)
	{
		selectionListeners.remove(listener);
	}

	public void addFigureListener(FileRange listener)
	{
		figureListeners.add(listener);
	}

	public void removeFigureListener(FileRange listener)
	{
		figureListeners.remove(listener);
	}

	/**
	 * Removes the specified figure from the selection and hover lists
	 * 
	 * @param figure
	 */
	protected void removeFigureState(Figure figure)
	{
		if (destroyed) return;
		List list = new ArrayList();
		list.add(figure);
		if (selectedFigures != null) selectedFigures.remove(figure);
		if (hoveredFigures != null && hoveredFigures.contains(figure))
		{
			List list2 = new ArrayList(hoveredFigures); // Not immutable
			list2.remove(figure);
			hoveredFigures = list2;
		}
		onFiguresRemoved(list);
		repaint();
	}

	protected void onFiguresRemoved(List list)
	{
	}

	protected void onFigureAdded(Figure fig)
	{
	}

	protected void onFigureAttached(Figure f) { }

	protected void onFigureDetached(Figure fig) { }

	public void addAreaListener(AreaListener listener)
	{
		areaListeners.add(listener);
	}

	public void removeAreaListener(AreaListener listener)
	{
		areaListeners.remove(listener);
	}

	public void updateMarquee(Rectangle2D rect)
	{
		// startMarquee must have run first, since the marquee is null until then and again after
		// clearMarquee.
		marquee.setRect(rect);
	}

	public Rectangle2D getMarqueeBounds()
	{
		return (marquee == null) ? null : marquee.getBounds();
	}

	public void clearMarquee()
	{
		marquee = null;
	}

	public void startMarquee(int x, int y, int width, int height)
	{
		// The new marquee is drawn by paintOverlay on top of all figures until clearMarquee drops
		// it.
		marquee = new DashedRectangle(this);
		marquee.setFrame(x, y, width, height);
	}

	/**
	 * The time past which points of figures lie beyond the loaded bars; an area without bars sets
	 * no limit.
	 */
	public long getBarLimit()
	{
		return Long.MAX_VALUE;
	}

	public InputHandlerBase getLayout()
	{
		// The canvas holds the active input handler; this area only passes it through.
		return canvas.getActiveTool();
	}

	public void setLayout(InputHandlerBase inputHandler)
	{
		canvas.setActiveTool(inputHandler);
	}

	public List getAllFigures()
	{
		List list = null;
		if (primaryFigures == null || secondaryFigures == null) return list;
		// A new list is returned each time, with primary figures before secondary ones. Secondary
		// figures are therefore painted above primaries and come later in every hit list.
		list = new ArrayList(primaryFigures.getAll());
		list.addAll(secondaryFigures.getAll());
		return list;
	}

	protected void paintBackground(Graphics2D g2d)
	{
		Paint paint = background;
		if (paint instanceof LinearGradientPaint)
		{
			LinearGradientPaint lp = (LinearGradientPaint)background;
			// A gradient is rebuilt to run from the top to the bottom of the area with the same
			// fractions and colors, so it always spans the current height whatever its stored
			// points were.
			paint = new LinearGradientPaint(new Point(0, 0), new Point(0, getHeight()), lp.getFractions(), lp.getColors());
		}
		Rectangle clip = g2d.getClipBounds();
		if (clip == null) clip = new Rectangle(0, 0, getWidth(), getHeight());
		g2d.setPaint(paint);
		// A translucent color is first cleared with clearRect, so the fill is not blended over
		// what was painted before.
		if (paint instanceof Color && ((Color)paint).getAlpha() < 255)
		{
			g2d.clearRect(clip.x, clip.y, clip.width, clip.height);
		}
		g2d.fill(clip);
	}

	public void notifySelectionChanged()
	{
		SelectionListener listeners[] = null;
		// One copy of the selection is shared by all listeners. The listener array is a snapshot,
		// so listeners can add or remove listeners while they are being notified.
		List list = new ArrayList(selectedFigures);
		listeners = (SelectionListener[])selectionListeners.getAll().toArray(new SelectionListener[0]);
		for (int i = 0; i < listeners.length; i++)
		{
			SelectionListener listener = listeners[i];
			listener.selected(list);
		}
	}

	public void fireAreaEvent(Object event)
	{
		AreaListener[] listeners = null;
		listeners = (AreaListener[]) areaListeners.getAll().toArray(new AreaListener[0]);
		for (int i = 0; i < listeners.length; i++)
		{
			AreaListener l = listeners[i];
			l.onAreaEvent(this, event);
		}
	}

	public void updateHover(Point2D point, boolean prepaint)
	{
		List oldHovered = this.hoveredFigures;
		List list = getFiguresContaining(point);
		if (list == null) list = new ArrayList();
		List newHovered = new ArrayList();
		// The new hover set starts with the first figure in paint order under the point. Then come
		// the figures from getFiguresContaining, secondary ones first, which returns nothing
		// unless both lists are non-empty.
		AbstractDrawable fig = getFigureAt(point);
		if (fig != null) newHovered.add(fig);
		for (Iterator it = list.iterator(); it.hasNext();)
		{
			fig = (AbstractDrawable)it.next();
			if (!newHovered.contains(fig)) newHovered.add(fig);
		}
		this.hoveredFigures = newHovered;
		// With nothing hovered before or now, listeners still get a null hover for the blank
		// position unless this is a prepaint pass.
		if (CommonUtil.isEmpty((Collection) oldHovered) && CommonUtil.isEmpty((Collection) newHovered)) 
		{
			if (!prepaint)
			{
				for (Iterator<AreaListener> it = areaListeners.getAll().iterator(); it.hasNext();)
				{
					it.next().onHover(this, null, point);
				}
			}
			return;
		}
		Rectangle2D repaintRegion = null;
		// First get all fig (if any) that are no longer under the mouse position.
		if (!CommonUtil.isEmpty((Collection) oldHovered))
		{
			// Figures that were hovered and are no longer add their bounds to the dirty region
			// only when they report containsPoint for the point.
			for (Iterator it = oldHovered.iterator(); it.hasNext();)
			{
				AbstractDrawable fig2 = (AbstractDrawable)it.next();
				if (fig2.isDestroyed()) continue;
				if (newHovered.contains(fig2)) continue;
				// Moved off of fig
				Rectangle2D b = (Rectangle2D)fig2.getBounds().clone();
				if (fig2.containsPoint(point))
				{
					if (repaintRegion == null) repaintRegion = (Rectangle2D)fig2.getBounds().clone();
					else Rectangle2D.union(repaintRegion, fig2.getBounds(), repaintRegion);
					Rectangle2D.union(repaintRegion, b, repaintRegion);
				}
			}
		}
		// A prepaint pass only collects regions for figures left behind. It tells no listener and
		// adds no region for newly hovered figures.
		if (!prepaint)
		{
			// Now check for any new figures under the mouse position
			if (!CommonUtil.isEmpty(newHovered))
			{
				for (Iterator it = newHovered.iterator(); it.hasNext();)
				{
					AbstractDrawable fig3 = (AbstractDrawable)it.next();
					if (fig3.isDestroyed()) continue;
					Rectangle2D b = (Rectangle2D)fig3.getBounds().clone();
					if (fig3.isInside(point))
					{
						if (repaintRegion == null) repaintRegion = (Rectangle2D)fig3.getBounds().clone();
						else Rectangle2D.union(repaintRegion, fig3.getBounds(), repaintRegion);
						Rectangle2D.union(repaintRegion, b, repaintRegion);
					}
					// Every listener is told about every figure in the new hover set, including
					// figures that were already hovered before this call.
					for (Iterator<AreaListener> it2 = areaListeners.getAll().iterator(); it2.hasNext();)
					{
						it2.next().onHover(this, fig3, point);
					}
				}
			}
			else // Inform listeners that we entered a blank area
			{
				for (Iterator<AreaListener> it = areaListeners.getAll().iterator(); it.hasNext();)
				{
					it.next().onHover(this, null, point);
				}
			}
		}
		if (repaintRegion != null) repaintRegion(repaintRegion);
	}

	protected void repaintFiguresAt(Point point)
	{		
		List oldHovered = this.hoveredFigures;
		if (CommonUtil.isEmpty((Collection) oldHovered)) return;
		Rectangle2D repaintRegion = null;
		// Repaint the hovered figures that report a change at the given position
		for (Iterator it = oldHovered.iterator(); it.hasNext();)
		{
			AbstractDrawable fig2 = (AbstractDrawable)it.next();
			Rectangle2D b = (Rectangle2D)fig2.getBounds().clone();
			// Only hovered figures that report containsPoint for the position add their bounds,
			// and nothing is repainted when none do.
			if (fig2.containsPoint(point))
			{
				if (repaintRegion == null) repaintRegion = (Rectangle2D)fig2.getBounds().clone();
				else Rectangle2D.union(repaintRegion, fig2.getBounds(), repaintRegion);
				Rectangle2D.union(repaintRegion, b, repaintRegion);
			}
		}
		if (repaintRegion != null) repaintRegion(repaintRegion);
	}

	/**
	 * This handler creates figures for IDs it does not know yet from their model
	 * settings. It is synchronized against concurrent model callbacks.
	 */
	@Override
	public synchronized void onItemsAdded(FigureEditor source, List ids)
	{
		if (destroyed) return;
		Rectangle2D repaintRect = null;
		for (Iterator<Object> it = ids.iterator(); it.hasNext();)
		{
			Object id = it.next();
			// Known IDs keep their figure. Unknown ones get a figure built from their model
			// settings, and it is registered before onCreated and the figure listeners run.
			Figure fig = (Figure)figuresById.get(id);
			if (fig == null)
			{
				// This local named model hides the field, which is therefore reached as
				// this.model.
				DrawingSettings model = this.model.findModel(id);
				if (model == null) { CommonUtil.logger.warning("DrawableArea::figuresAdded() figure model is null: " + id); continue; }
				fig = model.createFigure(this);
				if (fig == null) { CommonUtil.logger.warning("DrawableArea::figuresAdded() figure is null: " + model.getName()); continue; }
				figuresById.put(id, fig);
				primaryFigures.add(fig);
				onFigureAdded(fig);
				fig.onCreated();
				for (Iterator<FileRange> it2 = figureListeners.getAll().iterator(); it2.hasNext();)
				{
					it2.next().figureAdded(this, fig);
				}
			}
			if (repaintRect == null) repaintRect = (Rectangle2D)fig.getBounds().clone();
			else Rectangle2D.union(repaintRect, fig.getBounds(), repaintRect);
		}
		// The whole area is repainted, not just the gathered bounds.
		repaint();
	}

	/**
	 * This handler detaches, unregisters and destroys the figures for the given
	 * IDs. The selection is cleared first. Listeners are notified before destroy, so they still
	 * see live figures.
	 */
	@Override
	public void onItemsRemoved(FigureEditor source, List ids)
	{
		if (destroyed) return;
		// The selection is cleared first, so listeners see the selection emptied before any figure
		// goes away.
		clearSelection();
		Rectangle2D repaintRect = null;
		List removedFigures = new ArrayList();
		for (Iterator<Object> it = new ArrayList(ids).iterator(); it.hasNext();)
		{
			Object id = it.next();
			// Only IDs in the map, that is primary figures, are removed; other IDs are ignored.
			if (!figuresById.containsKey(id)) continue;
			Figure fig = (Figure)figuresById.get(id);
			fig.onDetached();
			primaryFigures.remove(fig);
			figuresById.remove(id);
			if (selectedFigures != null) selectedFigures.remove(fig);
			if (hoveredFigures != null && hoveredFigures.contains(fig))
			{
				List list = new ArrayList(hoveredFigures); // Not immutable
				list.remove(fig);
				hoveredFigures = list;
			}
			removedFigures.add(fig);
			if (repaintRect == null) repaintRect = (Rectangle2D)fig.getBounds().clone();
			else Rectangle2D.union(repaintRect, fig.getBounds(), repaintRect);
		}
		// Every figure is taken out of all lists before the removal hook, the figureRemoved
		// listeners and destroy run, in that order, over the whole set.
		if (!CommonUtil.isEmpty((Collection) removedFigures)) onFiguresRemoved(removedFigures);
		for (Iterator it = removedFigures.iterator(); it.hasNext();)
		{
			Figure fig = (Figure)it.next();
			for (Iterator<FileRange> it2 = figureListeners.getAll().iterator(); it2.hasNext();)
			{
				it2.next().figureRemoved(this, fig);
			}
		}
		for (Iterator it = removedFigures.iterator(); it.hasNext();)
		{
			Figure fig = (Figure)it.next();
			fig.destroy();
		}
		repaint();
	}

	@Override
	public void onItemsReplaced(FigureEditor source, List ids, boolean optimize)
	{
		if (destroyed) return;
		Rectangle2D repaintRect = null;
		for (Iterator<Object> it = ids.iterator(); it.hasNext();)
		{
			Object id = it.next();
			Figure fig = (Figure)figuresById.get(id);
			// Primary figures are found through the map and secondary ones by a scan, so this
			// handler serves both kinds.
			if (fig == null) fig = findFigureById(id);
			if (fig == null) continue;
			// Bounds are taken before the refresh here and again after it below, so the region
			// covers both the old and the new position.
			if (repaintRect == null) repaintRect = (Rectangle2D)fig.getBounds().clone();
			else Rectangle2D.union(repaintRect, fig.getBounds(), repaintRect);
			try
			{
				// A figure that throws while refreshing is still reported to the figure listeners,
				// and the loop goes on to the next ID.
				fig.refreshData();
				fig.onLoaded();
				// laid out again from its settings (as the graph's layout does), e.g. those an undo put back
				fig.onDeselected();
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			for (Iterator<FileRange> it2 = figureListeners.getAll().iterator(); it2.hasNext();)
			{
				it2.next().figureChanged(this, fig);
			}
			Rectangle2D.union(repaintRect, fig.getBounds(), repaintRect);
		}
		if (repaintRect != null)
		{
			Rectangle bounds = new Rectangle(0, 0, getWidth(), getHeight());
			// The dirty region is clipped to the area's own local bounds before the repaint.
			repaintRect = repaintRect.createIntersection(bounds);
			// Example: in an 800 by 600 area, a region of (750,10,100,20) is clipped to
			// (750,10,50,20).
			repaintRegion(repaintRect);
		}
	}

	@Override
	public void onItemAdded(FigureEditor source, Object id)
	{
		// IDs of secondary or unknown figures are ignored.
		if (!figuresById.containsKey(id)) return;
		Figure fig = (Figure)figuresById.get(id);
		// The Internal variant only reorders the list. bringToFront would call model.addModel,
		// which this model callback avoids.
		moveToFrontInternal(fig);
		onFigureAttached(fig);
		repaintRegion(fig.getPaintBounds());
	}

	@Override
	public void onItemRemoved(FigureEditor source, Object id)
	{
		if (!figuresById.containsKey(id)) return;
		Figure fig = (Figure)figuresById.get(id);
		// The Internal variant only reorders the list. sendToBack would call model.removeModel,
		// which this model callback avoids.
		moveToBackInternal(fig);
		onFigureDetached(fig);
		repaintRegion(fig.getBounds());
	}

	public boolean isUpdating()
	{
		// This is true from the first moveFigures call until endMove, cancelMove or the end of
		// dispatchMouseEvent.
		return dragging;
	}

	public boolean containsFigure(Figure fig)
	{
		return primaryFigures.contains(fig) || secondaryFigures.contains(fig);
	}

	public boolean isSecondaryFigure(Figure figure)
	{
		return secondaryFigures.contains(figure);
	}

	protected boolean allSecondary(List figures)
	{
		// An empty list counts as all secondary.
		for (Iterator it = figures.iterator(); it.hasNext();)
		{
			if (!isSecondaryFigure((Figure)it.next())) return false;
		}
		return true;
	}

	/**
	 * paintBackground reads this paint on every paint.
	 */
	public void setBackground3(Paint background)
	{
		this.background = background;
	}

	public Paint getBackground()
	{
		return this.background;
	}

	/**
	 * Sets the canvas for this drawable area
	 * 
	 * @param cache
	 */
	protected void setCanvas(ChartPane cache)
	{
		// The constructor calls this with a new canvas that knows this area.
		this.canvas = cache;
	}

	/**
	 * Returns the canvas for this drawable area
	 */
	public ChartPane getCanvas()
	{
		return canvas;
	}

	/**
	 * Begins a batch update
	 */
	public final void beginBatch()
	{
		batchLevel++;
	}

	/**
	 * End a batch update
	 */
	public final void endBatch()
	{
		// Nested batches only count down. The outermost endBatch issues one repaint for the merged
		// region and resets the state. Without any request in the batch the region is null, so the
		// whole area is repainted. An unbalanced call is reset to level 0.
		batchLevel--;
		if (batchLevel > 0) return;
		repaintRegion(pendingBounds);
		batchLevel = 0;
		pendingCount = 0;
		pendingBounds = null;
	}

	/**
	 * Runs the operation once for each of the specified figures inside a model update,
	 * recording an undoable edit for each figure.
	 * 
	 * @param op - operation to perform on each figure 
	 * @param figures
	 */
	public void updateFigures(Runnable op, List figures)
	{
		if (isDestroyed()) return;
		FigureEditor model = getModel();
		try
		{
			model.beginUpdate();
			for (java.util.Iterator it = figures.iterator(); it.hasNext();)
			{
				Figure figure = (Figure)it.next();
				// Each figure gets its own edit. The edit is created before beginChange and ended
				// after endChange, so it holds the figure's state before and after op ran. op
				// takes no argument and runs once per figure, all inside one model update.
				FigureStateEdit edit = new FigureStateEdit(figure.getData(), model);							
				figure.beginChange();
				op.run();
				figure.endChange();
				edit.end();
				model.recordEdit(edit);
			}
		}
		finally
		{
			model.endUpdate();
		}
	}

	/**
	 * Returns true if the drawable area has been modified in any way
	 */
	public boolean isModified()
	{
		return modified;
	}

	/**
	 * This starts as an immutable empty list. Code here only replaces it with new lists and never
	 * changes the current one in place.
	 */
	protected List hoveredFigures = Collections.emptyList();
	/**
	 * Primary figures, whose order is the paint order, and whose index 0 is painted first.
	 */
	private BarCache primaryFigures = new BarCache();
	/**
	 * This maps each primary figure's ID to the figure; secondary figures are never put here.
	 */
	private Map figuresById = new HashMap();
	private BarCache secondaryFigures = new BarCache();
	private Figure activeFigure = null;
	/**
	 * The active figure is also kept in this list. It is null only after destroy.
	 */
	private List selectedFigures = new ArrayList();
	private boolean visible = false;
	private BarCache selectionListeners = new BarCache();
	protected BarCache areaListeners = new BarCache();
	protected BarCache figureListeners = new BarCache();
	protected DashedRectangle marquee = null;
	/**
	 * This is the last point moveFigures dragged to; a repeated point is skipped.
	 */
	private Point2D lastPoint = null;
	private boolean dragging = false;
	protected boolean destroyed = false;
	/**
	 * This is set by the secondary figure methods and deleteFigure; code here never clears it.
	 */
	protected boolean modified = false;
	protected FigureEditor model;
	protected Paint background = ColorConstants.WHITE;
	private ChartPane canvas;
	// Batch repaint state: nesting level, number of requests and their combined region
	private int pendingCount = 0;
	private int batchLevel = 0;
	private Rectangle2D pendingBounds = null;
}
