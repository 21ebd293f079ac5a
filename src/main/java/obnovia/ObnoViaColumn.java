/*
 * Paints one table cell: it fills the cell with the style's background colour when one is set,
 * then draws the text that the row value holds for this column's name, using the column's
 * alignment and the style.
 */
package obnovia;

import com.melsanex.platform.databean.TableColumnInfo;
import com.melsanex.platform.sdk.common.TextStyle;
import com.melsanex.platform.ui.table.TableColumn2;
import com.melsanex.platform.ui.table.CellHit;

import java.awt.Graphics2D;

class ObnoViaColumn extends TableColumn2 {

	ObnoViaColumn(TableColumnInfo colInfo) {
		super(colInfo.getProperty(), colInfo.getLabel(), colInfo.getWidth(), colInfo.getAlignEnum(), null);
		padding = 8.0D;
	}

	@Override
	public void paintCell(Graphics2D g, CellHit hit) {
		TextStyle style = hit.getStyle();
		
		if (style != null && style.getBgColor() != null) {
			g.setColor(style.getBgColor());
			g.fillRect(0, 0, (int) getWidth(), (int) getHeight());
		}
		// The hit's value must be an ObnoViaRow, or the cast fails; the text is looked up by the
		// column's name.
		drawText(g, (((ObnoViaRow) hit.getValue()).getText(getName())), hit.getSize(), getAlign(), style, null);
	}
}
