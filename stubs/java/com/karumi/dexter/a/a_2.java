/* Stand-in for the permission library Dexter's PermissionDeniedResponse, under its shrunk name com.karumi.dexter.a.a. */
package com.karumi.dexter.a;

/**
 * Handed to the denied hook.
 */
public class a_2 {
}
