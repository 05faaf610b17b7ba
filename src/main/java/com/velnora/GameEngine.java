/*
 * Runs the rules of an 8 by 8 minesweeper board stored as one flat list of 64 tiles in row-major
 * order. newGame must run first: it rebuilds the list, places ten bombs on distinct random cells
 * and stores each tile's count of bombed neighbours. Moves then go through openAllTilesIfPossible,
 * and getResult scans the whole list to report a win or a loss. The mode toggle and flag counter
 * are stored here, but no rule in this class reads them.
 */
package com.velnora;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

public class GameEngine {
	private static final int COL_SIZE = 8;
	private static final int ROW_SIZE = 8;
	private static final int BOMB_SIZE = 10;
	private final List<Tile> tiles = new ArrayList<>();
	private final Random random = new Random();
	
	public enum Mode {
		Bomb,
		Flag
	};
	public enum Result {
		None,
		Win,
		Lost
	};
	
	private Mode mode = Mode.Bomb;
	private int flag = 0;
	
	public void newGame() {
		tiles.clear();
		flag = 0;
		
		// Pool of cells still free of bombs; removing each pick keeps the ten bombs on distinct
		// cells.
		List<Integer> tileIndices = new ArrayList<>();
		
		int i;
		for(i = 0; i < ROW_SIZE * COL_SIZE; i++) {
			tiles.add(new Tile());
			tileIndices.add(i);
		}
		
		// Distribute bomb to the tiles
		assert BOMB_SIZE <= tileIndices.size();
		for(i = 0; i < BOMB_SIZE; i++) {
			// The pool shrinks by one per draw, so there are 64 choices for the first bomb and 55
			// for the tenth.
			int bombIndex = random.nextInt(tileIndices.size());
			tiles.get(tileIndices.get(bombIndex)).setBomb(true);
			tileIndices.remove(bombIndex);
		}
		
		// Calculate the surrounding bombs for each tile
		for(int row = 0; row < ROW_SIZE; row++) {
			for(int col = 0; col <COL_SIZE; col++) {
				// Each of the eight checks below is bounds-guarded, so a corner such as (0,0)
				// looks at three cells and an edge cell at five.
				int neighbourBombSize = 0;
				
				if(row - 1 >= 0 && col - 1 >= 0 && getTile(row - 1, col - 1).hasBomb())
					neighbourBombSize++;
				if(row - 1 >= 0 && getTile(row - 1, col).hasBomb())
					neighbourBombSize++;
				if(row - 1 >= 0 && col + 1 < COL_SIZE && getTile(row - 1, col + 1).hasBomb())
					neighbourBombSize++;
				if(col - 1 >= 0 && getTile(row, col - 1).hasBomb())
					neighbourBombSize++;
				if(col + 1 < COL_SIZE && getTile(row, col + 1).hasBomb())
					neighbourBombSize++;
				if(row + 1 < ROW_SIZE && col - 1 >= 0 && getTile(row + 1, col - 1).hasBomb())
					neighbourBombSize++;
				if(row + 1 < ROW_SIZE && getTile(row + 1, col).hasBomb())
					neighbourBombSize++;
				if(row + 1 < ROW_SIZE && col + 1 < COL_SIZE && getTile(row + 1, col + 1).hasBomb())
					neighbourBombSize++;
				
				getTile(row, col).setNeighbourBombSize(neighbourBombSize);
			}
		}
	}
	
	public void toggleMode() {
		mode = (mode == Mode.Bomb) ? Mode.Flag : Mode.Bomb;
	}
	
	public Mode getMode() {
		return mode;
	}
	
	/**
	 * Recursive flood fill that returns on out-of-range or non-Normal tiles, so flagged tiles stay
	 * closed and each tile opens at most once, which ends the recursion.
	 */
	public void openAllTilesIfPossible(int position) {
		if(position < 0 || position >= tiles.size())
			return;
		
		Tile tile = tiles.get(position);
		if(tile.getStatus() != Tile.Status.Normal)
			return;
		
		tile.setStatus(Tile.Status.Opened);
		
		int row = position / ROW_SIZE;
		int col = position % COL_SIZE;
		
		// Only a bomb-free tile with zero bombed neighbours spreads; numbered or bombed tiles open
		// and stop.
		if(!tile.hasBomb() && tile.getNeighbourBombSize() == 0){
			if(row - 1 >= 0 && col - 1 >= 0) {
				int index = (row - 1) * ROW_SIZE + (col - 1);
				openAllTilesIfPossible(index);
			}
			if(row - 1 >= 0) {
				int index = (row - 1) * ROW_SIZE + col;
				openAllTilesIfPossible(index);
			}
			if(row - 1 >= 0 && col + 1 < COL_SIZE) {
				int index = (row - 1) * ROW_SIZE + (col + 1);
				openAllTilesIfPossible(index);
			}
			if(col - 1 >= 0) {
				int index = row * ROW_SIZE + (col - 1);
				openAllTilesIfPossible(index);
			}
			if(col + 1 < COL_SIZE) {
				int index = row * ROW_SIZE + (col + 1);
				openAllTilesIfPossible(index);
			}
			if(row + 1 < ROW_SIZE && col - 1 >= 0) {
				int index = (row + 1) * ROW_SIZE + (col - 1);
				openAllTilesIfPossible(index);
			}
			if(row + 1 < ROW_SIZE) {
				int index = (row + 1) * ROW_SIZE + col;
				openAllTilesIfPossible(index);
			}
			if(row + 1 < ROW_SIZE && col + 1 < COL_SIZE) {
				int index = (row + 1) * ROW_SIZE + (col + 1);
				openAllTilesIfPossible(index);
			}
		}		
	}

	public Tile getTile(int row, int col) {
		// Row and column must each stay within 0 to 7; the list only rejects totals outside 0 to
		// 63, so (0, 9) lands on (1, 1).
		int index = row * ROW_SIZE + col;
		return tiles.get(index);
	}
	
	public List<Tile> getTiles() {
		return Collections.unmodifiableList(tiles);
	}
	
	public void incFlag() {
		flag++;
	}
	
	public void decFlag() {
		flag--;
	}
	
	public int getFlag() {
		return flag;
	}
	
	public int getBombSize() {
		return BOMB_SIZE;
	}
	
	/**
	 * Any opened bomb returns Lost at once; otherwise Win needs no Normal tile left, and flagged
	 * tiles count as settled whether or not they hide a bomb.
	 */
	public Result getResult() {
		boolean isAllOpenOrFlag = true;
		
		for(Tile tile : tiles) {
			Tile.Status status = tile.getStatus();
			if(status == Tile.Status.Opened) {
				if(tile.hasBomb()) {
					return Result.Lost;
				}
			}
			else if(status == Tile.Status.Normal) {
				isAllOpenOrFlag = false;
			}
		}
		
		return isAllOpenOrFlag ? Result.Win : Result.None;
	}
	
	/**
	 * Cheat function which marks bombs with flag and good tiles with opened status
	 */
	public void cheat() {
		// Every tile ends as Flag or Opened with no bomb opened, so getResult then reports Win.
		for(Tile tile : tiles) {
			if(tile.hasBomb())
				tile.setStatus(Tile.Status.Flag);
			else
				tile.setStatus(Tile.Status.Opened);
		}
	}
}
