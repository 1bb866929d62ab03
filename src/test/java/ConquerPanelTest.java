/*
 * Drives a ConquerPanel through its own buttons and checks the results: buying units, selecting
 * and moving them, attacking, ending turns, saving, resetting and winning. Small helpers find each
 * part by its BorderLayout region and child index, so they fail if the panel's layout order
 * changes. The fixed indices are 1 for the gold label and 3 for the store, and 0, 1 and 2 in the
 * south bar for end turn, reset and save. Dialog steps are checked by the HeadlessException they
 * throw when no screen is present.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.HeadlessException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JLabel;

import org.junit.Test;

/**
 * Plays the game's jobs through a ConquerPanel, pressing its buttons as a player would.
 */
public class ConquerPanelTest {

	/**
	 * JUnit builds a new instance for each test, so every test starts from a fresh game with 5
	 * gold for West and 3 for East.
	 */
	private final ConquerPanel panel = new ConquerPanel();

	private Component part(String where) {
		return ((BorderLayout) panel.getLayout()).getLayoutComponent(where);
	}

	private Board board() {
		return (Board) part(BorderLayout.CENTER);
	}

	private Tile tile(int row, int column) {
		return board().getTiles()[row][column];
	}

	private String gold(String side) {
		return ((JLabel) ((Container) part(side)).getComponent(1)).getText();
	}

	private StoreItem item(String side, int index) {
		Container store = (Container) ((Container) part(side)).getComponent(3);
		return (StoreItem) store.getComponent(index);
	}

	private void press(int control) {
		((AbstractButton) ((Container) part(BorderLayout.SOUTH)).getComponent(control)).doClick();
	}

	// puts a unit of the given tribe on a square, for places a player would take many turns to reach
	private Tile place(int row, int column, Tile.Type type, int tribe) {
		// Type and tribe are set before setup and update, so the tile is prepared and redrawn as
		// that unit.
		Tile tile = tile(row, column);
		tile.setType(type);
		tile.setTribe(tribe);
		tile.setup();
		tile.update();
		return tile;
	}

	private void move(int row, int column, int toRow, int toColumn) {
		// A move takes two presses, first selecting the unit and then choosing its target.
		tile(row, column).doClick();
		tile(toRow, toColumn).doClick();
	}

	@Test
	public void buyingSpawnsTheUnitBesideTheCapitalAndTakesItsCost() {
		item(BorderLayout.WEST, 0).doClick();
		assertEquals(Tile.Type.Miner, tile(0, 1).getType());
		assertEquals(1, tile(0, 1).getTribe());
		// West starts with 5 gold, so 3 left means the Miner costs 2.
		assertEquals("Gold: 3", gold(BorderLayout.WEST));
	}

	@Test
	public void saveWritesTurnGoldAndBoard() throws Exception {
		item(BorderLayout.WEST, 0).doClick();
		// Ending the turn before saving makes the save record the second player's turn.
		press(0);
		// the saved message dialog, which a headless run cannot show
		assertThrows(HeadlessException.class, () -> press(2));
		// The save is a file in the working directory, shared by every run.
		List<String> lines = Files.readAllLines(Path.of("conquer.sav"));
		assertEquals("Turn: Phentian", lines.get(0));
		assertEquals("Calopian Gold: 3", lines.get(1));
		assertEquals("Phentian Gold: 5", lines.get(2));
		assertEquals("Miner 1 2", lines.get(3).split("\t")[1]);
	}

	@Test
	public void selectingMarksReachAndEnemiesAndPressingAgainUnselects() {
		item(BorderLayout.WEST, 1).doClick();
		Tile enemy = place(1, 1, Tile.Type.Swordsman, 2);
		Tile swordsman = tile(0, 1);
		swordsman.doClick();
		assertTrue(swordsman.getPressed());
		// (1,2) is reachable, but (0,2) beside the unit is not, and (2,2) stays disabled.
		assertTrue(tile(1, 2).isReachable() && tile(1, 2).isEnabled());
		assertFalse(tile(0, 2).isReachable());
		assertFalse(tile(2, 2).isEnabled());
		assertTrue(enemy.isAttackable() && enemy.isEnabled());
		swordsman.doClick();
		assertFalse(swordsman.getPressed());
		assertFalse(enemy.isAttackable() || tile(1, 2).isEnabled());
	}

