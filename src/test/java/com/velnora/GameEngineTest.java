/*
 * Unit tests of GameEngine on its 8 by 8 board with 10 bombs. They check that the bomb counts
 * match the placed bombs, that opening a zero tile spreads only across its empty region, and that
 * the result follows the tile statuses.
 */
package com.velnora;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class GameEngineTest {
	private final GameEngine engine = new GameEngine();
	
	/**
	 * Positions are row-major, so position 9 is row 1, column 1 with eight neighbours, while
	 * corner 0 keeps only three after the bounds check.
	 */
	private List<Tile> neighbours(int position) {
		List<Tile> around = new ArrayList<>();
		for(int r = position / 8 - 1; r <= position / 8 + 1; r++)
			for(int c = position % 8 - 1; c <= position % 8 + 1; c++)
				if(r >= 0 && r < 8 && c >= 0 && c < 8 && r * 8 + c != position)
					around.add(engine.getTile(r, c));
		return around;
	}
	
	private Tile tile(int position) {
		return engine.getTiles().get(position);
	}
	
	@Test
	public void newGamePlacesTenBombsAndCountsThemAroundEachTile() {
		// Repeats over fifty new games, so more than one layout is checked if placement varies.
		for(int game = 0; game < 50; game++) {
			engine.newGame();
			int bombs = 0;
			for(int i = 0; i < 64; i++) {
				int around = 0;
				for(Tile neighbour : neighbours(i))
					around += neighbour.hasBomb() ? 1 : 0;
				assertEquals(around, (int) tile(i).getNeighbourBombSize());
				bombs += tile(i).hasBomb() ? 1 : 0;
			}
			assertEquals(10, bombs);
		}
	}
	
	@Test
	public void openOnZeroOpensItsRegionUpToTheNumberedBorderSkippingFlagsAndOffBoard() {
		// New games are drawn until one has a safe tile with no bombs around it, which the flood
		// needs as its start.
		int start = -1;
		while(start < 0) {
			engine.newGame();
			for(int i = 0; i < 64 && start < 0; i++)
				if(!tile(i).hasBomb() && tile(i).getNeighbourBombSize() == 0)
					start = i;
		}
		// Positions off the board must be ignored without throwing.
		engine.openAllTilesIfPossible(-1);
		engine.openAllTilesIfPossible(64);
		Tile flagged = neighbours(start).get(0);
		flagged.setStatus(Tile.Status.Flag);
		
		engine.openAllTilesIfPossible(start);
		
		assertEquals(Tile.Status.Flag, flagged.getStatus());
		for(int i = 0; i < 64; i++) {
			if(tile(i).getStatus() != Tile.Status.Opened)
				continue;
			assertFalse(tile(i).hasBomb());
			// An opened tile must be the start or touch an opened zero, so the flood never went
			// past the first numbered tile.
			boolean besideOpenedZero = i == start;
			for(Tile neighbour : neighbours(i)) {
				if(tile(i).getNeighbourBombSize() == 0 && neighbour != flagged)
					assertEquals(Tile.Status.Opened, neighbour.getStatus());
				besideOpenedZero |= neighbour.getStatus() == Tile.Status.Opened && neighbour.getNeighbourBombSize() == 0;
			}
			assertTrue(besideOpenedZero);
		}
	}
	
	@Test
	public void resultIsLostOnAnOpenedBombWinWhenNoTileIsNormalElseNone() {
		engine.newGame();
		assertEquals(GameEngine.Result.None, engine.getResult());
		
		// Every tile flagged, bombs or not: none is Normal.
		for(Tile tile : engine.getTiles())
			tile.setStatus(Tile.Status.Flag);
		assertEquals(GameEngine.Result.Win, engine.getResult());
		
		for(Tile tile : engine.getTiles())
			if(tile.hasBomb())
				tile.setStatus(Tile.Status.Opened);
		assertEquals(GameEngine.Result.Lost, engine.getResult());
		
		engine.newGame();
		engine.cheat();
		assertEquals(GameEngine.Result.Win, engine.getResult());
	}
}
