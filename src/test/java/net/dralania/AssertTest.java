/*
 * Pins the exception types and messages of the Assert checks for null and empty input, special
 * symbols and class lookup.
 */
package net.dralania;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.ArrayList;

import net.dralania.exception.ToolBoxException;

import org.junit.jupiter.api.Test;

class AssertTest {

    @Test
    void rejectsNullEmptySpecialSymbolsAndMissingClass() {
        // A null argument raises NullPointerException, an empty string raises ToolBoxException,
        // and each carries the given text as its message.
        assertEquals("id", assertThrows(NullPointerException.class, () -> Assert.notNull((Object) null, "id")).getMessage());
        assertEquals("name", assertThrows(ToolBoxException.class, () -> Assert.notNull("", "name")).getMessage());
        assertEquals("list", assertThrows(ToolBoxException.class, () -> Assert.notEmpty(new ArrayList<>(), "list")).getMessage());
        assertEquals("array", assertThrows(ToolBoxException.class, () -> Assert.notEmpty(new Object[0], "array")).getMessage());
        // A single space does not count as empty, so blank strings pass notEmpty.
        Assert.notEmpty(" ", "blank is not empty");

        // Only the symbols found in the input, # and $, fill the {} placeholder, joined by a comma
        // inside 【】; % does not occur in a#b$ and is left out.
        assertEquals("bad 【#,$】", assertThrows(ToolBoxException.class,
                () -> Assert.noSpecialSymbols("a#b$", "bad {}", "#", "$", "%")).getMessage());
        Assert.noSpecialSymbols("ab", "bad {}", "#");

        ToolBoxException e = assertThrows(ToolBoxException.class, () -> Assert.foundClass("net.dralania.Missing", "no class"));
        // The ClassNotFoundException from the lookup is kept as the cause.
        assertEquals(ClassNotFoundException.class, e.getCause().getClass());
        Assert.foundClass("java.lang.String", "no class");
    }
}
