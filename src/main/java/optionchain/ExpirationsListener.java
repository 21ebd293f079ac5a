package optionchain;

import java.util.List;

/**
 * Receives the list of option expirations.
 */
interface ExpirationsListener
{
  void onExps(List exps);
}
