/*
 * Contract for appending coordinates derived from one probe bar to a shared list.
 */
package app.profile;

import com.melsanex.platform.databean.orderflow.ProbeBar;

import java.util.List;

interface CoordinateCalculator {
  public void addCoordinates(final ProbeBar pb, final List coordinates);
}
