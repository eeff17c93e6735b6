/*
 * Declares an empty final class that holds no members.
 */
package in.who.taged;

public final class AppConstants {
}
