package ir.branobex.dynamoapp.formgenerator;

/**
 * Represents either the minimum thumb or the maximum thumb.
 */
enum Thumb {
    /**
     * The MIN thumb is not drawn or moved in single-thumb mode.
     */
    MIN, MAX
}
