/*
 * Lists the audio files of one asset folder and plays the tapped file on a loop. The title bar's
 * right button installs the last tapped file as a ringtone, notification or alarm. The RingInfo
 * from the intent supplies the folder, the title and the kind. currentPath keeps the selection
 * between the tap and the set action, and player holds the one MediaPlayer in use.
 */
package com.rentaria.funnyringtonesios7theme;

import android.app.Activity;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;

public class RingActivity extends Activity implements View.OnClickListener,
		AdapterView.OnItemClickListener {

	private RingInfo ringInfo;
	private TitleView titleView;
	private ListView oggList;
	private MediaPlayer player;
	private String currentPath;

	private void initViews() {
		titleView = (TitleView) findViewById(R.id.title);
		titleView.showButtons();

		oggList = (ListView) findViewById(R.id.ogg_list);

		titleView.setOnRightListener(this);
	}

	@Override
	public void onClick(View v) {
		// With nothing tapped yet there is no path, so a toast is shown instead of setting
		// anything.
		if (TextUtils.isEmpty(currentPath)) {
			Toast.makeText(getBaseContext(), R.string.k_no_use,
					Toast.LENGTH_SHORT).show();
		} else {
			try {
				// Playback is paused before installing. Errors from a player in a bad state are
				// ignored so that setting still proceeds.
				if (player != null && player.isPlaying()) {
					player.pause();
				}
			} catch (Exception e) {

			}
			RingtoneSetter setter = new RingtoneSetter(RingActivity.this);

			// Kinds 1, 2 and 3 map to ringtone, notification and alarm; any other value does
			// nothing.
			switch (ringInfo.getType()) {
			case 1:
				setter.setRingtone(currentPath);
				break;
			case 2:
				setter.setNotification(currentPath);
				break;
			case 3:
				setter.setAlarm(currentPath);
				break;
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_list);

		// The intent must carry a RingInfo under INTENT_RING, because the title and the folder are
		// read from it right away.
		ringInfo = (RingInfo) getIntent().getSerializableExtra(
				INTENT_RING);
		initViews();
		titleView.setComTitle(ringInfo.getTitle());

		try {
			// If listing the asset folder fails, the list stays without an adapter or a click
			// handler.
			OggListAdapter adapter = new OggListAdapter(this, getAssets().list(
					ringInfo.getFolder()));
			oggList.setAdapter(adapter);
			oggList.setOnItemClickListener(this);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Builds an asset-relative path of the form folder/name. RingtoneSetter later opens this
		// same string as an asset and as a file under external storage.
		currentPath = ringInfo.getFolder() + File.separator
				+ parent.getAdapter().getItem(position);
		playAsset(currentPath);
	}

	/**
	 * Releases any earlier player first so that only one plays at a time. On any failure it
	 * retries once with a fresh player, and a second failure is only printed. openFd works only
	 * for assets stored uncompressed in the package.
	 */
	private void playAsset(String assetFileName) {
		try {
			if (player != null) {
				if (player.isPlaying())
					player.stop();
				player.release();
			}
			player = new MediaPlayer();
			final AssetFileDescriptor afd = getAssets().openFd(assetFileName);
			try {
				player.setDataSource(afd.getFileDescriptor(),
						afd.getStartOffset(), afd.getLength());
			} finally {
				afd.close();
			}
			player.prepare();
			player.setLooping(true);
			player.start();
		} catch (Exception e) {
			try {
				if (player != null)
					player.release();
				player = new MediaPlayer();
				final AssetFileDescriptor afd = getAssets().openFd(
						assetFileName);
				try {
					player.setDataSource(afd.getFileDescriptor(),
							afd.getStartOffset(), afd.getLength());
				} finally {
					afd.close();
				}
				player.prepare();
				player.setLooping(true);
				player.start();
			} catch (IllegalArgumentException e1) {
				e1.printStackTrace();
			} catch (IllegalStateException e1) {
				e1.printStackTrace();
			} catch (IOException e1) {
				e1.printStackTrace();
			}
		}
	}

	public static final String INTENT_RING = "intent_ring";

	@Override
	protected void onPause() {
		super.onPause();
		// Leaving the screen stops and frees the player. onResume repeats this, so sound never
		// carries over a pause.
		if (player != null) {
			player.release();
			player = null;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (player != null) {
			player.release();
			player = null;
		}
	}

}
