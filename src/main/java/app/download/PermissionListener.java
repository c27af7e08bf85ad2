/*
 * Reports the result of a permission request: the permission name, whether it was granted, and the
 * request code.
 */
package app.download;

public interface PermissionListener
{
	void onRequestPermission( final String permission, final boolean granted, final int requestCode );
}
