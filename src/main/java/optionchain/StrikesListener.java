package optionchain;

import java.util.List;

/**
 * Receives the list of option strikes.
 */
interface StrikesListener
{
  void onStrikes(List strikes);
}
