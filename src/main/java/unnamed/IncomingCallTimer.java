package unnamed;

/**
 * Timer type that IncomingCallListener's constructor accepts and does not keep; the incoming screen
 * counts its duration with its own update runnable, so nothing more is needed here.
 */
public class IncomingCallTimer {
}
