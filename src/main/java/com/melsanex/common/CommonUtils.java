package com.melsanex.common;

/**
 * Another name of the shared helpers: it holds everything CommonUtil holds.
 */
public class CommonUtils extends Util
{
}
