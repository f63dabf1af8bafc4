/*
 * Builds id 7 goal frames: a query with tail 12 and no payload, and a setter with tail 14 that
 * sends the mode byte and then the value byte.
 */
package app.ble.command;

public class WorkoutCommands {

    private WorkoutCommands() {
    }

    public static byte[] queryWorkoutGoal() {
        return CommandFrame.buildFrame(
                7,
                12);
    }

    public static byte[] setWorkoutGoal(byte mode, byte value) {
        return CommandFrame.buildFrameWithPayload(
                7,
                14,
                new byte[]{mode, value});
    }
}
