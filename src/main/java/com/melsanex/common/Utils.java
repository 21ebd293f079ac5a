package com.melsanex.common;

/**
 * Another name of the shared helpers: it holds everything Util (and CommonUtil) holds.
 */
public class Utils extends Util
{
}
