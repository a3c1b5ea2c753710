// Stand-in for the Reflection library that B4A code uses: fields, constructors and methods by name.
package anywheresoftware.b4a.agraham.reflection;

import java.lang.reflect.Field;

public class Reflection {
    public Object Target;

    /** A declared field of the target's class or its superclasses, private ones too. */
    public Object GetField(String name) throws Exception {
        for (Class<?> c = Target.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(Target);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        throw new NoSuchFieldException(name);
    }

    public Object CreateObject2(String className, Object[] args, String[] types) throws Exception {
        return Class.forName(className).getConstructor(classes(types)).newInstance(args);
    }

    public Object RunMethod4(String method, Object[] args, String[] types) throws Exception {
        return Target.getClass().getMethod(method, classes(types)).invoke(Target, args);
    }

    /** Type names to classes; "java.lang.int" and the like name the primitive types. */
    private static Class<?>[] classes(String[] types) throws ClassNotFoundException {
        Class<?>[] cs = new Class<?>[types.length];
        for (int i = 0; i < types.length; i++) {
            String t = types[i].startsWith("java.lang.") ? types[i].substring(10) : types[i];
            switch (t) {
                case "int": cs[i] = int.class; break;
                case "long": cs[i] = long.class; break;
                case "float": cs[i] = float.class; break;
                case "double": cs[i] = double.class; break;
                case "boolean": cs[i] = boolean.class; break;
                default: cs[i] = Class.forName(types[i]);
            }
        }
        return cs;
    }
}
