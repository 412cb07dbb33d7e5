package stats;

import java.util.HashMap;
import java.util.Map;

/**
 * Per network slot: the failures since its last fill, which AdSlotChecker reads.
 */
public final class SlotRecorder {
    private static final SlotRecorder INSTANCE = new SlotRecorder();

    public static class Counts {
        public int failures;
        public long lastFailure;
    }

    private final Map<String, Counts> slots = new HashMap<>();

    public static SlotRecorder getInstance() {
        return INSTANCE;
    }

    /**
     * The first ask creates and stores an empty record, so the result is never null. It starts
     * with failures 0 and lastFailure 0.
     */
    public synchronized Counts get(String slot) {
        Counts c = slots.get(slot);
        if (c == null) {
            c = new Counts();
            slots.put(slot, c);
        }
        return c;
    }

    /** A request alone changes nothing: its fill or failure does. */
    public void recordRequest(String slot) {
    }

    /**
     * lastFailure is left as it is. With failures back at 0, AdSlotChecker does not read it.
     */
    public synchronized void recordFill(String slot) {
        get(slot).failures = 0;
    }

    public synchronized void recordFailure(String slot) {
        Counts c = get(slot);
        // Every failure counts, even during a rest, so each one lengthens the next rest.
        c.failures++;
        c.lastFailure = System.currentTimeMillis();
    }
}
