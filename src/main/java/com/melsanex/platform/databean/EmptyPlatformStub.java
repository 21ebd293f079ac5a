/*
 * Declares a package-private class that implements SettingsJsonUtil with an empty body.
 */
package com.melsanex.platform.databean;

import com.melsanex.platform.common.SettingsJsonUtil;

class EmptyPlatformStub implements SettingsJsonUtil {}
