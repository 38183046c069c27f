/*
 * Routes calls on the procedure objects that Screen1 creates to Screen1's own methods, choosing
 * the target by each ModuleMethod's selector number. A call runs in two stages. A matchN method
 * checks the N arguments, stores them in the CallContext and returns 0, or it returns a negative
 * code to refuse the call. The matching applyN method then makes the call. The selector numbers
 * are the ones Screen1's constructor hands out, and mainScreen, also set there, is the screen that
 * every instance call goes to.
 */
package valvadex.ai_wolberd.FavStockFinal;

import com.google.appinventor.components.runtime.Component;

import gnu.expr.ModuleBody;
import gnu.expr.ModuleMethod;
import gnu.mapping.CallContext;
import gnu.mapping.Symbol;
import gnu.mapping.Values;

public class Screen1$frame extends ModuleBody{
    /**
     * Assigned by the Screen1 constructor right after the frame is created. Every selector that
     * calls an instance method dereferences it, so it must be set before any procedure is applied.
     */
    Screen1 mainScreen;
    
    /**
     * One-argument check for selectors 1, 3, 5, 10, 11 and 12. Selectors whose apply1 branch casts
     * the argument accept it only if it has that type; the rest accept any object.
     */
    @Override
    public int match1(ModuleMethod moduleMethod, Object arg1, CallContext callContext) {
        // Leaving this labeled block reaches the shared code below, which stores the argument and
        // accepts the call. Either break matched or a plain break that exits only the switch gets
        // there.
        matched: {
            switch (moduleMethod.selector) {
                default: {
                    return super.match1(moduleMethod, arg1, callContext);
                }
                case 1: {
                    // Any value may be logged, so this plain break leaves the switch and falls out
                    // of the block to the same storing code as break matched.
                    break;
                }
                case 3: {
                    if (arg1 instanceof Symbol) {
                        break matched;
                    }
                    // -786431 refuses the call because of the first argument; match4 uses the next
                    // codes up for later argument positions.
                    return -786431;
                }
                case 5: {
                    if (arg1 instanceof Symbol) {
                        break matched;
                    }
                    return -786431;
                }
                // Selector 12 accepts only a Throwable, the type processException casts it to.
                case 12: {
                    if (arg1 instanceof Throwable) {
                        break matched;
                    }
                    return -786431;
                }
                // Any object is accepted here, since sendError and addToFormDoAfterCreation both
                // take Object.
                case 10:
                case 11: {
                    break matched;
                }
            }
        }
        callContext.value1 = arg1;
        callContext.proc = moduleMethod;
        // pc records that one value slot is filled, so the call is later carried out with one
        // argument.
        callContext.pc = 1;
        return 0;
    }
    
    /**
     * Runs a one-argument call that match1 accepted. Methods with no result return Values.empty,
     * and the boolean result of selector 5 is boxed to Boolean.TRUE or Boolean.FALSE.
     */
    @Override
    public Object apply1(final ModuleMethod moduleMethod, final Object arg1) throws Throwable {
        switch (moduleMethod.selector) {
            default: {
                return super.apply1(moduleMethod, arg1);
            }
            case 1: {
                this.mainScreen.androidLogForm(arg1);
                return Values.empty;
            }
            case 3: {
                // Selector 3 here is the one-argument form of the lookup, which falls back to
                // Boolean.FALSE when the symbol is unbound.
                return this.mainScreen.lookupInFormEnvironment((Symbol)arg1);
            }
            case 5: {
                return this.mainScreen.isBoundInFormEnvironment((Symbol)arg1) ? Boolean.TRUE : Boolean.FALSE;
            }
            case 11: {
                this.mainScreen.sendError(arg1);
                return Values.empty;
            }
            case 12: {
                this.mainScreen.processException(arg1);
                return Values.empty;
            }
            case 10: {
                this.mainScreen.addToFormDoAfterCreation(arg1);
                return Values.empty;
            }
        }
    }
    
    /**
     * Two-argument check. Selectors 7, 9 and 14 take any pair, while 2, 3 and 6 need a Symbol
     * first because apply2 casts it; the second argument is never checked.
     */
    @Override
    public int match2(final ModuleMethod moduleMethod, final Object arg1, final Object arg2, final CallContext callContext) {
        switch (moduleMethod.selector) {
            default: {
                return super.match2(moduleMethod, arg1, arg2, callContext);
            }
            case 7:
            case 9:
            case 14: {
                callContext.value1 = arg1;
                callContext.value2 = arg2;
                callContext.proc = moduleMethod;
                callContext.pc = 2;
                return 0;
            }
            case 2:
            case 3:
            case 6: {
                if (!(arg1 instanceof Symbol)) {
                    return -786431;
                }
                callContext.value1 = arg1;
                callContext.value2 = arg2;
                callContext.proc = moduleMethod;
                callContext.pc = 2;
                return 0;
            }
        }
    }
    
