package ui;

import com.melsanex.common.ui.fx.CursorProvider;
import com.melsanex.platform.common.Enums$Cursor;
import com.melsanex.platform.databean.CustomTool;

import javafx.scene.Cursor;
import javafx.scene.ImageCursor;
import javafx.scene.Node;
import javafx.scene.SnapshotParameters;
import javafx.scene.image.WritableImage;
import javafx.scene.paint.Color;

/**
 * The cursor of a custom tool: the tool's own icon (its colors), its hot spot in the middle, used
 * in place of the platform cursor it wraps. Where the icon cannot be drawn, the platform cursor is
 * used. The image is made once, on the UI thread where cursors are set.
 */
public class CustomCursor implements CursorProvider
{
  private final CustomTool tool;
  private final Enums$Cursor base;
  private Cursor cursor;
  private boolean made;

  public CustomCursor(CustomTool tool, Enums$Cursor base)
  {
    this.tool = tool;
    this.base = base;
  }

  @Override
  public Cursor get(boolean dark)
  {
    if (!made) {
      made = true;
      Node graphic = tool.getGraphic();
      if (graphic != null) {
        SnapshotParameters params = new SnapshotParameters();
        params.setFill(Color.TRANSPARENT);
        WritableImage img = graphic.snapshot(params, null);
        if (img != null && img.getWidth() > 0 && img.getHeight() > 0)
          cursor = new ImageCursor(img, img.getWidth() / 2, img.getHeight() / 2);
      }
    }
    return cursor != null ? cursor : base.get(dark);
  }
}
