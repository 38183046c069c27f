/*
 * Builds one screen that shows a stock quote, made of a label, a text box and a button inside a
 * horizontal arrangement, plus a web component that fetches a CSV quote. run() sets up the form
 * and global-variable environments and declares every component, property block, event and
 * handler. In the REPL each declaration is applied at once; otherwise it is queued in one of the
 * four lists. $define then drains the queues in order: events, global variables, deferred form
 * properties, component creation, component properties and Initialize calls. Events later reach
 * dispatchEvent, which finds the handler in the form environment by its full event name.
 */
package valvadex.ai_wolberd.FavStockFinal;

import android.graphics.Color;

import com.google.appinventor.components.runtime.Button;
import com.google.appinventor.components.runtime.Component;
import com.google.appinventor.components.runtime.EventDispatcher;
import com.google.appinventor.components.runtime.Form;
import com.google.appinventor.components.runtime.HandlesEventDispatching;
import com.google.appinventor.components.runtime.HorizontalArrangement;
import com.google.appinventor.components.runtime.Label;
import com.google.appinventor.components.runtime.ReplApplication;
import com.google.appinventor.components.runtime.TextBox;
import com.google.appinventor.components.runtime.Web;
import com.google.appinventor.components.runtime.errors.YailRuntimeError;
import com.google.appinventor.components.runtime.util.RetValManager;
import com.google.appinventor.components.runtime.util.RuntimeErrorAlert;
import com.google.youngandroid.runtime;

import gnu.expr.Language;
import gnu.expr.ModuleBody;
import gnu.expr.ModuleInfo;
import gnu.expr.ModuleMethod;
import gnu.kawa.functions.Format;
import gnu.kawa.functions.GetNamedPart;
import gnu.kawa.reflect.Invoke;
import gnu.kawa.reflect.SlotGet;
import gnu.kawa.reflect.SlotSet;
import gnu.lists.Consumer;
import gnu.lists.FString;
import gnu.lists.LList;
import gnu.lists.Pair;
import gnu.lists.PairWithPosition;
import gnu.lists.VoidConsumer;
import gnu.mapping.CallContext;
import gnu.mapping.Environment;
import gnu.mapping.SimpleSymbol;
import gnu.mapping.Symbol;
import gnu.mapping.Values;
import gnu.math.DFloNum;
import gnu.math.IntNum;

import kawa.lang.Promise;
import kawa.lib.lists;
import kawa.lib.misc;
import kawa.lib.strings;
import kawa.standard.Scheme;
import kawa.standard.require;

public class Screen1 extends Form implements Runnable {
    /**
     * Cleared at the start of run and set to the current instance by $define once run has
     * finished.
     */
    public static Screen1 Screen1;
    public Boolean $Stdebug$Mnform$St;
    /**
     * Maps symbols to this screen's components and event handlers. Lookups, event dispatch and
     * component creation all read it, and run creates it.
     */
    public Environment form$Mnenvironment;
    public Environment global$Mnvar$Mnenvironment;
    public Symbol form$Mnname$Mnsymbol;
    /**
     * The four queues below are built by consing onto the front, so they hold entries newest
     * first. $define reverses the last three to restore declaration order.
     */
    public LList events$Mnto$Mnregister;
    public LList components$Mnto$Mncreate;
    public LList global$Mnvars$Mnto$Mncreate;
    public LList form$Mndo$Mnafter$Mncreation;
    public HorizontalArrangement HorizontalArrangement1;
    public Label StockInfoLabel;
    public TextBox SymbolTextBox;
    public Button UpdateButton;
    public Web Web1;
    /**
     * The thunk fields are static but every constructor assigns them, so they point at the frame
     * of the most recently constructed screen.
     */
    static ModuleMethod nullValueThunk = null;
    static ModuleMethod stockInfoVarThunk = null;
    static ModuleMethod formPropertiesThunk = null;
    static ModuleMethod replLabelInitThunk = null;
    static ModuleMethod labelInitThunk = null;
    static ModuleMethod replSymbolTextBoxInitThunk = null;
    static ModuleMethod symbolTextBoxInitThunk = null;
    static ModuleMethod replUpdateButtonInitThunk = null;
    static ModuleMethod updateButtonInitThunk = null;
    static final SimpleSymbol lookupHandlerName;
    static final SimpleSymbol dispatchEventName;
    static final SimpleSymbol sendErrorName;
    static final SimpleSymbol addToFormDoAfterCreationName;
    static final SimpleSymbol addToGlobalVarsName;
    static final SimpleSymbol addToComponentsName;
    static final SimpleSymbol addToEventsName;
    static final SimpleSymbol addToGlobalVarEnvironmentName;
    static final SimpleSymbol isBoundInFormEnvironmentName;
    static final SimpleSymbol lookupInFormEnvironmentName;
    static final SimpleSymbol addToFormEnvironmentName;
    static final SimpleSymbol androidLogFormName;
    static final SimpleSymbol gotTextName;
    static final SimpleSymbol web1GotTextName;
    static final SimpleSymbol textName;
    /**
     * The three list constants passed as the third argument of callYailPrimitive name one type per
     * argument. They are text text for the two-part join, list number for select list item, and
     * text for list from csv row.
     */
    static final PairWithPosition gotTextSource;
    static final SimpleSymbol numberName;
    static final PairWithPosition selectListItemSource;
    /**
     * Index given to select list item, which picks the first field of the parsed CSV row.
     */
    static final IntNum listItemIndex;
    static final PairWithPosition csvRowSource;
    static final FString webTypeName;
    static final FString webClassName;
    static final SimpleSymbol clickName;
    static final SimpleSymbol updateButtonClickName;
    static final PairWithPosition updateUrlSource;
    static final FString buttonTypeName;
    static final SimpleSymbol updateButtonName;
    static final FString buttonClassName;
    static final FString textBoxTypeName;
    static final SimpleSymbol hintName;
    static final SimpleSymbol symbolTextBoxName;
    static final FString textBoxClassName;
    static final FString horizontalArrangementTypeName;
    static final SimpleSymbol horizontalArrangement1Name;
    static final FString horizontalArrangementClassName;
    static final FString labelTypeName;
    static final SimpleSymbol textPropertyName;
    static final DFloNum fontSizeValue;
    static final SimpleSymbol fontSizeName;
    static final SimpleSymbol stockInfoLabelName;
    static final FString labelClassName;
    static final SimpleSymbol initializeName;
    static final SimpleSymbol screen1InitializeName;
    static final SimpleSymbol getName;
    static final SimpleSymbol urlName;
    static final SimpleSymbol web1Name;
    static final SimpleSymbol titleName;
    static final IntNum backgroundColorValue;
    static final SimpleSymbol backgroundColorName;
    static final IntNum alignHorizontalValue;
    static final SimpleSymbol alignHorizontalName;
    static final SimpleSymbol stockInfoVarName;
    static final SimpleSymbol theNullValueName;
    static final SimpleSymbol getMessageName;
    static final SimpleSymbol screenName;
    public final ModuleMethod android$Mnlog$Mnform;
    public final ModuleMethod add$Mnto$Mnform$Mnenvironment;
    public final ModuleMethod lookup$Mnin$Mnform$Mnenvironment;
    public final ModuleMethod is$Mnbound$Mnin$Mnform$Mnenvironment;
    public final ModuleMethod add$Mnto$Mnglobal$Mnvar$Mnenvironment;
    public final ModuleMethod add$Mnto$Mnevents;
    public final ModuleMethod add$Mnto$Mncomponents;
    public final ModuleMethod add$Mnto$Mnglobal$Mnvars;
    public final ModuleMethod add$Mnto$Mnform$Mndo$Mnafter$Mncreation;
    public final ModuleMethod send$Mnerror;
    public final ModuleMethod process$Mnexception;
    public final ModuleMethod dispatchEvent;
    public final ModuleMethod lookup$Mnhandler;
    public final ModuleMethod $define;
    public final ModuleMethod Screen1$Initialize;
    public final ModuleMethod UpdateButton$Click;
    public final ModuleMethod Web1$GotText;

