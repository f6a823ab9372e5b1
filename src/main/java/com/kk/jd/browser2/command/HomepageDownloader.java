/*
 * Parses a JSON command into static fields. When the command's version differs from the stored
 * homepage version, it either saves a list of URLs or starts a homepage zip download. The static
 * context, version, downloadUrl and filePath are read later by UnzipHandler when the download
 * reports success. Each execute call replaces that shared state. The ask step is saved for every
 * command that parses, even when the version matches.
 */
package com.kk.jd.browser2.command;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.kk.jd.browser2.download.provider.HomepageDownloadTask;
import com.kk.jd.browser2.utils.ActionLogger;
import com.kk.jd.browser2.utils.AppUtils;
import com.kk.jd.browser2.utils.Logger;
import com.kk.jd.browser2.utils.FileUtils;

import org.json.JSONException;
import org.json.JSONObject;

public final class HomepageDownloader {
	private static JSONObject params = null;
	
	// ask_step
	private static String askStep;
	// version
	static String version;
	// downUrl
	static String downloadUrl;
	// flag
	private static int flag = 0;
	
	static Context context;
	
	static String filePath;
	
	private static Handler unzipHandler = new UnzipHandler();
	
	public static void execute(Context context, String cmd) {
		HomepageDownloader.context = context;
		try {
			params = new JSONObject(cmd);
		} catch (JSONException e) {
			e.printStackTrace();
			params = null;
		}
		if(params != null) {
			// When ask_step is absent, the default "000100" is saved instead.
			askStep = params.optString("ask_step", "000100");
			version = params.optString("version");
			downloadUrl = params.optString("down_url", null);
			// 0 and 1 download the homepage zip, 2 stores the split urls
			flag = params.optInt("flag");
			
			filePath = FileUtils.getFilePath(downloadUrl);
			
			AppUtils.saveAskStep(context, askStep);
			
			Logger.debug("Command6 hpv=" + version);
			
			// optString never returns null here, so equals cannot throw. Only a version that
			// differs from the stored one leads to any action.
			if(!version.equals(AppUtils.getHomepageVersion(context))) {
				if(flag == 2) {
					// With flag 2, down_url holds several URLs joined by '|'. For example, "a|b"
					// splits into two entries, which are saved with a count of 2.
					String [] abUrls = downloadUrl.split("\\|");
					AppUtils.saveUrls(context, abUrls, abUrls.length);
				} else if(flag == 0) {
					filePath = FileUtils.getFilePath(downloadUrl);
					// Flags 0 and 1 differ only in the update flag saved before the download
					// starts.
					AppUtils.saveUpdateFlag(context, 0);
					startDownload(downloadUrl);
				} else if(flag == 1) {
					filePath = FileUtils.getFilePath(downloadUrl);
					AppUtils.saveUpdateFlag(context, 1);
					startDownload(downloadUrl);
				}
			}
		}
	}
	
	private static void startDownload(String downloadUrl) {
		
		try {
			// A null or empty URL returns before anything is logged or downloaded.
			if (TextUtils.isEmpty(downloadUrl)) {
				return;
			} else {
				ActionLogger.log(context, "down_homepage_begin", downloadUrl);
				HomepageDownloadTask downloadTask = new HomepageDownloadTask(context, unzipHandler);
				
				Boolean isNeedCopyToSd = true;
				
				if (isNeedCopyToSd) {
					downloadTask.download(downloadUrl);
				}

			}
		} catch (Exception e) {
			// Any exception thrown while creating or starting the task is swallowed without
			// logging.
			return;
		}
	}

}
