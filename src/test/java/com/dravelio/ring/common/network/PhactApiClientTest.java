/*
 * Sends real requests from the product and tool API clients to a LocalServer started once for the
 * class, then checks both the parsed answers and what the server recorded. The band config request
 * is made twice: first with version 0, then with the version the first answer returned. The
 * warranty upload's form fields are read back from the server's per-key store. The auth code
 * request is sent with a non-empty and then an empty last argument.
 */
package com.dravelio.ring.common.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dravelio.ring.common.ble.config.BandConfig;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import stubs.server.LocalServer;

/** The product clients' requests and answers against the local product server. */
@RunWith(RobolectricTestRunner.class)
public class PhactApiClientTest {

    /**
     * Static so that one server instance, started in startServer before any test, serves every
     * test in the class.
     */
    private static LocalServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = LocalServer.start();
    }

    @Test
    public void bandConfigListsOnlyWhatIsNewerThanTheVersionHeld() {
        ProductApi api = PhactApiClient.getInstance().getPhactApi();
        // Version 0 is lower than any config version the server holds, so the full list comes
        // back.
        BandConfig fresh = api.getBandConfig(0, "Da Halo").blockingFirst();
        assertEquals(0, fresh.getCode());
        assertEquals(server.product.configVersion, fresh.getV());
        assertEquals(Integer.valueOf(1), fresh.getList().get(0).getPid());
        assertTrue(fresh.getUrl().endsWith("/cdn.example/"));
        // Asking again with the version just received returns an empty list, since nothing is
        // newer than it.
        assertTrue(api.getBandConfig(fresh.getV(), "Da Halo").blockingFirst().getList().isEmpty());
    }

    @Test
    public void warrantyAndKeyRequestsCarryTheirFormFields() {
        assertEquals(0, PhactApiClient.getInstance().getPhactApi().uploadWarrantyInformation("AA:BB", "R1_1.0", "hash",
                "1", "8", 2, "2026-01-01", "2027-01-01", 0).blockingFirst().getCode());
        // The server keeps each upload's form fields under the first argument, "AA:BB" here. The
        // int 2 passed for the status arrives as the string "2".
        Map<String, String> stored = server.product.warranties.get("AA:BB");
        assertEquals("R1_1.0", stored.get("firmware_name"));
        assertEquals("2", stored.get("active_status"));

        assertEquals(0, ToolApiClient.getInstance().getToolApi().getGomoreAuthCode("1", "app", "1", "EUID1").blockingFirst().getStatus());
        // Identical to the call above except that the last argument is empty, and the status
        // changes from 0 to 1.
        assertEquals(1, ToolApiClient.getInstance().getToolApi().getGomoreAuthCode("1", "app", "1", "").blockingFirst().getStatus());
    }
}
