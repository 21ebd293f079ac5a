package tpo;

public class LevelData {
  public LevelData(BarData level, long start, long end, String session) {
    startTime = start;
    endTime = end;
    this.session = session;
    TpoProfile profile = level.getProfile();
    // Index counts whole tick intervals from the profile start, truncated to short. For example, a
    // row starting 90000 ms after the profile start with a 30000 ms interval gets index 3.
    index = (short)((startTime - profile.getStartTime()) / profile.getTickInterval());
  }

  public int getIndex() { return index; }
  /** The period of the row in the profile's column (its index) */
  public int getRow() { return index; }
  public long getStartTime() { return startTime; }
  public long getEndTime() { return endTime; }
  public String getSession() { return session; }
  /** The letter of the period, drawn in its cell */
  public String getLabel() { return session; }
  public boolean isOutsideHours() { return outsideHours; }
  void setOutsideHours(boolean b) { outsideHours = b; }
  
  private long startTime, endTime;
  private String session;
  private short index = 0;
  private boolean outsideHours = false; // True when the row was started by a tick outside trading hours
}
