package app.ui;

/** One row of the cursor data tables: the name of a value at the cursor and its text */
public class CursorDataEntry
{
  private final String name;
  private final String value;

  public CursorDataEntry(String name, String value)
  {
    this.name = name;
    this.value = value;
  }

  public String getName() { return name; }
  public String getValue() { return value; }

  @Override
  public String toString() { return name + ": " + value; }
}