    // Interned symbols and literals used by the compiled blocks
    static {
        // Each readResolve call returns the shared symbol for its name, so the symbols built here
        // are the same objects that the environments and the runtime use as keys.
        try {
            lookupHandlerName = (SimpleSymbol) new SimpleSymbol("lookup-handler").readResolve();
            dispatchEventName = (SimpleSymbol) new SimpleSymbol("dispatchEvent").readResolve();
            sendErrorName = (SimpleSymbol) new SimpleSymbol("send-error").readResolve();
            addToFormDoAfterCreationName = (SimpleSymbol) new SimpleSymbol("add-to-form-do-after-creation").readResolve();
            addToGlobalVarsName = (SimpleSymbol) new SimpleSymbol("add-to-global-vars").readResolve();
            addToComponentsName = (SimpleSymbol) new SimpleSymbol("add-to-components").readResolve();
            addToEventsName = (SimpleSymbol) new SimpleSymbol("add-to-events").readResolve();
            addToGlobalVarEnvironmentName = (SimpleSymbol) new SimpleSymbol("add-to-global-var-environment").readResolve();
            isBoundInFormEnvironmentName = (SimpleSymbol) new SimpleSymbol("is-bound-in-form-environment").readResolve();
            lookupInFormEnvironmentName = (SimpleSymbol) new SimpleSymbol("lookup-in-form-environment").readResolve();
            addToFormEnvironmentName = (SimpleSymbol) new SimpleSymbol("add-to-form-environment").readResolve();
            androidLogFormName = (SimpleSymbol) new SimpleSymbol("android-log-form").readResolve();
            gotTextName = (SimpleSymbol) new SimpleSymbol("GotText").readResolve();
            web1GotTextName = (SimpleSymbol) new SimpleSymbol("Web1$GotText").readResolve();
            textName = (SimpleSymbol) new SimpleSymbol("text").readResolve();
            gotTextSource = PairWithPosition.make(textName,
                    PairWithPosition.make(textName, LList.Empty,
                    "/tmp/1405357530745_0.16213913350924625-0/youngandroidproject/../src/valvadex/ai_sampleuser/FavStockFinal/Screen1.yail",
                    229767),
                    "/tmp/1405357530745_0.16213913350924625-0/youngandroidproject/../src/valvadex/ai_sampleuser/FavStockFinal/Screen1.yail",
                    229761);
            SimpleSymbol listSymbol = (SimpleSymbol) new SimpleSymbol("list").readResolve();
            numberName = (SimpleSymbol) new SimpleSymbol("number").readResolve();
            selectListItemSource = PairWithPosition.make(listSymbol,
                    PairWithPosition.make(numberName, LList.Empty,
                    "/tmp/1405357530745_0.16213913350924625-0/youngandroidproject/../src/valvadex/ai_sampleuser/FavStockFinal/Screen1.yail",
                    229730),
                    "/tmp/1405357530745_0.16213913350924625-0/youngandroidproject/../src/valvadex/ai_sampleuser/FavStockFinal/Screen1.yail",
                    229724);
            listItemIndex = IntNum.make(1);
            csvRowSource = PairWithPosition.make(textName, LList.Empty,
                    "/tmp/1405357530745_0.16213913350924625-0/youngandroidproject/../src/valvadex/ai_sampleuser/FavStockFinal/Screen1.yail",
                    229503);
            webTypeName = new FString("com.google.appinventor.components.runtime.Web");
            webClassName = new FString("com.google.appinventor.components.runtime.Web");
            clickName = (SimpleSymbol) new SimpleSymbol("Click").readResolve();
            updateButtonClickName = (SimpleSymbol) new SimpleSymbol("UpdateButton$Click").readResolve();
            updateUrlSource = PairWithPosition.make(textName,
                    PairWithPosition.make(textName, LList.Empty,
                    "/tmp/1405357530745_0.16213913350924625-0/youngandroidproject/../src/valvadex/ai_sampleuser/FavStockFinal/Screen1.yail",
                    200912),
                    "/tmp/1405357530745_0.16213913350924625-0/youngandroidproject/../src/valvadex/ai_sampleuser/FavStockFinal/Screen1.yail",
                    200906);
            buttonTypeName = new FString("com.google.appinventor.components.runtime.Button");
            updateButtonName = (SimpleSymbol) new SimpleSymbol("UpdateButton").readResolve();
            buttonClassName = new FString("com.google.appinventor.components.runtime.Button");
            textBoxTypeName = new FString("com.google.appinventor.components.runtime.TextBox");
            hintName = (SimpleSymbol) new SimpleSymbol("Hint").readResolve();
            symbolTextBoxName = (SimpleSymbol) new SimpleSymbol("SymbolTextBox").readResolve();
            textBoxClassName = new FString("com.google.appinventor.components.runtime.TextBox");
            horizontalArrangementTypeName = new FString("com.google.appinventor.components.runtime.HorizontalArrangement");
            horizontalArrangement1Name = (SimpleSymbol) new SimpleSymbol("HorizontalArrangement1").readResolve();
            horizontalArrangementClassName = new FString("com.google.appinventor.components.runtime.HorizontalArrangement");
            labelTypeName = new FString("com.google.appinventor.components.runtime.Label");
            textPropertyName = (SimpleSymbol) new SimpleSymbol("Text").readResolve();
            fontSizeValue = DFloNum.make(22);
            fontSizeName = (SimpleSymbol) new SimpleSymbol("FontSize").readResolve();
            stockInfoLabelName = (SimpleSymbol) new SimpleSymbol("StockInfoLabel").readResolve();
            labelClassName = new FString("com.google.appinventor.components.runtime.Label");
            initializeName = (SimpleSymbol) new SimpleSymbol("Initialize").readResolve();
            screen1InitializeName = (SimpleSymbol) new SimpleSymbol("Screen1$Initialize").readResolve();
            getName = (SimpleSymbol) new SimpleSymbol("Get").readResolve();
            urlName = (SimpleSymbol) new SimpleSymbol("Url").readResolve();
            web1Name = (SimpleSymbol) new SimpleSymbol("Web1").readResolve();
            titleName = (SimpleSymbol) new SimpleSymbol("Title").readResolve();
            // Color.GRAY has its top bit set as an int, so a one-word value would be negative. The
            // second word, left at zero, makes the IntNum the positive value of the same 32 bits.
            int[] words = new int[2];
            words[0] = Color.GRAY;
            backgroundColorValue = IntNum.make(words);
            backgroundColorName = (SimpleSymbol) new SimpleSymbol("BackgroundColor").readResolve();
            alignHorizontalValue = IntNum.make(3);
            alignHorizontalName = (SimpleSymbol) new SimpleSymbol("AlignHorizontal").readResolve();
            stockInfoVarName = (SimpleSymbol) new SimpleSymbol("g$stockInfo").readResolve();
            theNullValueName = (SimpleSymbol) new SimpleSymbol("*the-null-value*").readResolve();
            getMessageName = (SimpleSymbol) new SimpleSymbol("getMessage").readResolve();
            screenName = (SimpleSymbol) new SimpleSymbol("Screen1").readResolve();
        } catch (Throwable e) {
            // A failure while building the constants is passed on unchecked through rethrow$, so
            // class initialization fails.
            throw rethrow$(e);
        }
    }

