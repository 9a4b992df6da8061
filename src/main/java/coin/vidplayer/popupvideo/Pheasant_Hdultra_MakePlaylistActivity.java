/*
 * Dialog-style screen that asks for a playlist name. The window fills the width and wraps its
 * height, and the keyboard opens after a 200 ms delay. A non-empty name is returned as
 * "EXTRA_ALBUM_TITLE" with RESULT_OK; cancel finishes without setting a result, and an empty field
 * shows a toast and keeps the screen open.
 */
package coin.vidplayer.popupvideo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

public class Pheasant_Hdultra_MakePlaylistActivity
		extends Activity
{
	private TextView promptView;
	private Button createButton;
	private EditText playlistInput;

	@Override
	public void onCreate(final Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Volume keys adjust the music stream while this screen is in front.
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		// Must come before setContentView; requesting a window feature after content is set
		// throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.phonix_activity_make_playlist);

		// Applied after setContentView so the dialog-style window spans the screen width instead
		// of wrapping its content.
		getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

		promptView = (TextView) findViewById(R.id.prompt);
		playlistInput = (EditText) findViewById(R.id.playlist);
		final Runnable openKeyboard = new Runnable()
		{
			@Override
			public void run()
			{
				final InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				inputMethodManager.showSoftInput(playlistInput, 0);
			}
		};
		// The delay gives the window time to take focus; asking for the keyboard before that can
		// have no effect.
		playlistInput.postDelayed(openKeyboard, 200);
		createButton = (Button) findViewById(R.id.create);
		createButton.setOnClickListener(this.createClickListener);
		findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(final View v)
			{
				finish();
			}
		});
		// The prompt format is filled with an empty string, so no name appears in it.
		promptView.setText(String.format(getString(R.string.create_playlist), ""));
	}

	/**
	 * Field initializers run before onCreate, so this listener already exists when onCreate
	 * attaches it to the create button.
	 */
	private final View.OnClickListener createClickListener = new View.OnClickListener()
	{
		@Override
		public void onClick(final View v)
		{
			final String name = playlistInput.getText().toString();
			// Only the length is checked, so a name of spaces alone is accepted and returned
			// unchanged.
			if (name != null && name.length() > 0)
			{
				setResult(RESULT_OK, new Intent().putExtra("EXTRA_ALBUM_TITLE", name));
				finish();
			} else
			{
				Toast.makeText(Pheasant_Hdultra_MakePlaylistActivity.this, R.string.empty_field, Toast.LENGTH_LONG).show();
			}
		}
	};

}
