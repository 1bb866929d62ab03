/*
 * Side panel for one tribe: it shows the tribe's name, gold and income, and owns the Store used to
 * buy units. Income is 2 gold per turn plus 2 for each gold miner the tribe has on the board,
 * counted by countGoldMiners. Every gold change goes through updateGold, which refreshes the labels
 * and the store buttons. ConquerPanel recounts miners, then calls endTurn on one panel and startTurn
 * on the other to pass the turn.
 */
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionListener;

import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Creates the side panels of each to handle town information and functions. A Store, Gold counter,
 * Gold raise visualizer, and Tribe identifier are all properties of this class.
 *
 */
public class TribeCenter extends JPanel {

	// major components of the center panel
	private Store store;
	private JLabel goldDisplay;
	private JLabel goldRaiseDisplay;
	private JLabel TribeName;
	private Boolean turn;
	
	private int goldMiners;
	private int goldCount;
	private int goldRaise;
	private int tribeNum;
	private Font tribeFont;
	private Font goldFont;
	
	public TribeCenter(Boolean turn, ActionListener storeItemListener) {
		tribeFont = new Font("Arial", Font.BOLD, 25);
		goldFont = new Font("Arial", Font.BOLD, 13);
		
		// Sets the type of layout and the constant size
		setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
		setPreferredSize(new Dimension(200, 400));
		
		// Sets the panel turn and creates a store specific to the tribe
		this.turn = turn;
		store = new Store(goldCount, storeItemListener);
		
		// Creates the panel components and assigns some default variable states
		goldMiners = 0;
		goldCount = 3;
		// With no miners yet, income starts at 2 per turn.
		goldRaise = goldMiners * 2 + 2;
		TribeName = new JLabel();
		goldDisplay = new JLabel("Gold: " + goldCount);
		goldRaiseDisplay = new JLabel("Gold/Turn: " + goldRaise);
		
		store.update(goldCount);
		TribeName.setAlignmentX(Component.CENTER_ALIGNMENT);
		goldDisplay.setAlignmentX(Component.CENTER_ALIGNMENT);
		goldRaiseDisplay.setAlignmentX(Component.CENTER_ALIGNMENT);
		
		TribeName.setFont(tribeFont);
		goldDisplay.setFont(goldFont);
		goldRaiseDisplay.setFont(goldFont);
		
		// add the major components of the center to the panel
		add(TribeName);
		add(goldDisplay);
		add(goldRaiseDisplay);
		add(store);
		
		// The tribe that starts collects income at once (3 + 2 = 5 gold, enough for a Miner or
		// Swordsman); the other keeps 3 gold with its store disabled.
		if(turn) {
			raiseGold();
			tribeNum = 1;
			TribeName.setText("Calopian");
		} else {
			store.setEnable(turn);
			tribeNum = 2;
			TribeName.setText("Phentian");
		}
	}
	
	// Methods to handle gold functionality, such as raising gold by a set amount or the determined gold raise
	public void raiseGold() {
		goldCount += goldRaise;
		updateGold();
	}
	
	/**
	 * Purchases pass a negative cost here.
	 */
	public void raiseGold(int raise) {
		goldCount += raise;
		updateGold();
	}
	
	// updates the sidepanel to track gold resource mining and purchase availability
	public void updateGold() {
		// For example, 3 gold miners give 3 * 2 + 2 = 8 gold per turn.
		goldRaise = goldMiners * 2 + 2;
		goldDisplay.setText("Gold: " + goldCount);
		goldRaiseDisplay.setText("Gold/Turn: " + goldRaise);
		store.update(goldCount);	
		// The store is already the last child, so re-adding it leaves it in place.
		add(store);
	}
	
	// counts the number of gold miners the tribe has on the board
	public void countGoldMiners(Board board) {
		Tile[][] tileBoard = board.getTiles();
		int miners = 0;
			
		for(Tile[] row : tileBoard) {
			for(Tile tile : row) {
				// Only GoldMiner tiles owned by this tribe count; miners standing on blank squares
				// earn nothing.
				if(tile.getType() == Tile.Type.GoldMiner && tile.getTribe() == tribeNum) miners++;
			}
		}		
		goldMiners = miners;
		updateGold();
	}
	
	// turn switching
	public void setEnable(Boolean enable) {
		store.setEnable(enable);
	}
	
	public void startTurn() {
		turn = true;
		setEnable(true);
		// raiseGold runs after enabling and calls store.update with the new total, so
		// affordability reflects the income just added.
		raiseGold();
	}
	
	public void endTurn() {
		turn = false;
		setEnable(false);
	}
	
	public Boolean getTurn() {
		return turn;
	}
	
	public int getGold() {
		return goldCount;
	}
	
	public int getTribeNum() {
		return tribeNum;
	}
}
