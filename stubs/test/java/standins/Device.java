// Stand-in for the phone's launcher and its user: runs Screen1 in Robolectric's sandbox, types each line read and presses Update.
package standins;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import valvadex.ai_wolberd.FavStockFinal.Screen1;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class Device {
    private Screen1 screen;

    public static void main(String[] args) {
        final Result result = JUnitCore.runClasses(Device.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        // Robolectric leaves threads running, so the end is explicit.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void use() throws Exception {
        QuoteService.start();
        screen = Robolectric.buildActivity(Screen1.class).setup().get();
        System.out.println("title: " + screen.getTitle());
        if (!showAnswer("looking up stock price...")) {
            return;
        }
        System.out.println("text box: " + screen.SymbolTextBox.getView().getText());
        System.out.println("button: " + screen.UpdateButton.getView().getText());
        final BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            final String shown = label();
            // The whole line replaces the text at once, not key by key as a user types it.
            screen.SymbolTextBox.getView().setText(line);
            screen.UpdateButton.getView().performClick();
            if (!showAnswer(shown)) {
                return;
            }
        }
    }

    private String label() {
        return screen.StockInfoLabel.getView().getText().toString();
    }

    private static AlertDialog dialog() {
        final AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /**
     * Idles the main looper until the label changes or a dialog shows, for at most ten seconds, then
     * prints the label, or the dialog before pressing its button. False once the app has ended.
     */
    private boolean showAnswer(String shown) throws InterruptedException {
        for (int i = 0; i < 200 && label().equals(shown) && dialog() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        final AlertDialog dialog = dialog();
        if (dialog == null) {
            System.out.println("label: " + label());
            return true;
        }
        System.out.println("error dialog: " + shadowOf(dialog).getTitle());
        System.out.println("message: " + shadowOf(dialog).getMessage());
        System.out.println("button: " + dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText() + " (pressed)");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        if (screen.isFinishing()) {
            System.out.println("the app has ended");
            return false;
        }
        return true;
    }
}
