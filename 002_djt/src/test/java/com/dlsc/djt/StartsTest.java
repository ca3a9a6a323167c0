/*
 * Starts each listed main class in a separate java process on the test class path. Each process
 * must exit with status 1 after an uncaught bare Throwable, thrown either directly or as the cause
 * of a failed static initializer.
 */
package com.dlsc.djt;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

/**
 * Runs each start in its own JVM, as a user would, and sees the licence expiry refusal.
 */
class StartsTest {

    @ParameterizedTest
    @ValueSource(strings = {"com.dlsc.djt.demo.Demo", "com.dlsc.djt.tutorial.Example1",
            "com.dlsc.djt.tutorial.Example2", "com.dlsc.djt.tutorial.Example3", "com.dlsc.djt.tutorial.Example4",
            "com.dlsc.djt.tutorial.Example5", "com.dlsc.djt.tutorial.Example6", "com.dlsc.djt.tutorial.Example7",
            "com.dlsc.djt.tutorial.Example8", "com.dlsc.djt.DjtColorChooser", "com.dlsc.djt.util.DjtHTMLPanel"})
    void startEndsInTheLicenceRefusal(String start) throws Exception {
        // The class path is the directory or jar that DjtSystem was loaded from, so the child
        // process runs the same compiled classes.
        String classes = new File(DjtSystem.class.getProtectionDomain().getCodeSource().getLocation().toURI()).getPath();
        String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
        // Standard error goes to a temporary file instead of a pipe, so the child cannot block on
        // a full pipe while waitFor waits.
        File err = File.createTempFile("start", ".err");
        err.deleteOnExit();
        Process process = new ProcessBuilder(java, "-cp", classes, start).redirectError(err).start();
        // The sixty-second limit stops a start that opens a window and never ends; a timeout fails
        // the test and names the class.
        assertTrue(process.waitFor(60, TimeUnit.SECONDS), start + " did not end");
        // The JVM exits with status 1 when main ends in an uncaught throwable.
        assertEquals(1, process.exitValue());
        String stderr = new String(Files.readAllBytes(err.toPath()), StandardCharsets.UTF_8);
        String head = "Exception in thread \"main\" java.lang.";
        // A throw inside a static initializer arrives wrapped in ExceptionInInitializerError, so
        // in that case the bare Throwable must appear as its cause; the full stderr text is the
        // failure message.
        assertTrue(stderr.contains(head + "Throwable")
                || (stderr.contains(head + "ExceptionInInitializerError")
                    && stderr.contains("Caused by: java.lang.Throwable")), stderr);
    }
}
