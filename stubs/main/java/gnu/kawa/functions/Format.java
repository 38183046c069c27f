// Stand-in for Kawa's gnu.kawa.functions.Format: format strings whose ~A directives show each argument.
package gnu.kawa.functions;

public class Format {
    /** Formats args[argOffset] with the arguments that follow it. */
    public static String formatToString(int argOffset, Object... args) {
        final String format = args[argOffset].toString();
        final StringBuilder text = new StringBuilder();
        int next = argOffset + 1;
        for (int i = 0; i < format.length(); i++) {
            final char c = format.charAt(i);
            // Unlike Kawa, only ~A is a directive here.
            if (c == '~' && i + 1 < format.length() && Character.toUpperCase(format.charAt(i + 1)) == 'A') {
                text.append(args[next++]);
                i++;
            } else {
                text.append(c);
            }
        }
        return text.toString();
    }
}
