/*
 * Builds one frame with id 2 and tail 19 whose payload is the key byte followed by the value byte.
 */
package app.ble.command;

public class ParamCommands {

    private ParamCommands() {
    }

    public static byte[] setParamPair(byte key, byte value) {
        return CommandFrame.buildFrameWithPayload(
                2,
                19,
                new byte[]{key, value});
    }
}
