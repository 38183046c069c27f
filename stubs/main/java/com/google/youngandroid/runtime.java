// Stand-in for App Inventor's YAIL runtime: names, properties, coercions and list primitives for compiled screens.
package com.google.youngandroid;

import com.google.appinventor.components.runtime.Form;
import com.google.appinventor.components.runtime.errors.YailRuntimeError;
import gnu.kawa.reflect.Invoke;
import gnu.kawa.reflect.SlotGet;
import gnu.kawa.reflect.SlotSet;
import gnu.lists.LList;
import gnu.mapping.Environment;
import gnu.mapping.Procedure;
import gnu.mapping.Symbol;
import gnu.math.DFloNum;
import gnu.math.IntNum;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import kawa.standard.Scheme;

public class runtime implements Runnable {
    public static Object $Stthis$Mnis$Mnthe$Mnrepl$St = Boolean.FALSE;
    public static Object $Stthis$Mnform$St;
    public static Object $Stthe$Mnnull$Mnvalue$St;

    /** (yail-list-from-csv-row text): the fields of one CSV row. */
    public static final Object yail$Mnlist$Mnfrom$Mncsv$Mnrow = (Procedure) args -> csvRow(args[0].toString());

    /** (yail-list-get-item list index): the item at a 1-based index. */
    public static final Object yail$Mnlist$Mnget$Mnitem = (Procedure) args -> {
        final Object[] items = ((LList) args[0]).toArray();
        final int index = ((Number) args[1]).intValue();
        // App Inventor's runtime reports an index below 1 and an index past the end with separate
        // messages and error types. This stub gives both cases the same message and the type
        // "Invalid list index".
        if (index < 1 || index > items.length) {
            throw new YailRuntimeError("Select list item: index " + index + " is outside a list of "
                    + items.length + " items", "Invalid list index");
        }
        return items[index - 1];
    };

    /** The module body: it defines the runtime's globals afresh. */
    @Override
    public void run() {
        $Stthis$Mnis$Mnthe$Mnrepl$St = Boolean.FALSE;
        $Stthis$Mnform$St = null;
    }

    public static void initRuntime() {
        setThisForm();
    }

    /** Makes the running form the one whose environments resolve names. */
    public static void setThisForm() {
        $Stthis$Mnform$St = Form.getActiveForm();
    }

    private static Environment environment(String field) throws Throwable {
        return (Environment) SlotGet.field.apply2($Stthis$Mnform$St, field);
    }

    /** The component bound to a name in the form's environment; anything else is itself. */
    private static Object component(Object component) throws Throwable {
        return component instanceof Symbol ? environment("form$Mnenvironment").get((Symbol) component) : component;
    }

    public static Object setAndCoerceProperty$Ex(Object component, Object propName, Object value, Object type) throws Throwable {
        return Invoke.invokeMethod(component(component), propName.toString(), coerce(value, type, "set " + propName));
    }

    public static Object getProperty$1(Object component, Object propName) throws Throwable {
        return sanitizeComponentData(Invoke.invokeMethod(component(component), propName.toString()));
    }

    public static Object callComponentMethod(Object component, Object method, Object args, Object types) throws Throwable {
        final Object[] values = coerceAll(args, types, method.toString());
        return sanitizeComponentData(Invoke.invokeMethod(component(component), method.toString(), values));
    }

    public static Object callYailPrimitive(Object proc, Object args, Object types, String name) throws Throwable {
        return ((Procedure) proc).applyN(coerceAll(args, types, name));
    }

    private static Object[] coerceAll(Object args, Object types, String description) {
        final Object[] values = ((LList) args).toArray();
        final Object[] typeNames = ((LList) types).toArray();
        for (int i = 0; i < values.length; i++) {
            values[i] = coerce(values[i], typeNames[i], description);
        }
        return values;
    }

    /** The value as the named YAIL type, or a YailRuntimeError named by the description. */
    private static Object coerce(Object value, Object type, String description) {
        switch (type.toString()) {
            case "text":
                // Only text and numbers pass as text here; App Inventor's runtime also turns other
                // values, such as booleans and lists, into text.
                if (value instanceof CharSequence || value instanceof Number) {
                    return value.toString();
                }
                break;
            case "number":
                if (value instanceof Number) {
                    return value;
                }
                try {
                    return new BigDecimal(value.toString().trim());
                } catch (RuntimeException notANumber) {
                    break;
                }
            case "list":
                if (value instanceof LList) {
                    return value;
                }
                break;
            // Other types, such as boolean or component, pass unchecked here, while App Inventor's
            // runtime coerces and checks them.
            default:
                return value;
        }
        throw new YailRuntimeError("The operation " + description + " cannot use " + value + " as " + type,
                "Bad arguments to " + description);
    }

    /** Java values as YAIL values: whole numbers as IntNum, floating point as DFloNum. */
    public static Object sanitizeComponentData(Object data) {
        // Only Integer, Double and Float are converted here; App Inventor's runtime also turns
        // Java collections into YAIL lists.
        if (data instanceof Integer) {
            return IntNum.make((Integer) data);
        }
        if (data instanceof Double || data instanceof Float) {
            return DFloNum.make(((Number) data).doubleValue());
        }
        return data;
    }

    public static Object addGlobalVarToCurrentFormEnvironment(Symbol name, Object value) throws Throwable {
        environment("global$Mnvar$Mnenvironment").put(name, value);
        return null;
    }

    public static Object lookupGlobalVarInCurrentFormEnvironment(Symbol name, Object dflt) throws Throwable {
        final Environment globals = environment("global$Mnvar$Mnenvironment");
        return globals.isBound(name) ? globals.get(name) : dflt;
    }

    public static void addToCurrentFormEnvironment(Symbol name, Object value) throws Throwable {
        environment("form$Mnenvironment").put(name, value);
    }

    /** Creates a component in its container at once, binds its name and runs its property thunk. */
    public static Object addComponentWithinRepl(Object containerName, Object className, Object componentName, Object initThunk) throws Throwable {
        final Object made = Invoke.make.apply2(className, component(containerName));
        SlotSet.set$Mnfield$Ex.apply3($Stthis$Mnform$St, componentName, made);
        addToCurrentFormEnvironment((Symbol) componentName, made);
        if (initThunk != Boolean.FALSE) {
            Scheme.applyToArgs.apply1(initThunk);
        }
        return null;
    }

    /** Splits one CSV row: quoted fields may hold commas and doubled quotes; a trailing line end is dropped. */
    static LList csvRow(String row) {
        row = row.replaceFirst("\r?\n\\z", "");
        if (row.isEmpty()) {
            return LList.Empty;
        }
        final List<Object> fields = new ArrayList<>();
        final StringBuilder field = new StringBuilder();
        boolean quoted = false;
        for (int i = 0; i < row.length(); i++) {
            final char c = row.charAt(i);
            if (c == '"' && quoted && i + 1 < row.length() && row.charAt(i + 1) == '"') {
                field.append(c);
                i++;
            } else if (c == '"') {
                quoted = !quoted;
            } else if (c == ',' && !quoted) {
                fields.add(field.toString());
                field.setLength(0);
            } else {
                field.append(c);
            }
        }
        fields.add(field.toString());
        return LList.makeList(fields.toArray(), 0);
    }
}
