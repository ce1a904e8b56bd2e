// Stand-in for CameraX's androidx.camera.video.Recording: no camera frames; stop writes a short empty MP4 into the file.
package androidx.camera.video;

import androidx.core.util.Consumer;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.Executor;

public final class Recording {
    private final File file;
    private final Executor executor;
    private final Consumer<VideoRecordEvent> listener;
    private long startMillis;
    private boolean active;

    Recording(File file, Executor executor, Consumer<VideoRecordEvent> listener) {
        this.file = file;
        this.executor = executor;
        this.listener = listener;
    }

    void begin() {
        startMillis = System.currentTimeMillis();
        active = true;
        // Only Start and, on stop, Finalize are ever sent; no Status events follow, unlike
        // CameraX.
        executor.execute(() -> listener.accept(new VideoRecordEvent.Start()));
    }

    public void stop() {
        if (!active) {
            return;
        }
        active = false;
        int duration = (int) (System.currentTimeMillis() - startMillis);
        try (DataOutputStream out = new DataOutputStream(new FileOutputStream(file))) {
            // ftyp, an empty mdat and a moov holding only mvhd (timescale 1000, duration in ms).
            out.writeInt(24);
            out.writeBytes("ftypisom");
            out.writeInt(0x200);
            out.writeBytes("isommp42");
            out.writeInt(8);
            out.writeBytes("mdat");
            out.writeInt(8 + 108);
            out.writeBytes("moov");
            out.writeInt(108);
            out.writeBytes("mvhd");
            out.writeInt(0);
            out.writeInt(0);
            out.writeInt(0);
            out.writeInt(1000);
            out.writeInt(duration);
            out.writeInt(0x00010000);
            out.writeShort(0x0100);
            out.write(new byte[10]);
            int[] matrix = {0x00010000, 0, 0, 0, 0x00010000, 0, 0, 0, 0x40000000};
            for (int value : matrix) {
                out.writeInt(value);
            }
            out.write(new byte[24]);
            out.writeInt(1);
        } catch (IOException e) {
            // A failed write is only printed; Finalize still follows and carries no error, unlike
            // CameraX's Finalize, which reports one.
            e.printStackTrace();
        }
        executor.execute(() -> listener.accept(new VideoRecordEvent.Finalize()));
    }
}
