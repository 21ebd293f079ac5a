/*
 * Draws the price column of the DOM table, taking its formats, colours and position markers from
 * the owning table's settings and state. Each row gets a background chosen by layered rules, its
 * formatted price, optionally prefixed with a position quantity, and on the last-traded row a
 * rounded badge with the last size. preferredWidth reserves space for that badge, and the value
 * provider reports the difference between the long and short costs of the volume tracker.
 */
package app.dom;

import com.melsanex.common.CommonUtil;
import com.melsanex.common.ui.UIUtil;
import com.melsanex.platform.common.Enums$Align;
import com.melsanex.platform.common.TextUtil;
import com.melsanex.platform.databean.DOMHighlight;
import com.melsanex.platform.databean.Ticker;
import com.melsanex.platform.sdk.common.TextStyle;
import com.melsanex.platform.ui.table.CellSize;

import app.ui.StyledText;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;

class PriceColumn extends DomColumn {
	final DomTable study;
	PriceColumn(DomTable dom) { 
		super(dom, "price", TextUtil.getString("LBL_PRICE"), 74.0);
		study=dom;
		setAlignProvider(t->study.settings.getPriceAlign());
		setValueProvider(t-> {
			String pnlStr="";
			// With longCost 1500 and shortCost 1000 this yields the formatted 500, followed by
			// "(1.5)" when that text is narrower than the column width minus 10.
			double pnl=study.volumeTracker.longCost-study.volumeTracker.shortCost;  
			if (pnl==0) return "";
			pnlStr=study.formatVolume(pnl);
			if (study.volumeTracker.shortCost>0) {
				String roi="("+CommonUtil.formatDecimal(study.volumeTracker.longCost/study.volumeTracker.shortCost,1)+")";
				String str=pnlStr+roi;
				// only append the ratio when it still fits in the cell
				if (TextUtil.createText(str,study.rowTextStyle).getWidth()<getWidth()-10) {
					pnlStr=pnlStr+roi;
				}
			}
			return pnlStr;
		});
	}

	@Override
	protected String formatValue(DomRow level) {
		String value=TextUtil.formatPrice(study.settings.getPriceFormat(), level.price);
		// The break-even row takes precedence; the average-price row gets the "quantity@" prefix
		// only when it is not also the break-even row.
		if (study.settings.getBreakEvenShortColor().isEnabled() && study.settings.isShowBreakEvenQty() && level.priceInt==study.breakEvenPriceInt && study.positionQty!=0)
			value=study.formatVolume(study.positionQty)+'@'+value;
		else if (study.settings.getAvgPriceShortColor().isEnabled() && study.settings.isShowAvgPriceQty() && level.priceInt==study.positionPriceInt && study.positionQty!=0)
			value=study.formatVolume(study.positionQty)+'@'+value;
		return value;
	}

	@Override
	public double preferredWidth() {
		double w=super.preferredWidth();
		// Adds room for the last-size badge: 25 when the size formats to a blank string, else the
		// text width in the price font 4 points smaller plus 12.
		if (w>0 && study.settings.isShowLastSize()) {
			double size=study.settings.isCumulativeLastSize() ? study.lastPriceVolume : study.lastTickSize();
			String s=study.formatVolume(size);
		    if (CommonUtil.isBlank(s))
		    	w+=25;
		    else {
		    	TextStyle style=study.settings.getPriceStyle().getTextStyle();
		    	w+=createText(s, style.withSize(style.getFont().getSize2D()-4)).getWidth()+12;
		    }
		}
		return w;
	}

