/*
 * Declares a final class that has no fields, methods or constructors.
 */
package ir.branobex.dynamoapp;

public final class AppConstants {
}
