/* Stand-in for the permission library Dexter's PermissionRequest, under its shrunk name com.karumi.dexter.a.c. */
package com.karumi.dexter.a;

/**
 * Handed to a rationale hook.
 */
public class c {
}
