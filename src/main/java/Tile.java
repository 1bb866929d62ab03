/*
 * Models one board square as a button whose Type decides its colours, tooltip and unit stats.
 * Board drives it through the pressed, reachable, attackable and moved setters and through
 * update(), which redraws from type, tribe and health. update resets the border to thin black, so
 * a selection, reach or attack highlight lasts only until the next update. Health is set once by
 * setup at construction, while attack, step size and attack distance are assigned in update.
 */
import java.awt.Color;
import java.awt.Point;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.border.LineBorder;

/**
 * Individual tiles that make up the game board. These tiles can represent blank spaces, gold spaces,
 * capital spaces, or units and this class sets the attributes of those tiles. 
 *
 */
public class Tile extends JButton  {
	/**
	 * The order matters: healths is indexed by position in this list, and Store buys types from
	 * index 4 on.
	 */
	enum Type {
		Blank, Capital, Gold, GoldMiner, Miner, Swordsman, Knight,
		Trebuchet
	}
	
	private final Color LIGHTBLUE = new Color(100, 150, 220);
	
	// Basic tile attributes
	private Type[] tileTypes = Type.values();
	private Type type;
	private Point location;
	private boolean pressed;
	private boolean reachable;
	private boolean attackable;
	private boolean moved;
	
	// Tile unit attributes
	private int[] healths = {0, 100, 0, 2, 2, 4, 6, 2};
	private int health;
	private int attack;
	private int stepSize;
	private int attackDistance;
	private int tribe;
	
	public Tile(Type type, Point location, ActionListener tileListener) {
		pressed = false;
		this.type = type;
		this.location = location;
		addActionListener(tileListener);
		setup();
		update();
	}
	
	// Tile methods that handle tile attributes //
	
	public void setType(Type type) {
		this.type = type;
	}
	
	public Type getType() {
		return type;
	}
	
	public void setPressed(Boolean pressed) {
		this.pressed = pressed;
		// A pressed tile gets a thick black border; unpressing goes through update to redraw its
		// normal look.
		if(this.pressed == true) {
			setBorder(new LineBorder(Color.BLACK, 5));
		} else {
			setBorder(null);
			update();
		}
	}
	
	public boolean getPressed() {
		return pressed;
	}
	
	@Override
	public void setLocation(Point location) {
		this.location = location;
	}
	
	@Override
	public Point getLocation() {
		return location;
	}
	
	public void takeHealth(int health) {
		// No floor is applied, so health can go below zero; callers test for <= 0.
		this.health -= health; 
	}
	
	public int getHealth() {
		return health;
	}
	
	public int getAttack() {
		return attack;
	}
	
	public int getStepSize() {
		return stepSize;
	}
	
	public int getAttackDistance() {
		return attackDistance;
	}
	
	public void setTribe(int tribe) {
		this.tribe = tribe;
	}
	
	public int getTribe() {
		return tribe;
	}
	
	public void setReachable(Boolean reach) {
		setEnabled(reach);
		// The green border is drawn whatever the flag is, and the next update clears it.
		setBorder(new LineBorder(Color.GREEN, 5));
		reachable = reach;
	}
	
	public boolean isReachable() {
		return reachable;
	}
	
	public void setAttackable(Boolean attack) {
		// Clearing goes through update to restore the normal look; the tile is then disabled
		// either way.
		if(attack) {
			setBorder(new LineBorder(Color.RED, 5));
		} else {
			update();
		}
		setEnabled(attack);
		attackable = attack;
	}
	
	public boolean isAttackable() {
		return attackable;
	}
	
	public void setMoved(Boolean moved) {
		this.moved = moved;
	}
	
	public Boolean isMoved() {
		return moved;
	}
	
	// Tile setup defaults for each type of tile
	public void setup() {
		// This matches the type against the enum list, so healths[i] lines up with the type's
		// position.
		for(int i = 0; i < tileTypes.length; i++) {
			if(type == tileTypes[i]) {
				health = healths[i];
			}
		}
	}
	
	// Updates the state of the tile by specifying colors and attributes when necessary
	public void update() {
		// The letter marks the owner; a tile with tribe 0 keeps whatever text it already had.
		if(tribe == 1) {
			setText("C");
		} else if(tribe == 2) {
			setText("P");
		} 
		
		setBorder(new LineBorder(Color.BLACK, 1));
		
		if(type == Type.Blank) {
			setBackground(Color.WHITE);
			setEnabled(false);
			// Forcing tribe 0 means a blank square never counts as owned or attackable.
			tribe = 0;
		}
		
		if(type == Type.Capital) {
			if(health > 0) setBackground(Color.MAGENTA);
			else setBackground(Color.RED);
			setEnabled(false);
			String tribeName;
			
			// The owner comes from the row: the capital in row 0, at (0,0), is tribe 1, and the
			// one at (9,9) is tribe 2.
			if(location.getX() == 0) {
				tribeName = "Calopian";
				tribe = 1;
			} else {
				tribeName = "Phentian";
				tribe = 2;
			}
			
			String tipText = tribeName + " Capital";
			setToolTipText(tipText);
			// Showing health as text also fires the property change that ConquerPanel watches for
			// a fallen capital.
			setText(String.valueOf(health));
		}
		
		if(type == Type.Gold) {
			setBackground(Color.YELLOW);
			setEnabled(false);
		}
		
		if(type == Type.GoldMiner) {
			setBackground(Color.YELLOW);
			setBorder(new LineBorder(Color.GRAY, 8));
			attack = 0;
			stepSize = 1;
			attackDistance = 0;
		}
		
		if(type == Type.Miner) {
			setBackground(Color.WHITE);
			setBorder(new LineBorder(Color.GRAY, 8));
			attack = 0;
			stepSize = 1;
			attackDistance = 0;
		}
		
		if(type == Type.Swordsman) {
			setBackground(LIGHTBLUE);
			attack = 3;
			stepSize = 1;
			attackDistance = 1;
		}
		
		if(type == Type.Knight) {
			setBackground(Color.BLUE);
			attack = 5;
			stepSize = 3;
			attackDistance = 1;
		}
		
		if(type == Type.Trebuchet) {
			setBackground(Color.ORANGE);
			attack = 6;
			stepSize = 1;
			attackDistance = 6;
		}
		
		if(type != Type.Blank && type != Type.Gold && type != Type.Capital) {
			String tipText = "Health: " + String.valueOf(health) 
					+ " \nAttack Power: " +  String.valueOf(attack)
					+ " \nStep Size: " + String.valueOf(stepSize)
					+ " \nAttack Distance: " + String.valueOf(attackDistance);	
			setToolTipText(tipText);		
		}
	}
	
}
