// Stand-in for PermissionsDispatcher's request (only its androidx build is served): proceed asks
// for the permission again.
package permissions.dispatcher;

/**
 * Declares only proceed, while PermissionsDispatcher's PermissionRequest also declares cancel.
 */
public interface PermissionRequest {
    void proceed();
}