    /**
     * Initial value for g$stockInfo, reached through stockInfoVarThunk when not in the REPL.
     */
    static String emptyString() {
        return "";
    }

    /**
     * Outside the REPL this runs when $define forces the Promise that run queued; run's REPL
     * branch applies the same three settings directly. Each value is coerced to the type named
     * last, number or text.
     */
    static Object formProperties() throws Throwable {
        runtime.setAndCoerceProperty$Ex(screenName, alignHorizontalName, alignHorizontalValue, numberName);
        runtime.setAndCoerceProperty$Ex(screenName, backgroundColorName, backgroundColorValue, numberName);
        return runtime.setAndCoerceProperty$Ex(screenName, titleName, "Current Stock Price", textName);
    }

    /**
     * Handler for Screen1.Initialize, bound in the form environment under Screen1$Initialize. It
     * points Web1 at the quote URL for a fixed stock symbol and starts a Get, whose reply arrives
     * later through Web1$GotText. setThisForm runs first so that the component names resolve
     * against this form.
     */
    public Object Screen1$Initialize() throws Throwable {
        runtime.setThisForm();
        runtime.setAndCoerceProperty$Ex(web1Name, urlName, "http://download.finance.yahoo.com/d/quotes.csv?f=l1c1&e=.csv&s=GOOG", textName);
        return runtime.callComponentMethod(web1Name, getName, LList.Empty, LList.Empty);
    }

