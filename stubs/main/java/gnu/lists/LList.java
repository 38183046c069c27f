// Stand-in for Kawa's gnu.lists.LList: a Scheme list; the one instance of this class itself is the empty list.
package gnu.lists;

import java.util.ArrayList;
import java.util.List;

/**
 * Not a java.util.List, unlike Kawa's LList, whose Sequence supertype extends List.
 */
public class LList {
    public static final LList Empty = new LList();

    LList() {
    }

    public static Pair list1(Object a) {
        return new Pair(a, Empty);
    }

    public static Pair list2(Object a, Object b) {
        return new Pair(a, list1(b));
    }

    public static Pair list4(Object a, Object b, Object c, Object d) {
        return new Pair(a, new Pair(b, list2(c, d)));
    }

    public static LList makeList(Object[] array, int offset) {
        LList list = Empty;
        for (int i = array.length; --i >= offset; ) {
            list = new Pair(array[i], list);
        }
        return list;
    }

    public static LList reverseInPlace(LList list) {
        LList reversed = Empty;
        while (list != Empty) {
            final Pair pair = (Pair) list;
            list = (LList) pair.getCdr();
            pair.setCdr(reversed);
            reversed = pair;
        }
        return reversed;
    }

    /** The elements of a proper list, in order. */
    public Object[] toArray() {
        final List<Object> elements = new ArrayList<>();
        for (LList list = this; list != Empty; list = (LList) ((Pair) list).getCdr()) {
            elements.add(((Pair) list).getCar());
        }
        return elements.toArray();
    }

    @Override
    public String toString() {
        final StringBuilder text = new StringBuilder("(");
        for (Object element : toArray()) {
            text.append(text.length() > 1 ? " " : "").append(element);
        }
        return text.append(')').toString();
    }
}
