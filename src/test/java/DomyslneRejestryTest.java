/*
 * Checks DomyslneRejestry through the text its toString produces.
 */
import org.junit.Assert;
import org.junit.Test;

public class DomyslneRejestryTest {
    @Test
    public void testAdd() {
        DomyslneRejestry wr = new DomyslneRejestry();
        wr.add(3);
        wr.add(2);
        wr.add(1);
        Assert.assertTrue (wr.toString().equals("[3, 2, 1]"));
    }
    @Test
    public void testRemove() {
        DomyslneRejestry wr = new DomyslneRejestry();
        wr.add(3);
        // 2 was never added, so removing it leaves the list unchanged.
        wr.remove(2);
        wr.add(1);
        Assert.assertTrue (wr.toString().equals("[3, 1]"));
    }

    @Test
    public void testToString() {
        DomyslneRejestry wr = new DomyslneRejestry();
        wr.add(3);
        wr.add(2);
        wr.add(1);
        Assert.assertTrue (wr.toString().equals("[3, 2, 1]"));
    }

    @Test
    public void testFromString() {
        DomyslneRejestry wr = new DomyslneRejestry();
        wr.add(3);
        wr.add(2);
        wr.add(1);

        DomyslneRejestry wr2 = new DomyslneRejestry();
        // Input without spaces still prints as "[3, 2, 1]", because toString uses the list's own
        // formatting.
        wr2.fromString("[3,2,1]");

        Assert.assertTrue (wr.toString().equals(wr2.toString()));


        // wr3 is reused, so each call must clear earlier contents; input lacking brackets, and
        // null, must leave it empty.
        DomyslneRejestry wr3 = new DomyslneRejestry();
        wr3.fromString("");
        Assert.assertTrue(wr3.toString().equals("[]"));
        wr3.fromString("[]");
        Assert.assertTrue(wr3.toString().equals("[]"));
        wr3.fromString("1023");
        Assert.assertTrue(wr3.toString().equals("[]"));
        wr3.fromString(null);
        Assert.assertTrue(wr3.toString().equals("[]"));

    }

   @Test
    public void testContains() {
        DomyslneRejestry wr = new DomyslneRejestry();
        wr.add(3);
        wr.add(2);
        wr.add(1);
        Assert.assertTrue (wr.contains(2));
        Assert.assertTrue (!wr.contains(4));

    }

}