    /**
     * The REPL and non-REPL property blocks are identical. run passes the REPL version to
     * addComponentWithinRepl and the other to addToComponents.
     */
    static Object replLabelProperties() throws Throwable {
        runtime.setAndCoerceProperty$Ex(stockInfoLabelName, fontSizeName, fontSizeValue, numberName);
        return runtime.setAndCoerceProperty$Ex(stockInfoLabelName, textPropertyName, "looking up stock price...", textName);
    }

    static Object labelProperties() throws Throwable {
        runtime.setAndCoerceProperty$Ex(stockInfoLabelName, fontSizeName, fontSizeValue, numberName);
        return runtime.setAndCoerceProperty$Ex(stockInfoLabelName, textPropertyName, "looking up stock price...", textName);
    }

    static Object replSymbolTextBoxProperties() throws Throwable {
        runtime.setAndCoerceProperty$Ex(symbolTextBoxName, hintName, "please enter a stock symbol", textName);
        return runtime.setAndCoerceProperty$Ex(symbolTextBoxName, textPropertyName, "GOOG", textName);
    }

    static Object symbolTextBoxProperties() throws Throwable {
        runtime.setAndCoerceProperty$Ex(symbolTextBoxName, hintName, "please enter a stock symbol", textName);
        return runtime.setAndCoerceProperty$Ex(symbolTextBoxName, textPropertyName, "GOOG", textName);
    }

    static Object replUpdateButtonProperties() throws Throwable {
        return runtime.setAndCoerceProperty$Ex(updateButtonName, textPropertyName, "Update", textName);
    }

    static Object updateButtonProperties() throws Throwable {
        return runtime.setAndCoerceProperty$Ex(updateButtonName, textPropertyName, "Update", textName);
    }

    /**
     * Handler bound as UpdateButton$Click. It joins the fixed URL prefix with the text box's
     * current text, so the text ABC gives the prefix followed by ABC and an empty box gives the
     * bare prefix. It then starts a Get whose reply reaches Web1$GotText.
     */
    public Object UpdateButton$Click() throws Throwable {
        runtime.setThisForm();
        runtime.setAndCoerceProperty$Ex(web1Name, urlName, runtime.callYailPrimitive(strings.string$Mnappend, LList.list2("http://download.finance.yahoo.com/d/quotes.csv?f=l1c1&e=.csv&s=", runtime.getProperty$1(symbolTextBoxName, textPropertyName)), updateUrlSource, "join"), textName);
        return runtime.callComponentMethod(web1Name, getName, LList.Empty, LList.Empty);
    }

    /**
     * Handler bound as Web1$GotText. All four values are sanitized, but only the content is used.
     * It is parsed as one CSV row into a list and stored as g$stockInfo; the first item is then
     * shown after a dollar sign. Content 123.45,+1.20 becomes the two-item list 123.45 and +1.20,
     * and the label reads $123.45.
     */
    public Object Web1$GotText(Object $url, Object $responseCode, Object $responseType, Object $responseContent) throws Throwable {
        runtime.sanitizeComponentData($url);
        runtime.sanitizeComponentData($responseCode);
        runtime.sanitizeComponentData($responseType);
        Object responseContent = runtime.sanitizeComponentData($responseContent);
        runtime.setThisForm();
        runtime.addGlobalVarToCurrentFormEnvironment(stockInfoVarName, runtime.callYailPrimitive(runtime.yail$Mnlist$Mnfrom$Mncsv$Mnrow, LList.list1(responseContent), csvRowSource, "list from csv row"));
        // g$stockInfo is read back from the current form environment, with *the-null-value* as the
        // fallback if it is unbound.
        return runtime.setAndCoerceProperty$Ex(stockInfoLabelName, textPropertyName, runtime.callYailPrimitive(strings.string$Mnappend, LList.list2("$", runtime.callYailPrimitive(runtime.yail$Mnlist$Mnget$Mnitem, LList.list2(runtime.lookupGlobalVarInCurrentFormEnvironment(stockInfoVarName, runtime.$Stthe$Mnnull$Mnvalue$St), listItemIndex), selectListItemSource, "select list item")), gotTextSource, "join"), textName);
    }

    /**
     * Value of the *the-null-value* global, reached through nullValueThunk.
     */
    static Object nullValue() {
        return null;
    }

    /**
     * The body is empty, so every logging call in this class ends here after its message text has
     * been built.
     */
    public void androidLogForm(Object message) {
    }

    /**
     * Logs the binding, then binds the symbol in the form environment; put replaces any earlier
     * value for the same symbol.
     */
    public void addToFormEnvironment(Symbol symbol, Object object) {
        androidLogForm(Format.formatToString(0, "Adding ~A to env ~A with value ~A", symbol, form$Mnenvironment, object));
        form$Mnenvironment.put(symbol, object);
    }

