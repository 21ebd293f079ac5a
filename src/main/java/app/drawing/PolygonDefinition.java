package app.drawing;

import com.melsanex.platform.common.Enums$PolygonType;
import com.melsanex.platform.databean.Settings;

/**
 * Default values for polygons: a triangle.
 */
class PolygonDefinition extends Settings.Definition
{
  @Override
  protected void doMapping()
  {
    copyFrom(new ComponentModel().getDefinition());
    map("polygonType", Enums$PolygonType.TRIANGLE);
  }
}
