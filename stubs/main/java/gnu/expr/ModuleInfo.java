// Stand-in for Kawa's gnu.expr.ModuleInfo: the registry of module instances, one per module class.
package gnu.expr;

import java.util.concurrent.ConcurrentHashMap;

public class ModuleInfo {
    private static final ConcurrentHashMap<String, Object> instances = new ConcurrentHashMap<>();

    public static void register(Object instance) {
        instances.put(instance.getClass().getName(), instance);
    }

    /** The registered instance of the named module class, made with its no-argument constructor if there is none yet. */
    public static Object instanceOf(String className) throws ReflectiveOperationException {
        final Object known = instances.get(className);
        if (known != null) {
            return known;
        }
        final Object made = Class.forName(className).getConstructor().newInstance();
        final Object raced = instances.putIfAbsent(className, made);
        return raced == null ? made : raced;
    }
}
