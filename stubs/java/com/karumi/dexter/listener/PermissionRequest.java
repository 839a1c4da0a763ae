/* Stand-in for the permission library Dexter's PermissionRequest. */
package com.karumi.dexter.listener;

/**
 * Handed to a rationale hook.
 */
public class PermissionRequest {
}
