/*
 * Draws a chart marker that shows a price in a text box on a horizontal line. The line runs from
 * an anchor point to a second point that can only be dragged east-west. The anchor sits on the
 * graph's origin coordinate and snaps. The other point is kept at the anchor's height, a stored
 * width away, on the side set by the alignment. onPointsChanged rebuilds the label text, the line
 * and the component bounds from the two points and the model, and drawOverlay paints from that
 * cached state, so it has to run after changes to the points or the model.
 */
package app.chart2;

import com.melsanex.platform.common.themes.Colors;
import com.melsanex.common.CommonUtil;
import com.melsanex.common.Enums$Icon;
import com.melsanex.common.Enums.Text;
import com.melsanex.common.ui.UIUtil;
import com.melsanex.common.util.GeometryUtil;
import com.melsanex.platform.common.Action;
import com.melsanex.platform.common.Enums$Align;
import com.melsanex.platform.common.Enums$Coordinate;
import com.melsanex.platform.common.Enums$Feature;
import com.melsanex.platform.common.Enums$PriceLabelType;
import com.melsanex.platform.ui.draw.DrawableArea;
import com.melsanex.platform.ui.draw.Graph;
import com.melsanex.platform.ui.draw.ResizePoint;
import com.melsanex.platform.ui.draw.ResizePoint.PointType;
import com.melsanex.platform.ui.draw.ResizePoint.ResizeType;
import com.melsanex.platform.ui.draw.TextBox;
import com.melsanex.platform.ui.draw.component.LineBasedComponent;
import com.melsanex.platform.ui.draw.component.ResizePointTransform;

import app.licensing.AppSettings;
import app.ui.dialogs.PriceLabelDialog;
import app.drawing.ComponentModel;
import chart.resize.GraphResizePoint;
import chart.ComponentSettingsDialog;
import chart.PriceLabelPage;
import chart.style.DrawingSettings;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.scene.control.ContextMenu;
import javafx.scene.control.Menu;

public class PriceLabel extends LineBasedComponent implements ResizePointTransform {
    public static Color colorYellow=UIUtil.createColor(255, 255, 100);
    public static Color colorPurple=UIUtil.createColor(117, 0, 135);
    public static Color colorDarkPurple=UIUtil.createColor(100, 0, 120);
    public static Color colorLightGray=UIUtil.createColor(222, 222, 222);
    public static Color colorDarkGreen=UIUtil.createColor(0, 100, 0);
    public static Color colorLightGreen=UIUtil.createColor(75, 255, 75);
    public static Color colorDarkRed=UIUtil.createColor(100, 0, 0);
    public static Color colorLightRed=UIUtil.createColor(255, 100, 100);
    public static Color colorDarkBlue=UIUtil.createColor(0, 0, 100);
    
    /**
     * Placed on the ORIGIN coordinate; its time and price give the label its price and the line
     * its fixed end.
     */
    private GraphResizePoint anchorPoint;
    /**
     * Free end of the line; onPointsChanged and onResizeDrag keep it level with the anchor, which
     * is why it only resizes east-west.
     */
    private ResizePoint resizePoint;

    private TextBox label;
    /**
     * Cached by onPointsChanged and possibly extended past the two points; while it is null,
     * drawOverlay draws no line and hitTestPoints skips the line test.
     */
    private Line2D connectorLine;

    public PriceLabel(DrawableArea area) {
        this(area, Enums$Align.RIGHT);
    }
    
    /**
     * The new model starts at graph point (100, 50) with a width of 100; the cast requires the
     * area to be a Graph.
     */
    public PriceLabel(DrawableArea area, Enums$Align align) {
        this(new app.drawing.PriceLabel(((Graph)area).createPoint(100.0, 50.0), 100, align), (Graph)area);
    }

    public PriceLabel(app.drawing.PriceLabel model, Graph graph) {
        super(model, graph, Enums$Feature.PRICE_LABEL);
    }

