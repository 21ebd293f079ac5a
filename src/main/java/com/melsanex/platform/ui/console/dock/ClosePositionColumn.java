/*
 * Renders a close button in each position row of a table and, on click, sends a close request for
 * either a single position or a per-account instrument summary. The row value is re-resolved
 * against the live position store before anything is sent. A shared pending set keeps a second
 * click from submitting again while the first request is still running on a background task.
 */
package com.melsanex.platform.ui.console.dock;

import com.melsanex.platform.common.Enums$Align;

import com.melsanex.common.CommonUtil;
import com.melsanex.common.Globals;
import com.melsanex.platform.common.Enums;
import com.melsanex.platform.common.themes.Colors;
import com.melsanex.platform.databean.Position;
import com.melsanex.platform.databean.PositionBase;
import com.melsanex.platform.databean.PositionSummary;
import com.melsanex.platform.databean.Positions;
import com.melsanex.platform.service.ServiceManager;
import com.melsanex.platform.ui.table.CellHit;
import com.melsanex.platform.ui.table.CellSize;
import com.melsanex.platform.ui.table.TableColumn2;

import orders.PositionCloseRequest;

import java.awt.Color;
import java.awt.Graphics2D;
import java.util.HashSet;
import java.util.Set;

import javafx.scene.input.MouseEvent;

class ClosePositionColumn extends TableColumn2 {
  final DockConsole owner;
  // positions and summaries whose close request is still being processed
  private Set pendingClose = new HashSet();

  ClosePositionColumn(DockConsole owner) {
    super("close", owner.translate("BTN_CLOSE"), 75.0);
    this.owner = owner;
  }

  @Override
  public boolean isSelectable() {
    return true;
  }

  @Override
  public void paintCell(Graphics2D gc, CellHit hit) {
    // An empty row value paints nothing, leaving the cell blank.
    PositionBase pos = (PositionBase)hit.getValue();
    if (pos == null) return;
    int h = (int)Math.min(32, hit.getHeight()-2);

    // A long position (positive quantity) gets the sell button color and any other quantity gets
    // the buy blue. The base color is then darkened one step.
    Color c = Colors.getBuyBtnBlue();
    if (pos.getQuantity() > 0) c = Colors.getSellBtn();
    c = c.darker();
    // Hover feedback applies only while the pointer is inside the cell and the event is not an
    // exit. A pressed primary button darkens the color one more step, and a plain hover brightens
    // it.
    if (hit.getEvent() != null && !CommonUtil.contains(hit.getEvent().getEventType(), new Object[] {MouseEvent.MOUSE_EXITED, MouseEvent.MOUSE_EXITED_TARGET}) && hit.contains(hit.getEvent().getX(), hit.getEvent().getY())) {
      if (hit.getEvent().isPrimaryButtonDown()) c = c.darker();
      else c = c.brighter();
    }
    gc.setColor(c);
    gc.fillRoundRect(1, 1, (int)(hit.getWidth()-2), (int)(hit.getHeight()-3), 6, 6);
    drawText(gc, owner.translate("BTN_CLOSE"), new CellSize(hit.getWidth(), hit.getHeight()-4), Enums$Align.MIDDLE, null, c);
  }

  @Override
  public void onClick(CellHit hit) {
    PositionBase base = (PositionBase)hit.getValue();
    // A row already in the pending set is ignored, so repeated clicks during a running request do
    // not queue duplicate orders.
    if (base == null || pendingClose.contains(base)) return;
    if (base instanceof Position) {
      Position pos = (Position)base;
      // The row's object may be stale, so the position is looked up again by id. Nothing is sent
      // if it no longer exists or is already closed.
      Position position = Positions.find(pos.getId());
      if (position == null || !position.isOpen()) return;
      // The live position is marked as pending before the task starts and is removed once the
      // submit call returns, which reopens the button for later clicks.
      pendingClose.add(position);
      Globals.executeTask(() -> {
        ServiceManager.submitCloseOrder(new PositionCloseRequest(position), owner);
        pendingClose.remove(position);
      });
    }
    else {
      PositionSummary ps = (PositionSummary)base;
      // Summaries are looked up again by instrument and account. A flat summary with quantity zero
      // has nothing to close.
      PositionSummary summary = Positions.getSummary(ps.getInstrument(), ps.getAccount());
      if (summary == null || summary.getQuantity() == 0) return;
      pendingClose.add(summary);
      Globals.executeTask(() -> {
        ServiceManager.closeSummary(base.getAccount(), base.getInstrument(), true, owner);
        pendingClose.remove(summary);
      });
    }
  }

}
