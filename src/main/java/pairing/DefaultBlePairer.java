package pairing;

/**
 * Adds no behaviour to BasePairer beyond a public no-argument constructor.
 */
class DefaultBlePairer extends BasePairer {
    public DefaultBlePairer() {}
}
