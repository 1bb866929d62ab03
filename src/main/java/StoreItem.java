/*
 * One purchase button of a Store: it names the unit type it buys and its cost in gold.
 */
import javax.swing.JButton;

public class StoreItem extends JButton {

	private Tile.Type type;
	private int cost;

	public StoreItem(Tile.Type type, int cost) {
		super(type + " (" + cost + " Gold)");
		this.type = type;
		this.cost = cost;
	}

	public Tile.Type getType() {
		return type;
	}

	public int getCost() {
		return cost;
	}
}
