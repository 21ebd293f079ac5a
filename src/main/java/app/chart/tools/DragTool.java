/*
 * Pans the chart with the mouse, on top of SelectTool. A press on empty space shows the drag
 * cursor, but not over an axis, label or scale unless Alt is held. The selection-rectangle hook
 * enters state 5 and stores the anchor point. In state 5, drags scroll by the offset from that
 * anchor, and drag end scrolls once more and resets state to 0. In other states, SelectTool
 * handles the drag.
 */
package app.chart.tools;

import com.melsanex.platform.common.Enums$Cursor;
import app.chart3.PriceGraph;

import com.melsanex.common.CommonUtil;
import com.melsanex.platform.common.Enums;
import com.melsanex.platform.ui.draw.CompositeGraph;
import com.melsanex.platform.ui.draw.DrawableArea;
import com.melsanex.platform.ui.draw.Graph;
import com.melsanex.platform.ui.draw.component.graph.VerticalAxis;

import java.awt.Point;
import java.util.Collection;

import javafx.scene.input.MouseEvent;

public class DragTool extends SelectTool {
    /**
     * Drag anchor in panel pixels, moved after each scroll by the amount applied, so later deltas
     * only count movement not yet scrolled.
     */
    private double dragStartX, dragStartY;
    private Enums$Cursor dragCursor;

    public DragTool(CompositeGraph chart) {
        super(chart);
        defaultCursor = Enums$Cursor.HAND_CURSOR;
        dragCursor = Enums$Cursor.HAND_DRAG_CURSOR;
    }

    @Override
    protected void startSelectionRect(DrawableArea area, MouseEvent e) {
        // 5: dragging the chart
        state = 5;
        dragStartX = e.getX();
        dragStartY = e.getY();
        setCursor(dragCursor);
    }

    @Override
    public void onMousePressed(MouseEvent e) {
        super.onMousePressed(e);
        DrawableArea area = getPanelAt(e);
        if (area == null) return;
        area.requestFocus();
        Point pt = new Point((int)e.getX(), (int)e.getY());
        Collection<?> figs = area.getFiguresAt(pt);
        if (CommonUtil.isEmpty(figs)) {
            if (!e.isAltDown() && (area instanceof Graph)) {
                Graph panel = (Graph)area;
                if (panel.isOnAxis(pt)) return;
                if (panel.isOnLabel(pt)) return;
                if (panel.isOnScale(pt)) return;
            }
            setCursor(dragCursor);
        }
    }

    @Override
    public void onMouseUp(MouseEvent e) {
        super.onMouseUp(e);
        DrawableArea area = getPanelAt(e);
        if (area != null && !area.isDestroyed()) {
            setCursor(getCursorAt(e));
        }
    }

    @Override
    public void onMouseDrag(MouseEvent e) {
        if (state == 5) {
            if (chart.isBusy()) return;
            chart.moveCrossHair(e);
            int deltaX = (int)(dragStartX-e.getX()), deltaY = (int)(dragStartY-e.getY());
            int shift = chart.scrollBy(deltaX, deltaY);
            // Deltas are anchor minus mouse: anchor x 100, mouse 70 gives deltaX 30; if scrollBy
            // returns 30, the anchor becomes 70 and the next delta starts from zero.
            if (shift != 0) dragStartX -= shift;
            PriceGraph panel = chart.getMainGraph();
            if (!panel.isEmpty() && !chart.isBusy()) {
                VerticalAxis axis = panel.getAxis();
                // Vertical movement is turned into a rounded axis value and back into pixels, so
                // leftover pixels carry into the next drag event. For example, 0.5 per pixel and
                // deltaY 3 give 1.5; if that rounds to 1.0, the anchor moves 2 px and 1 px stays
                // pending.
                double deltaValue = axis.roundValue(deltaY * axis.getValuePerPixel());
                if (deltaValue != 0) {
                    double deltaPixels = deltaValue / axis.getValuePerPixel();
                    dragStartY -= deltaPixels;
                }
            }
        }
        else super.onMouseDrag(e);
    }

    @Override
    public void onMouseDragEnd(MouseEvent e) {
        if (state == 5) {
            int deltaX = (int)(dragStartX-e.getX()), deltaY = (int)(dragStartY-e.getY());
            int shift = chart.scrollBy(deltaX, deltaY);
            state = 0;
            // A zero shift from the final scroll causes a full reload.
            if (shift == 0) chart.reloadAll();
        }
        else super.onMouseDragEnd(e);
    }
}
