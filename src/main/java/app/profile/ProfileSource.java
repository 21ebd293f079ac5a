package app.profile;

import java.util.List;

/**
 * Reads one level (POC, value area or cluster high or low) off a snapshot of the developing profile
 * and adds it to the list as a coordinate at the snapshot's time; a snapshot without the level adds
 * nothing.
 */
interface ProfileSource {
  public void addCoordinates(final AlertSnapshot snapshot, final List coordinates);
}
