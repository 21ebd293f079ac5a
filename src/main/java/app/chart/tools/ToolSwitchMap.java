/*
 * Builds a lookup table that turns any tool enum constant into a small case number, for code that
 * branches on the chosen tool. The static initializer runs once, when the class is first used, and
 * fills one slot per named constant, keyed by the constant's ordinal. Code that branches on a tool
 * reads toolOrdinals[tool.ordinal()] and switches on the int it gets back, so each branch depends
 * on the number stored here, not on the ordinal. The table is filled during class initialization
 * and no code in this class writes to it after that.
 */
package app.chart.tools;

import com.melsanex.platform.common.Enums$Tool;
import com.melsanex.platform.common.Enums;

/**
 * Maps each tool constant's ordinal to a fixed case index used by switch statements.
 * Constants missing from the running library version are skipped.
 */
class ToolSwitchMap
{
  /**
   * Sized from values().length when the class loads, so every ordinal of the loaded enum is a
   * valid index and no lookup can go out of bounds. Slots that no block fills keep Java's default
   * of 0, which matches no case number because the numbers start at 1. Such a tool falls through
   * to the default branch. The array is package-private and its contents are writable, so a
   * maintainer must not write to it from elsewhere in the package.
   */
  static final int[] toolOrdinals = new int[Enums$Tool.values().length];
  
