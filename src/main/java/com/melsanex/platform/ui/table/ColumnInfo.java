package com.melsanex.platform.ui.table;

import com.melsanex.common.ui.UIUtil;
import com.melsanex.platform.common.Enums$Align;

import java.awt.Color;
import java.awt.Graphics2D;
import java.util.function.Function;

/**
 * A button column: each row shows a filled button whose colors, text and action come from
 * functions of the row's cell (its item is the row's bean). A row whose text is null shows no
 * button and ignores clicks.
 */
public class ColumnInfo extends TableColumn2 {
  protected final Function<CellHit, Color> background, foreground;
  protected final Function<CellHit, String> text;
  protected final Function<CellHit, Object> action;

  /** A button with white text; name is also the header. */
  public ColumnInfo(String name, Function<CellHit, String> text, double width,
      Function<CellHit, Color> background, Function<CellHit, Object> action) {
    this(name, name, width, background, row -> Color.WHITE, text, action);
  }

  public ColumnInfo(String name, String label, double width, Function<CellHit, Color> background,
      Function<CellHit, Color> foreground, Function<CellHit, String> text, Function<CellHit, Object> action) {
    super(name, label, width, Enums$Align.MIDDLE, null);
    this.background = background;
    this.foreground = foreground;
    this.text = text;
    this.action = action;
    minWidth = Math.min(minWidth, width);
  }

  @Override
  public void paintCell(Graphics2D g, CellHit hit) {
    String s = text == null ? null : text.apply(hit);
    if (s == null) return;
    CellSize size = new CellSize(hit.getWidth(), hit.getHeight());
    Color bg = background == null ? null : background.apply(hit);
    if (bg != null) {
      g.setColor(bg);
      g.fill(UIUtil.roundRect(3, 3, size.getWidth() - 6, size.getHeight() - 6, 4));
    }
    Color fg = foreground == null ? null : foreground.apply(hit);
    drawText(g, s, size, Enums$Align.MIDDLE, table.getTextStyle(), fg);
  }

  @Override
  public void onClick(CellHit hit) {
    if (action == null || text == null || text.apply(hit) == null) return;
    action.apply(hit);
  }
}
