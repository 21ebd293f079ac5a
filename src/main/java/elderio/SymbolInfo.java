package elderio;

import com.melsanex.platform.common.Enums$InstrumentType;

/**
 * A symbol found in the database's index files: the symbol, its description and the instrument
 * type of the files it was found in.
 */
public class SymbolInfo
{
  final String symbol;
  final String description;
  final Enums$InstrumentType type;

  public SymbolInfo(String symbol, String description, Enums$InstrumentType type)
  {
    this.symbol = symbol;
    this.description = description;
    this.type = type;
  }
}