    /**
     * Returns the fallback when the environment has not been created yet or the symbol is unbound.
     * A Boolean.FALSE fallback therefore looks the same to the caller as a symbol bound to
     * Boolean.FALSE.
     */
    public Object lookupInFormEnvironment(Symbol symbol, Object object) {
        return form$Mnenvironment != null && form$Mnenvironment.isBound(symbol) ? form$Mnenvironment.get(symbol) : object;
    }

    /**
     * Unlike the two-argument lookup, this does not test form$Mnenvironment for null, so run must
     * have created the environment first.
     */
    public boolean isBoundInFormEnvironment(Symbol symbol) {
        return form$Mnenvironment.isBound(symbol);
    }

    public void addToGlobalVarEnvironment(Symbol symbol, Object object) {
        androidLogForm(Format.formatToString(0, "Adding ~A to env ~A with value ~A", symbol, global$Mnvar$Mnenvironment, object));
        global$Mnvar$Mnenvironment.put(symbol, object);
    }

    /**
     * Prepends a pair of component name and event name; $define walks this list without reversing
     * it.
     */
    public void addToEvents(Object componentName, Object eventName) {
        events$Mnto$Mnregister = lists.cons(lists.cons(componentName, eventName), events$Mnto$Mnregister);
    }

    /**
     * Queues a four-element descriptor: container name, component type, component name, and
     * property thunk or Boolean.FALSE. $define reads these fields by position.
     */
    public void addToComponents(Object componentContainer, Object componentType, Object componentName, Object createThunk) {
        components$Mnto$Mncreate = lists.cons(LList.list4(componentContainer, componentType, componentName, createThunk), components$Mnto$Mncreate);
    }

    /**
     * Queues a name and a thunk; $define binds the thunk's result in the global-variable
     * environment.
     */
    public void addToGlobalVars(Object name, Object thunk) {
        global$Mnvars$Mnto$Mncreate = lists.cons(LList.list2(name, thunk), global$Mnvars$Mnto$Mncreate);
    }

    /**
     * Queues a Promise or other value, which $define forces after the global variables are
     * created.
     */
    public void addToFormDoAfterCreation(Object thunk) {
        form$Mndo$Mnafter$Mncreation = lists.cons(thunk, form$Mndo$Mnafter$Mncreation);
    }

    /**
     * A null error is sent as null rather than as text.
     */
    public void sendError(Object error) {
        RetValManager.sendError(error == null ? null : error.toString());
    }

    /**
     * Reports the throwable, then shows an alert. The message comes from calling the exception's
     * getMessage through Kawa's named-part lookup. The error type is taken from a YailRuntimeError
     * and is Runtime Error for anything else. The cast needs a Throwable, which match1 checks for
     * selector 12.
     */
    public void processException(final Object exception) {
        try {
            ReplApplication.reportError((Throwable) exception);
            final Object message = Scheme.applyToArgs.apply1(GetNamedPart.getNamedPart.apply2(exception, getMessageName));
            final String messageText = (message == null) ? null : message.toString();
            String errorType;
            if (exception instanceof YailRuntimeError) {
                errorType = ((YailRuntimeError) exception).getErrorType();
            }
            else {
                errorType = "Runtime Error";
            }
            RuntimeErrorAlert.alert(this, messageText, errorType, "End Application");
        }
        catch (Throwable e) {
            throw rethrow$(e);
        }
    }

    /**
     * Returns true only when the handler ran without throwing. If the registered name is not
     * bound, delegation for that component and event is dropped. If the name is bound to a
     * different object than the one raising the event, the event is ignored but stays registered.
     * A handler failure is logged and reported, and false is returned.
     */
    @Override
    public boolean dispatchEvent(final Component componentObject, final String registeredComponentName, final String eventName, final Object[] args) {
        final SimpleSymbol registeredSymbol = misc.string$To$Symbol(registeredComponentName);
        boolean handled = false;
        if (this.isBoundInFormEnvironment(registeredSymbol)) {
            if (this.lookupInFormEnvironment(registeredSymbol) == componentObject) {
                // For component UpdateButton and event Click, this finds the handler that run
                // bound under UpdateButton$Click.
                final Object handler = this.lookupHandler(registeredComponentName, eventName);
                try {
                    // The argument array becomes a Scheme list, so the handler receives the event
                    // values as separate arguments in their original order.
                    Scheme.apply.apply2(handler, LList.makeList(args, 0));
                    handled = true;
                }
                catch (Throwable t) {
                    this.androidLogForm(t.getMessage());
                    t.printStackTrace();
                    this.processException(t);
                }
            }
        }
        else {
            EventDispatcher.unregisterEventForDelegation(this, registeredComponentName, eventName);
        }
        return handled;
    }

    /**
     * Converts both names to strings, leaving null as null, builds the full event name and looks
     * it up. An unbound name yields Boolean.FALSE.
     */
    public Object lookupHandler(final Object componentName, final Object eventName) {
        final String componentText = (componentName == null) ? null : componentName.toString();
        String eventText;
        if (eventName == null) {
            eventText = null;
        }
        else {
            eventText = eventName.toString();
        }
        return this.lookupInFormEnvironment(misc.string$To$Symbol(EventDispatcher.makeFullEventName(componentText, eventText)));
    }

