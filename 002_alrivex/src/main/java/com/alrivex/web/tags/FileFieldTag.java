/*
 * Declares an empty class with no fields, methods or superclass.
 */
package com.alrivex.web.tags;

public class FileFieldTag
{
}
