/*
 * Stand-in for the UC channel SDK's game parameters (cn.gundam.sdk.shell.open). Not the real SDK:
 * holds the values the game sets for initSdk.
 */
package cn.gundam.sdk.shell.open;

public class ParamInfo {
	private boolean enablePayHistory;
	private boolean enableUserChange;
	private int gameId;
	private UCOrientation orientation;

	public void setEnablePayHistory(boolean enablePayHistory) {
		this.enablePayHistory = enablePayHistory;
	}

	public void setEnableUserChange(boolean enableUserChange) {
		this.enableUserChange = enableUserChange;
	}

	public void setGameId(int gameId) {
		this.gameId = gameId;
	}

	public void setOrientation(UCOrientation orientation) {
		this.orientation = orientation;
	}

	@Override
	public String toString() {
		return "ParamInfo [gameId=" + gameId + ", orientation=" + orientation + ", enablePayHistory=" + enablePayHistory
				+ ", enableUserChange=" + enableUserChange + "]";
	}
}
