/*
 * Drives one DeviceScanSession with a scheduler that only records posted runnables and a scan
 * controller that only counts starts and cancels, so the test chooses when a delayed stop runs and
 * then reads back what happened. One test attaches and detaches two listeners in turn and checks
 * the start results, the shared generation number and what reached the stop callback.
 */
package com.dravelio.ring.user.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.caltenex.ble.scan.bean.CRPScanDevice;
import com.caltenex.ble.scan.callback.CRPScanCallback;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/**
 * The scan screen shares one scan across its instances: one that comes back within a second of
 * leaving keeps the running scan; otherwise the scan is stopped once.
 */
public class DeviceScanSessionTest {
    /**
     * Delayed work the session posts waits here until the test runs it by hand, so no real time
     * has to pass.
     */
    private final List<Runnable> posted = new ArrayList<>();
    /**
     * Generations handed to the session's stop callback, the fourth constructor argument, in the
     * order they arrive.
     */
    private final List<Integer> stopped = new ArrayList<>();
    private int starts;
    private int cancels;

    private final DeviceScanSession session = new DeviceScanSession(new DeviceScanSession.Scheduler() {
        @Override
        public void postDelayed(Runnable runnable, long delayMs) {
            posted.add(runnable);
        }

        @Override
        public void removeCallbacks(Runnable runnable) {
            posted.remove(runnable);
        }
    }, new DeviceScanSession.ScanController() {
        @Override
        public boolean startScanning(CRPScanCallback callback, long durationMs) {
            starts++;
            return true;
        }

        @Override
        public void cancel() {
            cancels++;
        }
    }, 20000L, stopped::add);

    /**
     * Each call returns a new listener that ignores every event, so two screens are distinct
     * objects for attach and detach.
     */
    private static DeviceScanSession.ScanListener screen() {
        return new DeviceScanSession.ScanListener() {
            @Override
            public void onScanning(CRPScanDevice device) {
            }

            @Override
            public void onScanEnded(int generation) {
            }
        };
    }

    @Test
    public void aScreenThatComesBackKeepsTheScanAndOneThatLeavesStopsIt() {
        DeviceScanSession.ScanListener first = screen();
        DeviceScanSession.StartResult started = session.attach(first);
        assertEquals(DeviceScanSession.AttachResult.STARTED, started.attachResult);
        // Detaching the only listener returns the generation it was attached to.
        assertEquals(started.generation, session.detach(first));

        DeviceScanSession.ScanListener second = screen();
        DeviceScanSession.StartResult reused = session.attach(second);
        assertEquals(DeviceScanSession.AttachResult.REUSED, reused.attachResult);
        assertEquals(started.generation, reused.generation);
        assertTrue(reused.wasCancelled);
        // The stop posted by the first detach was withdrawn through removeCallbacks when the
        // second screen attached, so nothing is pending.
        assertTrue(posted.isEmpty());
        assertEquals(1, starts);

        // the first screen's late detach changes nothing; the second's stops the scan after a second
        assertEquals(0, session.detach(first));
        session.detach(second);
        // Running the posted stop by hand stands for the delay elapsing; it cancels the scan once
        // and reports the generation.
        posted.remove(0).run();
        assertEquals(1, cancels);
        assertEquals(List.of(started.generation), stopped);
        // With the scan stopped, a further cancel returns 0.
        assertEquals(0, session.cancelScan());
    }
}