    /**
     * Uses Boolean.FALSE as the fallback for an unbound symbol.
     */
    public Object lookupInFormEnvironment(final Symbol symbol) {
        return this.lookupInFormEnvironment(symbol, Boolean.FALSE);
    }

    /**
     * Builds the screen from the queues that run fills, and the order matters. The screen must be
     * bound before components are created, because some use it as their container. All components
     * must exist before their property thunks run, and Initialize is called only after every
     * property is set.
     */
    @Override
    public void $define() {
        try {
            Language.setDefaults(Scheme.getInstance());
            try {
                // A failure inside run is reported but does not stop the rest of the setup.
                this.run();
            }
            catch (Exception ex) {
                this.androidLogForm(ex.getMessage());
                this.processException(ex);
            }
            Screen1.Screen1 = this;
            // Binding the form under Screen1 lets components whose container is Screen1 find it
            // during creation.
            this.addToFormEnvironment(screenName, this);
            // Each entry is a pair of component name and event name, registered newest first.
            for (LList events = this.events$Mnto$Mnregister; events != LList.Empty; events = (LList)((Pair)events).getCdr()) {
                final Object eventInfo = ((Pair)events).getCar();
                final Object component = lists.car.apply1(eventInfo);
                String componentName;
                if (component == null) {
                    componentName = null;
                }
                else {
                    componentName = component.toString();
                }
                final Object event = lists.cdr.apply1(eventInfo);
                String eventName;
                if (event == null) {
                    eventName = null;
                }
                else {
                    eventName = event.toString();
                }
                EventDispatcher.registerEventForDelegation(this, componentName, eventName);
            }
            try {
                // *the-null-value* is consed on last, so after the reversal below its thunk runs
                // after the one for g$stockInfo.
                this.addToGlobalVars(theNullValueName, nullValueThunk);
                for (Object varValPairs = lists.reverse(this.global$Mnvars$Mnto$Mncreate); varValPairs != LList.Empty; varValPairs = ((Pair)varValPairs).getCdr()) {
                    final Object varVal = ((Pair)varValPairs).getCar();
                    final Object var = lists.car.apply1(varVal);
                    final Object valThunk = lists.cadr.apply1(varVal);
                    // Each variable is bound to its thunk's result; g$stockInfo, for example, gets
                    // the empty text from stockInfoVarThunk.
                    this.addToGlobalVarEnvironment((Symbol)var, Scheme.applyToArgs.apply1(valThunk));
                }
                for (Object thunks = lists.reverse(this.form$Mndo$Mnafter$Mncreation); thunks != LList.Empty; thunks = ((Pair)thunks).getCdr()) {
                    // Outside the REPL the only queued entry is the Promise for the form
                    // properties, so the screen's alignment, background color and title are set
                    // here.
                    misc.force(((Pair)thunks).getCar());
                }
                // Reversed once and walked in three passes, in declaration order. A container must
                // come before its children. HorizontalArrangement1 is declared and created before
                // SymbolTextBox and UpdateButton, so its binding exists when they look it up.
                final LList componentDescriptors = lists.reverse(this.components$Mnto$Mncreate);
                for (Object descriptors = componentDescriptors; descriptors != LList.Empty; descriptors = ((Pair)descriptors).getCdr()) {
                    final Object componentInfo = ((Pair)descriptors).getCar();
                    final Object componentName = lists.caddr.apply1(componentInfo);
                    final Object componentType = lists.cadr.apply1(componentInfo);
                    final Object containerName = lists.car.apply1(componentInfo);
                    final Object componentContainer = this.lookupInFormEnvironment((Symbol)containerName);
                    // Instantiates the component class named by the full type string, passing the
                    // container object to its constructor.
                    final Object componentObject = Invoke.make.apply2(componentType, componentContainer);
                    // Stores the new object in the public field of the same name, such as
                    // SymbolTextBox, and then binds it in the form environment for lookups and
                    // dispatch.
                    SlotSet.set$Mnfield$Ex.apply3(this, componentName, componentObject);
                    this.addToFormEnvironment((Symbol)componentName, componentObject);
                }
                for (Object descriptors = componentDescriptors; descriptors != LList.Empty; descriptors = ((Pair)descriptors).getCdr()) {
                    final Object componentInfo = ((Pair)descriptors).getCar();
                    final Object initThunk = lists.cadddr.apply1(componentInfo);
                    // Boolean.FALSE marks a component declared with no property block, as
                    // HorizontalArrangement1 and Web1 are.
                    if (initThunk != Boolean.FALSE) {
                        Scheme.applyToArgs.apply1(initThunk);
                    }
                }
                for (Object descriptors = componentDescriptors; descriptors != LList.Empty; descriptors = ((Pair)descriptors).getCdr()) {
                    final Object componentInfo = ((Pair)descriptors).getCar();
                    final Object componentName = lists.caddr.apply1(componentInfo);
                    // Each component object is read back from its field and passed to
                    // callInitialize.
                    this.callInitialize(SlotGet.field.apply2(this, componentName));
                }
            }
            catch (YailRuntimeError yailRuntimeError) {
                this.processException(yailRuntimeError);
            }
        }
        catch (Throwable e) {
            throw rethrow$(e);
        }
    }

