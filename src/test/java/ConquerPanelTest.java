import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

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

	@Test
	public void buyingSpawnsTheUnitBesideTheCapitalAndTakesItsCost() {
		item(BorderLayout.WEST, 0).doClick();
		assertEquals(Tile.Type.Miner, tile(0, 1).getType());
		assertEquals(1, tile(0, 1).getTribe());
		assertEquals("Gold: 3", gold(BorderLayout.WEST));
	}

	@Test
	public void saveWritesTurnGoldAndBoard() throws Exception {
		item(BorderLayout.WEST, 0).doClick();
		press(0);
		// the saved message dialog, which a headless run cannot show
		assertThrows(HeadlessException.class, () -> press(2));
		List<String> lines = Files.readAllLines(Path.of("conquer.sav"));
		assertEquals("Turn: Phentian", lines.get(0));
		assertEquals("Calopian Gold: 3", lines.get(1));
		assertEquals("Phentian Gold: 5", lines.get(2));
		assertEquals("Miner 1 2", lines.get(3).split("\t")[1]);
	}
}
