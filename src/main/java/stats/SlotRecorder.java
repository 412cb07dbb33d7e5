package stats;

import java.util.HashMap;
import java.util.Map;

/**
 * Per network slot: requests, fills and the failures since the last fill, which AdSlotChecker
 * reads.
 */
public final class SlotRecorder {
    private static final SlotRecorder INSTANCE = new SlotRecorder();

    public static class Counts {
        public int requests;
        public int fills;
        public int failures;
        public long lastFailure;
    }

    private final Map<String, Counts> slots = new HashMap<>();

    public static SlotRecorder getInstance() {
        return INSTANCE;
    }

    public synchronized Counts get(String slot) {
        Counts c = slots.get(slot);
        if (c == null) {
            c = new Counts();
            slots.put(slot, c);
        }
        return c;
    }

    public synchronized void recordRequest(String slot) {
        get(slot).requests++;
    }

    public synchronized void recordFill(String slot) {
        Counts c = get(slot);
        c.fills++;
        c.failures = 0;
    }

    public synchronized void recordFailure(String slot) {
        Counts c = get(slot);
        c.failures++;
        c.lastFailure = System.currentTimeMillis();
    }
}
