/*
 * Builds and runs the 10x10 grid of Tile buttons. The constructor places capitals in opposite
 * corners, gold along the edges and blank tiles elsewhere, and each tile it creates sends clicks
 * through TileListener into TileAction. TileAction works around the shared pressed field: a first
 * click on a unit marks reachable and attackable tiles, and a later click on one of those moves or
 * attacks with pressed. Whenever a tile object is swapped, tileBoard is updated and every tile is
 * re-added in row-major order, so the GridLayout order keeps matching the array.
 */
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeListener;

import javax.swing.JPanel;
import javax.swing.border.LineBorder;

/**
 * Held within a panel, this creates the 10x10 board with all tiles as buttons that correspond to actions.
 * This also holds all actions that are associated with the game board.
 */
public class Board extends JPanel {

	/**
	 * Indexed [row][column]; each tile's Point stores that same (row, column) pair as (x, y).
	 */
	private Tile[][] tileBoard;					// 10x10 array to store board tiles
	private final int BOARD_LENGTH = 10;		// 10x10 tiles on the board
	/**
	 * Set only when a unit is selected; the attack and move branches read it, and they rely on a
	 * tile becoming attackable or reachable only through that selection.
	 */
	private Tile pressed;						// keeps track of the tile that is most recently pressed
	
	public Board(PropertyChangeListener capitalListener) {
		setPreferredSize(new Dimension(600, 600));
		setLayout(new GridLayout(BOARD_LENGTH, BOARD_LENGTH));
		
		tileBoard = new Tile[BOARD_LENGTH][BOARD_LENGTH];
		
		for(int i = 0; i < BOARD_LENGTH; i++) {
			for(int j = 0; j < BOARD_LENGTH; j++) {
				Tile tile;
				
				// creates each game board tile, and assigns each tile a listener that is specific to the board class
				if((i == 0 && j == 0) || (i == BOARD_LENGTH - 1 && j == BOARD_LENGTH - 1)) {
					// Capitals sit at (0,0) and (9,9); only these tiles get the ConquerPanel
					// listener that watches for a fallen capital.
					tile = new Tile(Tile.Type.Capital, new Point(i, j), new TileListener());
					// each of the capital tiles needs an additional listener specific to the ConquerPanel class
					tile.addPropertyChangeListener(capitalListener);
				} else if((i % 2 == 0 && j == 0) || (i == 0 && j % 2 == 0) || 
						  (i % 2 == 1 && j == BOARD_LENGTH - 1) || (i == BOARD_LENGTH - 1 && j % 2 == 1)) {
					// Gold covers alternate edge squares: even rows of column 0 and even columns
					// of row 0, and odd rows of column 9 and odd columns of row 9. So (0,2) and
					// (2,0) are gold, while (0,1) and (1,0) stay blank.
					tile = new Tile(Tile.Type.Gold, new Point(i, j), new TileListener());
				} else {
					tile = new Tile(Tile.Type.Blank, new Point(i, j), new TileListener());
				}

				tile.setBorder(new LineBorder(Color.BLACK, 1));
				tileBoard[i][j] = tile;
				// Tiles are added row by row, and that add order decides their grid position.
				add(tile);
			}
		}

	}

	// gets the tiles within the board
	public Tile[][] getTiles() {
		return tileBoard;
	}
	
	// spawns a unit tile of a given type into the top left or bottom right corners
	public Boolean spawnTile(Tile.Type type, int tribeNum) {
		// Searches the anti-diagonals next to the tribe's corner for the first Blank tile. For
		// tribe 1 it starts at (0,1), walks down-left by raising i and lowering j, and when j
		// reaches 0 it restarts at row 0 in column k. On an empty board the first spawn lands at
		// (0,1) and the second at (1,0). It returns false once a diagonal would start in the last
		// column.
		int i = 0; int j = 1; int k = 1;
		
		if(tribeNum == 1) {
			while(tileBoard[i][j].getType() != Tile.Type.Blank) {
				if(j == 0) {
					j = k; 
					i = 0;
					k++;
				} else {
					i++;
					j--;
				}
				
				if(j == BOARD_LENGTH - 1) return false;
			}	
		} else {
			// Tribe 2 mirrors the walk from (9,8) near the bottom-right capital, moving up-right,
			// restarting on row 9 one column further left, and giving up when j reaches 0.
			i = BOARD_LENGTH - 1; j = BOARD_LENGTH - 2; k = BOARD_LENGTH - 1;
			
			while(tileBoard[i][j].getType() != Tile.Type.Blank) {
				if(j == BOARD_LENGTH - 1) {
					j = k; 
					i = BOARD_LENGTH - 1;
					k--;
				} else {
					i--;
					j++;
				}
				
				if(j == 0) return false;
			}
		}
		
		// A fresh Tile gets its type's default health and tribe 0, so the buyer's tribe must be
		// set here.
		Tile tile = new Tile(type, new Point(i, j), new TileListener());
		tile.setTribe(tribeNum);
		// The old blank is removed, and addBoard re-adds all tiles in order so the new unit takes
		// the vacated grid slot.
		remove(tileBoard[i][j]);
		tileBoard[i][j] = tile;
		
		addBoard();
		return true;
	}
	
