/*
 * Checks that MainKt.main prints exactly one debug line. It swaps System.out for an in-memory
 * stream and restores it in finally, so a failing main cannot leave later tests' output captured.
 */
package com.velravio.outdoorpuzzlegame.client.common;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

public class CommonClientLibraryTest {

    @Test
    public void mainPrintsItsLoadLine() {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try {
            MainKt.main();
        } finally {
            System.setOut(out);
        }
        assertEquals("[DEBUG]: CommonClientLibrary loaded.", printed.toString().trim());
    }
}