  /**
   * Each constant is handled in its own try, so one unresolvable constant only leaves its own slot
   * at 0 and does not stop the ones after it. Only NoSuchFieldError is caught; any other error
   * raised here fails class initialization.
   */
  static
  {
    // A NoSuchFieldError comes from resolving the constant's name, before ordinal() runs. When it
    // is thrown, no write takes place.
    try
    {
      // Worked example: if DRAG_TOOL has ordinal 0, slot 0 becomes 1, and a branch on DRAG_TOOL
      // reads 1 and takes case 1. If DRAG_TOOL later moved to ordinal 5, slot 5 would hold 1
      // instead and the branch would still reach case 1.
      toolOrdinals[Enums$Tool.DRAG_TOOL.ordinal()] = 1;
    }
    catch (NoSuchFieldError e) {}
    // The case numbers go up by one in the order the blocks are written, from 1 to 103, with no
    // gaps and no repeats. The code branching on them relies on these exact values, so renumbering
    // a block would send that tool to a different branch.
    try
    {
      toolOrdinals[Enums$Tool.RULER_TOOL.ordinal()] = 2;
    }
    catch (NoSuchFieldError e) {}
    try
    {
      toolOrdinals[Enums$Tool.LINE_TOOL.ordinal()] = 3;
    }
    catch (NoSuchFieldError e) {}
    try
    {
      toolOrdinals[Enums$Tool.HORIZONTAL_LINE_TOOL.ordinal()] = 4;
    }
    catch (NoSuchFieldError e) {}
    try
    {
      toolOrdinals[Enums$Tool.ERASER_TOOL.ordinal()] = 5;
    }
    catch (NoSuchFieldError e) {}
    try
    {
      toolOrdinals[Enums$Tool.DATA_EDIT_TOOL.ordinal()] = 6;
    }
    catch (NoSuchFieldError e) {}
    try
    {
      // Different constants of one enum never share an ordinal, so no block overwrites a slot set
      // by an earlier one, and the blocks could run in any order with the same result.
      toolOrdinals[Enums$Tool.REGRESSION_TOOL.ordinal()] = 7;
    }
    catch (NoSuchFieldError e) {}
    try
    {
      toolOrdinals[Enums$Tool.REG_CHANNEL_TOOL.ordinal()] = 8;
    }
    catch (NoSuchFieldError e) {}
    try
    {
      toolOrdinals[Enums$Tool.REG_CHANNEL_STD_TOOL.ordinal()] = 9;
    }
    catch (NoSuchFieldError e) {}
    try
    {
      toolOrdinals[Enums$Tool.FORK_TOOL.ordinal()] = 10;
    }
    catch (NoSuchFieldError e) {}
    try
    {
      toolOrdinals[Enums$Tool.CHANNEL_TOOL.ordinal()] = 11;
    }
    catch (NoSuchFieldError e) {}
    try
    {
      toolOrdinals[Enums$Tool.SUPPORT_TOOL.ordinal()] = 12;
    }
    catch (NoSuchFieldError e) {}
    try
    {
      toolOrdinals[Enums$Tool.RESIST_TOOL.ordinal()] = 13;
    }
    catch (NoSuchFieldError e) {}
    try
    {
      // The buy and sell constants get adjacent numbers, 14 through 19, but they are separate
      // cases, and nothing here groups them.
      toolOrdinals[Enums$Tool.PL1_BUY_TOOL.ordinal()] = 14;
    }
    catch (NoSuchFieldError e) {}
    try
    {
      toolOrdinals[Enums$Tool.PL1_SELL_TOOL.ordinal()] = 15;
    }
    catch (NoSuchFieldError e) {}
    try
    {
      toolOrdinals[Enums$Tool.PL2_BUY_TOOL.ordinal()] = 16;
    }
    catch (NoSuchFieldError e) {}
    try
    {
      toolOrdinals[Enums$Tool.PL2_SELL_TOOL.ordinal()] = 17;
    }
    catch (NoSuchFieldError e) {}
    try
    {
      toolOrdinals[Enums$Tool.PL3_BUY_TOOL.ordinal()] = 18;
    }
    catch (NoSuchFieldError e) {}
    try
    {
      toolOrdinals[Enums$Tool.PL3_SELL_TOOL.ordinal()] = 19;
    }
    catch (NoSuchFieldError e) {}
    try
    {
      // Adding a constant to the table means adding one more guarded block with the next unused
      // number, here 104 after the last one. Any branch that should treat that constant specially
      // also needs a matching case.
      toolOrdinals[Enums$Tool.VOLUME_PROFILE_TOOL.ordinal()] = 20;
    }
    catch (NoSuchFieldError e) {}
    try
    {
      toolOrdinals[Enums$Tool.TPO_TOOL.ordinal()] = 21;
    }
    catch (NoSuchFieldError e) {}
    try
    {
      toolOrdinals[Enums$Tool.IMPULSE_TOOL.ordinal()] = 22;
    }
    catch (NoSuchFieldError e) {}
    try
    {
      toolOrdinals[Enums$Tool.LEADING_DIAGONAL_TOOL.ordinal()] = 23;
    }
    catch (NoSuchFieldError e) {}
    try
    {
      toolOrdinals[Enums$Tool.ENDING_DIAGONAL_TOOL.ordinal()] = 24;
    }
    catch (NoSuchFieldError e) {}
    try
    {
      toolOrdinals[Enums$Tool.CORRECTION_TOOL.ordinal()] = 25;
    }
    catch (NoSuchFieldError e) {}
    try
    {
      toolOrdinals[Enums$Tool.COMBINATION_TOOL.ordinal()] = 26;
    }
    catch (NoSuchFieldError e) {}
    try
    {
      toolOrdinals[Enums$Tool.TRIANGLE_TOOL.ordinal()] = 27;
    }
    catch (NoSuchFieldError e) {}
    try
    {
      toolOrdinals[Enums$Tool.AUTO_WAVE_TOOL.ordinal()] = 28;
    }
    catch (NoSuchFieldError e) {}
    try
    {
      // The wave marker constants run from 29 to 46 in the order written. The numbers do not
      // depend on the letters in the constant names.
      toolOrdinals[Enums$Tool.WAVE1_MARKER_TOOL.ordinal()] = 29;
    }
    catch (NoSuchFieldError e) {}
    try
    {
      toolOrdinals[Enums$Tool.WAVE2_MARKER_TOOL.ordinal()] = 30;
    }
    catch (NoSuchFieldError e) {}
    try
    {
      toolOrdinals[Enums$Tool.WAVE3_MARKER_TOOL.ordinal()] = 31;
    }
    catch (NoSuchFieldError e) {}
    try
    {
      toolOrdinals[Enums$Tool.WAVE4_MARKER_TOOL.ordinal()] = 32;
    }
    catch (NoSuchFieldError e) {}
    try
    {
      toolOrdinals[Enums$Tool.WAVE5_MARKER_TOOL.ordinal()] = 33;
    }
    catch (NoSuchFieldError e) {}
    try
    {
      toolOrdinals[Enums$Tool.WAVEA_MARKER_TOOL.ordinal()] = 34;
    }
    catch (NoSuchFieldError e) {}
    try
    {
      toolOrdinals[Enums$Tool.WAVEB_MARKER_TOOL.ordinal()] = 35;
    }
    catch (NoSuchFieldError e) {}
    try
    {
      toolOrdinals[Enums$Tool.WAVEC_MARKER_TOOL.ordinal()] = 36;
    }
    catch (NoSuchFieldError e) {}
    try
    {
      toolOrdinals[Enums$Tool.WAVED_MARKER_TOOL.ordinal()] = 37;
    }
    catch (NoSuchFieldError e) {}
    try
    {
      toolOrdinals[Enums$Tool.WAVEE_MARKER_TOOL.ordinal()] = 38;
    }
    catch (NoSuchFieldError e) {}
    try
    {
      toolOrdinals[Enums$Tool.WAVEF_MARKER_TOOL.ordinal()] = 39;
    }
    catch (NoSuchFieldError e) {}
    try
    {
      toolOrdinals[Enums$Tool.WAVEG_MARKER_TOOL.ordinal()] = 40;
    }
    catch (NoSuchFieldError e) {}
    try
    {
      toolOrdinals[Enums$Tool.WAVEH_MARKER_TOOL.ordinal()] = 41;
    }
    catch (NoSuchFieldError e) {}
    try
    {
      toolOrdinals[Enums$Tool.WAVEI_MARKER_TOOL.ordinal()] = 42;
    }
    catch (NoSuchFieldError e) {}
    try
    {
      toolOrdinals[Enums$Tool.WAVEW_MARKER_TOOL.ordinal()] = 43;
    }
    catch (NoSuchFieldError e) {}
    try
    {
      toolOrdinals[Enums$Tool.WAVEX_MARKER_TOOL.ordinal()] = 44;
    }
    catch (NoSuchFieldError e) {}
    try
    {
      toolOrdinals[Enums$Tool.WAVEY_MARKER_TOOL.ordinal()] = 45;
    }
    catch (NoSuchFieldError e) {}
    try
    {
      toolOrdinals[Enums$Tool.WAVEZ_MARKER_TOOL.ordinal()] = 46;
    }
    catch (NoSuchFieldError e) {}
    try
    {
      // SELECT_TOOL and NO_TOOL get their own case numbers like every other constant, so they are
      // never confused with an unmapped tool, which reads as 0.
      toolOrdinals[Enums$Tool.SELECT_TOOL.ordinal()] = 47;
    }
    catch (NoSuchFieldError e) {}
    try
    {
      // An enum constant that exists but has no block, for example one added to the enum later,
      // also reads 0 here. It behaves exactly like a constant that failed to resolve.
      toolOrdinals[Enums$Tool.NO_TOOL.ordinal()] = 48;
    }
    catch (NoSuchFieldError e) {}
    try
    {
      toolOrdinals[Enums$Tool.TEXT_TOOL.ordinal()] = 49;
    }
    catch (NoSuchFieldError e) {}
    try
    {
      toolOrdinals[Enums$Tool.ZOOM_TOOL.ordinal()] = 50;
    }
    catch (NoSuchFieldError e) {}
    try
    {
      // The eight FIB constants take 51 to 58 in the order written. Reordering these blocks would
      // not change any stored value, because each number is written inline in its own block.
      toolOrdinals[Enums$Tool.FIB_RATIO_TOOL.ordinal()] = 51;
    }
    catch (NoSuchFieldError e) {}
    try
    {
      toolOrdinals[Enums$Tool.FIB_EXP_TOOL.ordinal()] = 52;
    }
    catch (NoSuchFieldError e) {}
    try
    {
      toolOrdinals[Enums$Tool.FIB_RETRACE_TOOL.ordinal()] = 53;
    }
    catch (NoSuchFieldError e) {}
    try
    {
      toolOrdinals[Enums$Tool.FIB_EXT_TOOL.ordinal()] = 54;
    }
    catch (NoSuchFieldError e) {}
    try
    {
      toolOrdinals[Enums$Tool.FIB_FAN_TOOL.ordinal()] = 55;
    }
    catch (NoSuchFieldError e) {}
    try
    {
      toolOrdinals[Enums$Tool.FIB_ARC_TOOL.ordinal()] = 56;
    }
    catch (NoSuchFieldError e) {}
    try
    {
      toolOrdinals[Enums$Tool.FIB_CIRCLE_TOOL.ordinal()] = 57;
    }
    catch (NoSuchFieldError e) {}
    try
    {
      toolOrdinals[Enums$Tool.FIB_TIME_TOOL.ordinal()] = 58;
    }
    catch (NoSuchFieldError e) {}
    try
    {
      // The harmonic pattern constants continue the sequence from 59 to 70. The count of blocks
      // matches the range of numbers: 103 blocks give the values 1 through 103.
      toolOrdinals[Enums$Tool.AUTO_HARMONIC_TOOL.ordinal()] = 59;
    }
    catch (NoSuchFieldError e) {}
    try
    {
      toolOrdinals[Enums$Tool.AUTO_ABCD_TOOL.ordinal()] = 60;
    }
    catch (NoSuchFieldError e) {}
    try
    {
      toolOrdinals[Enums$Tool.GARTLEY_TOOL.ordinal()] = 61;
    }
    catch (NoSuchFieldError e) {}
    try
    {
      toolOrdinals[Enums$Tool.BAT_TOOL.ordinal()] = 62;
    }
    catch (NoSuchFieldError e) {}
    try
    {
      toolOrdinals[Enums$Tool.ALT_BAT_TOOL.ordinal()] = 63;
    }
    catch (NoSuchFieldError e) {}
    try
    {
      toolOrdinals[Enums$Tool.CRAB_TOOL.ordinal()] = 64;
    }
    catch (NoSuchFieldError e) {}
    try
    {
      toolOrdinals[Enums$Tool.DEEP_CRAB_TOOL.ordinal()] = 65;
    }
    catch (NoSuchFieldError e) {}
    try
    {
      toolOrdinals[Enums$Tool.BUTTERFLY_TOOL.ordinal()] = 66;
    }
    catch (NoSuchFieldError e) {}
    try
    {
      toolOrdinals[Enums$Tool.ABCD_TOOL.ordinal()] = 67;
    }
    catch (NoSuchFieldError e) {}
    try
    {
      toolOrdinals[Enums$Tool.ALT_ABCD_TOOL.ordinal()] = 68;
    }
    catch (NoSuchFieldError e) {}
    try
    {
      toolOrdinals[Enums$Tool.THREE_DRIVES_TOOL.ordinal()] = 69;
    }
    catch (NoSuchFieldError e) {}
    try
    {
      toolOrdinals[Enums$Tool.FIVE_0_TOOL.ordinal()] = 70;
    }
    catch (NoSuchFieldError e) {}
    try
    {
      // The marker shape constants run from 71 to 78. As with every block, a constant that cannot
      // be resolved leaves its slot at 0 and its case is never reached.
      toolOrdinals[Enums$Tool.CIRCLE_MARKER_TOOL.ordinal()] = 71;
    }
    catch (NoSuchFieldError e) {}
    try
    {
      toolOrdinals[Enums$Tool.SQUARE_MARKER_TOOL.ordinal()] = 72;
    }
    catch (NoSuchFieldError e) {}
    try
    {
      toolOrdinals[Enums$Tool.DIAMOND_MARKER_TOOL.ordinal()] = 73;
    }
    catch (NoSuchFieldError e) {}
    try
    {
      toolOrdinals[Enums$Tool.OCTOGON_MARKER_TOOL.ordinal()] = 74;
    }
    catch (NoSuchFieldError e) {}
    try
    {
      toolOrdinals[Enums$Tool.TRIANGLE_UP_MARKER_TOOL.ordinal()] = 75;
    }
    catch (NoSuchFieldError e) {}
    try
    {
      toolOrdinals[Enums$Tool.TRIANGLE_DOWN_MARKER_TOOL.ordinal()] = 76;
    }
    catch (NoSuchFieldError e) {}
    try
    {
      toolOrdinals[Enums$Tool.ARROW_UP_MARKER_TOOL.ordinal()] = 77;
    }
    catch (NoSuchFieldError e) {}
    try
    {
      toolOrdinals[Enums$Tool.ARROW_DOWN_MARKER_TOOL.ordinal()] = 78;
    }
    catch (NoSuchFieldError e) {}
    try
    {
      // The label, note and callout constants take 79 to 89, and the shape constants 90 to 93.
      toolOrdinals[Enums$Tool.PRICE_MARKER_TOOL.ordinal()] = 79;
    }
    catch (NoSuchFieldError e) {}
    try
    {
      toolOrdinals[Enums$Tool.TIME_LABEL_TOOL.ordinal()] = 80;
    }
    catch (NoSuchFieldError e) {}
    try
    {
      toolOrdinals[Enums$Tool.PRICE_LABEL_TOOL.ordinal()] = 81;
    }
    catch (NoSuchFieldError e) {}
    try
    {
      toolOrdinals[Enums$Tool.VWAP_TOOL.ordinal()] = 82;
    }
    catch (NoSuchFieldError e) {}
    try
    {
      toolOrdinals[Enums$Tool.LABELLED_LINE_TOOL.ordinal()] = 83;
    }
    catch (NoSuchFieldError e) {}
    try
    {
      toolOrdinals[Enums$Tool.NOTE_TOOL.ordinal()] = 84;
    }
    catch (NoSuchFieldError e) {}
    try
    {
      toolOrdinals[Enums$Tool.BOX_CALLOUT_TOOL.ordinal()] = 85;
    }
    catch (NoSuchFieldError e) {}
    try
    {
      toolOrdinals[Enums$Tool.BALLOON_CALLOUT_TOOL.ordinal()] = 86;
    }
    catch (NoSuchFieldError e) {}
    try
    {
      toolOrdinals[Enums$Tool.LINE_CALLOUT_TOOL.ordinal()] = 87;
    }
    catch (NoSuchFieldError e) {}
    try
    {
      toolOrdinals[Enums$Tool.ANNOTATION_TOOL.ordinal()] = 88;
    }
    catch (NoSuchFieldError e) {}
    try
    {
      toolOrdinals[Enums$Tool.CURLY_ANNOTATION_TOOL.ordinal()] = 89;
    }
    catch (NoSuchFieldError e) {}
    try
    {
      toolOrdinals[Enums$Tool.ELLIPSE_TOOL.ordinal()] = 90;
    }
    catch (NoSuchFieldError e) {}
    try
    {
      toolOrdinals[Enums$Tool.BOX_TOOL.ordinal()] = 91;
    }
    catch (NoSuchFieldError e) {}
    try
    {
      toolOrdinals[Enums$Tool.ROUNDED_BOX_TOOL.ordinal()] = 92;
    }
    catch (NoSuchFieldError e) {}
    try
    {
      toolOrdinals[Enums$Tool.ARROW_TOOL.ordinal()] = 93;
    }
    catch (NoSuchFieldError e) {}
    try
    {
      // Each OFA constant and its _ACTIVE counterpart get consecutive but distinct numbers, for
      // example 96 and 97. Code can therefore tell the plain and active forms apart by the number
      // alone.
      toolOrdinals[Enums$Tool.OFA_BUY_TOOL.ordinal()] = 94;
    }
    catch (NoSuchFieldError e) {}
    try
    {
      toolOrdinals[Enums$Tool.OFA_SELL_TOOL.ordinal()] = 95;
    }
    catch (NoSuchFieldError e) {}
    try
    {
      toolOrdinals[Enums$Tool.OFA_VPA_TOOL.ordinal()] = 96;
    }
    catch (NoSuchFieldError e) {}
    try
    {
      // If OFA_VPA_TOOL_ACTIVE cannot be resolved, only slot 97 is lost. OFA_VPA_TOOL keeps 96 and
      // the blocks after it still run.
      toolOrdinals[Enums$Tool.OFA_VPA_TOOL_ACTIVE.ordinal()] = 97;
    }
    catch (NoSuchFieldError e) {}
    try
    {
      toolOrdinals[Enums$Tool.OFA_DECISION_TOOL.ordinal()] = 98;
    }
    catch (NoSuchFieldError e) {}
    try
    {
      toolOrdinals[Enums$Tool.OFA_DECISION_TOOL_ACTIVE.ordinal()] = 99;
    }
    catch (NoSuchFieldError e) {}
    try
    {
      toolOrdinals[Enums$Tool.OFA_SWING_TOOL.ordinal()] = 100;
    }
    catch (NoSuchFieldError e) {}
    try
    {
      toolOrdinals[Enums$Tool.OFA_SWING_TOOL_ACTIVE.ordinal()] = 101;
    }
    catch (NoSuchFieldError e) {}
    try
    {
      toolOrdinals[Enums$Tool.OFA_RANGE_TOOL.ordinal()] = 102;
    }
    catch (NoSuchFieldError e) {}
    try
    {
      // This is the last block, so 103 is the largest case number, and every filled slot holds a
      // value from 1 to 103. A value of 0 always means the constant has no entry in the table.
      toolOrdinals[Enums$Tool.OFA_RANGE_TOOL_ACTIVE.ordinal()] = 103;
    }
    catch (NoSuchFieldError e) {}
  }
}
