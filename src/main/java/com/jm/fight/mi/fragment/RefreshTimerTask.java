/*
 * Each timer run posts a message with what 0 to the fragment's danmuHandler, and skips it when
 * that handler is null.
 */
package com.jm.fight.mi.fragment;

import android.os.Message;

import java.util.TimerTask;

class RefreshTimerTask extends TimerTask
{
	final BookPageComicFragment fragment;
	
	RefreshTimerTask(BookPageComicFragment fragment) {
		this.fragment=fragment;
	}
	
	@Override
	public void run() {
		// 通知 handler 执行一次刷新
		Message message = Message.obtain();
		message.what = 0;

		if (fragment.danmuHandler != null)
			fragment.danmuHandler.sendMessage(message);
	}
}
