/*
 * Declares an empty UI element type with no fields or methods.
 */
package com.ZalteBex.iPunch;

public class npUIElement
{
}
