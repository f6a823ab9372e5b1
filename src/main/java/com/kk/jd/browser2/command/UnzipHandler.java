/*
 * Handles messages from the homepage download task. On message code 2 it unzips the file at
 * HomepageDownloader's shared filePath into the homepage directory and records the new version.
 */
package com.kk.jd.browser2.command;

import android.os.Handler;
import android.os.Message;

import com.kk.jd.browser2.utils.ActionLogger;
import com.kk.jd.browser2.utils.AppUtils;
import com.kk.jd.browser2.utils.Logger;
import com.kk.jd.browser2.utils.PathUtils;
import com.kk.jd.browser2.utils.ZipUtils;

final class UnzipHandler extends Handler {
	
	@Override
	public final void handleMessage(Message msg) {
		if(msg.what == 2) {
			try {
				ActionLogger.log(HomepageDownloader.context, "down_homepage_success",
					HomepageDownloader.downloadUrl);
				Logger.debug("Command6 download ok unzip filePath=" +
					HomepageDownloader.filePath + " to" + PathUtils.getHomepageDir(HomepageDownloader.context));
				ZipUtils.unzip(HomepageDownloader.filePath, PathUtils.getHomepageDir(HomepageDownloader.context));
				// The version is saved only after unzip returns. If unzip throws, the old version
				// stays stored, so a later command with the same version downloads again.
				AppUtils.saveHomepageVersion(HomepageDownloader.context, HomepageDownloader.version);
				ActionLogger.log(HomepageDownloader.context, "down_homepage_unzip_success",
					HomepageDownloader.downloadUrl);
			} catch(Exception e) {
				e.printStackTrace();
				return;
			}
		}
	}

}
