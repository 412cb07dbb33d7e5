package monitor;

import com.calvoto.ad.loader.StrategyConfig;

import stats.SlotRecorder;

/**
 * A network slot that failed rests before it is asked again: req_interval_min after one failure,
 * doubled for each further one, at most req_interval_max. A fill ends the rest.
 */
public final class AdSlotChecker {
    private static final AdSlotChecker INSTANCE = new AdSlotChecker();

    public static AdSlotChecker getInstance() {
        return INSTANCE;
    }

    public boolean isAvailable(String slotCode) {
        SlotRecorder.Counts c = SlotRecorder.getInstance().get(slotCode);
        // A slot with no failure, or with a fill since its last failure, has no rest.
        if (c.failures == 0) return true;
        StrategyConfig config = StrategyConfig.getInstance();
        // The shift stops at 20 so that doubling cannot overflow. For example, with min 1000 and
        // three failures, 1000 << 2 is 4000, then capped at max.
        long rest = Math.min(config.getReqIntervalMin() << Math.min(c.failures - 1, 20), config.getReqIntervalMax());
        return System.currentTimeMillis() - c.lastFailure >= rest;
    }
}