    @Override
    public Object apply2(final ModuleMethod moduleMethod, final Object arg1, final Object arg2) throws Throwable {
        switch (moduleMethod.selector) {
            default: {
                return super.apply2(moduleMethod, arg1, arg2);
            }
            case 7: {
                this.mainScreen.addToEvents(arg1, arg2);
                return Values.empty;
            }
            case 14: {
                return this.mainScreen.lookupHandler(arg1, arg2);
            }
            case 3: {
                // Returns arg2 when the form environment is null or has no binding for the symbol.
                return this.mainScreen.lookupInFormEnvironment((Symbol)arg1, arg2);
            }
            case 9: {
                this.mainScreen.addToGlobalVars(arg1, arg2);
                return Values.empty;
            }
            case 2: {
                this.mainScreen.addToFormEnvironment((Symbol)arg1, arg2);
                return Values.empty;
            }
            case 6: {
                this.mainScreen.addToGlobalVarEnvironment((Symbol)arg1, arg2);
                return Values.empty;
            }
        }
    }
    
    /**
     * Four-argument check. Selectors 27 and 8 take any values. Selector 13 tests its arguments in
     * order and refuses at the first mismatch, with the code rising by one per position, so a
     * non-String event name in third place gives -786429.
     */
    @Override
    public int match4(final ModuleMethod moduleMethod, final Object arg1, final Object arg2, final Object arg3, final Object arg4, final CallContext callContext) {
        switch (moduleMethod.selector) {
            default: {
                return super.match4(moduleMethod, arg1, arg2, arg3, arg4, callContext);
            }
            case 27: {
                callContext.value1 = arg1;
                callContext.value2 = arg2;
                callContext.value3 = arg3;
                callContext.value4 = arg4;
                callContext.proc = moduleMethod;
                callContext.pc = 4;
                return 0;
            }
            case 8: {
                callContext.value1 = arg1;
                callContext.value2 = arg2;
                callContext.value3 = arg3;
                callContext.value4 = arg4;
                callContext.proc = moduleMethod;
                callContext.pc = 4;
                return 0;
            }
            case 13: {
                if (!(arg1 instanceof Component)) {
                    return -786431;
                }
                callContext.value1 = arg1;
                if (!(arg2 instanceof String)) {
                    return -786430;
                }
                callContext.value2 = arg2;
                if (!(arg3 instanceof String)) {
                    return -786429;
                }
                callContext.value3 = arg3;
                if (!(arg4 instanceof Object[])) {
                    return -786428;
                }
                callContext.value4 = arg4;
                callContext.proc = moduleMethod;
                callContext.pc = 4;
                return 0;
            }
        }
    }
    
    @Override
    public Object apply4(final ModuleMethod moduleMethod, final Object arg1, final Object arg2, final Object arg3, final Object arg4) throws Throwable {
        switch (moduleMethod.selector) {
            default: {
                return super.apply4(moduleMethod, arg1, arg2, arg3, arg4);
            }
            case 27: {
                // Passes all four GotText values through; the handler uses only the last one, the
                // response content.
                return this.mainScreen.Web1$GotText(arg1, arg2, arg3, arg4);
            }
            case 13: {
                // match4 has checked each argument against the type it is cast to here, so the
                // casts hold.
                return this.mainScreen.dispatchEvent((Component)arg1, (String)arg2, (String)arg3, (Object[])arg4) ? Boolean.TRUE : Boolean.FALSE;
            }
            case 8: {
                this.mainScreen.addToComponents(arg1, arg2, arg3, arg4);
                return Values.empty;
            }
        }
    }
    
    /**
     * Selectors 15 to 26 take no arguments, so there is nothing to check or store beyond the
     * procedure itself.
     */
    @Override
    public int match0(final ModuleMethod moduleMethod, final CallContext callContext) {
        switch (moduleMethod.selector) {
            default: {
                return super.match0(moduleMethod, callContext);
            }
            case 15:
            case 16:
            case 17:
            case 18:
            case 19:
            case 20:
            case 21:
            case 22:
            case 23:
            case 24:
            case 25:
            case 26: {
                callContext.proc = moduleMethod;
                callContext.pc = 0;
                return 0;
            }
        }
    }
    
    /**
     * Selectors 15, 17, 18 and 20 to 25 call static helpers that never touch mainScreen; 16, 19
     * and 26 run instance code on the screen.
     */
    @Override
    public Object apply0(final ModuleMethod moduleMethod) throws Throwable {
        switch (moduleMethod.selector) {
            default: {
                return super.apply0(moduleMethod);
            }
            case 15: {
                // Selector 15 backs nullValueThunk, whose null becomes the value of
                // *the-null-value* when $define creates the global variables.
                return Screen1.nullValue();
            }
            case 16: {
                this.mainScreen.$define();
                return Values.empty;
            }
            case 17: {
                // Selector 17 backs stockInfoVarThunk, which gives g$stockInfo its initial empty
                // text outside the REPL.
                return Screen1.emptyString();
            }
            case 18: {
                // Selector 18 backs formPropertiesThunk, which run wraps in a Promise and $define
                // forces after creation.
                return Screen1.formProperties();
            }
            case 19: {
                return this.mainScreen.Screen1$Initialize();
            }
            case 20: {
                return Screen1.replLabelProperties();
            }
            case 21: {
                return Screen1.labelProperties();
            }
            case 22: {
                return Screen1.replSymbolTextBoxProperties();
            }
            case 23: {
                return Screen1.symbolTextBoxProperties();
            }
            case 24: {
                return Screen1.replUpdateButtonProperties();
            }
            case 25: {
                return Screen1.updateButtonProperties();
            }
            case 26: {
                return this.mainScreen.UpdateButton$Click();
            }
        }
    }
}
