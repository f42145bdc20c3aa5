/*
 * Checks that the dimension parser takes the key from a ResourceKey's text form and from a bare
 * namespace:path, and gives an empty string when no namespace:path appears.
 */
package gq.arcstudio.bnmsr;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class BnmsrTest {

    @Test
    void parseDimensionReadsBothTextForms() {
        assertEquals("minecraft:the_nether", Bnmsr.parseDimension("ResourceKey[minecraft:dimension / minecraft:the_nether]"));
        assertEquals("minecraft:the_end", Bnmsr.parseDimension("minecraft:the_end"));
    }

    @Test
    void parseDimensionGivesNothingForTextNamingNoDimension() {
        assertEquals("", Bnmsr.parseDimension(""));
        // A path with no namespace colon does not match.
        assertEquals("", Bnmsr.parseDimension("the_nether"));
        assertEquals("", Bnmsr.parseDimension("ResourceKey[minecraft:dimension / ]"));
    }
}