    @Override
    public synchronized void destroy() {
        // The text box is released and the references cleared after the base teardown, so the
        // points and label must not be used afterwards.
        super.destroy();
        if(label!=null) label.destroy();
        label=null;
        connectorLine=null;
        anchorPoint=null;
        resizePoint=null;
    }

    @Override
    public ComponentSettingsDialog createPopupMenu() {
        return new PriceLabelPage(this);
    }

    public void setAnchorLocation(double x, double y) {
        anchorPoint.setLocation(x, y);
    }

    @Override
    public Color getFillColor2() {
        if(!getPriceLabelSettings().isShowLine()) return null;
        Color c=getPriceLabelSettings().getFillColor();
        if(c==null) return Colors.WHITE;
        return c;
    }

    @Override
    public Color getTextColor() {
        Color c=getPriceLabelSettings().getTextColor();
        if(c==null) return Colors.BLACK;
        return c;
    }

    @Override
    public String getTypeName() {
        return translate("CMP_PRICE_LABEL");
    }

    @Override
    public String getDescription() {
        return getPriceLabelSettings().getCoordinate(Enums$Coordinate.ORIGIN).format(getGraph());
    }

    @Override
    protected void preInit() {
        ensureResizePoints();
        anchorPoint=new GraphResizePoint(this, Enums$Coordinate.ORIGIN);
        anchorPoint.setAutoSnap(true);
        resizePoint=new ResizePoint(ResizeType.EAST_WEST, this, PointType.YELLOW);
        addResizePoint(anchorPoint);
        addResizePoint(resizePoint);
        label=new TextBox("", AppSettings.getInfoLabelFont(), new Insets(1, 3, 1, 2), true);
        label.setAlign(Text.Align.HCENTER);
        label.setOutline(Text.Outline.ROUNDED);
    }

    @Override
    public void populateContextMenu(ContextMenu menu, Point p) {
        addCommonItems(menu);
        addAction(menu, Action.SET_PRICE);
        addAction(menu, Action.SHOW_OUTLINE);
        addAction(menu, Action.EXTEND);
        addAction(menu, Action.EXTEND_LEFT);
        Menu typeMenu=addMenu(menu, "LBL_TYPE");
        
        // Opens the dialog seeded with the current custom text; cancelling leaves the model
        // unchanged, otherwise the text and the CUSTOM type are set together inside runOnGraph.
        EventHandler<ActionEvent> custom=(event)->{
            app.drawing.PriceLabel model=getPriceLabelSettings();
            PriceLabelDialog dlg=new PriceLabelDialog(model.getCustomText());
            dlg.showAndWait();
            if(dlg.isCancelled()) return;
            runOnGraph(() -> {
                model.setCustomText(CommonUtil.normalizeText(dlg.getPrice()));
                model.setLabelType(Enums$PriceLabelType.CUSTOM);
            });
        };
        addItem(typeMenu, Enums$PriceLabelType.CUSTOM.toString(), custom);
        UIUtil.addSeparator(typeMenu);
        addTypeMenuItem(typeMenu, Enums$PriceLabelType.PRICE);
        addTypeMenuItem(typeMenu, Enums$PriceLabelType.ENTRY);
        addTypeMenuItem(typeMenu, Enums$PriceLabelType.ENTRY1);
        addTypeMenuItem(typeMenu, Enums$PriceLabelType.ENTRY2);
        addTypeMenuItem(typeMenu, Enums$PriceLabelType.ENTRY3);
        addTypeMenuItem(typeMenu, Enums$PriceLabelType.EXIT);
        addTypeMenuItem(typeMenu, Enums$PriceLabelType.STOP);
        addTypeMenuItem(typeMenu, Enums$PriceLabelType.STOP_LOSS);
        addTypeMenuItem(typeMenu, Enums$PriceLabelType.TARGET);
        addTypeMenuItem(typeMenu, Enums$PriceLabelType.TAKE_PROFIT);
        addTypeMenuItem(typeMenu, Enums$PriceLabelType.TAKE_PROFIT1);
        addTypeMenuItem(typeMenu, Enums$PriceLabelType.TAKE_PROFIT2);
        addTypeMenuItem(typeMenu, Enums$PriceLabelType.TAKE_PROFIT3);
        addTypeMenuItem(typeMenu, Enums$PriceLabelType.INVALID);
        addTypeMenuItem(typeMenu, Enums$PriceLabelType.WC_INVALID);
        addTypeMenuItem(typeMenu, Enums$PriceLabelType.SUPPORT);
        addTypeMenuItem(typeMenu, Enums$PriceLabelType.RESISTANCE);
        addTypeMenuItem(typeMenu, Enums$PriceLabelType.AVG_ENTRY);
        addTypeMenuItem(typeMenu, Enums$PriceLabelType.GAP);
        
        Menu alignMenu=addMenu(menu, "LBL_ALIGN");
        // Each alignment item is shown checked when it matches the model's current alignment, and
        // choosing it sets that alignment on the model passed to the handler.
        addItem(alignMenu, "LBL_LEFT", Enums$Icon.LABEL_ALIGN_LEFT, getPriceLabelSettings().getAlign()==Enums$Align.LEFT, (model)->((ComponentModel)model).setAlign(Enums$Align.LEFT));
        addItem(alignMenu, "LBL_MIDDLE", Enums$Icon.LABEL_ALIGN_MIDDLE, getPriceLabelSettings().getAlign()==Enums$Align.MIDDLE, (model)->((ComponentModel)model).setAlign(Enums$Align.MIDDLE));
        addItem(alignMenu, "LBL_RIGHT", Enums$Icon.LABEL_ALIGN_RIGHT, getPriceLabelSettings().getAlign()==Enums$Align.RIGHT, (model)->((ComponentModel)model).setAlign(Enums$Align.RIGHT));
        super.populateContextMenu(menu, p);
    }

