package com.obdario.model.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.makx.liv.Jobs;
import com.makx.liv.LocalBackend;
import com.misadex.PreferenceManager2;
import com.misadex.PrefsUtils;
import com.obdario.control.init.ApplicationBase;
import com.obdario.model.service.IICallService;
import com.obdario.view.activity.MainTabActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import okhttp3.mockwebserver.RecordedRequest;

/**
 * Job 72 (jobs.md): Location upload -- a signed-in user who accepted the agreement brings the app
 * to the foreground (the main tabs resume: BroadcastSender's foreground broadcast); IICallReceiver
 * counts the app in the foreground, starts the Baidu location client (stand-in: the device's last
 * known fix), keeps the fix (ApplicationBase.setMyLocation) and uploads it to
 * location:/set_location.php. Without the location permission the fix kept from before is
 * uploaded, marked p=0.
 */
@RunWith(RobolectricTestRunner.class)
public class LocationUploadTest {

    private Application app;

    @Before
    public void signedInAndAgreed() {
        app = RuntimeEnvironment.getApplication();
        Jobs.signIn("10001", "t1");
        PrefsUtils.putBoolean("agreement_dialog_show", true);
        // Reset to 0 so that the later check for a positive time proves this test wrote it.
        PrefsUtils.putLong("lastUpLoadTime", 0L);
        // The kept coordinates are zeroed, so a value left by an earlier test cannot pass for the
        // device's position.
        PreferenceManager2.getInstance().putStringSync("common_key_latitude", "0.00");
        PreferenceManager2.getInstance().putStringSync("common_key_longitude", "0.00");
        // Done before the main tabs are built, and kept false for both tests.
        ApplicationBase.isSplashShown = false;
        // the receiver is a JVM-wide singleton: a location client made in an earlier test holds that test's app
        IICallReceiver.getInstance().stopLocation();
        IICallReceiver.getInstance().mLocationClient = null;
        // 0 means background, so resuming the main tabs must raise it to 1. That change is what
        // starts the location upload.
        IICallService.foregroundState = 0; // the app was in the background
    }

    private void deviceHasAFix() {
        // Permissions, an enabled GPS provider and a last known location are all set, so the
        // location client has a position to report.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(31.2304);
        fix.setLongitude(121.4737);
        fix.setTime(System.currentTimeMillis());
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
    }

    @Test
    public void comingToTheForegroundUploadsTheFix() {
        deviceHasAFix();
        try (LocalBackend server = LocalBackend.start()) {
            server.on("location:/set_location.php", "{\"errno\":0}");
            Robolectric.buildActivity(MainTabActivity.class).setup();
            // The upload follows the foreground change, so the wait is for that first.
            Jobs.await("the app counted in the foreground", () -> IICallService.foregroundState == 1);

            RecordedRequest request = server.take("location:/set_location.php");
            assertNotNull("no location upload", request);
            // The tolerance of 1e-4 lets the four-decimal values pass through string formatting on
            // the way.
            assertEquals(31.2304, Double.parseDouble(LocalBackend.param(request, "latitude")), 1e-4);
            assertEquals(121.4737, Double.parseDouble(LocalBackend.param(request, "longitude")), 1e-4);
            // p is 1 when the device gave the position, and 0 when the kept one was sent, as in
            // the next test.
            assertEquals("1", LocalBackend.param(request, "p"));
            assertEquals(31.2304, ApplicationBase.latitude, 1e-4);
            Jobs.await("the upload time kept", () -> PrefsUtils.getLong("lastUpLoadTime", 0L) > 0L);
        }
    }

    @Test
    public void withoutTheLocationPermissionTheKeptFixIsUploaded() {
        // With the permissions denied, the only position available is the one kept in preferences,
        // 30.5928 / 114.3055.
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        PreferenceManager2.getInstance().putStringSync("common_key_latitude", "30.5928");
        PreferenceManager2.getInstance().putStringSync("common_key_longitude", "114.3055");
        try (LocalBackend server = LocalBackend.start()) {
            server.on("location:/set_location.php", "{\"errno\":0}");
            Robolectric.buildActivity(MainTabActivity.class).setup();

            RecordedRequest request = server.take("location:/set_location.php");
            assertNotNull("the kept fix was not uploaded", request);
            assertEquals(30.5928, Double.parseDouble(LocalBackend.param(request, "latitude")), 1e-4);
            // p=0 marks that the kept position was sent, not a fresh one from the device.
            assertEquals("0", LocalBackend.param(request, "p"));
        }
    }
}
