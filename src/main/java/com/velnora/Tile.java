/*
 * Holds one board cell: whether it hides a bomb, how many adjacent cells do, and whether it is
 * untouched, flagged or opened. Every field starts cleared, and the setters overwrite it with no
 * checks.
 */
package com.velnora;

public class Tile {
	public enum Status {
		Normal,
		Flag,
		Opened
	};
	private Status status = Status.Normal;
	private int neighbourBombSize = 0;
	private boolean bomb = false;
	
	public void setStatus(Status status) {
		this.status = status;
	}
	
	public void setNeighbourBombSize(int neighbourBombSize) {
		this.neighbourBombSize = neighbourBombSize;
	}
	
	public Status getStatus() {
		return this.status;
	}
	
	public Integer getNeighbourBombSize() {
		return this.neighbourBombSize;
	}
	
	public boolean hasBomb() {
		return bomb;
	}
	
	public void setBomb(boolean bomb) {
		this.bomb = bomb;
	}

}
