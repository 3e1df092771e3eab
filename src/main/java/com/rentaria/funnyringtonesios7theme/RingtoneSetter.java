/*
 * Copies a bundled asset to the same relative path under external storage and records it in the
 * media store. It then makes that file the default ringtone, notification or alarm sound. Each
 * public setter turns on exactly one of the three kind flags before calling apply, and
 * installAsset reads those flags to fill the media row and to choose which default to replace.
 * Outcomes are shown to the user as short toasts.
 */
package com.rentaria.funnyringtonesios7theme;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.provider.MediaStore.Audio.Media;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class RingtoneSetter {

	private Context context;
	/**
	 * Kind flags shared by the setters, installAsset and the handler. All three start false.
	 */
	private boolean notification;
	private boolean ringtone;
	private boolean alarm;

	public RingtoneSetter(Context context) {
		this.context = context;
	}

	

	/**
	 * Copies in 1024-byte chunks until read returns -1. Closing both streams is left to the
	 * caller.
	 */
	private void copyStream(InputStream in, OutputStream out)
			throws IOException {
		byte[] buffer = new byte[1024];
		while (true) {
			int count = in.read(buffer);
			if (count == -1) {
				break;
			}
			out.write(buffer, 0, count);
		}
	}

	/**
	 * Works in two phases. In the file copy, any failure shows the failure toast and stops. In the
	 * media store step, an existing row for the path is updated or a new one inserted, and that
	 * row's URI becomes the default.
	 */
	private void installAsset(String fileName) {
		AssetManager assetManager = context.getAssets();

		try {
			InputStream in = assetManager.open(fileName);
			File file = new File(Environment.getExternalStorageDirectory(), fileName);
			// Creates parent folders for nested paths such as folder/name.ogg. An existing file is
			// overwritten, since FileOutputStream truncates it.
			if (!file.exists()) {
				try
				{
					file.getParentFile().mkdirs();
			        file.createNewFile();
				}
				catch (IOException e)
				{
					  e.printStackTrace();
				}
			}
			OutputStream out = null;
			try {
				out = new FileOutputStream(file);
				copyStream(in, out);
				out.flush();
			} finally {
				// Both streams are closed even when the copy throws; the exception then reaches
				// the outer catch.
				in.close();
				if (out != null)
					out.close();
			}
		} catch (Exception e) {
			Toast.makeText(context, R.string.set_ring_failed,
					Toast.LENGTH_SHORT).show();
			return;
		}

		File file = new File(Environment.getExternalStorageDirectory(), fileName);
		ContentValues values = new ContentValues();
		// The row is keyed by the absolute file path and flagged with only the kind chosen by the
		// setter.
		values.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
		values.put(MediaStore.Audio.Media.IS_RINGTONE, ringtone);
		values.put(MediaStore.Audio.Media.IS_NOTIFICATION, notification);
		values.put(MediaStore.Audio.Media.IS_ALARM, alarm);
		values.put(MediaStore.Audio.Media.IS_MUSIC, false);
		values.put(MediaStore.Audio.Media.MIME_TYPE, "audio/mpeg");
		Uri uri = MediaStore.Audio.Media.getContentUriForPath(file
				.getAbsolutePath());
		Uri newUri;
		Cursor cursor = context.getContentResolver().query(uri,
				new String[] { MediaStore.MediaColumns._ID },
				MediaStore.MediaColumns.DATA + "=?",
				new String[] { file.getAbsolutePath() }, null);
		// A row already recorded for this path is updated in place, so setting the same file again
		// does not add a second row.
		if (cursor != null && cursor.moveToFirst()) {
			newUri = ContentUris.withAppendedId(uri, cursor.getLong(0));
			context.getContentResolver().update(newUri, values, null, null);
		} else {
			newUri = context.getContentResolver().insert(uri, values);
		}
		if (cursor != null)
			cursor.close();
		// A null URI means the insert failed, so no default is changed.
		if (newUri == null) {
			Toast.makeText(context, R.string.set_ring_failed,
					Toast.LENGTH_SHORT).show();
			return;
		}
		if (alarm) {
			RingtoneManager.setActualDefaultRingtoneUri(context,
					RingtoneManager.TYPE_ALARM, newUri);
		}
		if (notification) {
			RingtoneManager.setActualDefaultRingtoneUri(context,
					RingtoneManager.TYPE_NOTIFICATION, newUri);
		}
		if (ringtone) {
			RingtoneManager.setActualDefaultRingtoneUri(context,
					RingtoneManager.TYPE_RINGTONE, newUri);
		}

		Toast.makeText(context, R.string.set_ring_succeed,
				Toast.LENGTH_SHORT).show();
	}

	/**
	 * Calling this on a fresh setter, without one of the three setters, leaves all flags false.
	 * The file is then copied and recorded, but no default is replaced.
	 */
	public void apply(String fileName) {
		installAsset(fileName);
	}

	/**
	 * 设置闹钟
	 * 
	 * @param fileName
	 */
	public void setAlarm(String fileName) {
		ringtone = false;
		notification = false;
		alarm = true;
		apply(fileName);
	}

	/**
	 * 设置通知
	 * 
	 * @param fileName
	 */
	public void setNotification(String fileName) {
		ringtone = false;
		notification = true;
		alarm = false;
		apply(fileName);
	}

	/**
	 * 设置铃声
	 * 
	 * @param fileName
	 */
	public void setRingtone(String fileName) {
		ringtone = true;
		notification = false;
		alarm = false;
		apply(fileName);
	}

	/**
	 * Message codes for the handler: code 2 shows a failure toast, and any other code treats
	 * msg.obj as a file path to register.
	 */
	private final int typeNotification = 2;
	private final int typeRingtone = 1;
	/**
	 * Built with no Looper argument, so it binds to the looper of the thread that creates this
	 * setter, which must have one.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			if (msg.what == typeNotification) {
				Toast.makeText(context, R.string.set_ring_failed,
						Toast.LENGTH_SHORT).show();
			} else {
				// Expects msg.obj to be an absolute path already present in the media store. It
				// only updates an existing row, and reports failure when none matches.
				ContentValues values = new ContentValues();
				String path = (String) msg.obj;
				Uri uri = MediaStore.Audio.Media.getContentUriForPath(path);
				// 查询音乐文件在媒体库是否存在
				Cursor cursor = context.getContentResolver().query(uri, null,
						MediaStore.MediaColumns.DATA + "=?",
						new String[] { path }, null);
				if (cursor.moveToFirst() && cursor.getCount() > 0) {
					// The first column is read as the row id and appended to the table URI to
					// address that row.
					String _id = cursor.getString(0);
					values.put(MediaStore.MediaColumns.DATA, path);
					values.put(Media.IS_RINGTONE, ringtone);
					values.put(Media.IS_NOTIFICATION, notification);
					values.put(Media.IS_ALARM, alarm);
					values.put(Media.IS_MUSIC, false);
					values.put(Media.MIME_TYPE, "audio/mpeg");
					context.getContentResolver().update(uri, values,
							MediaStore.MediaColumns.DATA + "=?",
							new String[] { path });
					Uri newUri = ContentUris.withAppendedId(uri,
							Long.valueOf(_id));
					if (alarm)
						RingtoneManager.setActualDefaultRingtoneUri(context,
								RingtoneManager.TYPE_ALARM, newUri);
					if (notification)
						RingtoneManager.setActualDefaultRingtoneUri(context,
								RingtoneManager.TYPE_NOTIFICATION, newUri);
					if (ringtone)
						RingtoneManager.setActualDefaultRingtoneUri(context,
								RingtoneManager.TYPE_RINGTONE, newUri);
					Toast.makeText(context, R.string.set_ring_succeed,
							Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(context, R.string.set_ring_failed,
							Toast.LENGTH_SHORT).show();
				}
			}
		}
	};
}
