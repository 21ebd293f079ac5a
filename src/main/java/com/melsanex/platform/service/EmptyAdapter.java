/*
 * A Callback2 that adds no behavior to what the interface itself provides.
 */
package com.melsanex.platform.service;

import com.melsanex.common.util.Callback2;

class EmptyAdapter implements Callback2 {}
