/*
 * Listener passed to the MSA identifier SDK. When the SDK reports, onSupport stamps endTime, joins
 * the support flag and the three ids into one four-line text, and hands it to the AppIdsUpdater
 * given at construction. loadCert supplies the certificate text read from assets.
 */
package oaid;

import android.content.Context;

import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Receives the device ids (OAID, VAID, AAID) from the MSA SDK and hands them on as one text.
 */
public class DeviceIdHelper implements IIdentifierListener {

    public interface AppIdsUpdater {
        void onIdsValid(String ids);
    }

    /** Set around the SDK calls, to log how long they took. */
    public static long startTime;
    /**
     * Both are System.nanoTime values, so endTime minus startTime is in nanoseconds.
     */
    public static long endTime;

    public boolean isCertInit = false;
    private final AppIdsUpdater appIdsUpdater;

    public DeviceIdHelper(AppIdsUpdater appIdsUpdater) {
        this.appIdsUpdater = appIdsUpdater;
    }

    /**
     * The MSA certificate from the asset "<package name>.cert.pem"; "" when the app has none.
     */
    public static String loadCert(Context context) {
        try (InputStream is = context.getAssets().open(context.getPackageName() + ".cert.pem")) {
            byte[] buffer = new byte[is.available()];
            int read = is.read(buffer);
            // Math.max guards against a read of -1, which would otherwise make the length
            // negative; an empty asset also gives "".
            return new String(buffer, 0, Math.max(read, 0), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return "";
        }
    }

    @Override
    public void onSupport(IdSupplier supplier) {
        endTime = System.nanoTime();
        String ids = "support: " + (supplier.isSupported() ? "true" : "false") + "\n"
                + "OAID: " + supplier.getOAID() + "\n"
                + "VAID: " + supplier.getVAID() + "\n"
                + "AAID: " + supplier.getAAID() + "\n";
        appIdsUpdater.onIdsValid(ids);
    }
}
