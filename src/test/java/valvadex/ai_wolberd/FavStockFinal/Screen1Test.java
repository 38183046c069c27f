/*
 * Drives Screen1 under Robolectric against a local HTTP quote server and checks what the screen
 * shows. Price answers come from a background fetch whose GotText is posted to the main looper, so
 * the helpers idle that looper in a polling loop until the label changes or an error dialog
 * appears. The server runs around every test, and tests that stop it first check the screen while
 * its label still shows its first text. The last tests call the screen's Kawa procedures directly
 * to check event dispatch and argument checks.
 */
package valvadex.ai_wolberd.FavStockFinal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import com.google.appinventor.components.runtime.EventDispatcher;
import com.google.appinventor.components.runtime.Web;
import com.google.appinventor.components.runtime.errors.YailRuntimeError;
import com.sun.net.httpserver.HttpServer;
import gnu.mapping.SimpleSymbol;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import standins.QuoteService;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class Screen1Test {
    /**
     * Stopped with no delay, so a test can stop it early; the screen's fetch then fails and leaves
     * the label alone.
     */
    private HttpServer quoteService;
    private Screen1 screen;

    @Before
    public void startQuoteService() throws Exception {
        quoteService = QuoteService.start();
    }

    @After
    public void stopQuoteService() {
        quoteService.stop(0);
    }

    private String label() {
        return screen.StockInfoLabel.getView().getText().toString();
    }

    /** Idles the main looper until the label no longer shows the given text or a dialog shows, for at most ten seconds. */
    private void awaitAnswer(String shown) throws InterruptedException {
        // Robolectric's paused main looper runs posted work only when idled, and 200 rounds of 50
        // ms give the ten-second bound.
        for (int i = 0; i < 200 && label().equals(shown) && ShadowAlertDialog.getLatestAlertDialog() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Waits for a change from the text shown before the click, so an answer equal to that text
     * makes the wait run the full ten seconds.
     */
    private void update(String symbol) throws InterruptedException {
        final String shown = label();
        screen.SymbolTextBox.getView().setText(symbol);
        screen.UpdateButton.getView().performClick();
        awaitAnswer(shown);
    }

    /**
     * The label shows its first text until the first answer arrives, and that answer is expected
     * to be the GOOG price.
     */
    private void startWithGoogPrice() throws InterruptedException {
        screen = Robolectric.buildActivity(Screen1.class).setup().get();
        awaitAnswer("looking up stock price...");
        assertEquals("$585.61", label());
    }

    @Test
    public void buildsTheScreenFromItsQueues() {
        quoteService.stop(0); // no answer comes, so the label keeps its first text
        screen = Robolectric.buildActivity(Screen1.class).setup().get();
        assertEquals("Current Stock Price", screen.getTitle().toString());
        final LinearLayout content = (LinearLayout) screen.StockInfoLabel.getView().getParent();
        assertEquals(Gravity.CENTER_HORIZONTAL, content.getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK);
        assertEquals(0xFF888888, ((ColorDrawable) content.getBackground()).getColor());
        assertEquals("looking up stock price...", label());
        assertEquals(22f, screen.StockInfoLabel.getView().getTextSize(), 0.01f);
        final LinearLayout row = screen.HorizontalArrangement1.getView();
        assertSame(row, content.getChildAt(1));
        assertEquals(LinearLayout.HORIZONTAL, row.getOrientation());
        assertSame(screen.SymbolTextBox.getView(), row.getChildAt(0));
        assertEquals("please enter a stock symbol", screen.SymbolTextBox.getView().getHint().toString());
        assertEquals("GOOG", screen.SymbolTextBox.getView().getText().toString());
        assertSame(screen.UpdateButton.getView(), row.getChildAt(1));
        assertEquals("Update", screen.UpdateButton.getView().getText().toString());
        // Two children only: the Web component adds no view.
        assertEquals(2, content.getChildCount());
        assertTrue(screen.Web1 != null);
    }

    @Test
    public void showsTheGoogPriceAtStart() throws InterruptedException {
        startWithGoogPrice();
    }

    @Test
    public void updateShowsThePriceOfTheTypedSymbol() throws InterruptedException {
        startWithGoogPrice();
        update("AAPL");
        assertEquals("$97.19", label());
        update("NOSUCH");
        assertEquals("$N/A", label());
    }

    @Test
    public void aFailingHandlerShowsTheErrorAlertWhichEndsTheScreen() throws Throwable {
        startWithGoogPrice();
        // The alert reports item 1 of an empty list, and the failed handler leaves the previous
        // price in the label.
        update("");
        final AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Invalid list index", shadowOf(dialog).getTitle().toString());
        assertEquals("Select list item: index 1 is outside a list of 0 items", shadowOf(dialog).getMessage().toString());
        final Button endApplication = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        assertEquals("End Application", endApplication.getText().toString());
        assertEquals("$585.61", label());
        // The dialog sends the click through a posted message, so the looper is idled before
        // isFinishing is checked.
        endApplication.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.isFinishing());
        // Called directly, the exception procedure shows a new dialog with the error's message.
        screen.process$Mnexception.apply1(new YailRuntimeError("Bad value", "Runtime Error"));
        assertEquals("Bad value", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void onlyTheComponentBoundToTheRegisteredNameRunsItsHandler() throws Throwable {
        quoteService.stop(0);
        screen = Robolectric.buildActivity(Screen1.class).setup().get();
        // The form runs a GotText handler only for the component bound to the registered name, so
        // this second Web is not handled and the label keeps its first text.
        assertFalse(EventDispatcher.dispatchEvent(new Web(screen), "GotText", "url", 200, "text/csv", "1.5,+0.1\r\n"));
        assertEquals("looking up stock price...", label());
        // The label shows the first CSV field, 1.5, after a dollar sign.
        assertTrue(EventDispatcher.dispatchEvent(screen.Web1, "GotText", "url", 200, "text/csv", "1.5,+0.1\r\n"));
        assertEquals("$1.5", label());
        // The arguments are the component, its name, the event name and the event's own arguments
        // as one array.
        assertEquals(Boolean.TRUE, screen.dispatchEvent.applyN(new Object[] {screen.Web1, "Web1", "GotText", new Object[] {"url", 200, "text/csv", "2.5,+0.1\r\n"}}));
        assertEquals("$2.5", label());
    }

    @Test
    public void moduleMethodsCheckTheirArgumentsBeforeTheFrameRunsThem() throws Throwable {
        quoteService.stop(0);
        screen = Robolectric.buildActivity(Screen1.class).setup().get();
        // GotText takes four arguments, so a call with three fails the count check before any
        // handler code runs.
        final IllegalArgumentException count = assertThrows(IllegalArgumentException.class,
                () -> screen.Web1$GotText.apply3("url", 200, "text/csv"));
        assertTrue(count.getMessage(), count.getMessage().contains("3 arguments"));
        final ClassCastException type = assertThrows(ClassCastException.class,
                () -> screen.lookup$Mnin$Mnform$Mnenvironment.apply1("Web1"));
        assertTrue(type.getMessage(), type.getMessage().startsWith("argument 1 "));
        assertSame(screen.Web1, screen.lookup$Mnin$Mnform$Mnenvironment.apply1(SimpleSymbol.valueOf("Web1")));
    }
}
