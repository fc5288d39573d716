/*
 * Declares an empty final class with no fields, methods or constructors.
 */
package cn.brisalin.support;

public final class Support {
}
