// Stand-in for CameraX's androidx.camera.core.UseCase: the base of the use cases the app binds.
package androidx.camera.core;

public abstract class UseCase {
}
