/*
 * Builds the bottom row of End Turn, Reset and Save buttons, each forwarding to a listener
 * supplied by the caller, so the panel holds no game logic itself.
 */
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JPanel;

/**
 * The bottom panel of the UI is constructed here. This panel holds all of the controls that manipulate
 * game operations. 
 *
 */
public class ControlCenter extends JPanel {

	// Button used to handle user control operations
	private JButton endTurn;
	private JButton reset;
	private JButton save;
	
	public ControlCenter(ActionListener turnListener, ActionListener resetListener, ActionListener saveListener) {
		
		// Creates and assigns action listeners to each button
		endTurn = new JButton("End Turn");
		reset = new JButton("Reset");
		save = new JButton("Save");
		
		endTurn.addActionListener(turnListener);
		reset.addActionListener(resetListener);
		save.addActionListener(saveListener);
		
		// With JPanel's default FlowLayout, the buttons appear left to right in this order.
		add(endTurn); add(reset); add(save);
	}
}
