/*
 * Unit tests checking that minusKey drops a context element only for its own key, and that
 * clearing a StoreViewModel empties its entries store.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import app.coroutines.ContextElement;
import app.coroutines.Key;
import app.viewmodel.StoreViewModel;

import org.junit.Test;

public class ContextAndStoreTest {

    @Test
    public void minusKeyDropsTheElementOnlyForItsOwnKey() {
        // Two anonymous subclasses give two distinct key objects.
        Key own = new Key() {}, other = new Key() {};
        ContextElement element = new ContextElement(own) {};
        assertNull(element.minusKey(own));
        assertSame(element, element.minusKey(other));
    }

    @Test
    public void clearingTheOwnerEmptiesTheStore() {
        StoreViewModel model = new StoreViewModel();
        // Fills the store's public fields directly, so the test relies on no other store method.
        model.entries.values = new Object[] {"first", "second"};
        model.entries.size = 2;
        model.onCleared();
        assertEquals(0, model.entries.size);
        // Checks that the slot was nulled as well, not only that the size was reset.
        assertNull(model.entries.values[1]);
    }
}
