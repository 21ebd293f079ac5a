package com.melsanex.platform.service;

import com.melsanex.common.util.Callback2;

/**
 * Builds the JSON of the data caches HistData saves (history limits and local data files).
 */
class HistDataCallback implements Callback2 {
}
