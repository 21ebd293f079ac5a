/*
 * Undoable edit whose undo applies the held settings to the figure editor and whose redo restores
 * them; the super calls let Swing reject out-of-turn calls first.
 */
package app.undo;

import chart.style.DrawingSettings;
import chart.style.FigureEditor;

import javax.swing.undo.AbstractUndoableEdit;

public class ModelRedoEdit extends AbstractUndoableEdit
{
	private DrawingSettings model;
	private FigureEditor figure;
	
	public ModelRedoEdit(DrawingSettings m, FigureEditor f)
	{
		model = m;
		figure = f;		
	}	
	
	@Override
	public void undo()
	{
		super.undo();
		figure.applyModel(model);
	}
	
	@Override
	public void redo()
	{
		super.redo();
		figure.restoreModel(model);
	}
}
