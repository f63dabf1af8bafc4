package app.logging;

/**
 * Implementation of a {@link LogPrinter} that wraps multiple other {@code LogPrinter}s.
 * It passes along the message to each of the LogPrinters.
 */
public class CompositeLogPrinter implements LogPrinter
{
    private LogPrinter[] printers;

    /**
     * Create a new composite printer out of the given printers.
     */
    public CompositeLogPrinter(LogPrinter... printers) {
        // The array is stored as passed and used on every call.
        this.printers = printers;
    }

    /** {@inheritDoc} */
    @Override
    public void println(int level, String tag, String msg) {
        // Printers run in the order given. An exception from one stops the ones after it.
        for(LogPrinter printer : printers) {
            printer.println(level, tag, msg);
        }
    }
}
