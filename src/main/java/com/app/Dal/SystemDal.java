/*
 * Declares an empty class with no fields or methods.
 */
package com.app.Dal;

public class SystemDal {
}