    private void addTypeMenuItem(Menu menu, Enums$PriceLabelType type) {
        // Adds an item checked when this is the current type; choosing it sets that type on the
        // model passed to the handler.
        addItem(menu, type.toString(), getPriceLabelSettings().getLabelType()==type, (model)->((app.drawing.PriceLabel)model).setLabelType(type));
    }
    
    @Override
    public long getFirstTime() {
        // A left-extended label starts at time 0. For LEFT alignment the start is the time under
        // the free point when it has a positive x, otherwise the anchor index minus width bars:
        // with 60-second bars and a width of 100, 60 × 100 × 1000 = 6,000,000 is subtracted.
        if(getPriceLabelSettings().isExtendLeft2()) return 0;
        long time=anchorPoint.getIndex(getGraph());
        if(getPriceLabelSettings().getAlign()==Enums$Align.LEFT) {
            if(resizePoint.getX()>0) return getGraph().getTimeAtX(resizePoint.getX());
            time-=(long)(getGraph().getTimeScale().getBarSeconds()*getPriceLabelSettings().getWidth()*1000.0);
        }
        return time;
    }

    @Override
    public long getLastTime() {
        // Mirrors getFirstTime: right extension gives Long.MAX_VALUE, and for RIGHT or MIDDLE the
        // free point lies after the anchor, so its time, or the anchor plus width bars, is the
        // end.
        if(isRightExtended()) return Long.MAX_VALUE;
        long time=anchorPoint.getIndex(getGraph());
        if(getPriceLabelSettings().getAlign()!=Enums$Align.LEFT) {
            if(resizePoint.getX()>0) return getGraph().getTimeAtX(resizePoint.getX());
            time+=(long)(getGraph().getTimeScale().getBarSeconds()*1000.0*getPriceLabelSettings().getWidth());
        }
        return time;
    }

