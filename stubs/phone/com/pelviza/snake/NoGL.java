// Stand-in for the phone's GPU (see README): a GL that draws nothing.
package com.pelviza.snake;

import com.badlogic.gdx.graphics.GL20;

import java.lang.reflect.Proxy;
import java.nio.IntBuffer;

/**
 * GL20 and GL10 in one: glCreate* and glGen* hand out rising ids, shaders compile and programs
 * link, strings are empty, and everything else answers 0 or false.
 */
final class NoGL {
	private NoGL() {
	}

	static GL20 create() {
		int[] ids = { 0 };
		return (GL20) Proxy.newProxyInstance(GL20.class.getClassLoader(),
				new Class<?>[] { GL20.class, javax.microedition.khronos.opengles.GL10.class }, (proxy, method, args) -> {
					String name = method.getName();
					Class<?> type = method.getReturnType();
					if (name.startsWith("glGen") || name.startsWith("glCreate")) {
						if (type == int.class) {
							return ++ids[0];
						}
						IntBuffer out = (IntBuffer) args[1];
						for (int i = 0; i < (int) args[0]; i++) {
							out.put(out.position() + i, ++ids[0]);
						}
						return null;
					}
					if (name.equals("glGetShaderiv") || name.equals("glGetProgramiv")) {
						int pname = (int) args[1];
						((IntBuffer) args[2]).put(0, pname == GL20.GL_COMPILE_STATUS || pname == GL20.GL_LINK_STATUS ? 1 : 0);
						return null;
					}
					if (type == String.class) {
						return "";
					}
					if (type == boolean.class) {
						return false;
					}
					if (type == int.class) {
						return 0;
					}
					if (type == float.class) {
						return 0f;
					}
					if (type == long.class) {
						return 0L;
					}
					return null;
				});
	}
}
