/*
 * Declares an empty final class that holds no fields or methods.
 */
package com.neusoft.tvmate;

public final class ConstantsHolder {
}
