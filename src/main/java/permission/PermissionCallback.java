package permission;

/**
 * A pending permission request, run once the user has accepted the rationale for it.
 */
public interface PermissionCallback {

    void proceed();
}
