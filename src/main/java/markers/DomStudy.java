package markers;

import com.melsanex.platform.ui.draw.DrawableArea;

/**
 * Base of the letter markers A, B and C: a plain marker (white fill, black outline) whose
 * subclasses set the letter.
 */
public class DomStudy extends PlainMarker
{
  public DomStudy(DrawableArea parent)
  {
    super(parent);
  }
}
