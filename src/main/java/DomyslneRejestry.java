/*
 * Keeps an ordered list of ints, duplicates allowed, that round-trips through its bracketed
 * toString form.
 */
import java.util.ArrayList;

public class DomyslneRejestry {
    private ArrayList<Integer> lista = new ArrayList<Integer>();

    DomyslneRejestry() {
    }

    public void add(int i) {
        lista.add(i);
    }

    /**
     * Boxing selects remove(Object), dropping the first equal value rather than an index; absent
     * values are ignored.
     */
    public void remove(int i) {
        lista.remove(new Integer(i));
    }

    public String toString() {
        return lista.toString();
    }

    /**
     * Digit runs between the outer characters become entries, and signs are dropped.
     */
    public void fromString(String s) {
        lista = new ArrayList<Integer>();
        if ((s != null) && (s.length() >= 2) && (s.contains("[")) && (s.contains("]"))) {
            s = s.substring(1, s.length() - 1);
            for (String i : s.split("\\D+")) {
                if (!i.equals("")) {
                    lista.add(new Integer(i));
                }
            }
        }


    }

    public boolean contains(int i) {
        return lista.contains(i);
    }
}
