package com.melsanex.common;

/**
 * Another name of the common user interface texts: it translates as NlsBundle does.
 */
public class Messages extends NlsBundle
{
}
