/*
 * Runs a firmware upgrade as a chain of writes. start reads the whole image, counts its blocks and
 * queues the first, and each confirmed write queues the next until all are sent. The fields hold
 * the one upgrade in progress and are touched only inside synchronized methods, because write
 * results arrive through callbacks. upgrading gates the chain: cancel or a failure clears it, and
 * the next step then stops.
 */
package goodix;

import com.caltenex.ble.conn.listener.CRPOtaListener;
import com.caltenex.ble.conn.proxy.BleWriteCharacteristicProxy;
import com.caltenex.ble.conn.queue.BleMessage;

import java.io.File;
import java.util.Arrays;

import fileutils.FileUtils;

/**
 * Writes a firmware image to the ring's upgrade characteristic, block by block through the write
 * queue, and reports progress to the listener. Each block is an OTA message: the block index (2
 * bytes, little endian) and up to BLOCK_SIZE bytes of the image.
 */
public class GoodixUpgradeManager {
    private static final int BLOCK_SIZE = 240;
    /** Error code of CRPOtaListener.onError for upgrade failures. */
    private static final int ERROR_UPGRADE = 23;
    private static final GoodixUpgradeManager INSTANCE = new GoodixUpgradeManager();

    private CRPOtaListener otaListener;
    private File firmwareFile;
    private byte[] image;
    private int nextBlock;
    private int blockCount;
    private boolean upgrading;

    public static GoodixUpgradeManager getInstance() {
        return INSTANCE;
    }

    private GoodixUpgradeManager() {
    }

    public synchronized void setOtaListener(CRPOtaListener otaListener) {
        this.otaListener = otaListener;
    }

    public synchronized void setFirmwareFile(File firmwareFile) {
        this.firmwareFile = firmwareFile;
    }

    public synchronized boolean isUpgrading() {
        return upgrading;
    }

    public synchronized void start() {
        image = firmwareFile == null ? null : FileUtils.readBytes(firmwareFile.getAbsolutePath());
        // An empty image fails just like an unreadable one, which also keeps blockCount above zero
        // for the progress division.
        if (image == null || image.length == 0) {
            fail("Failed to read firmware file");
            return;
        }
        upgrading = true;
        nextBlock = 0;
        // Rounds up: a 1000-byte image gives (1000 + 239) / 240 = 5 blocks, and the last block
        // holds 40 bytes.
        blockCount = (image.length + BLOCK_SIZE - 1) / BLOCK_SIZE;
        if (otaListener != null) {
            otaListener.onProgressStarting();
        }
        sendNextBlock();
    }

    public synchronized void cancel() {
        if (!upgrading) {
            return;
        }
        upgrading = false;
        if (otaListener != null) {
            otaListener.onAborted();
        }
    }

    private synchronized void sendNextBlock() {
        // After cancel, a write already queued may still succeed. Its onBlockWritten then lands
        // here, and the chain stops.
        if (!upgrading) {
            return;
        }
        if (nextBlock >= blockCount) {
            upgrading = false;
            if (otaListener != null) {
                otaListener.onCompleted();
            }
            return;
        }
        int from = nextBlock * BLOCK_SIZE;
        byte[] data = Arrays.copyOfRange(image, from, Math.min(image.length, from + BLOCK_SIZE));
        byte[] block = new byte[data.length + 2];
        // The index goes low byte first, so block 300 is sent as 0x2C, 0x01. Two bytes hold
        // indices up to 65535.
        block[0] = (byte) nextBlock;
        block[1] = (byte) (nextBlock >> 8);
        System.arraycopy(data, 0, block, 2, data.length);
        // The next block is sent only after this one is written, so at most one block of the image
        // waits in the queue at a time.
        BleWriteCharacteristicProxy.getInstance().insertOtaMessage(block, new BleMessage.Callback() {
            @Override
            public void onSuccess() {
                onBlockWritten();
            }

            @Override
            public void onFailure() {
                fail("Firmware block write failed");
            }
        });
    }

    private synchronized void onBlockWritten() {
        nextBlock++;
        if (otaListener != null) {
            // Both forms of progress count blocks done: after 2 of 3 blocks, they are 66 as an int
            // and about 66.67 as a float.
            otaListener.onProgressChanged(nextBlock * 100 / blockCount, nextBlock * 100f / blockCount);
        }
        sendNextBlock();
    }

    private synchronized void fail(String message) {
        upgrading = false;
        if (otaListener != null) {
            otaListener.onError(ERROR_UPGRADE, message);
        }
    }
}
