package GUI;

import java.awt.Cursor;

import javax.swing.JRootPane;

/**
 * Shows the wait cursor over a whole window while a long request runs.
 */
public class CursorToolkitTwo {

	public static void startWaitCursor(JRootPane root) {
		root.getGlassPane().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		root.getGlassPane().setVisible(true);
	}

	public static void stopWaitCursor(JRootPane root) {
		root.getGlassPane().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		root.getGlassPane().setVisible(false);
	}
}