    @Override
    protected void drawOverlay(Graphics2D g) {
        super.drawOverlay(g);
        g.setStroke(UIUtil.getStroke(getPriceLabelSettings().getStroke(), handled));
        g.setPaint(getLineColor3());
        if(connectorLine!=null) {
            if(!getPriceLabelSettings().isShowLine()) {
                // leave a gap in the line where the label is drawn
                Rectangle2D b=label.getBounds();
                // The label bounds are grown by 2 px on each side and 1 px above and below, so the
                // gap also clears the outline.
                Rectangle r=new Rectangle((int)b.getX()-2, (int)b.getY()-1, (int)b.getWidth()+4, (int)b.getHeight()+2);
                int y=(int)connectorLine.getY1();
                switch(getPriceLabelSettings().getAlign()) {
                // LEFT, and any other value, puts the label at the line's left end, so only the
                // stretch from its right edge to the line's right end is drawn; RIGHT draws the
                // left stretch and MIDDLE draws both.
                default:
                    g.drawLine((int)r.getMaxX(), y, (int)Math.max(connectorLine.getX1(), (int)connectorLine.getX2()), y);
                    break;
                case RIGHT:
                    g.drawLine((int)Math.min(connectorLine.getX1(), (int)connectorLine.getX2()), y, (int)r.getX(), y);
                    break;
                case MIDDLE:
                    g.drawLine((int)Math.min(connectorLine.getX1(), (int)connectorLine.getX2()), y, (int)r.getX(), y);
                    g.drawLine((int)r.getMaxX(), y, (int)Math.max(connectorLine.getX1(), (int)connectorLine.getX2()), y);
                    break;
                }
            }
            else g.draw(connectorLine);
        }

        // The box is filled only when the line is shown, which is also the only case where
        // getFillColor2 returns a color.
        label.setFilled(getPriceLabelSettings().isShowLine());
        label.setHighlighted(handled);
        label.setStroke((BasicStroke)getPriceLabelSettings().getStroke());
        label.setBorderColor(getLineColor3());
        label.paint(g);
    }

    private int getMinimumWidth() {
        // Smallest line length in pixels that onResizeDrag allows.
        return 60;
    }

    public int getLabelWidth() {
        return (int)label.getWidth();
    }

    public GraphResizePoint getAnchorPoint() {
        return anchorPoint;
    }
    
    public app.drawing.PriceLabel getPriceLabelSettings() {
        return (app.drawing.PriceLabel)super.getDataModel();
    }

    @Override
    public boolean hitTestPoints(double x, double y) {
        // Outside the cached bounds nothing is hit; inside them the line counts within 6 px, then
        // the label, then the base point tests.
        if(!getBounds().contains(x, y)) return false;
        if(connectorLine!=null && GeometryUtil.distance(x, y, connectorLine)<6) return true;
        if(label.contains(x, y)) return true;
        return super.hitTestPoints(x, y);
    }

    @Override
    public ResizePoint transform(ResizePoint point) {
        // Pairs the two points with each other so a drag can find the opposite point; any other
        // point gives null.
        if(point==anchorPoint) return resizePoint;
        if(point==resizePoint) return anchorPoint;
        return null;
    }
    
    @Override
    public void onResizeDrag(ResizePoint point) {
        super.onResizeDrag(point);
        // Width is the horizontal gap between the points, raised to 60: with the anchor at x 200
        // and the free point dragged to 230 the gap is 30, 60 is stored, and for RIGHT alignment
        // the point moves to 260 at the anchor's y.
        int minWidth=getMinimumWidth();
        int width=(int)Math.abs(resizePoint.getX()-anchorPoint.getX());
        if(width<minWidth) width=minWidth;
        getPriceLabelSettings().setWidth(width);
        if(getPriceLabelSettings().getAlign()==Enums$Align.LEFT) {
            resizePoint.setLocation(anchorPoint.getX()-width, anchorPoint.getY());
        }
        else resizePoint.setLocation(anchorPoint.getX()+width, anchorPoint.getY());
        onPointsChanged();
    }

