/* Stand-in for the permission library Dexter's PermissionDeniedResponse. */
package com.karumi.dexter.listener;

/**
 * Handed to the denied hook.
 */
public class PermissionDeniedResponse {
}
