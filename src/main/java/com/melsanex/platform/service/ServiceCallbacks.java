package com.melsanex.platform.service;

/**
 * Optional notifications from a service; they default to doing nothing, except that a change of
 * the account list refreshes the receiver's account.
 */
public interface ServiceCallbacks {

  default void onStateChanged() {}
  
  default void onClose() {}

  /** The list of accounts changed (an account was added, removed or the accounts reloaded) */
  default void onAccountsChanged() { refreshAccount(); }

  /** Checks the account the receiver uses against the current accounts */
  default void refreshAccount() {}

  /** Enables or disables the receiver's buttons for the current state of the services */
  default void updateButtonStates() {}
  
}
