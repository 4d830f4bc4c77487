package permission;

/** Receives the permissions that were denied, or that need a rationale before asking. */
public interface PermissionCallback<T> {
    void onAction(T data);
}
