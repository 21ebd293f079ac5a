// Stand-in for com.brivato.api.impl.EventDelegateFlags of the vendor's market data API (not served
// by Maven Central): options of an event delegate (the program passes none).
package com.brivato.api.impl;

public enum EventDelegateFlags { SUB, PUB, TIME_SERIES }
