package stubs;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.microedition.khronos.opengles.GL10;

/**
 * Stand-in for the renderer: Robolectric has no GL context, so this GL10 is a Proxy that draws
 * nothing. It keeps each call with its arguments, answers 0, false or null, and hands out texture
 * ids from glGenTextures, keeping those not deleted yet.
 */
public class GLStub implements InvocationHandler {
	public static class Call {
		public final String name;
		public final Object[] args;

		Call(String name, Object[] args) {
			this.name = name;
			this.args = args == null ? new Object[0] : args;
		}
	}

	public final List<Call> calls = new ArrayList<Call>();
	public final Set<Integer> textures = new HashSet<Integer>();
	public final GL10 gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] { GL10.class }, this);
	private int nextTextureId = 1;

	@Override
	public synchronized Object invoke(Object proxy, Method method, Object[] args) {
		String name = method.getName();
		if (name.equals("hashCode")) return System.identityHashCode(proxy);
		if (name.equals("equals")) return proxy == args[0];
		if (name.equals("toString")) return "GLStub";
		calls.add(new Call(name, args));

		if (name.equals("glGenTextures")) {
			int[] ids = (int[]) args[1];
			int offset = (Integer) args[2];
			for (int i = 0; i < (Integer) args[0]; i++) textures.add(ids[offset + i] = nextTextureId++);
		}
		if (name.equals("glDeleteTextures")) {
			int[] ids = (int[]) args[1];
			for (int i = 0; i < (Integer) args[0]; i++) textures.remove(ids[(Integer) args[2] + i]);
		}

		// Getters such as glGetIntegerv leave their output arrays untouched here, where a real
		// GL10 fills them.
		Class<?> type = method.getReturnType();
		if (type == boolean.class) return false;
		if (type == int.class) return 0;
		return null;
	}

	/**
	 * The calls of that name, oldest first.
	 */
	public synchronized List<Call> calls(String name) {
		List<Call> result = new ArrayList<Call>();
		for (Call call : calls) {
			if (call.name.equals(name)) result.add(call);
		}
		return result;
	}
}
