/*
 * A mutable value pairing a background resource id with a lock flag, plus a letter index from the
 * three-argument constructor.
 */
package models;

public class SelectLetterObj {

	 int bgId,letterIndex;
	 boolean isLocked=false;
	public SelectLetterObj(int bgId,int letterIndex,boolean isLocked)
	{
		this.bgId=bgId;
		this.letterIndex=letterIndex;
		this.isLocked=isLocked;
	}
	/**
	 * letterIndex keeps its default of 0 here, so getLetterIndex cannot tell this case from a real
	 * index 0.
	 */
	public SelectLetterObj(int bgId,boolean isLocked)
	{
		this.bgId=bgId;
		this.isLocked=isLocked;
	}
	public int getBgId() {
		return bgId;
	}
	public void setBgId(int bgId) {
		this.bgId = bgId;
	}
	public boolean isLocked() {
		return isLocked;
	}
	public void setLocked(boolean isLocked) {
		this.isLocked = isLocked;
	}
	public int getLetterIndex() {
		return letterIndex;
	}
	public void setLetterIndex(int letterIndex) {
		this.letterIndex = letterIndex;
	}
}
