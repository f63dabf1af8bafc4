package client;

/**
 * What the SDK learned about the connected ring outside the command protocol: the manufacturer
 * name read from the device information service.
 */
public class CRPBleClientProvider {
    private static final CRPBleClientProvider INSTANCE = new CRPBleClientProvider();

    private String manufacturerName;

    public static CRPBleClientProvider getInstance() {
        return INSTANCE;
    }

    private CRPBleClientProvider() {
    }

    public void setManufacturerName(String manufacturerName) {
        this.manufacturerName = manufacturerName;
    }
}
