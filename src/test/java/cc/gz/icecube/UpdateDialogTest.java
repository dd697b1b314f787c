/*
 * Drives UpdateDialog in Robolectric against a local HTTP server that serves a fixed 256 KiB
 * package, whole or by byte range. setUp makes FileDownloader work inside the test's own process:
 * it gives the shadow disk free space, hands the download service's binder to the bind call, and
 * returns the message flow to the app side. tearDown unbinds and stops the server. Each test
 * builds the dialog through show, clicks a button, pumps the main looper in awaitToast until a
 * toast reports the outcome, and then checks the titles, the saved file and the install intent.
 */
package cc.gz.icecube;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.MessageSnapshotGate;
import com.liulishuo.filedownloader.message.MessageSnapshotFlow;
import com.liulishuo.filedownloader.services.FileDownloadService;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The update dialog, as a caller opens it, and the update document. */
@RunWith(RobolectricTestRunner.class)
public class UpdateDialogTest {

    /**
     * setUp fills each byte with the low eight bits of its index, so index 300 holds 44, and a
     * misplaced range shows up as different bytes in the saved file.
     */
    private static final byte[] PACKAGE = new byte[256 * 1024];

    private HttpServer server;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        for (int i = 0; i < PACKAGE.length; i++) {
            PACKAGE[i] = (byte) i;
        }
        // Port 0 lets the system pick a free port; show reads it back through getAddress.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/icecube.apk", exchange -> {
            String range = exchange.getRequestHeaders().getFirst("Range"); // bytes=from-[to]
            int from = 0;
            int to = PACKAGE.length - 1;
            if (range != null) {
                // The limit of -1 keeps a trailing empty string, so an open range such as
                // bytes=1000- gives the ends 1000 and empty, and the response runs from 1000 to
                // 262143, which is 261144 bytes.
                String[] ends = range.substring("bytes=".length()).split("-", -1);
                from = Integer.parseInt(ends[0]);
                to = ends[1].isEmpty() ? to : Integer.parseInt(ends[1]);
                exchange.getResponseHeaders().add("Content-Range", "bytes " + from + "-" + to + "/" + PACKAGE.length);
            }
            // A ranged request gets 206 with a Content-Range header, a plain one gets 200 and the
            // whole body; the exact length is sent up front because the byte count is known.
            exchange.sendResponseHeaders(range == null ? 200 : 206, to - from + 1);
            exchange.getResponseBody().write(PACKAGE, from, to - from + 1);
            exchange.close();
        });
        server.start();
        // setup brings a plain Activity to resumed, giving the dialog a host window and an
        // external files dir.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The host's disk has no free space until it is told of some; FileDownloader checks it.
        ShadowStatFs.registerStats(activity.getExternalFilesDir(null), 1024, 1024, 1024);

        // The host does not start FileDownloader's service: hand its binder to the bind call.
        Intent intent = new Intent(activity, FileDownloadService.SeparateProcessService.class);
        FileDownloadService service = Robolectric.buildService(FileDownloadService.SeparateProcessService.class, intent).create().get();
        shadowOf(activity.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(activity, FileDownloadService.SeparateProcessService.class), service.onBind(intent));
        // Service and app share one JVM here, and so FileDownloader's message flow, which the
        // service's onCreate takes over: hand it back to the app's side.
        MessageSnapshotFlow.getImpl().setReceiver(new MessageSnapshotGate());
    }

    @After
    public void tearDown() {
        // Releases the binding that setUp routed through the shadow application.
        FileDownloader.getImpl().unBindService();
        server.stop(0);
    }

    /**
     * Sets every field the dialog displays before show, pointing the package URL at the local
     * server with the given path; incompatible goes straight to setIncompatible.
     */
    private UpdateDialog show(String path, boolean incompatible) {
        UpdateDialog dialog = new UpdateDialog(activity);
        dialog.setTitle("Version 2.0");
        dialog.setSummary("Faster levels");
        dialog.setIncompatible(incompatible);
        dialog.setPackageUrl("http://127.0.0.1:" + server.getAddress().getPort() + path);
        dialog.show();
        return dialog;
    }

    /** Runs the main looper until a toast shows; returns every title that the dialog had on the way. */
    private List<String> awaitToast(UpdateDialog dialog) throws InterruptedException {
        List<String> titles = new ArrayList<>();
        ((TextView) dialog.findViewById(R.id.title)).addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {}
            @Override public void afterTextChanged(Editable s) { titles.add(s.toString()); }
        });
        // Up to 500 rounds of 20 ms looper time and 10 ms real sleep, about five seconds of real
        // waiting for the download threads, stopping at the first toast. If none comes, the titles
        // are still returned and the asserts that follow fail.
        for (int i = 0; i < 500 && ShadowToast.getTextOfLatestToast() == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(10);
        }
        return titles;
    }

    @Test
    public void okDownloadsThePackageAndStartsItsInstall() throws Exception {
        UpdateDialog dialog = show("/icecube.apk", false);
        assertEquals("Version 2.0", ((TextView) dialog.findViewById(R.id.title)).getText().toString());
        assertEquals("Faster levels", ((TextView) dialog.findViewById(R.id.summary)).getText().toString());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.cancel).getVisibility());

        dialog.findViewById(R.id.ok).performClick();
        List<String> titles = awaitToast(dialog);

        assertEquals("Download complete", ShadowToast.getTextOfLatestToast());
        // At least one progress title such as Downloading 40% must appear; the list itself is the
        // failure message.
        assertTrue(titles.toString(), titles.stream().anyMatch(t -> t.matches("Downloading \\d+%")));
        // The last title shows that the dialog returned to Update once the download was done.
        assertEquals("Update", titles.get(titles.size() - 1));
        // The package must land as icecube.apk under the Download files dir, byte for byte.
        File apk = new File(activity.getExternalFilesDir("Download"), "icecube.apk");
        assertArrayEquals(PACKAGE, Files.readAllBytes(apk.toPath()));
        // The install intent opens the package through a content URI of the app's file provider
        // and grants read permission to whatever handles it.
        Intent install = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("com.opznet.icecube.fileprovider", install.getData().getAuthority());
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    @Test
    public void aFailedDownloadShowsTheFailureToast() throws Exception {
        // No context serves /missing.apk, so the server answers 404 and the download fails.
        UpdateDialog dialog = show("/missing.apk", false);
        dialog.findViewById(R.id.ok).performClick();
        awaitToast(dialog);

        assertEquals("Download failed", ShadowToast.getTextOfLatestToast());
        // A failure starts no activity and re-enables both buttons, so the user can try again or
        // close.
        assertEquals(null, shadowOf(activity.getApplication()).getNextStartedActivity());
        assertTrue(dialog.findViewById(R.id.ok).isEnabled());
        assertTrue(dialog.findViewById(R.id.cancel).isEnabled());
    }

    @Test
    public void okWithNoPackageUrlLeavesTheButtonsUsable() throws Exception {
        // show builds a URL with an empty path; setPackageUrl(null) then clears it, and OK must
        // fail with the same toast without leaving the buttons disabled.
        UpdateDialog dialog = show("", false);
        dialog.setPackageUrl(null);
        dialog.findViewById(R.id.ok).performClick();
        awaitToast(dialog);

        assertEquals("Download failed", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.findViewById(R.id.ok).isEnabled());
        dialog.findViewById(R.id.cancel).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void cancelIsHiddenWhenIncompatibleAndClosesOtherwise() {
        UpdateDialog incompatible = show("/icecube.apk", true);
        assertEquals(View.GONE, incompatible.findViewById(R.id.cancel).getVisibility());
        // dismiss leaves an incompatible dialog showing, so that update cannot be skipped.
        incompatible.dismiss();
        assertTrue(incompatible.isShowing());

        UpdateDialog dialog = show("/icecube.apk", false);
        dialog.findViewById(R.id.cancel).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void updateDocumentParses() {
        // Several JSON keys differ from the field names, desc to description, packagePath to
        // pkgurl and lowVersion to minversion, so this checks the parser's name mapping as well as
        // the values.
        UpdateInfo info = JsonParser.gson().fromJson("{\"version\":\"2.0\",\"desc\":\"Faster levels\","
                + "\"packagePath\":\"http://example.invalid/icecube.apk\",\"lowVersion\":\"1.5\","
                + "\"name\":\"icecube\",\"device\":1}", UpdateInfo.class);
        assertEquals("2.0", info.version);
        assertEquals("Faster levels", info.description);
        assertEquals("http://example.invalid/icecube.apk", info.pkgurl);
        assertEquals("1.5", info.minversion);
        assertEquals("icecube", info.name);
        assertEquals(1, info.device);
    }
}
