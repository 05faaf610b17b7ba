/*
 * Drives MainActivity in Robolectric as the launcher would start it, and checks the screen against
 * the engine's tiles, read back through the board's adapter. Taps go through
 * GridView.performItemClick, so they reach the activity's item listener and play. Results are
 * checked through the latest toast.
 */
package com.velnora;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	private Intent launch;
	private MainActivity activity;
	private GridView board;
	
	@Before
	public void launch() {
		Application app = RuntimeEnvironment.getApplication();
		launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// setup runs create, start and resume, so the first game is already dealt before each
		// test.
		activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
		board = activity.findViewById(R.id.board);
	}
	
	private Tile tile(int position) {
		return (Tile) board.getAdapter().getItem(position);
	}
	
	private void tap(int position) {
		board.performItemClick(null, position, position);
	}
	
	private String cell(int position) {
		// A null convertView makes the adapter build a fresh cell, so the text shows the tile as
		// it is now.
		return ((TextView) board.getAdapter().getView(position, null, board)).getText().toString();
	}
	
	private String text(int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}
	
	/** First position with a bomb, or else of a tile with bombs around. */
	private int find(boolean bomb) {
		// The loop has no bound. With 10 bombs on the board both kinds of tile exist, since
		// otherwise getItem would fail past position 63.
		for(int i = 0; ; i++)
			if(bomb ? tile(i).hasBomb() : !tile(i).hasBomb() && tile(i).getNeighbourBombSize() > 0)
				return i;
	}
	
	@Test
	public void launcherStartsANewGameWithTheBannerAd() {
		assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
		// The layout must give the grid 8 columns, so that the 64 tiles form the engine's 8 by 8
		// rows.
		assertEquals(8, board.getNumColumns());
		assertEquals(64, board.getAdapter().getCount());
		int bombs = 0;
		for(int i = 0; i < 64; i++) {
			assertEquals(Tile.Status.Normal, tile(i).getStatus());
			assertEquals(activity.getString(R.string.tile_closed), cell(i));
			bombs += tile(i).hasBomb() ? 1 : 0;
		}
		assertEquals(10, bombs);
		assertEquals("Flags: 0 / 10", text(R.id.flags));
		assertEquals("Bomb", text(R.id.mode));
		assertTrue(activity.findViewById(R.id.ad_view) instanceof AdView);
	}
	
	@Test
	public void tapOpensATileAndABombLoses() {
		int numbered = find(false);
		tap(numbered);
		assertEquals(Tile.Status.Opened, tile(numbered).getStatus());
		assertEquals(tile(numbered).getNeighbourBombSize().toString(), cell(numbered));
		// Opening a numbered tile ends nothing, so no toast has been shown yet.
		assertEquals(null, ShadowToast.getTextOfLatestToast());
		
		int bomb = find(true);
		tap(bomb);
		assertEquals(activity.getString(R.string.tile_bomb), cell(bomb));
		assertEquals(activity.getString(R.string.lost), ShadowToast.getTextOfLatestToast());
	}
	
	@Test
	public void flagModeFlagsAndUnflagsWithTheCounterAndLeavesOpenedTiles() {
		int opened = find(false);
		// The tile is opened in Bomb mode first, so the later tap can show that Flag mode leaves
		// opened tiles alone.
		tap(opened);
		activity.findViewById(R.id.mode).performClick();
		assertEquals("Flag", text(R.id.mode));
		
		int closed = find(true);
		tap(closed);
		assertEquals(Tile.Status.Flag, tile(closed).getStatus());
		assertEquals(activity.getString(R.string.tile_flag), cell(closed));
		assertEquals("Flags: 1 / 10", text(R.id.flags));
		
		tap(opened);
		assertEquals(Tile.Status.Opened, tile(opened).getStatus());
		assertEquals("Flags: 1 / 10", text(R.id.flags));
		
		tap(closed);
		assertEquals(Tile.Status.Normal, tile(closed).getStatus());
		assertEquals("Flags: 0 / 10", text(R.id.flags));
	}
	
	@Test
	public void flaggingEveryBombAndOpeningTheRestWinsAndNewGameRestarts() {
		// Flag mode is used for the bombs, then Bomb mode for the rest. After that no tile is
		// Normal and none is an opened bomb.
		activity.findViewById(R.id.mode).performClick();
		for(int i = 0; i < 64; i++)
			if(tile(i).hasBomb())
				tap(i);
		activity.findViewById(R.id.mode).performClick();
		for(int i = 0; i < 64; i++)
			if(!tile(i).hasBomb())
				tap(i);
		assertEquals(activity.getString(R.string.win), ShadowToast.getTextOfLatestToast());
		
		// New game must reset every tile and the flag counter.
		activity.findViewById(R.id.new_game).performClick();
		for(int i = 0; i < 64; i++)
			assertEquals(Tile.Status.Normal, tile(i).getStatus());
		assertEquals("Flags: 0 / 10", text(R.id.flags));
	}
	
	@Test
	public void cheatMenuItemWins() {
		shadowOf(activity).clickMenuItem(R.id.cheat);
		for(int i = 0; i < 64; i++)
			assertEquals(tile(i).hasBomb() ? Tile.Status.Flag : Tile.Status.Opened, tile(i).getStatus());
		assertEquals(activity.getString(R.string.win), ShadowToast.getTextOfLatestToast());
	}
}
