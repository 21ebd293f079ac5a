package com.melsanex.common.util;

/**
 * Another name of the XML helpers: it holds everything DomXmlUtil holds.
 */
public class XMLUtil extends DomXmlUtil
{
}