    /**
     * Concatenates the names of the given symbols and returns the symbol for the result, so the
     * symbols Web1 and GotText give Web1GotText. The names are collected in reverse and reversed
     * back before joining. An element that is not a Symbol fails the cast.
     */
    public static SimpleSymbol symbolAppend(final Object[] array) throws Throwable {
        final LList symbols = LList.makeList(array, 0);
        LList names = LList.Empty;
        Object o = symbols;
        while (o != LList.Empty) {
            final Pair pair = (Pair)o;
            o = pair.getCdr();
            names = Pair.make(misc.symbol$To$String((Symbol)pair.getCar()), names);
        }
        return misc.string$To$Symbol((CharSequence)Scheme.apply.apply2(strings.string$Mnappend, LList.reverseInPlace(names)));
    }

    /**
     * Registers the module and wires each procedure object to a selector handled by Screen1$frame.
     * The last argument packs Kawa's argument counts, with the minimum in the low twelve bits and
     * the maximum above them. So 4097 means exactly one, 8194 exactly two, 8193 one or two, 16388
     * exactly four, and 0 none.
     */
    public Screen1() {
        ModuleInfo.register(this);
        final Screen1$frame screen1$frame = new Screen1$frame();
        screen1$frame.mainScreen = this;
        this.android$Mnlog$Mnform = new ModuleMethod(screen1$frame, 1, androidLogFormName, 4097);
        this.add$Mnto$Mnform$Mnenvironment = new ModuleMethod(screen1$frame, 2, addToFormEnvironmentName, 8194);
        this.lookup$Mnin$Mnform$Mnenvironment = new ModuleMethod(screen1$frame, 3, lookupInFormEnvironmentName, 8193);
        this.is$Mnbound$Mnin$Mnform$Mnenvironment = new ModuleMethod(screen1$frame, 5, isBoundInFormEnvironmentName, 4097);
        this.add$Mnto$Mnglobal$Mnvar$Mnenvironment = new ModuleMethod(screen1$frame, 6, addToGlobalVarEnvironmentName, 8194);
        this.add$Mnto$Mnevents = new ModuleMethod(screen1$frame, 7, addToEventsName, 8194);
        this.add$Mnto$Mncomponents = new ModuleMethod(screen1$frame, 8, addToComponentsName, 16388);
        this.add$Mnto$Mnglobal$Mnvars = new ModuleMethod(screen1$frame, 9, addToGlobalVarsName, 8194);
        this.add$Mnto$Mnform$Mndo$Mnafter$Mncreation = new ModuleMethod(screen1$frame, 10, addToFormDoAfterCreationName, 4097);
        this.send$Mnerror = new ModuleMethod(screen1$frame, 11, sendErrorName, 4097);
        this.process$Mnexception = new ModuleMethod(screen1$frame, 12, "process-exception", 4097);
        this.dispatchEvent = new ModuleMethod(screen1$frame, 13, dispatchEventName, 16388);
        this.lookup$Mnhandler = new ModuleMethod(screen1$frame, 14, lookupHandlerName, 8194);
        (Screen1.nullValueThunk = new ModuleMethod(screen1$frame, 15, null, 0)).setProperty("source-location", "/tmp/runtime4203685682930238284.scm:541");
        this.$define = new ModuleMethod(screen1$frame, 16, "$define", 0);
        Screen1.stockInfoVarThunk = new ModuleMethod(screen1$frame, 17, null, 0);
        Screen1.formPropertiesThunk = new ModuleMethod(screen1$frame, 18, null, 0);
        this.Screen1$Initialize = new ModuleMethod(screen1$frame, 19, screen1InitializeName, 0);
        Screen1.replLabelInitThunk = new ModuleMethod(screen1$frame, 20, null, 0);
        Screen1.labelInitThunk = new ModuleMethod(screen1$frame, 21, null, 0);
        Screen1.replSymbolTextBoxInitThunk = new ModuleMethod(screen1$frame, 22, null, 0);
        Screen1.symbolTextBoxInitThunk = new ModuleMethod(screen1$frame, 23, null, 0);
        Screen1.replUpdateButtonInitThunk = new ModuleMethod(screen1$frame, 24, null, 0);
        Screen1.updateButtonInitThunk = new ModuleMethod(screen1$frame, 25, null, 0);
        this.UpdateButton$Click = new ModuleMethod(screen1$frame, 26, updateButtonClickName, 0);
        this.Web1$GotText = new ModuleMethod(screen1$frame, 27, web1GotTextName, 16388);
    }

    /**
     * Runs the declarations with the context's output consumer swapped for VoidConsumer, so any
     * values written during setup are discarded. It then hands the saved consumer and any thrown
     * error to ModuleBody.runCleanup.
     */
    @Override
    public void run() {
        final CallContext callContext = CallContext.getInstance();
        final Consumer consumer = callContext.consumer;
        callContext.consumer = VoidConsumer.instance;
        Throwable thrown = null;
        try {
            this.run(callContext);
        }
        catch (Throwable t) {
            thrown = t;
        }
        ModuleBody.runCleanup(callContext, thrown, consumer);
    }

