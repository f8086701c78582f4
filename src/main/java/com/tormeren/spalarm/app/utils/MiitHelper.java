/*
 * Declares an empty class with no fields or methods.
 */
package com.tormeren.spalarm.app.utils;

public class MiitHelper {
}