	public void paintRow(Graphics2D gc, DomRow level, TextStyle style, int y, CellSize sz) {
		Ticker t=study.getTicker();
		float bid=study.roundPrice(t.getBidPrice(), true);
		float ask=study.roundPrice(t.getAskPrice(), false);
		float low=study.roundPrice(t.getLow(), true);
		float high=study.roundPrice(t.getHigh(), false);
		// The stored last price is preferred; the ticker's last price is used only when it is 0.
		float last=study.lastPriceValue;
		if (last==0) last=study.roundPrice(t.getLastPrice(), null);
		DOMHighlight h=study.dataSource==null ? null : study.dataSource.getDomHighlight(level.price);
		Color bg=h==null ? null : h.getBackground();
		
		// Later rules overwrite earlier ones, so precedence rises down the list: general price,
		// ask/bid side, day range, session range, then exact bid, ask, last, open, high, low,
		// previous close and settlement matches.
		if (study.settings.getPriceBackground().isEnabled()) bg=study.settings.getPriceBackground().getValue();
		if (study.settings.getAskSideBackground().isEnabled() && level.price>=ask) bg=study.settings.getAskSideBackground().getValue();
		if (study.settings.getBidSideBackground().isEnabled() && level.price<=bid) bg=study.settings.getBidSideBackground().getValue();
		
		if (study.settings.getRangeBackground().isEnabled() && level.price<=high && level.price>=low) bg=study.settings.getRangeBackground().getValue();
		SessionHighLowTracker tracker=study.tickHandler;
		
		if (study.settings.getSessionRangeBackground().isEnabled() && tracker!=null && level.price<=tracker.high && level.price>=tracker.low) bg=study.settings.getSessionRangeBackground().getValue();
		if (study.settings.getBidBackground().isEnabled() && level.price==bid) bg=study.settings.getBidBackground().getValue();
		if (study.settings.getAskBackground().isEnabled() && level.price==ask) bg=study.settings.getAskBackground().getValue();
		if (study.settings.getLastBackground().isEnabled() && level.price==last) bg=study.settings.getLastBackground().getValue();
		if (study.settings.getOpenBackground().isEnabled() && level.price==study.roundPrice(t.getOpen(), null)) bg=study.settings.getOpenBackground().getValue();
		if (study.settings.getHighBackground().isEnabled() && level.price==high) bg=study.settings.getHighBackground().getValue();
		if (study.settings.getLowBackground().isEnabled() && level.price==low) bg=study.settings.getLowBackground().getValue();
		if (study.settings.getPrevCloseBackground().isEnabled() && level.price==study.roundPrice(t.getPreviousClose(), null)) bg=study.settings.getPrevCloseBackground().getValue();
		if (study.settings.getSettlementBackground().isEnabled() && level.price==study.roundPrice(t.getSettlement(), null)) bg=study.settings.getSettlementBackground().getValue();
		

		// Position markers come after all price rules, and the break-even colour overrides the
		// average-price colour; the sign of positionQty picks the short or long colour.
		if (study.settings.getAvgPriceShortColor().isEnabled() && level.priceInt==study.positionPriceInt && study.positionQty<0)
			bg=study.settings.getAvgPriceShortColor().getValue();
		if (study.settings.getAvgPriceShortColor().isEnabled() && level.priceInt==study.positionPriceInt && study.positionQty>0) 
			bg=study.settings.getAvgPriceLongColor().getValue();

		if (study.settings.getBreakEvenShortColor().isEnabled() && level.priceInt==study.breakEvenPriceInt && study.positionQty<0) 
			bg=study.settings.getBreakEvenShortColor().getValue();
		if (study.settings.getBreakEvenShortColor().isEnabled() && level.priceInt==study.breakEvenPriceInt && study.positionQty>0) 
			bg=study.settings.getBreakEvenLongColor().getValue();

		// An overriding highlight beats every setting-based colour.
		if (h!=null && h.isOverride())
			bg=h.getBackground();
		if (bg!=null) {
			gc.setColor(rowColor(bg, y));
			gc.fill(UIUtil.createRect(0, 0, sz.getWidth(), sz.getHeight()));
		}
		
		String text=formatValue(level);
		// The badge is drawn only on the row matching the last price and only when the last-price
		// volume is non-zero.
		if (study.settings.isShowLastSize() && last==level.price && study.lastPriceVolume!=0) {
			double size=study.settings.isCumulativeLastSize() ? study.lastPriceVolume : study.lastTickSize();
			String s=study.formatVolume(size);
			if (!CommonUtil.isBlank(s)) {
				Color mark;
				if (study.settings.isFixedLastSizeColors())
					mark=study.lastTickWasAsk ? study.settings.getLastSizeUpColor() : study.settings.getLastSizeDownColor();
				else {
					if (bg==null) bg=study.getHeaderBackground();
					// Without fixed colours the badge contrasts with the row background: RGB
					// 200,200,200 sums to 600, above 400, so it is darkened.
					mark=(bg.getRed()+bg.getGreen()+bg.getBlue()) > 400 ? bg.darker() : bg.brighter();
				}
				TextStyle markStyle=study.settings.getPriceStyle().getTextStyle();
				StyledText st=TextUtil.createText(s, markStyle.withColor(resolveColor(mark, null)).withSize(markStyle.getFont().getSize2D()-4));
				Rectangle2D rect=UIUtil.createRect(2, (getHeight()-st.getHeight())/2.0-2, st.getWidth()+5, st.getHeight()+2);
				double offset=0;
				// With left-aligned prices the text is shifted past the badge, which starts at
				// x=2.
				if (study.settings.getPriceAlign()==Enums$Align.LEFT)
					offset=rect.getMaxX()+2;
				// The price text is drawn before the badge, so the badge paints over any overlap.
				drawTextOffset(gc, text, sz, study.settings.getPriceAlign(), null, bg, study.settings.getPriceTextColor(), offset);

				gc.setColor(mark);
				gc.fill(UIUtil.createRoundRect(rect, 4));
				
				st.draw(gc, rect.getX()+3, (getHeight()-st.getHeight())/2.0, null);
			} else
				drawText(gc, text, sz, study.settings.getPriceAlign(), null, bg, study.settings.getPriceTextColor());
		} else
			drawText(gc, text, sz, study.settings.getPriceAlign(), null, bg, study.settings.getPriceTextColor());
		
	}

	@Override
	public void paint(Graphics2D gc, Object obj, TextStyle style, int y, CellSize sz) {
		paintRow(gc, (DomRow)obj, style, y, sz);
	}
	
}
