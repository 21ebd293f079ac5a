package app.drawing;

import com.melsanex.common.ColorConstants;
import com.melsanex.platform.common.Enums$BarType;
import com.melsanex.platform.databean.MWInstrument;
import com.melsanex.platform.databean.Settings;
import com.melsanex.platform.sdk.common.Enums.BarInput;

import java.awt.Color;

/**
 * Declares the keys and default values of an instrument overlay, starting from those of a plain
 * component model and adding its own, such as a line bar type, close input and steel blue bars.
 */
class InstrumentStudyDefinition extends Settings.Definition
{
  @Override
  protected void doMapping()
  {
    copyFrom(new ComponentModel().getDefinition());
    map("barType", Enums$BarType.LINE);
    map("barInput", BarInput.CLOSE);
    map("showAxis", true);
    map("barUpdates", true);
    map("showLabel", false);
    map("showLegend", true);
    map("lockShift", true);
    map("inverted", false);
    map("shift", 0);
    map("barColor", ColorConstants.STEEL_BLUE);    
    // There is no second colour or instrument by default; the casts pick which map overload
    // receives the null.
    map("barColor2", (Color)null);
    map("instr", (MWInstrument)null);
  }
}
