/* Stand-in for the permission library Dexter's PermissionGrantedResponse. */
package com.karumi.dexter.listener;

/**
 * Handed to the granted hook.
 */
public class PermissionGrantedResponse {
}
