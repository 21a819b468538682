// Stand-in for the in-app updater's DownLoadFileUtils (com.mm.update): hands a file download to the
// system's DownloadManager, into a folder on the external storage, named as the URL names it.
package com.mm.update;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import java.io.File;

public class DownLoadFileUtils {

    public static String customLocalStoragePath(String folderName) {
        File folder = new File(Environment.getExternalStorageDirectory(), folderName);
        folder.mkdirs();
        return folder.getPath();
    }

    public static void downloadFile(Context context, String url, String folderPath, String title, String description) {
        Uri uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(uri)
                .setDestinationUri(Uri.fromFile(new File(folderPath, uri.getLastPathSegment())))
                .setTitle(title)
                .setDescription(description);
        ((DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE)).enqueue(request);
    }
}
