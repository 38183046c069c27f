// Stand-in for Kawa's gnu.kawa.functions.GetNamedPart: (object:name) gives the object's method of that name as a procedure.
package gnu.kawa.functions;

import gnu.kawa.reflect.Invoke;
import gnu.mapping.Procedure;

public class GetNamedPart {
    public static final Procedure getNamedPart =
            args -> (Procedure) methodArgs -> Invoke.invokeMethod(args[0], args[1].toString(), methodArgs);
}
