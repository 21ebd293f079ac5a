/*
 * Orders management steps by ratio for sortSteps in the management algorithm dialog; compare
 * simply delegates to compareSteps.
 */
package app.ofa.ui;

import com.melsanex.platform.databean.orderflow.MgmtStep;

import java.util.Comparator;

// Sorts steps by ascending ratio
class StepComparator implements Comparator<MgmtStep> {
  /**
   * Returns -1 only when the first ratio is strictly smaller, and 1 in every other case. For
   * example, 1.5 against 3.0 gives -1, and 3.0 against 1.5 gives 1.
   */
  public int compareSteps(MgmtStep item1, MgmtStep item2) {
    return (item1.getRatio() < item2.getRatio()) ? -1 : 1;
  }

  @Override
  public int compare(MgmtStep item1, MgmtStep item2) {
    return compareSteps(item1, item2);
  }
}
