package com.melsanex.platform.service;

/**
 * The details a connection logs in with: the user in the exchange and the password in the
 * description, as InstrumentInfo carries credentials.
 */
public class ConnectionDetails extends InstrumentInfo {
}
