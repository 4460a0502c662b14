// Stand-in for PermissionsDispatcher's grantable request: grant runs what waited for the permission.
package permissions.dispatcher;

public interface GrantableRequest extends PermissionRequest {
    void grant();
}
