/*
 * Declares a label element that adds nothing to npUIElement.
 */
package com.ZalteBex.iPunch;

public class npLabel extends npUIElement
{
}
