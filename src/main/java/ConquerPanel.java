/*
 * Assembles the game window: a Board in the centre, one TribeCenter per tribe on the west and
 * east, and a ControlCenter at the bottom. Each part is wired to inner listeners that call back
 * into this panel. Turn changes, purchases and resets flow from those listeners into TurnAction,
 * StoreItemAction and reset, which keep the tribe panels and the board in step. A fallen capital
 * is detected through property changes on the capital tiles, and a dialog then ends the game.
 */
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

/**
 * This largest class in the program creates the GUI of the entire game. This contains all of the other classes
 * that make up components of the game and is the final compilation of the game. 
 * The GUI itself is made up of a Center board surrounded by 2 Distinct Tribe panels on each side, and then a 
 * Control panel on the bottom to handle program controls.
 *
 */
public class ConquerPanel extends JPanel {
	
	private Board board;
	private TribeCenter tribe1;
	private TribeCenter tribe2;
	private ControlCenter control;
	private JOptionPane optionPane;
	
	// starts the game in its own window
	public static void main(String[] args) {
		JFrame frame = new JFrame("Conquer");
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frame.add(new ConquerPanel());
		frame.pack();
		frame.setVisible(true);
	}
	
	public ConquerPanel()
	{
		// base layout specifications for the GUI
		setPreferredSize(new Dimension(1000, 600));
		setLayout(new BorderLayout());
		setBorder(null);
		
		optionPane = new JOptionPane();
		
		// adds the various components of the GUI
		board = new Board(new CapitalListener());
		// Passing true makes tribe1 the Calopian side, tribe number 1, which moves first.
		tribe1 = new TribeCenter(true, new StoreItemListener());
		tribe2 = new TribeCenter(false, new StoreItemListener());
		control = new ControlCenter(new TurnListener(), new ResetListener(), new SaveListener());

		add(tribe1, BorderLayout.WEST);
		add(board, BorderLayout.CENTER);
		add(tribe2, BorderLayout.EAST);
		add(control, BorderLayout.SOUTH);
		
	}
	
	// resets a game and restores all of the components to the default state
	public void reset() {
		// removes all of the original components
		remove(tribe1); remove(board); remove(tribe2); remove(control);
		
		// recreates and re-adds all of the initial components
		board = new Board(new CapitalListener());
		// Every part is rebuilt rather than cleared, so gold, tiles, store state and turn order
		// all return to their starting values.
		tribe1 = new TribeCenter(true, new StoreItemListener());
		tribe2 = new TribeCenter(false, new StoreItemListener());
		control = new ControlCenter(new TurnListener(), new ResetListener(), new SaveListener());
		
		add(tribe1, BorderLayout.WEST);
		add(board, BorderLayout.CENTER);
		add(tribe2, BorderLayout.EAST);
		add(control, BorderLayout.SOUTH);
		
		board.update();
	}
	
	// ends the game and outputs the results using a screen prompt
	public void endGame(Tile tile) {
		// The tile is the capital that fell, so its tribe is the loser; a fallen tribe-1 capital
		// announces the Phentian (tribe 2) name as winner.
		int tribe = tile.getTribe();
		String tribeName;
		
		// updates tile attributes, and output the win prompt which determines if a player wants to play again
		if(tribe == 1) { 
			tribeName = "Phentian";
		} else {
			tribeName = "Calopian";
		}
		
		tile.setBackground(Color.RED);
		// Only Yes starts a new game; No or Cancel leaves the finished board in place.
		int answer = JOptionPane.showConfirmDialog(this, tribeName + " Has Won! \n Would you like to play again?");
		if(answer == JOptionPane.YES_OPTION) {
			reset();
		}
	}
	
	// handles the action for switching turns
	public void TurnAction() {
		// Both incomes are recounted before the switch, so startTurn's raiseGold pays current
		// miner income. For example, 2 gold miners give 6 gold.
		tribe1.countGoldMiners(board);
		tribe2.countGoldMiners(board);
		
		// Whichever tribe holds the turn ends it, and switchTurn receives that ending tribe's
		// number.
		if(tribe1.getTurn()) {
			tribe1.endTurn();
			tribe2.startTurn();
			board.switchTurn(1);
		} else {
			tribe2.endTurn();
			tribe1.startTurn();
			board.switchTurn(2);
		}
	}
	
	// writes the turn, both tribes' gold and every tile's type, tribe and health to conquer.sav
	public void SaveAction() {
		File file = new File("conquer.sav");
		StringBuilder text = new StringBuilder();
		text.append("Turn: " + (tribe1.getTurn() ? "Calopian" : "Phentian") + "\n");
		text.append("Calopian Gold: " + tribe1.getGold() + "\n");
		text.append("Phentian Gold: " + tribe2.getGold() + "\n");
		
		for(Tile[] row : board.getTiles()) {
			for(Tile tile : row) {
				text.append(tile.getType() + " " + tile.getTribe() + " " + tile.getHealth() + "\t");
			}
			text.append("\n");
		}
		
		try {
			Files.writeString(file.toPath(), text);
		} catch(IOException e) {
			JOptionPane.showMessageDialog(this, "The game could not be saved: " + e.getMessage(), "Save", JOptionPane.ERROR_MESSAGE);
			return;
		}
		JOptionPane.showMessageDialog(this, "Game saved to " + file.getAbsolutePath());
	}
	
	// handles action for when a unit is purchased from the store
	public void StoreItemAction(StoreItem item) {
		// This relies on the StoreItem sitting inside a Store, which sits inside a TribeCenter.
		TribeCenter tribe = ((TribeCenter) item.getParent().getParent());
		int tribeNum = tribe.getTribeNum();
		
		// Gold is charged only if a spawn square was found; paying through raiseGold with a
		// negative amount also refreshes which items stay affordable.
		if(board.spawnTile(item.getType(), tribeNum)) {
			tribe.raiseGold(-item.getCost());
		} else {
			JOptionPane.showMessageDialog(this, "Spawn area full! Move characters out to spawn more.");
		}
	}

	// Various Listeners needed to handle actions within the game GUI

	public class TurnListener implements ActionListener {

		@Override
		public void actionPerformed(ActionEvent e) {
			TurnAction();
		}
		
	}
	
	public class ResetListener implements ActionListener {

		@Override
		public void actionPerformed(ActionEvent e) {
			reset();
		}
		
	}
	
	public class SaveListener implements ActionListener {

		@Override
		public void actionPerformed(ActionEvent e) {
			SaveAction();
		}
		
	}
	
	public class StoreItemListener implements ActionListener {

		@Override
		public void actionPerformed(ActionEvent e) {
			StoreItem item = (StoreItem) e.getSource();
			StoreItemAction(item);
		}
		
	}
	
	public class CapitalListener implements PropertyChangeListener {

		@Override
		public void propertyChange(PropertyChangeEvent e) {
			Tile tile = (Tile) e.getSource();
			if(tile.getHealth() <= 0) {
				// The listener removes itself first, because endGame sets a red background, which
				// fires another property change and would call endGame again.
				tile.removePropertyChangeListener(this);
				endGame(tile);
			}
		}
		
	}
}