	// resets each of the tile attributes between turns
	public void switchTurn(int endingTribeNum) {
		// Owned tiles of the tribe whose turn begins have their moved and attackable flags cleared
		// and are re-enabled. Tiles of the ending tribe, and any tile flagged reachable, are
		// disabled and unpressed. setEnabled(true) must follow setAttackable(false), because that
		// call disables the tile. Blank and gold tiles (tribe 0) enter the first branch but are
		// left unchanged.
		for(Tile[] row : tileBoard) {
			for(Tile tile : row) {
				if(tile.getTribe() != endingTribeNum && !tile.isReachable()) {
					if(tile.getTribe() != 0) {
						tile.setMoved(false);
						tile.setAttackable(false);
						tile.setEnabled(true);
					} 
				} else {
					tile.setEnabled(false);
					tile.setPressed(false);
					tile.update();
				}
				
				// A capital has tribe 1 or 2 and may have just been enabled above, so it is
				// disabled again to keep it unclickable.
				if(tile.getType() == Tile.Type.Capital) {
					tile.setEnabled(false);
				}
				
				add(tile);
			}
		}
	}
	
	// updates board aesthetics and attributes
	public void update() {
		addBoard();
	}
	
	// adds each of the tiles to the board
	private void addBoard() {
		// Container.add on a component that is already a child moves it to the end, so re-adding
		// every tile in row-major order rebuilds the grid in array order.
		for(int i = 0; i < BOARD_LENGTH; i++) {
			for(int j = 0; j < BOARD_LENGTH; j++) {
				Tile tile = tileBoard[i][j]; 			
				tile.update();
				add(tile);
			}
		}
	}
	
	
	// Individual tile actions: selection of tiles, movement, attack, place/miner destruction
	public void TileAction(Tile tile) {
		
		// attack action
		if(tile.isAttackable()) {			
			// A tile is attackable only after a unit was selected, so pressed is the attacker
			// here.
			Point point = tile.getLocation();
			
			// calculation damage and attack
			int attack = pressed.getAttack();
			int tileHealth = tile.getHealth();
			Tile.Type type = tile.getType();
			// Health drops by the attacker's power. For example, a Knight (5) on a Swordsman (4)
			// leaves -1 and kills it, while a Trebuchet (6) on a capital leaves 94.
			tile.takeHealth(attack);
			tileHealth = tile.getHealth();
			
			// dead tiles are replaced
			if(tileHealth <= 0 && type != Tile.Type.Capital) {
				// A killed gold miner leaves its gold square behind and any other unit leaves a
				// blank. A capital tile is never replaced, so its health can read 0 or less.
				if(type == Tile.Type.GoldMiner) {
					type = Tile.Type.Gold;
				} else {
					type = Tile.Type.Blank;
				}
				
				remove(tile);
				tile = new Tile(type, point, new TileListener());
				tileBoard[(int) point.getX()][(int) point.getY()] = tile;
			}
			
			// end attack
			pressed.setEnabled(false);
			// The attacker was just disabled, so it cannot act again until switchTurn re-enables
			// it.
			tile.setAttackable(false);
			
			// refreshes the board and clears attack markers on enemy tiles
			for(int i = 0; i < BOARD_LENGTH; i++) {
				for(int j = 0; j < BOARD_LENGTH; j++) {
					Tile otherTile = tileBoard[i][j];
					// For a capital, update sets the button text to its new health. That text
					// change fires a property change, which is how ConquerPanel's CapitalListener
					// learns that a capital fell.
					otherTile.update();
					if(otherTile.getTribe() != pressed.getTribe()) otherTile.setAttackable(false);
					add(otherTile);
				}
			}
			
			return;
		}
		
		// movement action
		if(tile.isReachable()) {
			// creates new blank tile under the previous position of the selected unit
			Point tilePoint = tile.getLocation();
			Point pressedPoint = pressed.getLocation();
			// By default the square being left becomes blank.
			Tile underTile = new Tile(Tile.Type.Blank, pressedPoint, new TileListener());
			int pressedTribe = pressed.getTribe();
			int pressedHealth = pressed.getHealth();
			
			// moves selected unit and handles various unit types
			if(pressed.getType() == Tile.Type.GoldMiner) {
				// A gold miner leaving its square leaves the gold behind and turns back into a
				// plain Miner.
				underTile = new Tile(Tile.Type.Gold, pressedPoint, new TileListener());
				remove(pressed);
				pressed = new Tile(Tile.Type.Miner, tilePoint, new TileListener());
			}
			
			// This check runs after the conversion above, so a gold miner stepping onto another
			// gold square becomes a GoldMiner again.
			if(tile.getType() == Tile.Type.Gold && (pressed.getType() == Tile.Type.Miner || pressed.getType() == Tile.Type.GoldMiner)) {
				remove(pressed);
				pressed = new Tile(Tile.Type.GoldMiner, tilePoint, new TileListener());
			}
			
			// Replaces Tile under the selected unit and create new unit tile in the location of the selected tile
			tileBoard[(int) tilePoint.getX()][(int) tilePoint.getY()] = pressed;
			// The unit and the square it left trade places in the array.
			tileBoard[(int) pressedPoint.getX()][(int) pressedPoint.getY()] = underTile;
			// This is Tile's override, which only stores the grid Point; it sets no screen
			// position.
			pressed.setLocation(tilePoint);
			// Replacement unit tiles start with tribe 0 and full health, so the tribe and damage
			// saved before the swap are restored.
			pressed.setTribe(pressedTribe);
			pressed.takeHealth(pressed.getHealth() - pressedHealth);
			pressed.setPressed(false);
			// Once moved is set, the unit gets no more reach marks until switchTurn, but it can
			// still attack.
			pressed.setMoved(true);
			// The clicked target square is discarded; the loop below re-adds pressed in its slot.
			remove(tile);
			
			// updates other tile states after movement is finished
			for(int i = 0; i < BOARD_LENGTH; i++) {
				for(int j = 0; j < BOARD_LENGTH; j++) {
					Tile otherTile = tileBoard[i][j];
					otherTile.update();
					if(otherTile.isAttackable()) otherTile.setAttackable(false);
					add(otherTile);
				}
			}
			
			return;
		}
		
		// selects the tile to be the current pressed tile
		if(!(tile.getPressed())) {
			
			// determines for the newly pressed tile all possible movement tiles and attacked tiles
			for(Tile[] row : tileBoard) {
				for(Tile otherTile : row) {
					otherTile.setPressed(false);
					Point otherPoint = otherTile.getLocation();
					Point point = tile.getLocation();
					
					// differences of x y locations to determine reachable states and attacked states
					int XDif = (int) Math.abs(otherPoint.getX() - point.getX());
					int YDif = (int) Math.abs(otherPoint.getY() - point.getY());
					int stepSize = tile.getStepSize();
					int attackDistance = tile.getAttackDistance();
					
					// determines if a tile can be moved to
					if(XDif <= stepSize && YDif <= stepSize && !tile.isMoved()) {
						// Miners and gold miners may also step onto gold squares; other units need
						// blank ones.
						if(tile.getType() == Tile.Type.Miner || tile.getType() == Tile.Type.GoldMiner) {
							if(otherTile.getType() == Tile.Type.Blank || otherTile.getType() == Tile.Type.Gold) {
								otherTile.setReachable(true);
							} 
						} else {
							if(otherTile.getType() == Tile.Type.Blank) {
								otherTile.setReachable(true);
							}
						}
					} 
					
					// determines if a tile can be attacked
					if(otherTile.isAttackable()) {
						otherTile.setAttackable(false);
					}
					
					// Only enemy pieces are targets: blank and gold squares are excluded and tribe
					// 0 means unowned. Capitals qualify because update gives them tribe 1 or 2.
					if(XDif <= attackDistance && YDif <= attackDistance && otherTile.getType() != Tile.Type.Blank && 
							otherTile.getType() != Tile.Type.Gold && otherTile.getTribe() != tile.getTribe() && 
							otherTile.getTribe() != 0) {
						otherTile.setAttackable(true);
					}
					add(otherTile);
				}
			}
			
			tile.setPressed(true);
			pressed = tile;
			return;
		}
		
		// unselects the tile if it's selected
		for(Tile[] row : tileBoard) {
			for(Tile otherTile : row) {
				// A second click on the selected tile ends up here: update restores each tile's
				// normal border, and enemy attack markers are cleared.
				otherTile.update();
				if(otherTile.getTribe() != tile.getTribe()) otherTile.setAttackable(false);
			}
		}
		tile.setPressed(false);
	}
	
	// Listener the handles actions for the game board board and tiles
	public class TileListener implements ActionListener {

		@Override
		public void actionPerformed(ActionEvent e) {
			// This listener is attached to Tiles, so the event source is cast to Tile.
			Tile tile = (Tile) e.getSource();
			TileAction(tile);
		}
		
	}
}
