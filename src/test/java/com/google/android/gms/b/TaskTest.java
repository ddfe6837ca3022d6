/*
 * Tests the generic r type only through its completion and listener calls. Each test records
 * listener runs in calls, through an executor that logs every dispatch before running it, and
 * compares that log with the order it expects. The cases are completion with a result, completion
 * with an exception, and a second completion or a read that comes before any completion.
 */
package com.google.android.gms.b;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

public class TaskTest {
    private final List<String> calls = new ArrayList<>();
    // Runs each listener at once, noting that it went through the executor.
    private final Executor executor = command -> {
        calls.add("executor");
        command.run();
    };

    /**
     * Registers one listener of each kind, tagged with when, so each log entry shows which
     * registration ran and which kind it was.
     */
    private void listen(r<String> task, String when) {
        task.a(executor, (a<String>) done -> calls.add(when + " complete"));
        task.a(executor, (c<String>) result -> calls.add(when + " success " + result));
        task.a(executor, (b) failure -> calls.add(when + " failure " + failure.getMessage()));
    }

    @Test
    public void result_runsCompleteAndSuccessListenersAddedBeforeAndAfter() {
        r<String> task = new r<>();
        listen(task, "before");
        assertFalse(task.a());
        assertTrue(calls.isEmpty());

        task.a("done");
        listen(task, "after");
        // Each run appears as an executor entry followed by its own entry. The expected log has
        // listeners registered before completion running at completion, and those registered after
        // running at once, in registration order. The failure listener never runs.
        assertEquals(List.of("executor", "before complete", "executor", "before success done",
                "executor", "after complete", "executor", "after success done"), calls);
        assertTrue(task.a());
        assertTrue(task.b());
        assertEquals("done", task.c());
        assertNull(task.d());
    }

    @Test
    public void exception_runsCompleteAndFailureListenersAndResultThrows() {
        r<String> task = new r<>();
        IOException failure = new IOException("lost");
        listen(task, "before");
        assertTrue(task.b(failure));
        listen(task, "after");
        assertEquals(List.of("executor", "before complete", "executor", "before failure lost",
                "executor", "after complete", "executor", "after failure lost"), calls);
        assertTrue(task.a());
        assertFalse(task.b());
        assertSame(failure, task.d());
        // Expects the stored failure back as the cause of the thrown d, not thrown itself.
        assertSame(failure, assertThrows(d.class, task::c).getCause());
    }

    @Test
    public void completion_comesOnceAndResultWaitsForIt() {
        r<String> task = new r<>();
        assertThrows(IllegalStateException.class, task::c);
        task.a("first");
        // After the first result, the test expects the a forms to throw on any further completion
        // and the b forms to return false, and the first result to remain.
        assertThrows(IllegalStateException.class, () -> task.a("second"));
        assertThrows(IllegalStateException.class, () -> task.a(new IOException()));
        assertFalse(task.b("second"));
        assertFalse(task.b(new IOException()));
        assertEquals("first", task.c());
        // A null exception is expected to be rejected at once.
        assertThrows(NullPointerException.class, () -> new r<String>().a((Exception) null));
    }
}
