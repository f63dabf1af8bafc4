/*
 * Adds only a public no-argument constructor; pairing behaviour comes unchanged from BlePairer.
 */
package pairing;

class ExtendedBlePairer extends DefaultBlePairer {
    public ExtendedBlePairer() {}
}
