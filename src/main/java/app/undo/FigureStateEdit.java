/*
 * Records a drawing's settings for Swing undo: the StateEdit constructor has FigureStateEditable
 * store a clone of the settings, and this class also keeps the settings' state taken at
 * construction, the settings object and a notify flag.
 */
package app.undo;

import chart.style.DrawingSettings;
import chart.style.FigureEditor;
import com.melsanex.platform.ui.draw.Figure;

import javax.swing.undo.StateEdit;

public class FigureStateEdit extends StateEdit
{
	private boolean notifyFigure = false;
	private DrawingSettings figureModel;
	private Object modelState; 
	
	public FigureStateEdit(Figure f)
	{
		this(f.getData(), f.getContext().getFigureEditor());
	}
	
	public FigureStateEdit(DrawingSettings fm, FigureEditor fe)
	{
		this(fm, fe, false);
	}
	
	public FigureStateEdit(DrawingSettings fm, FigureEditor fe, boolean notify)
	{
		super(new FigureStateEditable(fm, fe));
		modelState = fm.getState();
		notifyFigure = notify;
		figureModel = fm;
	}
	
	public Object getModelState()
	{
		return modelState;
	}
	
	public boolean getNotifyFigure()
	{
		return notifyFigure;
	}

	public DrawingSettings getFigureModel()
	{
		return figureModel;
	}
}
