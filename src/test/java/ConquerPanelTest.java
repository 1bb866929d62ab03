import static org.junit.Assert.assertEquals;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;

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

	@Test
	public void buyingSpawnsTheUnitBesideTheCapitalAndTakesItsCost() {
		item(BorderLayout.WEST, 0).doClick();
		assertEquals(Tile.Type.Miner, tile(0, 1).getType());
		assertEquals(1, tile(0, 1).getTribe());
		assertEquals("Gold: 3", gold(BorderLayout.WEST));
	}
}
