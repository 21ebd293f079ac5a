package com.melsanex.common.util;

/**
 * Another name of the HTTP helpers: it holds everything HttpHelper holds.
 */
public class HttpTextHelper extends HttpHelper
{
}
