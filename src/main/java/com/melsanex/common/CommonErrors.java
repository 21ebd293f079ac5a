package com.melsanex.common;

/**
 * Another name of the common error message ids: it holds every id ErrorCodes holds.
 */
public interface CommonErrors extends ErrorCodes
{
}
