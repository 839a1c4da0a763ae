/*
 * Declares an empty package-private class with no members.
 */
package ir.branobex.dynamoapp.service;

class EmptyHolder {}
