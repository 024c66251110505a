/*
 * Stand-in for the renderer. Robolectric has no OpenGL and never runs GLSurfaceView's render
 * thread, so a run calls the Renderer callbacks itself with this GL10: every call does nothing and
 * returns its type's zero.
 */
package renderer;

import java.lang.reflect.Array;
import java.lang.reflect.Proxy;

import javax.microedition.khronos.opengles.GL10;

public final class NullGL {
	public static GL10 create() {
		return (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(),
				new Class<?>[] { GL10.class }, (proxy, method, args) -> {
					Class<?> type = method.getReturnType();
					// A fresh one-element array of the type holds its zero.
					return type.isPrimitive() && type != void.class
							? Array.get(Array.newInstance(type, 1), 0) : null;
				});
	}
}
