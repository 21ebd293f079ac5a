/*
 * Paints a horizontal volume bar and optional text for each DOM row, scaled against the table's
 * point-of-control volume. paintRow fetches the row's bar and passes its total volume to paintBar.
 * paintBar also takes the value and scaling total as arguments, so other columns can reuse it.
 * Value-area and high-volume settings add background and overlay fills, and split mode divides the
 * bar into buy and sell parts.
 */
package app.dom;

import com.melsanex.common.ui.UIUtil;
import com.melsanex.platform.common.Enums$Align;
import com.melsanex.platform.common.TextUtil;
import com.melsanex.platform.premium_study.Bar;
import com.melsanex.platform.sdk.common.ColorInfo;
import com.melsanex.platform.sdk.common.TextStyle;
import com.melsanex.platform.ui.table.CellSize;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;

class VolumeColumn extends DomColumn {
	final DomTable study;
	
	VolumeColumn(DomTable dom) { 
		super(dom, "volume", TextUtil.getString("LBL_VOLUME"), 100.0);
		study=dom;
		minWidth=60d;
	}
	
	/**
	 * Lets subclasses set their own id, title and width; the 60 minimum width is set only by the
	 * default constructor.
	 */
	VolumeColumn(DomTable dom, String id, String title, double w) {
		super(dom, id, title, w);
		study=dom;
	}
	
	public void paintRow(Graphics2D gc, DomRow level, TextStyle style, int y, CellSize sz) {
		Bar b=study.getBar(level);
		// Rows without bar data are left unpainted.
		if (b==null) return;
		
		Enums$Align vAlign=study.settings.getVolumeBarAlign();
		Enums$Align volAlign=study.settings.getVolumeTextAlign();
		paintBar(gc, level, sz, b, b.getVolume(), study.getPocVolume(), vAlign, volAlign, study.settings.getVolumeBarColor(), null, y);
	}
	
	public void paintBar(Graphics2D gc, DomRow level, CellSize sz, Bar b, double val, double total, Enums$Align vAlign, Enums$Align volAlign, Color barColor, ColorInfo textColor, int y) {
		if (study.settings.isShowValueArea() && study.settings.getValueAreaBackground().isEnabled() && level.price>=study.percentileLowPrice && level.price<=study.percentileHighPrice) {
			fillBackground(gc, study.settings.getValueAreaBackground(), sz, y);
		}
		
		double height=study.getRowHeight();
		// The bar's length is the value's share of the total times the cell width, capped at the
		// cell width; volume 50 against total 200 in a 100-wide cell gives 25. A zero total gives
		// no bar.
		double width=total==0 ? 0 : Math.abs(val/total)*sz.getWidth();
		if (width>sz.getWidth()) width=sz.getWidth();
		
		Rectangle2D rect=UIUtil.createRect(vAlign==Enums$Align.RIGHT ? getWidth()-width : 0, 0, width, height-0);
		
		// Splitting happens only when drawing the bar's own total volume. Buy volume fills the far
		// end of the bar and sell volume the rest: 30 buy out of 50 on a 25-wide bar gives 15 buy
		// and 10 sell.
		if (study.settings.isSplitVolume() && val==b.getVolume()) {
			double w=b.getBuyVolume()/b.getVolume()*rect.getWidth();
			if (w>rect.getWidth()) w=rect.getWidth();
			if (w<rect.getWidth()) {
				gc.setColor(rowColor(study.settings.getSellVolumeColor(), y));
				gc.fill(UIUtil.createRect(rect.getX(),  rect.getY(), rect.getWidth()-w, rect.getHeight()));
			}
			gc.setColor(rowColor(study.settings.getBuyVolumeColor(), y));
			gc.fill(UIUtil.createRect(rect.getMaxX()-w,  rect.getY(), w, rect.getHeight()));
		} else {
			gc.setColor(rowColor(barColor, y));
			gc.fill(rect);
		}
		
		// These fills cover the whole bar rectangle again, so the high-volume colour takes
		// precedence over the value-area colour, and either one overlays the plain or split fill.
		if (study.settings.getHighVolumeColor().isEnabled() && b.isHighVolume()) {
			gc.setColor(rowColor(study.settings.getHighVolumeColor().getValue(), y));
			gc.fill(rect);
		} else if (study.settings.isShowValueArea() && level.price>=study.percentileLowPrice && level.price<=study.percentileHighPrice) {
			gc.setColor(rowColor(study.settings.getValueAreaColor(), y));
			gc.fill(rect);
		}
		if (study.settings.isShowVolumeText()) {
			drawText(gc, study.formatVolume(val), sz, volAlign, null, null, textColor);
		}
	}

	@Override
	public void paint(Graphics2D gc, Object obj, TextStyle style, int y, CellSize sz) {
		paintRow(gc, (DomRow)obj, style, y, sz);
	}
}
