package com.melsanex.platform.common;

/**
 * <p>The platform's error and warning message ids under the name the broker services use
 * (the ids of ErrorCodes).</p>
 */
public interface PlatformErrors extends ErrorCodes
{
}
