/*
 * Callbacks for changes to a FigureEditor's items; each method has an empty default body, so an
 * implementer overrides only the events it needs.
 */
package chart.style;

import java.util.List;

public interface StyleListener
{
	default void onItemsAdded(FigureEditor editor, List currentItems) {}
	default void onItemsReplaced(FigureEditor editor, List currentItems, boolean optimal) {}
	default void onItemsRemoved(FigureEditor editor, List currentItems) {}
	default void onItemAdded(FigureEditor editor, Object styleItem) {}
	default void onItemRemoved(FigureEditor editor, Object styleItem) {}
}
