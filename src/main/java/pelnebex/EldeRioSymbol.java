package pelnebex;

/**
 * A symbol found in the index of an Elderio database: its name and description. Symbols found in
 * more than one directory count once, so two symbols with the same name are equal. The list of the
 * import dialog shows the name with the description.
 */
public class EldeRioSymbol
{
  private final String symbol;
  private final String description;

  public EldeRioSymbol(String symbol, String description)
  {
    this.symbol = symbol;
    this.description = description;
  }

  public String getSymbol()
  {
    return symbol;
  }

  public String getDescription()
  {
    return description;
  }

  @Override
  public boolean equals(Object o)
  {
    return o instanceof EldeRioSymbol && java.util.Objects.equals(symbol, ((EldeRioSymbol)o).symbol);
  }

  @Override
  public int hashCode()
  {
    return java.util.Objects.hashCode(symbol);
  }

  @Override
  public String toString()
  {
    return description == null || description.isEmpty() ? symbol : symbol + " - " + description;
  }
}
