/* Stand-in for the permission library Dexter's PermissionGrantedResponse, under its shrunk name com.karumi.dexter.a.b. */
package com.karumi.dexter.a;

/**
 * Handed to the granted hook.
 */
public class b_2 {
}
