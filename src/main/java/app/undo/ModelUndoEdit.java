/*
 * Undoable edit whose undo restores the held settings on the figure editor and whose redo applies
 * them again; the super calls let Swing reject out-of-turn calls first.
 */
package app.undo;

import chart.style.DrawingSettings;
import chart.style.FigureEditor;

import javax.swing.undo.AbstractUndoableEdit;

public class ModelUndoEdit extends AbstractUndoableEdit
{
	private DrawingSettings model;
	private FigureEditor figure;
	
	public ModelUndoEdit(DrawingSettings m, FigureEditor f)
	{
		model = m;
		figure = f;		
	}
	
	@Override
	public void undo()
	{
		super.undo();
		figure.restoreModel(model);
	}
	
	@Override
	public void redo()
	{
		super.redo();
		figure.applyModel(model);
	}
}
