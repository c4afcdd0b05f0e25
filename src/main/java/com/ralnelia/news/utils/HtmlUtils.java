/*
 * Declares HtmlUtils, a public class with no fields or methods.
 */
package com.ralnelia.news.utils;

public class HtmlUtils {

}
