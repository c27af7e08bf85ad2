// Stand-in for AndroidX's ProfileInstallerInitializer (profileinstaller is not in the build): the app start-up
// initializer that writes a baseline profile; the app has none here.
package androidx.profileinstaller;

public final class ProfileInstallerInitializer {
}
