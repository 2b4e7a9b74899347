/*
 * Handles downloads started by the WebView in two ways. A data:image URL is split at its commas,
 * and its second part is base64-decoded into a bitmap. That bitmap is written as a PNG into the
 * shared image collection through MediaStore, and the media scanner is then notified. Any other
 * URL becomes a DownloadManager request that carries the page's user agent and a guessed file
 * name, with a storage-permission check below API 29. Failures while saving or enqueueing are
 * logged, and an enqueue failure also shows a toast.
 */
package app.webview;

import android.app.DownloadManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.Log;
import android.webkit.DownloadListener;
import android.webkit.URLUtil;
import android.widget.Toast;

import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.IntProgression;
import kotlin.sequences.SequencesKt;
import kotlin.text.StringsKt;
import quickfantasyhubapp.par.MainActivity;
import text.DelimitedRanges;
import text.DelimitedRangesIterator;
import text.DelimiterMatcher;

public final class DownloadStartListener implements DownloadListener {
    public final MainActivity activity;

    public DownloadStartListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
        MainActivity mainActivity = this.activity;
        // A null URL throws NullPointerException before either branch runs.
        Intrinsics.checkNotNull(url);
        if(url.startsWith("data:image")) {
            // Inline image: split off the base64 payload after the comma and save it to the gallery.
            String[] delimiters = new String[]{","};
            String delimiter = delimiters[0];
            List parts;
            if(delimiter.length() == 0) {
                List delimiterList = Arrays.asList(delimiters);
                Intrinsics.checkNotNullExpressionValue(delimiterList, "asList(...)");
                DelimitedRanges ranges = new DelimitedRanges(url, new DelimiterMatcher(delimiterList));
                Iterable rangeIterable = SequencesKt.asIterable(ranges);
                ArrayList rangeParts = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(rangeIterable, 10));
                parts = rangeParts;
                DelimitedRangesIterator iterator = new DelimitedRangesIterator(ranges);
                while(iterator.hasNext()) {
                    IntProgression range = iterator.next();
                    rangeParts.add(url.subSequence(range.getFirst(), range.getLast() + 1).toString());
                }
            }
            else {
                // Splits at every comma and keeps empty pieces. For data:image/png;base64,AAAA the
                // parts are data:image/png;base64 and AAAA; for a,b,c they are a, b and c.
                int index = StringsKt.indexOf(url, delimiter, 0, false);
                if(index != -1) {
                    ArrayList splitParts = new ArrayList(10);
                    int start = 0;
                    do {
                        splitParts.add(url.subSequence(start, index).toString());
                        start = delimiter.length() + index;
                        index = StringsKt.indexOf(url, delimiter, start, false);
                    }
                    while(index != -1);
                    splitParts.add(url.subSequence(start, url.length()).toString());
                    parts = splitParts;
                }
                else {
                    // With no comma there is only one part, so parts.get(1) below throws
                    // IndexOutOfBoundsException.
                    parts = Collections.singletonList(url.toString());
                    Intrinsics.checkNotNullExpressionValue(parts, "singletonList(...)");
                }
            }
            // Only the second part is decoded, and any text after a further comma is ignored.
            // Base64.decode throws IllegalArgumentException on malformed input.
            byte[] imageBytes = Base64.decode(((String)parts.get(1)), Base64.DEFAULT);
            // decodeByteArray returns null when the bytes are not a decodable image, and then nothing
            // is saved.
            Bitmap bitmap = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);
            if(bitmap == null) {
                return;
            }
            Intrinsics.checkNotNullExpressionValue(bitmap, "decodeByteArray(...)");
            ContentValues values = new ContentValues();
            // The MediaStore row gets a fixed title and description and is always marked
            // image/png, which matches the PNG written below.
            values.put("title", "qrCode");
            values.put("description", "Image saved from base64");
            values.put("mime_type", "image/png");
            // MediaStore date_added is in seconds, hence the millisecond clock divided by 1000.
            values.put("date_added", Long.valueOf(System.currentTimeMillis() / 1000));
            // insert returns null when the row cannot be created; then nothing is written, but the
            // bitmap size is still logged.
            Uri imageUri = mainActivity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            if(imageUri != null) {
                try {
                    OutputStream outputStream = mainActivity.getContentResolver().openOutputStream(imageUri);
                    if(outputStream != null) {
                        // PNG is lossless, so compress ignores the quality value 100.
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
                    }
                    if(outputStream != null) {
                        outputStream.close();
                    }
                    // Asks the media scanner to index the new image so gallery apps can list it.
                    mainActivity.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", imageUri));
                }
                catch(Exception saveError) {
                    saveError.printStackTrace();
                }
            }
            Log.e("BITMAP", String.valueOf(bitmap.getByteCount()));
            return;
        }
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setMimeType(mimeType);
        // Sends the WebView's user agent so the server sees the same client the page used.
        request.addRequestHeader("User-Agent", userAgent);
        request.setDescription("Start downloading...");
        // The title comes from URLUtil.guessFileName, which draws on the Content-Disposition
        // header and MIME type when the URL path alone does not give a name.
        request.setTitle(URLUtil.guessFileName(url, contentDisposition, mimeType));
        request.allowScanningByMediaScanner();
        // The notification stays after the download finishes.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // From API 29 DownloadManager needs no storage permission, which is never granted on recent
        // versions. Below 29, without permission, it asks with request code 1 and drops this
        // download, so the user must start it again.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.Q && mainActivity.checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
            mainActivity.requestPermissions(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 1);
            return;
        }
        try {
            // The system service runs the download in the background, and enqueue returns at once.
            DownloadManager downloadManager = (DownloadManager)mainActivity.getSystemService(Context.DOWNLOAD_SERVICE);
            if(downloadManager != null) {
                downloadManager.enqueue(request);
                Toast.makeText(mainActivity.getApplicationContext(), "Start downloading...", Toast.LENGTH_SHORT).show();
                return;
            }
            Log.e("DOWNLOADING STATUS", "DownloadManager is now available");
        }
        catch(Exception downloadError) {
            downloadError.printStackTrace();
            Toast.makeText(mainActivity.getApplicationContext(), "Error while downloading", Toast.LENGTH_SHORT).show();
        }
    }
}