	@Test
	public void minerTakesGoldAndLeavesItBehind() {
		item(BorderLayout.WEST, 0).doClick();
		// At 1 health the miner can be seen to keep its health as it changes type.
		tile(0, 1).takeHealth(1);
		move(0, 1, 0, 2);
		assertEquals(Tile.Type.GoldMiner, tile(0, 2).getType());
		assertEquals(1, tile(0, 2).getHealth());
		assertEquals(Tile.Type.Blank, tile(0, 1).getType());
		// Two end-turn presses hand the turn to the other side and back.
		press(0);
		press(0);
		move(0, 2, 0, 3);
		assertEquals(Tile.Type.Miner, tile(0, 3).getType());
		assertEquals(1, tile(0, 3).getTribe());
		assertEquals(1, tile(0, 3).getHealth());
		assertEquals(Tile.Type.Gold, tile(0, 2).getType());
	}

	@Test
	public void attackTakesPowerAndKilledUnitsLeaveTheirSquare() {
		item(BorderLayout.WEST, 1).doClick();
		place(1, 1, Tile.Type.Swordsman, 2);
		place(1, 2, Tile.Type.GoldMiner, 2);
		move(0, 1, 1, 1);
		// One hit leaves the enemy Swordsman at 1 health, and the attacker is disabled for the
		// rest of the turn.
		assertEquals(1, tile(1, 1).getHealth());
		assertFalse(tile(0, 1).isEnabled());
		press(0);
		press(0);
		move(0, 1, 1, 1);
		assertEquals(Tile.Type.Blank, tile(1, 1).getType());
		press(0);
		press(0);
		move(0, 1, 1, 2);
		// A killed GoldMiner leaves Gold on its square, not Blank.
		assertEquals(Tile.Type.Gold, tile(1, 2).getType());
	}

	@Test
	public void endTurnPaysIncomeAndHandsOverStoreAndUnits() {
		item(BorderLayout.WEST, 0).doClick();
		move(0, 1, 0, 2);
		press(0);
		// East goes from 3 to 5 gold; West then goes from 3 to 7 while holding its GoldMiner.
		assertEquals("Gold: 5", gold(BorderLayout.EAST));
		assertTrue(item(BorderLayout.EAST, 1).isEnabled());
		// Item 1 can be bought with 5 gold but item 2 cannot.
		assertFalse(item(BorderLayout.EAST, 2).isEnabled());
		assertFalse(item(BorderLayout.WEST, 0).isEnabled());
		assertFalse(tile(0, 2).isEnabled());
		press(0);
		assertEquals("Gold: 7", gold(BorderLayout.WEST));
		assertTrue(tile(0, 2).isEnabled());
		assertFalse(item(BorderLayout.EAST, 0).isEnabled());
	}

	@Test
	public void capitalAtZeroHealthEndsTheGame() {
		place(1, 1, Tile.Type.Swordsman, 2);
		Tile capital = tile(0, 0);
		capital.takeHealth(97);
		// Passing the turn lets tribe 2's Swordsman act against the weakened capital.
		press(0);
		tile(1, 1).doClick();
		// the win dialog, which a headless run cannot show
		assertThrows(HeadlessException.class, () -> capital.doClick());
		assertEquals(0, capital.getHealth());
	}

	@Test
	public void resetStartsANewGame() {
		item(BorderLayout.WEST, 0).doClick();
		press(0);
		// Reset brings back the starting gold and gives the turn to West.
		press(1);
		assertEquals(Tile.Type.Blank, tile(0, 1).getType());
		assertEquals("Gold: 5", gold(BorderLayout.WEST));
		assertEquals("Gold: 3", gold(BorderLayout.EAST));
		assertTrue(item(BorderLayout.WEST, 0).isEnabled());
		assertFalse(item(BorderLayout.EAST, 0).isEnabled());
	}

	@Test
	public void fullSpawnAreaTakesNoGold() {
		while(board().spawnTile(Tile.Type.Miner, 1));
		assertThrows(HeadlessException.class, () -> item(BorderLayout.WEST, 0).doClick());
		// A failed spawn shows a dialog and leaves the gold untouched.
		assertEquals("Gold: 5", gold(BorderLayout.WEST));
	}
}
