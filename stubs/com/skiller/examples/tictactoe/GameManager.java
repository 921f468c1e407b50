/*
 * getInstance keeps one GameManager in a static field, so its match, turn and last move stay from
 * one test to the next unless instance is reset.
 */
package com.skiller.examples.tictactoe;

/**
 * Stand-in for the online multiplayer service, which is not rebuilt here: one local match of two
 * players on one device, taking turns. handleMyMove keeps the move and ends this player's turn;
 * openMatch hands the match to the player whose turn it is, who is then "my profile".
 */
public class GameManager {

	private static GameManager instance;

	public boolean mMyTurn = true;

	private final Match match = new Match();
	private int me = 0;

	public static GameManager getInstance() {
		if (instance == null) {
			instance = new GameManager();
		}
		return instance;
	}

	/**
	 * Opens the match for the player whose turn it is.
	 */
	public Match openMatch() {
		me = match.turn;
		mMyTurn = true;
		return match;
	}

	public void handleMyMove(String move, int myPoints, int opponentPoints) {
		match.lastMove = move;
		match.turn = 1 - me;
		mMyTurn = false;
	}

	public Player getMyProfile() {
		return match.players[me];
	}

	public Player getOponente(Match match) {
		return match.players[1 - me];
	}

	public String getOponenteName(Match match) {
		return getOponente(match).getName();
	}

	public Player getTurnPlayer() {
		return match.players[match.turn];
	}

	public static class Match {

		private final Player[] players = {new Player("1", "Jogador 1"), new Player("2", "Jogador 2")};
		private String lastMove;
		private int turn = 0;

		/**
		 * The last move made, or null while the match has none.
		 */
		public String getLastMove() {
			return lastMove;
		}
	}

	public static class Player {

		private final String id;
		private final String name;

		Player(String id, String name) {
			this.id = id;
			this.name = name;
		}

		public String getParticipantId() {
			return id;
		}

		public String getName() {
			return name;
		}
	}

}
