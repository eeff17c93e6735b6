/*
 * Declares an empty package-private class with no fields or methods.
 */
package in.who.taged.media.model;

class EmptyHolder {
}
