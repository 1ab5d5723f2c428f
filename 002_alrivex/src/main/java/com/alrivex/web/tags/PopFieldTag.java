/*
 * Declares an empty class with no fields or methods.
 */
package com.alrivex.web.tags;

public class PopFieldTag {

}
