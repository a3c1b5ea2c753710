// Stand-in for the JavaObject library that B4A code uses: calls a method of an object by name.
package anywheresoftware.b4j.object;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

import java.lang.reflect.Method;

public class JavaObject extends AbsObjectWrapper<Object> {
    /** The module's current activity, else its service, else its context. */
    public void InitializeContext(BA ba) {
        BA a = ba.sharedProcessBA.activityBA == null ? null : ba.sharedProcessBA.activityBA.get();
        setObject(a != null && a.activity != null ? a.activity : ba.service != null ? ba.service : ba.context);
    }

    /** Calls the public method of that name whose parameters take the arguments. */
    public Object RunMethod(String name, Object[] args) throws Exception {
        Object o = getObject();
        for (Method m : o.getClass().getMethods()) {
            if (m.getName().equals(name) && m.getParameterTypes().length == args.length && fits(m, args)) {
                try {
                    return m.invoke(o, args);
                } catch (java.lang.reflect.InvocationTargetException e) {
                    throw BA.rethrow(e.getCause());
                }
            }
        }
        throw new NoSuchMethodException(name);
    }

    private static boolean fits(Method m, Object[] args) {
        Class<?>[] types = m.getParameterTypes();
        for (int i = 0; i < types.length; i++)
            if (args[i] != null && !types[i].isPrimitive() && !types[i].isInstance(args[i]))
                return false;
        return true;
    }
}
