// Stand-in for Kawa's gnu.expr.ModuleMethod: a procedure that its module's match and apply methods run by selector.
package gnu.expr;

import gnu.mapping.CallContext;
import gnu.mapping.Procedure;
import java.util.HashMap;
import java.util.Map;

public class ModuleMethod implements Procedure {
    private final ModuleBody module;
    public final int selector;
    private final Object name;
    /** The argument counts packed as maximum << 12 | minimum. */
    private final int numArgs;
    private final Map<Object, Object> properties = new HashMap<>();

    public ModuleMethod(ModuleBody module, int selector, Object name, int numArgs) {
        this.module = module;
        this.selector = selector;
        this.name = name;
        this.numArgs = numArgs;
    }

    public void setProperty(Object key, Object value) {
        properties.put(key, value);
    }

    IllegalArgumentException wrongArguments(int count) {
        return new IllegalArgumentException("call to " + this + " with " + count + " arguments");
    }

    @Override
    public Object applyN(Object[] args) throws Throwable {
        final int count = args.length;
        // Kawa reads a negative maximum as no upper limit, but this check then rejects every call.
        if (count < (numArgs & 0xFFF) || count > numArgs >> 12) {
            throw wrongArguments(count);
        }
        final CallContext ctx = CallContext.getInstance();
        final int code;
        switch (count) {
            case 0: code = module.match0(this, ctx); break;
            case 1: code = module.match1(this, args[0], ctx); break;
            case 2: code = module.match2(this, args[0], args[1], ctx); break;
            case 4: code = module.match4(this, args[0], args[1], args[2], args[3], ctx); break;
            // Three arguments, or more than four, get no match here, unlike in Kawa.
            default: code = ModuleBody.NO_MATCH;
        }
        if (code == ModuleBody.NO_MATCH) {
            throw wrongArguments(count);
        }
        if (code != 0) {
            throw new ClassCastException("argument " + (code & 0xFFFF) + " to " + this + " has the wrong type");
        }
        switch (ctx.pc) {
            case 0: return module.apply0(this);
            case 1: return module.apply1(this, ctx.value1);
            case 2: return module.apply2(this, ctx.value1, ctx.value2);
            default: return module.apply4(this, ctx.value1, ctx.value2, ctx.value3, ctx.value4);
        }
    }

    @Override
    public String toString() {
        return "#<procedure " + (name == null ? "anonymous" : name) + ">";
    }
}
