/*
 * Replays a file of bridge calls, one per line, against a fresh AppActivity, printing every log
 * line to standard output and idling after each call.
 */
package com.telsaro;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

/** The start: plays the page calls of the file -Dpage (plugin method callbackId json, a line each). */
public class PageExample extends PageCalls {

    @Test
    public void play() throws Exception {
        ShadowLog.stream = System.out;
        for (String line : Files.readAllLines(Paths.get(System.getProperty("page")))) {
            // The limit 4 keeps spaces inside the JSON: a b c {"k": 1} splits into a, b, c and
            // {"k": 1}. A line with fewer than four fields throws.
            String[] call = line.split("\\s+", 4);
            activity.call(call[0], call[1], call[2], call[3]);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