    /**
     * Resets the screen's state and declares everything on it. Each declaration checks the
     * runtime's REPL flag. When the flag is set, the declaration is applied to the live form at
     * once and its result is written to the consumer; otherwise it is queued for $define. The
     * runtime module is required before the flag or any runtime helper is used.
     */
    public final void run(final CallContext callContext) throws Throwable {
        final Consumer consumer = callContext.consumer;
        ((Runnable)require.find("com.google.youngandroid.runtime")).run();
        this.$Stdebug$Mnform$St = Boolean.FALSE;
        this.form$Mnenvironment = Environment.make(misc.symbol$To$String(screenName));
        // The two environments are named Screen1 and Screen1-global-vars.
        final FString globalVarsName = strings.stringAppend(misc.symbol$To$String(screenName), "-global-vars");
        this.global$Mnvar$Mnenvironment = Environment.make(globalVarsName == null ? null : globalVarsName.toString());
        Screen1.Screen1 = null;
        this.form$Mnname$Mnsymbol = screenName;
        this.events$Mnto$Mnregister = LList.Empty;
        this.components$Mnto$Mncreate = LList.Empty;
        this.global$Mnvars$Mnto$Mncreate = LList.Empty;
        this.form$Mndo$Mnafter$Mncreation = LList.Empty;
        ((Runnable)require.find("com.google.youngandroid.runtime")).run();
        if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
            // In the REPL, g$stockInfo is bound to empty text at once; otherwise stockInfoVarThunk
            // supplies the same value in $define.
            Values.writeValues(runtime.addGlobalVarToCurrentFormEnvironment(stockInfoVarName, ""), consumer);
        } else {
            this.addToGlobalVars(stockInfoVarName, stockInfoVarThunk);
        }
        if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
            runtime.setAndCoerceProperty$Ex(screenName, alignHorizontalName, alignHorizontalValue, numberName);
            runtime.setAndCoerceProperty$Ex(screenName, backgroundColorName, backgroundColorValue, numberName);
            Values.writeValues(runtime.setAndCoerceProperty$Ex(screenName, titleName, "Current Stock Price", textName), consumer);
        } else {
            // Wrapped in a Promise so the form properties are set only when $define forces it,
            // after the global variables exist.
            this.addToFormDoAfterCreation(new Promise(formPropertiesThunk));
        }
        if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
            runtime.addToCurrentFormEnvironment(screen1InitializeName, this.Screen1$Initialize);
        } else {
            this.addToFormEnvironment(screen1InitializeName, this.Screen1$Initialize);
        }
        if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
            EventDispatcher.registerEventForDelegation((HandlesEventDispatching)runtime.$Stthis$Mnform$St, "Screen1", "Initialize");
        } else {
            this.addToEvents(screenName, initializeName);
        }
        // Each component field is cleared here; outside the REPL, $define fills it when the
        // component is created.
        this.StockInfoLabel = null;
        if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
            Values.writeValues(runtime.addComponentWithinRepl(screenName, labelClassName, stockInfoLabelName, replLabelInitThunk), consumer);
        } else {
            this.addToComponents(screenName, labelTypeName, stockInfoLabelName, labelInitThunk);
        }
        this.HorizontalArrangement1 = null;
        if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
            // Boolean.FALSE in the thunk position means the arrangement has no property block to
            // run.
            Values.writeValues(runtime.addComponentWithinRepl(screenName, horizontalArrangementClassName, horizontalArrangement1Name, Boolean.FALSE), consumer);
        } else {
            this.addToComponents(screenName, horizontalArrangementTypeName, horizontalArrangement1Name, Boolean.FALSE);
        }
        this.SymbolTextBox = null;
        if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
            // The container here is HorizontalArrangement1, so this declaration must follow the
            // arrangement's own.
            Values.writeValues(runtime.addComponentWithinRepl(horizontalArrangement1Name, textBoxClassName, symbolTextBoxName, replSymbolTextBoxInitThunk), consumer);
        } else {
            this.addToComponents(horizontalArrangement1Name, textBoxTypeName, symbolTextBoxName, symbolTextBoxInitThunk);
        }
        this.UpdateButton = null;
        if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
            Values.writeValues(runtime.addComponentWithinRepl(horizontalArrangement1Name, buttonClassName, updateButtonName, replUpdateButtonInitThunk), consumer);
        } else {
            this.addToComponents(horizontalArrangement1Name, buttonTypeName, updateButtonName, updateButtonInitThunk);
        }
        if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
            runtime.addToCurrentFormEnvironment(updateButtonClickName, this.UpdateButton$Click);
        } else {
            this.addToFormEnvironment(updateButtonClickName, this.UpdateButton$Click);
        }
        if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
            EventDispatcher.registerEventForDelegation((HandlesEventDispatching)runtime.$Stthis$Mnform$St, "UpdateButton", "Click");
        } else {
            this.addToEvents(updateButtonName, clickName);
        }
        this.Web1 = null;
        if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
            Values.writeValues(runtime.addComponentWithinRepl(screenName, webClassName, web1Name, Boolean.FALSE), consumer);
        } else {
            this.addToComponents(screenName, webTypeName, web1Name, Boolean.FALSE);
        }
        if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
            runtime.addToCurrentFormEnvironment(web1GotTextName, this.Web1$GotText);
        } else {
            this.addToFormEnvironment(web1GotTextName, this.Web1$GotText);
        }
        if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
            EventDispatcher.registerEventForDelegation((HandlesEventDispatching)runtime.$Stthis$Mnform$St, "Web1", "GotText");
        } else {
            this.addToEvents(web1Name, gotTextName);
        }
        // initRuntime comes last, after every component, handler and event has been declared.
        runtime.initRuntime();
    }

    // Rethrows a checked throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original throwable is thrown as it is. The
        // throw at each call site is never reached and only tells the compiler that control ends
        // there.
        throw (T) thrown;
    }
}
