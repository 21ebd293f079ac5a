/*
 * Declares a package-private class implementing Callback2 with no members of its own.
 */
package com.melsanex.platform.databean;

import com.melsanex.common.util.Callback2;

class StringCheckStubC implements Callback2 {}
