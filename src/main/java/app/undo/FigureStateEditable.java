/*
 * Bridges DrawingSettings to Swing's StateEdit: storeState puts a clone of the settings under one
 * fixed key, and restoreState copies the live settings' state into that stored clone before
 * handing the clone to the figure editor.
 */
package app.undo;

import chart.style.DrawingSettings;
import chart.style.FigureEditor;

import java.util.Hashtable;

import javax.swing.undo.StateEditable;

public class FigureStateEditable implements StateEditable
{
	private DrawingSettings model;
	private FigureEditor figure;
	
	public FigureStateEditable(DrawingSettings m, FigureEditor f)
	{
		model = m;
		figure = f;
	}
	
	@Override
	public void restoreState(Hashtable<?, ?> state)
	{
		// A missing table or key leaves the figure unchanged.
		if (state == null)
			return;
		
		DrawingSettings fm = (DrawingSettings) state.get("__FIGURE_MODEL__");
		if (fm == null)
			return;
		
		fm.setState(model.getState());
		figure.setModel(fm);
	}

	@Override
	public void storeState(Hashtable<Object, Object> v)
	{
		if (v == null || model == null)
			return;
		
		v.put("__FIGURE_MODEL__", model.clone());
	}
}
