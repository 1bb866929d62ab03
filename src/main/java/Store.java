/*
 * Shows one purchase button per buyable unit type and enables only those the owning tribe can
 * afford. TribeCenter passes its gold in through update, or disables everything with
 * setEnable(false) when its turn ends.
 */
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionListener;

import javax.swing.JPanel;

/**
 * Holds each StoreItem button which represent units that be purchased with a set amount of gold.
 * These game items are buttons which can purchase the unit associated with the button type. 
 *
 */
public class Store extends JPanel {
	
	private StoreItem[] items;
	private Tile.Type[] types = Tile.Type.values();
	/**
	 * Prices pair by position with the buyable types: Miner 2, Swordsman 5, Knight 15, Trebuchet
	 * 25.
	 */
	private int[] costs = {2, 5, 15, 25};
	private int goldCount;
	
	public Store(int gold, ActionListener storeItemListener) {
		items = new StoreItem[4];
		
		// Sets the layout and the size of the store
		setLayout(new GridLayout(4, 1));
		setPreferredSize(new Dimension(200, 400));
		setBorder(null);
		
		// Adds each of the store items to the panel and assigns listeners and then adds the store item to a list
		goldCount = gold;
		
		for(int i = 0; i < items.length; i++) {
			// The offset of 4 skips Blank, Capital, Gold and GoldMiner, so only Miner through
			// Trebuchet can be bought.
			StoreItem item = new StoreItem(types[i+4], costs[i]);
			item.addActionListener(storeItemListener);
			items[i] = item;
			add(item);
		}
	}
	
	// enables items that can be purchased if a turn is started
	public void setEnable(Boolean enable) {
		for(StoreItem item : items) {
			// With 5 gold, Miner (2) and Swordsman (5) are enabled while Knight (15) and Trebuchet
			// (25) stay disabled; passing false disables all of them whatever the gold.
			if(enable && item.getCost() <= goldCount) {
				item.setEnabled(true);
			} else {
				item.setEnabled(false);
			}
		}
	}
	
	// updates the amount of gold for the purchasing player
	public void setGold(int gold) {
		goldCount = gold;
	}
	
	// updates the store active items
	public void update(int gold) {
		// Gold must be stored first, because setEnable compares each cost against goldCount.
		setGold(gold);
		setEnable(true);
	}
	
}
