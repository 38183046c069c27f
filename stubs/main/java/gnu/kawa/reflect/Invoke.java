// Stand-in for Kawa's gnu.kawa.reflect.Invoke: builds objects and calls methods by name through reflection.
package gnu.kawa.reflect;

import gnu.mapping.Procedure;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class Invoke {
    /** (make class-name arg): a new instance of the named class from its public one-argument constructor. */
    public static final Procedure make = args -> {
        // Only one-argument public constructors are tried, unlike Kawa's make, which takes any
        // number of arguments.
        for (Constructor<?> constructor : Class.forName(args[0].toString()).getConstructors()) {
            final Class<?>[] types = constructor.getParameterTypes();
            if (types.length == 1 && types[0].isInstance(args[1])) {
                try {
                    return constructor.newInstance(args[1]);
                } catch (InvocationTargetException e) {
                    throw e.getCause();
                }
            }
        }
        throw new NoSuchMethodException(args[0] + " has no constructor for " + args[1]);
    };

    /** Calls the target's public method of that name and argument count, converting numbers and text to its parameter types. */
    public static Object invokeMethod(Object target, String name, Object... args) throws Throwable {
        for (Method method : target.getClass().getMethods()) {
            // The first name-and-count match wins, with no overload choice by argument type as
            // Kawa makes.
            if (method.getName().equals(name) && method.getParameterCount() == args.length) {
                final Class<?>[] types = method.getParameterTypes();
                final Object[] converted = new Object[args.length];
                for (int i = 0; i < args.length; i++) {
                    converted[i] = convert(args[i], types[i]);
                }
                try {
                    return method.invoke(target, converted);
                } catch (InvocationTargetException e) {
                    throw e.getCause();
                }
            }
        }
        throw new NoSuchMethodException(target.getClass().getName() + "." + name + " with " + args.length + " arguments");
    }

    private static Object convert(Object value, Class<?> type) {
        if (value instanceof Number) {
            final Number number = (Number) value;
            if (type == int.class || type == Integer.class) {
                return number.intValue();
            } else if (type == long.class || type == Long.class) {
                return number.longValue();
            } else if (type == float.class || type == Float.class) {
                return number.floatValue();
            } else if (type == double.class || type == Double.class) {
                return number.doubleValue();
            }
        }
        return type == String.class && value instanceof CharSequence ? value.toString() : value;
    }
}