    @Override
    protected void onPointsChanged() {
        
        Graph graph=getGraph();
        app.drawing.PriceLabel model=getPriceLabelSettings();
        // Nothing is laid out until the graph is ready, so the label and line keep their last
        // state until then.
        if(graph==null || model==null || !graph.isReady()) return;
        
        // Re-derives the free point from the stored width so it follows the anchor when the anchor
        // moves.
        if(model.getAlign()==Enums$Align.LEFT) resizePoint.setLocation(anchorPoint.getX()-model.getWidth(), anchorPoint.getY());
        else resizePoint.setLocation(anchorPoint.getX()+model.getWidth(), anchorPoint.getY());

        Enums$PriceLabelType type=model.getLabelType();
        // A missing or PRICE type shows only the formatted anchor price.
        if(type==null || type==Enums$PriceLabelType.PRICE) {
            label.setText(graph.formatPrice(anchorPoint.getValue(graph)));
        }
        else {
            String s=type.toString();
            if(type==Enums$PriceLabelType.CUSTOM) s=CommonUtil.safeText(model.getCustomText());
            // A ": " separator is added unless the prefix is empty or already ends in a colon:
            // custom text "Buy" gives "Buy: " plus the price, "Buy:" is joined to the price
            // directly, and empty text leaves the price alone.
            if(!CommonUtil.isEmpty(s) && !s.trim().endsWith(":")) s+=": ";
            label.setText(s+graph.formatPrice(anchorPoint.getValue(graph)));
        }
        Line2D line=null;
        // The plain line is always built from the left point to the right one, whichever of the
        // two is the anchor.
        if(anchorPoint.getX()<resizePoint.getX()) {
            line=new Line2D.Double(anchorPoint.getLocation(), resizePoint.getLocation());
            connectorLine=getExtendedLine(anchorPoint.getLocation(), resizePoint.getLocation());
        }
        else {
            line=new Line2D.Double(resizePoint.getLocation(), anchorPoint.getLocation());
            connectorLine=getExtendedLine(resizePoint.getLocation(), anchorPoint.getLocation());
        }
        // An extended line, when there is one, is what the label is placed on and what the bounds
        // cover.
        if(connectorLine!=null) line=connectorLine;
        label.setTextColor(getFillColor2());
        label.setBackgroundColor(getTextColor());
        label.setFont(model.getFont());
        // The text is measured with a width of 200 before placement, because the label's measured
        // width is needed to align it.
        label.setTextWidth(200);
        label.measureText();
        // The label is centered on the line's y, with its left edge at the left end for LEFT or
        // any other value, its right edge at the right end for RIGHT, and its center at the
        // midpoint for MIDDLE.
        switch(model.getAlign()) {
        default:
            label.setCenter(Math.min(line.getX2(), line.getX1())+label.getWidth()/2.0, line.getY2());
            break;
        case RIGHT:
            label.setCenter(Math.max(line.getX2(), line.getX1())-label.getWidth()/2.0, line.getY2());
            break;
        case MIDDLE:
            label.setCenter((line.getX2()+line.getX1())/2.0, line.getY2());
            break;
        }
        Rectangle2D bounds=line.getBounds2D();
        
        // Bounds cover the line and the label with 2 px extra above and below it, then both point
        // handles, so hit testing and repaint include all of them.
        bounds=toPaddedRectangle(CommonUtil.minValue(bounds.getX(), label.getX()), CommonUtil.maxValue(bounds.getMaxX(), label.getMaxX()), CommonUtil.minValue(bounds.getY(), label.getY()-2), CommonUtil.maxValue(bounds.getMaxY(), label.getMaxY()+2));
        bounds=bounds.createUnion(anchorPoint.getBounds()).createUnion(resizePoint.getBounds());
        setBounds(bounds);
        setOffsetValue(-1*bounds.getWidth()/2.0, -1*bounds.getHeight()/2.0);
    }

    @Override
    public ComponentModel getDataModel() {
        return getPriceLabelSettings();
    }

    @Override
    public DrawingSettings getData() {
        return getPriceLabelSettings();
    }
}
