/*
 * Enumerates two data formats as constants: JSON and XML.
 */
package com.velbevel.requestor;

public enum Protocol {
    JSON,
    XML
}
