/*
 * Receives broadcasts carrying an integer command type and a JSON command string, and passes type
 * 6 to HomepageDownloader; any other type, or a missing command string, is ignored.
 */
package com.kk.jd.browser2.command;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class CommandReciver extends BroadcastReceiver {
	
	public static String ACTION_NAME = "com.kk.jd.browser2.COMMAND_ACTION";
	
	@Override
	public void onReceive(Context context, Intent intent) {
		// 命令值
		int commandCode = intent.getIntExtra("command_type", -1);
		String cmd = intent.getStringExtra("command");
		if(cmd != null) {
			switch (commandCode) {
				case 6:
					HomepageDownloader.execute(context, cmd);
					break;
		
				default:
					break;
			}
		}
	}

}
