package permission;

/** Receives the permissions once all of them are granted. */
public interface PermissionGrantedAction<T> {
    void onAction(T data);
}
