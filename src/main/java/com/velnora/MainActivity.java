/*
 * Builds the game screen and ties every control to one GameEngine. Board taps go to play, the New
 * game and mode buttons call the engine directly, and the Cheat item calls cheat. After each
 * change the activity calls showBoard, which rewrites the mode and flag labels and tells the
 * adapter to redraw. After taps and cheat it also calls tellResult to toast a win or loss. The
 * adapter reads tiles from the list engine.getTiles() gave it at construction, so all drawing
 * comes from the engine's tile objects.
 */
package com.velnora;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

/**
 * The game screen: the board of GameEngine as a grid, a New game button, a mode button, the flag
 * counter, a Cheat menu item and the banner ad.
 */
public class MainActivity extends Activity {
	private final GameEngine engine = new GameEngine();
	private Button modeButton;
	private TextView flagText;
	private ArrayAdapter<Tile> tileAdapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		
		modeButton = findViewById(R.id.mode);
		flagText = findViewById(R.id.flags);
		tileAdapter = new TileAdapter();
		GridView board = findViewById(R.id.board);
		board.setAdapter(tileAdapter);
		
		board.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				play(position);
			}
		});
		findViewById(R.id.new_game).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				engine.newGame();
				showBoard();
			}
		});
		modeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				engine.toggleMode();
				showBoard();
			}
		});
		
		AdView adView = findViewById(R.id.ad_view);
		adView.setAdUnitId(information.admob_banner_id);
		adView.setAdListener(new ToastAdListener(this));
		adView.loadAd(new AdRequest.Builder().build());
		
		// The first game starts only after the fields and the adapter are set, because showBoard
		// writes to modeButton, flagText and tileAdapter and would throw NullPointerException
		// before them.
		engine.newGame();
		showBoard();
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Items other than Cheat go to Activity's own handling.
		if(item.getItemId() != R.id.cheat)
			return super.onOptionsItemSelected(item);
		engine.cheat();
		showBoard();
		tellResult();
		return true;
	}
	
	/**
	 * Bomb mode opens the tile; Flag mode flags a Normal tile or unflags a flagged one.
	 */
	private void play(int position) {
		if(engine.getMode() == GameEngine.Mode.Bomb) {
			engine.openAllTilesIfPossible(position);
		}
		else {
			Tile tile = engine.getTiles().get(position);
			// Flag mode changes only Normal and Flag tiles, so an opened tile is left as it is.
			// The engine's flag count moves by one only when a tile actually changes.
			if(tile.getStatus() == Tile.Status.Normal) {
				tile.setStatus(Tile.Status.Flag);
				engine.incFlag();
			}
			else if(tile.getStatus() == Tile.Status.Flag) {
				tile.setStatus(Tile.Status.Normal);
				engine.decFlag();
			}
		}
		showBoard();
		tellResult();
	}
	
	private void showBoard() {
		modeButton.setText(engine.getMode().name());
		// Placed flags over the bomb total, shown as Flags: 1 / 10 after one flag on the 10-bomb
		// board.
		flagText.setText(getString(R.string.flags, engine.getFlag(), engine.getBombSize()));
		tileAdapter.notifyDataSetChanged();
	}
	
	private void tellResult() {
		GameEngine.Result result = engine.getResult();
		// None means the game goes on, so there is no toast; any other result is shown as a win or
		// a loss.
		if(result != GameEngine.Result.None)
			Toast.makeText(this, result == GameEngine.Result.Win ? R.string.win : R.string.lost, Toast.LENGTH_SHORT).show();
	}
	
	/**
	 * One cell a tile, in the engine's row-major order: closed, flagged, opened bomb or opened with
	 * its neighbour count (blank for 0).
	 */
	private class TileAdapter extends ArrayAdapter<Tile> {
		TileAdapter() {
			super(MainActivity.this, 0, engine.getTiles());
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// GridView hands back earlier cells as convertView, so every branch sets the text and
			// both colours to wipe what the cell showed before.
			TextView cell = (TextView) convertView;
			if(cell == null) {
				cell = new TextView(getContext());
				cell.setGravity(Gravity.CENTER);
				// 36 dp in pixels: at density 2.0 the cell is at least 72 px high.
				cell.setMinHeight((int) (36 * getContext().getResources().getDisplayMetrics().density));
			}
			Tile tile = getItem(position);
			if(tile.getStatus() == Tile.Status.Normal)
				show(cell, getString(R.string.tile_closed), Color.rgb(0x45, 0x5A, 0x64), Color.WHITE);
			else if(tile.getStatus() == Tile.Status.Flag)
				show(cell, getString(R.string.tile_flag), Color.rgb(0xFF, 0xC1, 0x07), Color.BLACK);
			else if(tile.hasBomb())
				show(cell, getString(R.string.tile_bomb), Color.rgb(0xD3, 0x2F, 0x2F), Color.WHITE);
			else
				show(cell, tile.getNeighbourBombSize() == 0 ? "" : tile.getNeighbourBombSize().toString(), Color.rgb(0xEE, 0xEE, 0xEE), Color.BLACK);
			return cell;
		}
		
		private void show(TextView cell, String text, int background, int textColor) {
			cell.setText(text);
			cell.setBackgroundColor(background);
			cell.setTextColor(textColor);
		}
	}
}
